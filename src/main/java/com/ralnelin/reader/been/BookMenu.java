/*
 * Holds one chapter entry of a book's table of contents as public fields, with two helpers that
 * turn the 1/0 int flags into booleans.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 目录实体类
 * 
 */
public class BookMenu implements Serializable {
	public int bookId;// 书ID
	public int menuId;// ID
	public String menuName;// 目录名
	public String addTime;// 更新时间
	public String contentLittle;// 内容摘要
	public int isVip;// 1：VIP 0 :不是vip
	public int hasOrder;// 1:是0:不是
	public String commentCount;//评论数

	public boolean isCache;// 是否已缓存
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	/**
	 * Only exactly 1 counts as true; 0, 2 or -1 all give false, and the same holds for hasOrder().
	 */
	public boolean isVip(){return isVip==1;}
	
	public boolean hasOrder(){return hasOrder==1;}
}
