/*
 * Callback that receives one BatchOrder value through onBatchOrder.
 */
package com.ralnelin.reader.listener;

import com.ralnelin.reader.been.BatchOrder;

public interface BatchOrderCallback {
    void onBatchOrder(BatchOrder batchOrder);
}
