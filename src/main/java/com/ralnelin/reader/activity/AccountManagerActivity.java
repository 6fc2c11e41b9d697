/*
 * Shows the account page. Balance, ticket and level figures arrive as Intent extras and are
 * formatted into the header texts. Below them is a list of recharge records fetched in the
 * background, plus links to recharge, order history and the member zone. AutoBundle.bind fills the
 * three string fields before the header texts read them. RechargeRecordTask posts its result to
 * the activity's handler, and handleMessage replaces the list contents. A recharge that reports
 * back through onActivityResult triggers the same reload.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.RechargeRecordAdapter;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.RechargeRecord;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.RechargeRecordTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户：余额、推荐票、成长值（点开会员专区），充值入口、消费记录与充值记录
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are optional extras: when one is absent its field stays null and is still passed into
     * the format string.
     */
    @AutoBundleField(required = false)
    public String gold;
    @AutoBundleField(required = false)
    public String nextLvMoney;
    @AutoBundleField(required = false)
    public String recommendTicket;

    /**
     * This is the same list the adapter was given, so changes made to it here are what the
     * RecyclerView shows.
     */
    private final List<RechargeRecord> records = new ArrayList<>();
    private RechargeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        // This must run before the three setText calls below, which read gold, recommendTicket and
        // nextLvMoney.
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.frag_my_account).build();
        ((TextView) findViewById(R.id.tv_Balance)).setText(getString(R.string.sc_account_gold, gold));
        ((TextView) findViewById(R.id.tv_TicketCount)).setText(getString(R.string.sc_account_ticket, recommendTicket));
        ((TextView) findViewById(R.id.tv_LevelIntegral)).setText(getString(R.string.sc_account_level, nextLvMoney));
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.rl_Consume).setOnClickListener(this);
        findViewById(R.id.tv_LevelIntegral).setOnClickListener(this);

        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        ViewUtils.initRecyclerView(this, rv);
        adapter = new RechargeRecordAdapter(this, records);
        adapter.setEmptyView(ViewUtils.createEmptyView(this, rv, R.string.sc_no_recharge_record));
        rv.setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        // Each call starts a new task, which reports back through handler with
        // MSG_RECHARGE_RECORDS.
        new RechargeRecordTask(handler, 1, 20).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                MessageUtils.startRecharge(this, C.R_RECHARGE, 2);
                break;
            case R.id.rl_Consume:
                startActivity(new Intent(this, BookOrderRecordActivity.class));
                break;
            case R.id.tv_LevelIntegral:
                startActivity(MemberZoneActivityAutoBundle.createIntentBuilder().createIntent(this));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a recharge that returned RESULT_OK reloads the records; a cancelled recharge leaves
        // the list as it was.
        if (requestCode == C.R_RECHARGE && resultCode == Activity.RESULT_OK) {
            loadRecords();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply with no list is ignored, so the records already shown stay. Clearing first makes
        // the new list replace the old rows rather than follow them.
        if (msg.what == RechargeRecordTask.MSG_RECHARGE_RECORDS && MessageUtils.hasList(msg)) {
            records.clear();
            adapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
        }
    }
}
