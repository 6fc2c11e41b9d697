/*
 * Shows VIP privileges in a list loaded once by VipPrivilegeTask, with pull-to-refresh turned off.
 * Tapping an item's recharge button opens recharge. A reply under either MSG_VIP_PRIVILEGES or
 * MSG_VIP_REQUEST that carries a list replaces the shown items.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.VipPrivilegeAdapter;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.VipPrivilege;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.VipPrivilegeTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员专区：当前VIP等级与各级特权，去充值
 */
public class MemberZoneActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    /**
     * The list handed to the adapter in onCreate. handleMessage empties it before passing the
     * reply's list to the adapter.
     */
    private final List<VipPrivilege> privileges = new ArrayList<>();
    private VipPrivilegeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_list);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_member_zone).build();
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        ViewUtils.initRecyclerView(this, rv);
        // Refresh is disabled; the only load is the request at the end of onCreate.
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        adapter = new VipPrivilegeAdapter(this, privileges);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        rv.setAdapter(adapter);
        new VipPrivilegeTask(handler).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == VipPrivilegeTask.MSG_VIP_PRIVILEGES || msg.what == VipPrivilegeTask.MSG_VIP_REQUEST)
                && MessageUtils.hasList(msg)) {
            // privileges is cleared before the reply's list goes to the adapter, whichever of the
            // two message codes delivered it.
            privileges.clear();
            adapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() == R.id.tv_recharge) {
            // Only the recharge button reacts; other child views in a row do nothing. Recharge
            // starts with C.R_RECHARGE and 2.
            MessageUtils.startRecharge(this, C.R_RECHARGE, 2);
        }
    }
}
