/*
 * An abstract base for shop items in a multi-type list, with public fields for name, type, gold
 * and integral amounts, stock and status, plus int constants for item kinds and prop ids. It
 * declares no abstract methods, yet only a subclass can be instantiated.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.apache.commons.lang3.builder.ToStringBuilder;

public abstract class CommodityAbs extends MultiItemEntity {
	public String id;
	public String commodityName;
	public int commodityId;
	public String typeName;
	public int type;
	public String content;
	public int gold;
	public int integral;
	public int buyMode;
	public int inventory;//库存
	public int status;//状态
	public String imgUrl;

	/**
	 * TYPE_* run from 0 to 2 and COMMODITY_ID_PROP_* from 1 to 5, so values repeat across the two
	 * groups and a number alone does not tell which group it came from.
	 */
	public static final int TYPE_BANNER = 0;
	public static final int TYPE_PROP = 1;
	public static final int TYPE_FONT = 2;

	public static final int COMMODITY_ID_PROP_SHOVEL = 1;
	public static final int COMMODITY_ID_PROP_TREASURE_CHEST = 2;
	public static final int COMMODITY_ID_PROP_WHIP = 3;
	public static final int COMMODITY_ID_PROP_RESERVE = 4;
	public static final int COMMODITY_ID_PROP_DISCOUNT = 5;

	@Override
	public String toString() {
		// Reflection output also lists fields inherited from MultiItemEntity, but not the static constants.
		return ToStringBuilder.reflectionToString(this);
	}

}
