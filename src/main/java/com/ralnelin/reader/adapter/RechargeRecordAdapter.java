/*
 * Binds each RechargeRecord to an item_recharge_record row by copying its info, amount and time
 * strings into three text views, with no formatting and no click handling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.RechargeRecord;

import java.util.List;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecord> {

    private Context context;

    public RechargeRecordAdapter(Context context, List<RechargeRecord> mRecords) {
        super(R.layout.item_recharge_record, mRecords);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, RechargeRecord item) {

        // Each setText returns the holder, so the three calls chain.
        holder.setText(R.id.tv_payWay, item.getInfo())
                .setText(R.id.tv_recharge_info, item.getReachMoney())
                .setText(R.id.tv_recordTime, item.getAddTime());
    }

}
