/*
 * Runs the wishing page. The user types a book name, and searchBook sends a URL-encoded search
 * whose list result reaches handleMessage. A single match is submitted at once, while several
 * matches open a WishingTreeDialog so the user can pick one. The submit response becomes a
 * WishingReward state that the dialog shows. The dialog reports back through onGiftBook with the
 * chosen book or onGainReward with a state, and some states resubmit the same book with is_again
 * set to 1.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.WishTreeResult;
import com.ralnelin.reader.been.WishingReward;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.widget.dialog.WishingTreeDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 许愿页面
 */
public class WishingTreeActivity extends BaseActivity implements WishingTreeDialog.RewardListener {

    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.ivStartWish)
    ImageView ivStartWish;
    @BindView(R.id.edWork)
    EditText edWork;

    private WishingTreeDialog wishDialog;
    /**
     * The book most recently submitted; it is set before each submitWish call and reused when a
     * reward state asks for a repeat.
     */
    private BookInfo selectedBook;
    /**
     * Rebuilt for each search or submit result and handed to the dialog by showWishDialog.
     */
    private WishingReward reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washing_tree);

        ButterKnife.bind(this);
        initToolbar();
    }

    protected void initToolbar() {
        ToolbarHelper.with(this, commonTbLl)
                .setTitle(R.string.washing_tree).build();

    }

    @OnClick({R.id.ivStartWish})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ivStartWish:
                // Only truly empty text is refused, so input made only of spaces is still
                // searched.
                if (TextUtils.isEmpty(edWork.getText().toString())) {
                    showToast(R.string.search_no_input);
                } else {
                    searchBook();
                }
                break;
        }
    }

    // 搜索书籍
    private void searchBook() {
        hideKeyboard(this);
        showLoading(R.string.start_wishing);
        // The loading dialog can't be cancelled, so it stays until a result branch calls
        // hideLoading.
        loadingDialog.setCancelable(false);

        String workName = null;
        try {
            // The book name is URL-encoded as UTF-8 before it is added as the book_name parameter.
            workName = URLEncoder.encode(edWork.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The list result is read back in handleMessage under R.id.w_WishTreeSearch.
        new RequestBuilder(handler, BookInfo.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.WishTreeSearchParam.class)
                .addParams(RequestParams.createParams())
                .addParam("book_name", workName)
                .execute();
    }

    // 提交许愿信息
    private void submitWish(String workId, int ifLoss) {
        // ifLoss is sent as is_again: 0 for a first submission, 1 for a repeat from onGainReward.
        new RequestBuilder(handler, WishTreeResult.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.WishTreeGiveParam.class)
                .addParams(RequestParams.createParams())
                .addParam("book_id", workId)
                .addParam("encryptId", UserManager.getEncryptId())
                .addParam("is_again",""+ifLoss)
                .execute();
    }

    @Override
    public void handleMessage(Message msg) {
        // Any open dialog is closed before each result is handled, so a new dialog replaces it.
        if (wishDialog != null)
            wishDialog.cancelDialog();
        switch (msg.what) {
            case R.id.w_WishTreeGive:
                WishTreeResult result = (WishTreeResult) msg.obj;
                // A null result shows wish_fail and builds no reward.
                if (result == null) {
                    hideLoading();
                    showToast(R.string.wish_fail);

                } else {
                    hideLoading();
                    reward = new WishingReward();
                    // Types 1 to 5 and 8 become dialog states of the same number. Only type 1
                    // attaches selectedBook, and only type 2 adds a fixed integral of 500. Types 6
                    // and 7 only show a toast, and other types show nothing, although loading is
                    // already hidden.
                    switch (result.getType()) {
                        case 1:
                            reward.setState(1);
                            reward.setTip(result.getContent());
                            reward.setBookInfo(selectedBook);

                            showWishDialog();
                            break;
                        case 2:
                            reward.setState(2);
                            reward.setTip(result.getContent());
                            reward.setIntegral(500);
                            reward.setTip(result.getContent());

                            showWishDialog();
                            break;
                        case 3:
                            reward.setState(3);
                            reward.setTip(result.getContent());

                            showWishDialog();
                            break;
                        case 4:
                            reward.setState(4);
                            reward.setTip(result.getContent());

                            showWishDialog();
                            break;
                        case 5:
                            reward.setState(5);
                            reward.setTip(result.getContent());

                            showWishDialog();
                            break;
                        case 6:
                            showToast(R.string.already_gain);

                            break;
                        case 7:
                            showToast(R.string.no_enough);

                            break;
                        case 8:
                            reward.setState(8);
                            reward.setTip(result.getContent());

                            showWishDialog();
                            break;
                    }
                }
                break;
            case R.id.w_WishTreeSearch:
                List<BookInfo> models = (List<BookInfo>) msg.obj;
                if (models != null && !models.isEmpty()) {
                    // With exactly one match the book is submitted without a dialog, and loading
                    // stays up until the submit result arrives.
                    if (models.size() == 1) {
                        // 只有一本时直接提交
                        selectedBook = models.get(0);

                        submitWish(models.get(0).bookId + "", 0);
                    } else {
                        // 返回多个选项
                        reward = new WishingReward();
                        // State 9 is the pick-a-book dialog, fed with the whole list; a choice
                        // comes back through onGiftBook.
                        reward.setState(9);
                        reward.setWishingBooks(models);

                        hideLoading();

                        showWishDialog();
                    }
                } else {
                    hideLoading();
                    showToast(R.string.not_along);
                }
                break;
        }
    }

    private void showWishDialog() {
        // Each call builds a new dialog from the current reward, with this activity as both
        // context and listener.
        wishDialog = new WishingTreeDialog(this, this, reward);
        wishDialog.show();
        wishDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard(this);
    }

    @Override
    public void onGainReward(int state) {
        wishDialog.cancelDialog();
        // States 5 and 8 resubmit selectedBook with is_again set to 1 and show loss_money; every
        // other state only shows gain_success.
        switch (state) {
            case 5:
            case 8:
                submitWish(selectedBook.bookId + "", 1);
                showToast(R.string.loss_money);
                break;
            default:
                showToast(R.string.gain_success);
                break;
        }
    }

    @Override// 选择多版本之一
    public void onGiftBook(BookInfo book) {
        wishDialog.cancelDialog();
        // Set before submitting so a later reward or resubmit uses the chosen book.
        selectedBook = book;
        submitWish(book.bookId + "", 0);
    }
}
