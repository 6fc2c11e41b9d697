/*
 * Plain data for one batch-order choice.
 */
package com.ralnelin.reader.been;

/**
 * 批量订购选项
 */
public class BatchOrder {
    /**
     * BatchOrderAdapter treats -2 as the whole book.
     */
    public int batchNum;// 订购章数
    public String needGold;// 所需金币，如"0金币"
}
