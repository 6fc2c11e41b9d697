/*
 * A chat-style feedback screen that lists past messages, sends typed text with SendFeedbackTask
 * and deletes a message on long press. MessageListTask replies with cached (MSG_MESSAGE_CACHE) or
 * server (MSG_MESSAGE_LIST) lists, and both replace feedbacks and refresh the list; only the
 * server list clears the unread flag and stores the time the messages were seen. A send clears the
 * input and disables the send button until the reply, which appends the sent text or puts it back.
 * A debug click toggles a panel showing device info and turns on logging.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.FeedbackAdapter;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.logic.DeleteMessageTask;
import com.ralnelin.reader.logic.SendFeedbackTask;
import com.ralnelin.reader.logic.MessageListTask;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private FeedbackAdapter adapter;
    private List<Feedback> feedbacks = new ArrayList<Feedback>();
    /**
     * Captured by validateInput and read back by the MSG_SEND_FEEDBACK reply, so it must hold the
     * text of the one pending send.
     */
    private String inputText;
    @BindView(R.id.ll_DevPanel)
    protected View ll_DevPanel;
    @BindView(R.id.tv_Info)
    protected TextView tv_Info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        initViews();
        loadFeedbackHistory();
    }

    private void initViews() {
        ToolbarHelper.with(this, commonTbLl).setTitle(R.string.feedback).build();
        rvContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // scroll to the last item when the list is shrunk by the soft keyboard
                        int displayHeight = rvContent.getRootView().getHeight();
                        int listHeight = rvContent.getHeight();
                        // For example, root 1920 px and list 1200 px differ by 720, which is over
                        // the 100 px threshold, so the list scrolls to its last item.
                        if (displayHeight - listHeight > 100) {
                            if (null != adapter && adapter.getItemCount() > 0) {
                                rvContent.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    }
                });
        ViewUtils.setDebugClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.visibilityToggle(ll_DevPanel);
                // Logger.enabled is static, so logging stays on after this screen closes.
                Logger.enabled = true;
                showMessage("log show:"+Logger.enabled);
                showDeviceInfo();
            }
        }, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The device info is refreshed each time the screen becomes visible, not only after the
        // debug click.
        showDeviceInfo();
    }

    private void loadFeedbackHistory() {
        // The replies come back as MSG_MESSAGE_CACHE and/or MSG_MESSAGE_LIST in handleMessage.
        new MessageListTask(getHandler()).execute(new Void[0]);
    }

    @OnClick(R.id.tv_send)
    public void onClickSend() {
        sendFeedback();
        // The typed text is always sent first. When isFastClick(1000, 5) reports true and no send
        // is pending (that would overwrite inputText before its reply), the device info is also
        // sent as a separate feedback.
        if (MessageUtils.isFastClick(1000, 5) && tvSend.isEnabled()) {
            edInput.setText(MessageUtils.getDeviceInfo(this));
            sendFeedback();
        }
    }

    public void sendFeedback() {
        if (validateInput()) {
            // The input is cleared before the request, and sending stays disabled until the
            // SendFeedbackTask.MSG_SEND_FEEDBACK reply. The reply restores inputText on failure or
            // appends it on success, so inputText must not change in between.
            edInput.setText("");
            tvSend.setEnabled(false);
            new SendFeedbackTask(this, getHandler(), inputText, 2).execute(new String[0]);
        }
    }

    public boolean validateInput() {
        boolean isOk = true;
        // inputText is overwritten even when the input turns out empty.
        inputText = edInput.getText().toString();
        if (StringUtils.isEmpty(inputText)) {
            showMessage(R.string.search_no_input);
            isOk = false;
        }
        return isOk;
    }

    private void refreshList() {
        // The first call creates the adapter over feedbacks; later calls only notify.
        if (adapter == null) {
            adapter = new FeedbackAdapter(this, feedbacks);
            adapter.openLoadAnimation();
            // 长按删除这条消息；id 为 0 会删掉全部，所以刚发出、还没有 id 的不删
            adapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View view, int position) {
                    if (feedbacks.get(position).id > 0) {
                        new DeleteMessageTask(getHandler(), feedbacks.get(position).id).execute();
                    }
                    // Returning true consumes the long press for every row, including those not
                    // deleted.
                    return true;
                }
            });
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // After every refresh the list scrolls to the newest message.
        if (adapter.getItemCount() > 0) {
            rvContent.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void setInputText(String text) {
        edInput.setText(text);
        // The cursor is placed at the end of the restored text.
        edInput.setSelection(edInput.length());
    }

    public void appendFeedback(String text) {
        Feedback feedback = new Feedback();
        feedback.content = text;
        // Appended locally as type 1 without a server reload, so it stays until the next history
        // load replaces the list.
        feedback.type = 1;
        feedbacks.add(feedback);
        refreshList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The soft keyboard is hidden after the default back handling.
        hideSoftInput(this);
    }

    private void showDeviceInfo() {
        MessageUtils.refreshDeviceInfo(this);
        String deviceInfoStr = MessageUtils.getDeviceInfo(this);
        tv_Info.setText(deviceInfoStr);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MessageListTask.MSG_MESSAGE_LIST:
                if (msg.obj != null) {
                    feedbacks.clear();
                    feedbacks.addAll((List) msg.obj);
                    // The unread flag is stored under a per-user key built by getUserKey.
                    PreferenceUtil.putBoolean(ReaderApplication.getInstance(), MessageUtils.getUserKey("USER_FEEDBACK_UNREAD_BOOL_"),false);
                    // 看过消息的时间：UserPromptTask 只问这之后的新消息
                    PreferenceUtil.putLong(this, "USER_CONFIG", "MESSAGE_NOTICE", DateUtil.now());
                }
                refreshList();
                break;
            case MessageListTask.MSG_MESSAGE_CACHE:
                if (msg.obj != null) {
                    feedbacks.clear();
                    feedbacks.addAll((List) msg.obj);
                }
                refreshList();
                break;
            case DeleteMessageTask.MSG_DELETE_ONE:
                Result deleted = (Result) msg.obj;
                if (deleted == null) {
                    showMessage(R.string.http_exception_error);
                } else if (deleted.success) {
                    // A successful delete reloads the whole list rather than removing the row
                    // locally.
                    loadFeedbackHistory();
                } else {
                    showMessage(deleted.errorMsg);
                }
                break;
            case SendFeedbackTask.MSG_SEND_FEEDBACK:
                // The button is re-enabled on any reply, so a failed send can be retried.
                tvSend.setEnabled(true);
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        appendFeedback(inputText);
                    } else {
                        setInputText(inputText);
                        showMessage(result.errorMsg);
                    }
                } else {
                    setInputText(inputText);
                    showMessage(R.string.feedback_failed);
                }
                break;
            default:
                break;
        }
    }
}
