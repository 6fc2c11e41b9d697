/*
 * Shows one mission card and acts on its button. missionType "1" through "7" picks the image,
 * title, explanation and reward text, and status "0", "1" or "2" picks the button's label and
 * style. With status "0" the button opens the screen where that mission is done and closes the
 * dialog. With "1" it starts MissionGiftTask, whose messages reach onMessage through a weakly held
 * handler. With "2" it does nothing. missionType, status, userExtra and context are filled by
 * newInstance or, for a recreated dialog, restored in onCreate.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.CommunitySquareActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.MyAccountActivityAutoBundle;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MissionGiftTask;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.util.MessageUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MissionNewUserDialog extends AlertDialogFragment implements View.OnClickListener {
    /**
     * Set by newInstance, or to the activity a recreated dialog is created in. Colors, toasts and
     * navigation below all use it.
     */
    private Context context;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mission_iv)
    ImageView missionIv;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.reword)
    TextView reword;
    @BindView(R.id.do_mission)
    TextView doMission;

    /**
     * Created with the dialog and handed to MissionGiftTask; it holds the dialog only weakly.
     */
    protected Handler handler = new WeakHandler(this);

    /**
     * String codes compared with equals: missionType "1" to "7", status "0", "1" or "2".
     */
    private String missionType,status;
    /**
     * Passed to the account screen for missions "1" and "2"; when it is null, that navigation is
     * replaced by a toast.
     */
    private UserExtra userExtra;

    public MissionNewUserDialog() {
    }

    /**
     * These values are stored in fields and in the bundle, from which a recreated dialog takes
     * them. missionType and status must be non-null, because equals is called on them.
     */
    public static MissionNewUserDialog newInstance(Context context, String missionType, String status,UserExtra userExtra) {
        Bundle bundle = new Bundle();
        MissionNewUserDialog fragment = new MissionNewUserDialog();
        fragment.setArguments(bundle);
        fragment.setMissionType(missionType);
        fragment.setStatus(status);
        fragment.setUserExtra(userExtra);
        fragment.setSharedContext(context);
        bundle.putString("missionType", missionType);
        bundle.putString("status", status);
        bundle.putSerializable("userExtra", userExtra);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null missionType means newInstance did not set the fields, so this instance was
        // recreated; it reads everything back from its arguments and takes the current activity as
        // context.
        if (missionType == null) {
            missionType = getArguments().getString("missionType");
            status = getArguments().getString("status");
            userExtra = (UserExtra) getArguments().getSerializable("userExtra");
            context = getActivity();
        }
        setContentLayout(R.layout.dialog_mission_card_new);
        ButterKnife.bind(this, contentView);
        // setupView needs the views bound on the line above and missionType and status already
        // set.
        setupView();
    }

    /**
     * Fills the card for the mission type. Expects missionType "1" to "7": only those branches set
     * pattern, which is used without a check further down.
     */
    private void setupView() {
        String rewardText = "";
        Pattern pattern = null;
        if(missionType.equals("1")){
            missionIv.setImageResource(R.drawable.mission_card_1);
            title.setText(getString(R.string.mission_title_1));
            detail.setText(getString(R.string.mission_explanation_1));
            rewardText = getString(R.string.face_finish);
            // The pattern matches a run of digits followed by the reward's unit word, so only the
            // amount and its unit in the reward text are picked out for highlighting.
            pattern = Pattern.compile("\\d+"+"个金币");
        }else if(missionType.equals("2")){
            missionIv.setImageResource(R.drawable.mission_card_2);
            title.setText(getString(R.string.mission_title_2));
            detail.setText(getString(R.string.mission_explanation_2));
            rewardText = getString(R.string.face_finish);
            pattern = Pattern.compile("\\d+"+"个金币");
        }else if(missionType.equals("3")){
            missionIv.setImageResource(R.drawable.mission_card_3);
            title.setText(getString(R.string.mission_title_3));
            detail.setText(getString(R.string.mission_explanation_3));
            rewardText = getString(R.string.discount_coupon);
            pattern = Pattern.compile("\\d+"+"张充值折扣券");
        }else if(missionType.equals("4")){
            missionIv.setImageResource(R.drawable.mission_card_4);
            title.setText(getString(R.string.mission_title_4));
            detail.setText(getString(R.string.mission_explanation_4));
            rewardText = getString(R.string.face_finish);
            pattern = Pattern.compile("\\d+"+"个金币");
        }else if(missionType.equals("5")){
            missionIv.setImageResource(R.drawable.mission_card_5);
            title.setText(getString(R.string.mission_title_5));
            detail.setText(getString(R.string.mission_explanation_5));
            rewardText = getString(R.string.luoyang_shovel);
            pattern = Pattern.compile("\\d+"+"个洛阳铲");
        }else if(missionType.equals("6")){
            missionIv.setImageResource(R.drawable.mission_card_6);
            title.setText(getString(R.string.mission_title_6));
            detail.setText(getString(R.string.mission_explanation_6));
            rewardText = getString(R.string.buy_combination);
            pattern = Pattern.compile("\\d+"+"个藏宝箱");
        }else if(missionType.equals("7")){
            missionIv.setImageResource(R.drawable.mission_card_7);
            title.setText(getString(R.string.mission_title_7));
            detail.setText(getString(R.string.mission_explanation_7));
            rewardText = getString(R.string.be_member);
            pattern = Pattern.compile("\\d+"+"张包场券");
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_orange));
        SpannableStringBuilder builder = new SpannableStringBuilder(rewardText);
        // Spans the orange color over the range the matcher finds; for example, if the digits
        // start at index 4 and the unit ends before index 9, the span covers 4 to 9 with exclusive
        // ends.
        Matcher matcher = pattern.matcher(rewardText);
        while (matcher.find()) {
            builder.setSpan(colorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        reword.setText(builder);

        // Only the three known status codes style the button; any other value keeps the layout's
        // default look, though the click listener is still set.
        if(status.equals("0")){//未完成
            doMission.setText(getString(R.string.do_mission));
            doMission.setTextColor(getResources().getColor(R.color.white));
            doMission.setBackgroundResource(R.drawable.shape_orange_bg);
        }else if(status.equals("1")){//已完成（未领取）
            doMission.setText(getString(R.string.mission_award));
            doMission.setTextColor(getResources().getColor(R.color.common_secondary_font6));
            doMission.setBackgroundResource(R.drawable.shape_yellow_sign_bt);
        } else if (status.equals("2")) {//已完成（已领取）
            doMission.setText(getString(R.string.mission_award_got));
            doMission.setTextColor(getResources().getColor(R.color.white));
            doMission.setBackgroundResource(R.drawable.shape_orange_bg);
        }
        doMission.setOnClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setSharedContext(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Status "0" sends the user off to do the mission, "1" claims the reward, and "2" does
        // nothing.
        if (status.equals("0")) {
            // Missions "1" and "2" open the account screen, which needs both the signed-in user
            // and userExtra; if either is missing, only a toast is shown.
            if (missionType.equals("1") || missionType.equals("2")) {
                User user = UserManager.getUser(context);
                if (user != null && userExtra != null) {
                    Intent intent = MyAccountActivityAutoBundle.createIntentBuilder(user,userExtra)
                            .createIntent(context);
                    startActivityForResult(intent, 771);
                } else {
                    Toast.makeText(context, R.string.u_UserDataLoadTip, Toast.LENGTH_SHORT).show();
                }
            } else if (missionType.equals("3")) {
                // The flag is written before the index screen is started, so it is already stored
                // when IndexActivity opens.
                PreferenceUtil.putBoolean(context,"SP_SIGN_MISSION_FLAG",true);
                MessageUtils.startActivity(context, IndexActivity.class);
            } else if (missionType.equals("4")) {
                MessageUtils.startActivityForResult(context, CommunitySquareActivity.class, 0x303);
            } else if (missionType.equals("5")) {
                // Mission "5" reopens the most recently read book from the reading history,
                // copying its id, name, current chapter entry and cover into a BookInfo; with no
                // history it falls back to the index screen.
                ReadHistoryTask readHistoryTask = new ReadHistoryTask();
                BookHistory bookHistory = readHistoryTask.getLatestHistory();
                if(bookHistory!=null) {
                    BookInfo bookInfo=new BookInfo();
                    bookInfo.bookId=bookHistory.bookId;
                    bookInfo.bookName=bookHistory.bookName;
                    bookInfo.currentMenu=bookHistory.menuName;
                    bookInfo.currentMenuId=bookHistory.menuId;
                    bookInfo.webface=bookHistory.imageUrl;
                    openBook(bookInfo);
                }else{
                    MessageUtils.startActivity(context, IndexActivity.class);
                }
            } else if (missionType.equals("6")) {
                // Mission "6" opens a web page at the base URL plus the BookGroup/index path,
                // passed through MessageUtils.buildUrl before loading.
                String url = ApiConstants.BOOK_APK_BASE_URL + "BookGroup/index";
                Intent intent = WebViewActivityAutoBundle.createIntentBuilder().url(MessageUtils.buildUrl(getActivity(), url)).createIntent(getActivity());
                startActivityForResult(intent, 0x303);
            } else if (missionType.equals("7")) {
                MessageUtils.startRecharge(getActivity(), C.R_RECHARGE, 0x2);
            }
            // Runs after every status "0" branch, including the toast-only branch and unknown
            // mission types, so the dialog always closes there.
            dismissDialog();
        } else if (status.equals("1")) {//需要领取的
            startMissionTask();
        } else if (status.equals("2")) {//已经领取的

        }
    }

    /**
     * Starts the reading screen with bookInfo as the "bookInfo" extra, launched from this
     * fragment.
     */
    public void openBook(BookInfo bookInfo) {
        Intent intent = new Intent(getActivity(), BookReadActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        startActivity(intent);
    }

    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserExtra(UserExtra userExtra) {
        this.userExtra = userExtra;
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case R.id.w_MissionGift:
                if (message.obj != null) {
                    Result result = (Result) message.obj;
                    if (result.code == 200) {
                        dismissDialog();
                        //领取任务后需要做的副作用逻辑 Toast
                        if (missionType.equals("1") || missionType.equals("2") || missionType.equals("4")) {
                            Toast.makeText(context, "领取成功，获得5个金币", Toast.LENGTH_SHORT).show();
                        } else if (missionType.equals("3")) {
                            Toast.makeText(context, "领取成功，获得一张充值折扣券", Toast.LENGTH_SHORT).show();
                        } else if (missionType.equals("5")) {
                            Toast.makeText(context, "领取成功，获得2个洛阳铲", Toast.LENGTH_SHORT).show();
                        } else if (missionType.equals("6")) {
                            Toast.makeText(context, "领取成功，获得1个藏宝箱", Toast.LENGTH_SHORT).show();
                        } else if (missionType.equals("7")) {
                            Toast.makeText(context, "领取成功，获得1张包场券", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, result.errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private  void startMissionTask() {
        // Passes the weak handler, so messages posted to it go through WeakHandler before reaching
        // onMessage.
        MissionGiftTask missionGiftTask = new MissionGiftTask(handler);
        missionGiftTask.execute(new Void[0]);
    }

    /**
     * Static, so it keeps no implicit reference to the dialog; the WeakReference lets the dialog
     * be collected while a task still holds the handler.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<AlertDialogFragment> dialogRef;

        public WeakHandler(AlertDialogFragment dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are forwarded to onMessage only while the dialog is still reachable; once
            // it has been collected, they are dropped.
            if (this.dialogRef.get() != null) {
                this.dialogRef.get().onMessage(msg);
            }

        }
    }

}
