/*
 * Shows the user's integral, level progress and prop count above a six-row mission list, and
 * reacts to mission taps. The rows are built locally from four parallel resource arrays. On each
 * onResume, IntegralMissionTask updates their statuses by position and UserLoginTask reloads the
 * user; its replies store userExtra and redraw the header. Row taps branch on position: sign-in
 * through SignTask, the reading-time reward through ReadTimeIntegralTask, opening the latest book,
 * or the account page. The account page needs both the user and userExtra loaded. Every task
 * result comes back through handleMessage.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.IntegralMissionAdapter;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.IntegralMission;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.IntegralMissionTask;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.logic.ReadTimeIntegralTask;
import com.ralnelin.reader.logic.SignTask;
import com.ralnelin.reader.util.BookShelfManager;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.MessageUtils;
import com.zalnevex.autobundle.AutoBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PropStoreActivity extends BaseActivity implements View.OnClickListener,
		BaseQuickAdapter.OnRecyclerViewItemClickListener {

	/**
	 * initView reads the four arrays by the same index and loops over ICON_RES.length, so each
	 * array must hold one entry per mission row in the same order.
	 */
	private static final int[] ICON_RES = new int[]{R.drawable.integral_mission_icon_01, R.drawable.integral_mission_icon_02,
	                                                R.drawable.integral_mission_icon_03, R.drawable.integral_mission_icon_04,
	                                                R.drawable.integral_mission_icon_05, R.drawable.integral_mission_icon_06};
	private static final int[] NAME_RES      = new int[]{R.string.integralMissionName01, R.string.integralMissionName02,
	                                                     R.string.integralMissionName03, R.string.integralMissionName04,
	                                                     R.string.integralMissionName05, R.string.integralMissionName06};
	private static final int[] INTRODUCE_RES = new int[]{R.string.integralMissionIntroduce01, R.string.integralMissionIntroduce02,
	                                                     R.string.integralMissionIntroduce03, R.string.integralMissionIntroduce04,
	                                                     R.string.integralMissionIntroduce05, R.string.integralMissionIntroduce06};
	private static final int[] STATUS_RES    = new int[]{R.string.integralMissionStatusIng01, R.string.integralMissionStatusIng02,
	                                                     R.string.integralMissionStatusIng03, R.string.integralMissionStatusIng04,
	                                                     R.string.integralMissionStatusIng05, R.string.integralMissionStatusIng06};

	@BindView(R.id.pb_Progress)
	SeekBar                  pb_Progress;
	@BindView(R.id.tv_prop_count)
	TextView                 tvPropCount;
	@BindView(R.id.tv_Integral)
	TextView                 tv_Integral;
	@BindView(R.id.tv_Level)
	TextView                 tv_Level;
	@BindView(R.id.tv_LevelIntegral)
	TextView                 tv_LevelIntegral;
	@BindView(R.id.rv_IntegralMission)
	RecyclerView             rv_IntegralMission;
	@BindView(R.id.commonToolbar)
	View commonTbLl;

	private IntegralMissionAdapter missionAdapter;

	private User                  currentUser;
	private UserExtra             userExtra;
	private List<IntegralMission> missions = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prop_store);
		ButterKnife.bind(this);
		AutoBundle.bind(this);


		initView();

	}

	private void initView() {
		ToolbarHelper.with(this,commonTbLl).setTitle(getString(R.string.u_PropStore)).build();
		pb_Progress.getThumb().setColorFilter(Color.parseColor("#FBA73A"), PorterDuff.Mode.SRC_ATOP);
		// Returning true consumes every touch, so the bar only displays the progress set in code.
		pb_Progress.setOnTouchListener(new View.OnTouchListener() { // setProgress修改进度后禁止拖拽
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Also sets currentUser, which refreshUserInfo needs in onResume to send the login
		// request; onCreate runs first, so it is set by then.
		updateUserInfoView();

		//初始化Mission列表
		rv_IntegralMission.setNestedScrollingEnabled(false);
		ViewUtils.addDivider(this, rv_IntegralMission, R.color.dividerColor, R.dimen.dividerHeightPx);
		for (int i = 0; i < ICON_RES.length; i++) {
			IntegralMission mission = new IntegralMission();
			// typeId runs from "1" to "6", and every status starts at "0" until the mission reply
			// overwrites it.
			mission.typeId = (i + 1) + "";
			mission.iconId = ICON_RES[i];
			mission.nameId = NAME_RES[i];
			mission.introduceId = INTRODUCE_RES[i];
			mission.statusIngId = STATUS_RES[i];
			mission.status = "0";
			missions.add(mission);
		}
		missionAdapter = new IntegralMissionAdapter(this, missions);
		// Taps go to onItemClick, which acts on the row position only.
		missionAdapter.setOnRecyclerViewItemClickListener(this);

		rv_IntegralMission.setAdapter(missionAdapter);
	}

	public void refreshUserInfo() {

		//更新任务信息
		new IntegralMissionTask(handler).execute();
		if (currentUser != null) {//更新用户信息
			// Logs in again with the stored credentials to get fresh data; the replies arrive as
			// w_UserLoginSuccessExtra and w_UserLoginSuccess.
			new UserLoginTask(this, handler, currentUser.userName, currentUser.password, currentUser.encryptId, true).execute();
		}
	}

	public void updateUserInfoView() {
		// Read from UserManager on each call, so the header reflects the data saved by the latest
		// login.
		currentUser = UserManager.getUser(this);
		String integralStr = String.format(Locale.getDefault(), "%d", currentUser.getIntegral());
		tv_Integral.setText(integralStr);

		int curIntegral = currentUser.getTotalIntegral();
		int commonLevel = currentUser.commonLevel;

		//等级的计算公式（积分）：50*(等级 -1)*(等级 -1)*(等级 -1)+50，其中1级用户升级只需要50。
		int totalIntegral = (commonLevel - 1) * (commonLevel - 1) * (commonLevel - 1) * 50 + 50;
		pb_Progress.setMax(totalIntegral);
		pb_Progress.setProgress(curIntegral);
		tv_Level.setText(getString(R.string.levelFormat, commonLevel));
		tv_LevelIntegral.setText(getString(R.string.levelIntegralFormat, curIntegral, totalIntegral));

		// An empty count leaves the previous text in place.
		if (!TextUtils.isEmpty(currentUser.getCommodityCount())) {
			tvPropCount.setText(currentUser.getCommodityCount());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	@Override
	public void handleMessage(Message msg) {
		// The base class handles each message before the cases here.
		super.handleMessage(msg);
		switch (msg.what) {
			case SignTask.MSG_SIGN: // 签到结果
				if (msg.obj != null) {
					Result result = (Result) msg.obj;
					if (result.success) {//签到成功
						Intent toResult = SignResultActivityAutoBundle.createIntentBuilder().userExtra(userExtra).isFirstShow(true).build(this);
						startActivity(toResult);
						overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);

						// Recorded after the result screen is launched; a failed sign-in shows the
						// server's error text instead.
						BookShelfManager.getInstance().markSignedIn();
					}else{
						showToast(result.errorMsg);
					}
				} else {
					showToast(R.string.network_not_connected);
				}
				break;

			case ReadTimeIntegralTask.MSG_READ_INTEGRAL: // 获取阅读奖励结果(阅读时长奖励 - 积分)
				dismissLoading();
				if (msg.obj != null) {
					Result result = (Result) msg.obj;
					if (result.success) {
						// Clearing this flag makes the next tap on row 2 open the book instead of
						// asking for the reward again.
						PreferenceUtil.putBoolean(this, "IS_RECEIVE_READ_REWARD", false); // 置领取状态
						refreshUserInfo();
						showToast(result.content);
					} else {
						showToast(result.errorMsg);
					}
				} else {
					showToast(R.string.network_not_connected);
				}
				// Redrawn on every outcome, including failure, so row 2 matches the current state.
				missionAdapter.notifyDataSetChanged();
				break;


			case R.id.w_IntegralMission:
				if (MessageUtils.isSuccess(msg)) {
					// Statuses are copied by index into the local rows, which keep their resource
					// ids; the size of the reply sets how many rows are updated.
					List<IntegralMission> newMissions = MessageUtils.getList(msg);
					int size = newMissions.size();
					for (int i = 0; i < size; i++) {
						missions.get(i).status = newMissions.get(i).status;
					}
					missionAdapter.notifyDataSetChanged();
				}

				break;

			case R.id.w_UserLoginSuccessExtra:
				// Stored for the sign-in result screen and for the account page opened from rows 4
				// and 5.
				if (msg.obj instanceof UserExtra) {
					userExtra = (UserExtra) msg.obj;
				}
				break;

			case R.id.w_UserLoginSuccess:
				// Re-reads the user from UserManager rather than from the message.
				updateUserInfoView();
				break;

		}
	}

	@Override
	@OnClick({R.id.tv_IntegralHelp, R.id.rl_myProp, R.id.rl_exchangeProp, R.id.rl_downloadMission})
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_IntegralHelp:
				// The help address is built on the API base URL and passed through
				// MessageUtils.buildUrl before WebViewActivity loads it.
				String DETAIL_URL = ApiConstants.BOOK_APK_BASE_URL + "User/helpDetail?id=156";
				startActivity(WebViewActivityAutoBundle.createIntentBuilder().url(MessageUtils.buildUrl(this, DETAIL_URL)).createIntent(this));
				break;
			case R.id.rl_myProp:
				MessageUtils.startActivity(this, MyPropActivity.class);
				break;
			case R.id.rl_exchangeProp:
				MessageUtils.startActivity(this, ExchangePropActivity.class);
				break;
			case R.id.rl_downloadMission:
				MessageUtils.startActivity(this, DownloadMissionActivity.class);
				break;
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// Signing in needs a login; without one, the login screen opens with request code
		// C.R_LOGIN.
		if (position == 0) { //签到
			if (UserManager.isLogin(this)) {
				new SignTask(handler).execute();
			} else {
				MessageUtils.startLogin(this, C.R_LOGIN);
			}
		} else if (position == 1) {
			Intent toMain = new Intent(this, IndexActivity.class);
			toMain.putExtra("prop_mission", 1002);
			startActivity(toMain);
			finish();
		} else if (position == 2) { //领取阅读奖励or继续阅读
			// The reward is claimed only when the row status is "0" and IS_RECEIVE_READ_REWARD is
			// true. Any other non-empty status reopens the latest book for reading, and an empty
			// status does nothing.
			String status = missions.get(position).status;
			boolean isReceiveReadReward = PreferenceUtil.getBoolean(this, "IS_RECEIVE_READ_REWARD", false);
			if (!TextUtils.isEmpty(status)) {
				if (status.equals("0") && isReceiveReadReward) {
					receiveReadReward(); // 获取阅读奖励(积分)
				} else {
					openBookPage(true);
				}
			}
		} else if (position == 3) {
			openBookPage(false);
		} else if (position == 4 ||
				position == 5) {

			// userExtra is set only by the w_UserLoginSuccessExtra reply, so a tap before it
			// arrives shows a loading tip.
			if(currentUser!=null && userExtra!=null){
				Intent toMyAccount = MyAccountActivityAutoBundle.createIntentBuilder(currentUser, userExtra).createIntent(this);
				startActivity(toMyAccount);
				overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
			}else{
				showToast(R.string.u_UserDataLoadTip);
			}
		}
	}

	/**
	 * 打开最近阅读的书籍，没有阅读记录时回到首页
	 *
	 * @param isReading true 进入阅读页，false 进入书籍详情页
	 */
	private void openBookPage(boolean isReading) {
		// The newest history entry supplies every BookInfo field passed to the reading or detail
		// screen.
		BookHistory latestHistory = BookShelfManager.getInstance().getLatestHistory();
		if (latestHistory != null) {
			BookInfo bookInfo = new BookInfo();
			bookInfo.bookId = latestHistory.bookId;
			bookInfo.bookName = latestHistory.bookName;
			bookInfo.author = latestHistory.authorName;
			bookInfo.ftypeName = latestHistory.ftypeName;
			bookInfo.webface = latestHistory.imageUrl;
			bookInfo.currentMenuId = latestHistory.menuId;
			bookInfo.currentMenu = latestHistory.menuName;
			bookInfo.maxMenuId = latestHistory.maxMenuId;
			bookInfo.currentMenuId = latestHistory.menuId;
			bookInfo.wordsum = latestHistory.wordsum;
			if (isReading) {
				Intent toRead = new Intent(this, BookReadActivity.class);
				toRead.putExtra("bookInfo", bookInfo);
				startActivity(toRead);
				overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
			} else {
				Intent toDetail = new Intent(this, BookDetailActivity.class);
				toDetail.putExtra("bookInfo", bookInfo);
				startActivity(toDetail);
				overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
			}

		} else {
			// With no history, the index screen opens with the "prop_mission" extra, as row 1
			// does, and this screen finishes.
			Intent toMain = new Intent(this, IndexActivity.class);
			toMain.putExtra("prop_mission", 1002);
			startActivity(toMain);
			finish();
		}
	}


	/**
	 * 获取阅读奖励(积分)
	 */
	public void receiveReadReward() {

		showLoading();
		// Total reading time defaults to 0 when it was never stored and is sent as a string. The
		// loading indicator is cleared in case ReadTimeIntegralTask.MSG_READ_INTEGRAL.
		int readTimeTotal = PreferenceUtil.getInt(this, "READ_TIME_TOTAL", 0);
		new ReadTimeIntegralTask(handler, readTimeTotal + "").execute();

	}
}
