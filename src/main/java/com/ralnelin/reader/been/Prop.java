/*
 * A prop commodity. The int constructor sets only the inherited commodityId, leaving endTime null
 * and nowPageUse false.
 */
package com.ralnelin.reader.been;

/**
 * 道具
 */
public class Prop extends CommodityAbs {
    public String endTime;// 到期时间
    public boolean nowPageUse;// 当前页面可用

    public Prop() {
    }

    public Prop(int commodityId) {
        this.commodityId = commodityId;
    }

    public boolean isNowPageUse() {
        return nowPageUse;
    }
}
