/*
 * Shows a book's recommendation-ticket count and the user's remaining tickets, and casts a ticket.
 * onCreate binds bookInfo and calls loadTickets, whose BookTicketTask reply fills recommendInfo
 * and the text. onClick sends the user to login, refuses when no tickets are known or left, or
 * else starts AddTicketTask. Counts are reloaded after a successful login or vote, and a vote also
 * sets RESULT_OK for the caller.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.RecommendInfo;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.AddTicketTask;
import com.ralnelin.reader.logic.BookTicketTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 投推荐票：本书票数与我的剩余票数，投出一张
 */
public class RecommendTicketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the login screen. onActivityResult reloads the counts only for this code
     * with RESULT_OK.
     */
    private static final int REQUEST_LOGIN = 20114;
    @AutoBundleField
    public BookInfo bookInfo;

    private TextView tvTicket;
    /**
     * Null until the first count reply arrives. onClick treats null like having no tickets.
     */
    private RecommendInfo recommendInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.ab_send_ticket).build();
        tvTicket = (TextView) findViewById(R.id.tv_ScreenTip);
        ViewUtils.visible(tvTicket);
        Button vote = (Button) findViewById(R.id.button_Submit);
        vote.setText(R.string.ab_send_ticket);
        vote.setOnClickListener(this);
        loadTickets();
    }

    private void loadTickets() {
        new BookTicketTask(handler, String.valueOf(bookInfo.bookId)).execute();
    }

    @Override
    public void onClick(View v) {
        User user = UserManager.getUser(this);
        if (user == null) {
            MessageUtils.startLogin(this, REQUEST_LOGIN);
        } else if (recommendInfo == null || recommendInfo.userTicket <= 0) {
            // For example, a userTicket of 0, or a tap before the counts have loaded, shows this
            // toast and sends nothing.
            showToast(R.string.not_ticket);
        } else {
            showLoading();
            new AddTicketTask(handler, 1, bookInfo, user.getNickName()).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            loadTickets();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BookTicketTask.MSG_BOOK_TICKET:
                // A null reply leaves the previous counts and text in place.
                if (msg.obj != null) {
                    recommendInfo = (RecommendInfo) msg.obj;
                    tvTicket.setText(getString(R.string.sc_ticket_info, bookInfo.bookName,
                            recommendInfo.bookTicket, recommendInfo.userTicket));
                }
                break;
            case AddTicketTask.MSG_ADD_TICKET:
                hideLoading();
                // Only when replyOk returns true does the screen toast, set RESULT_OK and reload
                // the counts.
                if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                    showToast(R.string.recommend_success);
                    setResult(RESULT_OK);
                    loadTickets();
                }
                break;
        }
    }
}
