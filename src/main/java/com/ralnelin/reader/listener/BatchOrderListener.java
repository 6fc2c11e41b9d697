/*
 * Single callback through which a batch purchase order reaches its implementer.
 */
package com.ralnelin.reader.listener;

import com.ralnelin.reader.been.BatchOrder;

public interface BatchOrderListener {

    /**
     * 批量购买订单回调
     */
    void onBatchOrder(BatchOrder batchOrder);
}
