/*
 * Loads one page of the user's recharge records from User/newRecharge, sending encryptId, page
 * number and page size, and posts the RechargeRecord list as MSG_RECHARGE_RECORDS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.RechargeRecord;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

/**
 * 充值记录
 */
public class RechargeRecordTask extends com.minggo.pluto.task.PlutoTask<Void, Void, List<RechargeRecord>> {
    public static final int MSG_RECHARGE_RECORDS = 1001;
    /**
     * handler对象
     */
    private Handler handler;

    /**
     * 页码、每页条数
     */
    private int pageNum, pageSize;


    /**
     * pageNum and pageSize go out as pn and ps, the same paging keys the comment and commodity
     * lists use.
     */
    public RechargeRecordTask(Handler mHandler, int pageNum, int pageSize) {
        super();
        this.handler = mHandler;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected List<RechargeRecord> doInBackground(Void... params) {

        Map<String, Object> pairs = RequestParams.createParams();

        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("pn", pageNum);
        pairs.put("ps", pageSize);
        // Each list entry is built as a RechargeRecord from the class passed to requestList.
        return RequestParams.requestList("User/newRecharge", pairs, RechargeRecord.class);
    }

    @Override
    protected void onPostExecute(List<RechargeRecord> rechargeRecords) {
        super.onPostExecute(rechargeRecords);
        handler.obtainMessage(MSG_RECHARGE_RECORDS, rechargeRecords).sendToTarget();
    }

}
