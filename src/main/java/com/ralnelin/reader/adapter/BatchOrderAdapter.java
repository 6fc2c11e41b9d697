/*
 * Binds each BatchOrder to a row. The adapter's type picks download or pay wording, batchNum -2
 * picks the whole-book string, and needGold is shown exactly as received.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.widget.BatchOrderDialog;

import java.util.List;

/**
 * Batch-order options: the chapter count (batchNum -2: the whole book), in pay or download wording by type, and the gold needed.
 */
public class BatchOrderAdapter extends BaseQuickAdapter<BatchOrder> {

    private Context context;
    private int type;

    public BatchOrderAdapter(Context context, List<BatchOrder> data, int type) {
        super(R.layout.item_batch_order, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, BatchOrder item) {
        // -2 marks the whole-book option. batchNum is still passed as the format argument in both
        // cases.
        boolean all = item.batchNum == -2;
        // Any type other than TYPE_DOWNLOAD gets the pay wording.
        int format = type == BatchOrderDialog.TYPE_DOWNLOAD ? (all ? R.string.adapter_BatchDownAll : R.string.adapter_BatchDown)
                : (all ? R.string.adapter_BatchPayAll : R.string.adapter_BatchPay);
        holder.setText(R.id.tv_OrderChapters, context.getString(format, item.batchNum))
                .setText(R.id.tv_NeedGold, item.needGold);
    }
}
