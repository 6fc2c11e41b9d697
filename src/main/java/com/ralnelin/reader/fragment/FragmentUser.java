/*
 * Shows the reader's profile page: name, avatar, gold, integral and level, a greeting, the monthly
 * member row, a prompt line, and toolbar icons for sign-in and notices. Loading starts in onResume
 * or setUserVisibleHint through loadUserInfo, which binds the stored user at once and launches
 * tasks on the shared handler. handleUiMessage then rebinds views and sets fields such as
 * userExtra and signPending from the messages it receives. Saved preference flags carry the
 * sign-in dot between visits, and a JSON list in CacheStore decides the notice icon. Taps on the
 * rows pass a login check before opening account, recharge, store, writing or help pages.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.R;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.activity.APPSettingActivity;
import com.ralnelin.reader.activity.AccountManagerActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorAgreementActivity;
import com.ralnelin.reader.activity.AuthorHomeActivity;
import com.ralnelin.reader.activity.BookOrderRecordActivity;
import com.ralnelin.reader.activity.HelpActivity;
import com.ralnelin.reader.activity.MessageManagerActivityAutoBundle;
import com.ralnelin.reader.activity.MyAccountActivityAutoBundle;
import com.ralnelin.reader.activity.PropStoreActivity;
import com.ralnelin.reader.activity.SignResultActivityAutoBundle;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.SignMission;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.been.UserPrompt;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.imageloader.DisplayOptions;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.logic.MonthlyPayTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.SignTask;
import com.ralnelin.reader.logic.UserInfoTask;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.logic.UserPromptTask;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.TipDialog;
import com.minggo.pluto.logic.RequestBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentUser extends BaseFragment {

	@BindView(R.id.user_name_tv)
	TextView userNameTv;
	@BindView(R.id.user_greetings)
	TextView userGreetings;
	@BindView(R.id.user_more_iv)
	ImageView userMoreIv;
	@BindView(R.id.user_face)
	ShapedImageView userFace;
	@BindView(R.id.user_level_tv)
	TextView userLevelTv;
	@BindView(R.id.user_face_rl)
	RelativeLayout userFaceRl;
	@BindView(R.id.user_info_rl)
	RelativeLayout userInfoRl;
	@BindView(R.id.user_MyAccount_forward)
	ImageView userMyAccountForward;
	@BindView(R.id.rl_MyAccount)
	RelativeLayout rlMyAccount;
	@BindView(R.id.user_Consume_forward)
	ImageView userConsumeForward;
	@BindView(R.id.rl_Consume)
	RelativeLayout rlConsume;
	@BindView(R.id.user_integral_forward)
	ImageView userIntegralForward;
	@BindView(R.id.user_integral_tv)
	TextView userIntegralTv;

	@BindView(R.id.rl_ProStore)
	RelativeLayout rlProStore;

	@BindView(R.id.rl_Writing)
	RelativeLayout rlWriting;
	@BindView(R.id.rl_UserGuide)
	RelativeLayout rlUserGuide;
	@BindView(R.id.userCard_label)
	TextView userCard_label;
	@BindView(R.id.user_mission_tv)
	TextView userMissionTv;
	@BindView(R.id.rl_Monthly)
	RelativeLayout rlMonthly;
	@BindView(R.id.user_monthly_tv)
	TextView userMonthlyTv;

	@BindView(R.id.user_toolbar)
	Toolbar toolbar;

	/**
	 * Host activity captured in onAttach; it is the Context for preferences, tasks, image loading
	 * and intents.
	 */
	private Activity activity;

	/**
	 * Last user read from UserManager; null when logged out, which the account handlers test
	 * before opening pages.
	 */
	private User user;
	/**
	 * Set only by the w_UserLoginSuccessExtra message, so it stays null until that message has
	 * been handled.
	 */
	private UserExtra userExtra;
	private UserPrompt userPrompt;

	private ImageLoader imageLoader;
	/**
	 * Avatar options: the default user icon shows while loading and again if loading fails.
	 */
	private DisplayOptions faceOptions;
	private DisplayOptions plainOptions;

	/**
	 * Both menu items are captured in onCreateOptionsMenu and stay null until the menu exists.
	 */
	private MenuItem noticeMenuItem;
	private MenuItem signMenuItem;
	/**
	 * Holds the success flag of the last sign-status Result; while true, the sign menu item runs
	 * SignTask instead of opening the result page.
	 */
	private boolean signPending;
	private Unbinder unbinder;

	private View rootView;
	private int signCount = 0;
	/**
	 * Only recorded for the AtaverEvent tracking call in onClickUserInfo.
	 */
	private String loginState;
	private Gson gson = new Gson();
	/**
	 * Latest list given to updateFeaturedNotice, kept so onCreateOptionsMenu can replay it once
	 * the notice item exists.
	 */
	private List<Featured> featuredList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is already set here because a fragment's onAttach runs before its onCreate.
		imageLoader = ImageLoader.getInstance(activity);
		faceOptions = new DisplayOptions();
		faceOptions.setAnimation((Animation) null);
		faceOptions.setDisplayType(1);
		faceOptions.setLoadingBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.user_icon_normal));
		faceOptions.setFailedBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.user_icon_normal));
		plainOptions = new DisplayOptions();
		plainOptions.setAnimation((Animation) null);
		plainOptions.setDisplayType(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_user, container, false);
		// The Unbinder is kept so onDestroyView() can release the views. Its unbind throws if called a second
		// time.
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initToolbar();
	}

	/**
	 * setHasOptionsMenu makes the host call onCreateOptionsMenu, and installing the toolbar as the
	 * activity's action bar puts those items on it, with an empty title and a navigation icon that
	 * opens settings.
	 */
	private void initToolbar() {
		setHasOptionsMenu(true);
		toolbar.setTitle("");
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.user_icon_settings);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MessageUtils.startActivity(FragmentUser.this,
						APPSettingActivity.class);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads only when isResumed() holds and the page is turning visible, not when it is being
		// hidden.
		if (isResumed() && isVisibleToUser) loadUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint()) {
			loadUserInfo();
			// One-shot flag. The sign mission is fetched once after the flag is set, then cleared
			// so later passes through onResume() skip the request.
			if (PreferenceUtil.get(activity, C.signMissionIsLoginKey(), false)) {
				requestSignMission();
				PreferenceUtil.put(activity, C.signMissionIsLoginKey(), false);
			}
			// The menu may not exist on the first resume; onCreateOptionsMenu applies the same
			// saved dot when it is created.
			if (signMenuItem != null)
				if (PreferenceUtil.get(activity, C.signMissionDotKey(), false))
					signMenuItem.setIcon(R.drawable.icon_sign_selected);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A context that is not an Activity leaves activity unset.
		if (context instanceof Activity) activity = (Activity) context;
	}

	@Override
	protected void loadData() {

	}


	/**
	 * Lights the notice icon when the list differs from the copy cached under
	 * C_COLLECTION_FEATURE_FLOAT, or when that cache is newer than the last recorded check. The
	 * field is assigned before the early return, so a list that arrives before the menu is still
	 * replayed later.
	 */
	public void updateFeaturedNotice(List<Featured> featuredList) {
		this.featuredList = featuredList;
		if (featuredList.isEmpty() || noticeMenuItem == null) {
			return;
		}
		CacheStore cacheStore = CacheStore.getInstance();
		String oldStr = cacheStore.get("C_COLLECTION_FEATURE_FLOAT");
		List<Featured> oldFeaturedList = gson.fromJson(oldStr, new TypeToken<List<Featured>>() {}.getType());
		// A parse that yields null is treated as an empty cache, so every new item counts as
		// unseen.
		oldFeaturedList = oldFeaturedList == null ? new ArrayList<Featured>() : oldFeaturedList;
		int size = featuredList.size();
		int oldSize = oldFeaturedList.size();
		int count = 0;
		// Counts pairs with an equal recommendId. Example: new ids 5, 6, 7 against cached ids 5, 7
		// give count 2, which is not 3, so the list counts as updated.
		for (int i = 0; i < size; i++) {
			Featured featured = featuredList.get(i);
			for (int j = 0; j < oldSize; j++) {
				Featured oldFeatured = oldFeaturedList.get(j);
				if (featured.recommendId == oldFeatured.recommendId) {
					count++;
				}
			}
		}

		// Only removals do not change count: new ids 5, 6 against cached 5, 6, 8 give count 2
		// equal to size, so the list counts as unchanged.
		boolean updated = !((count == size));
		if (updated) {
			setNoticeIcon(true);
			try {
				// The new list replaces the cache, so the same list on the next call compares as
				// unchanged and falls through to the time check.
				String newStr = gson.toJson(featuredList);
				cacheStore.put("C_COLLECTION_FEATURE_FLOAT", newStr);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// File.lastModified is in milliseconds, divided to seconds here; the stored check time
			// defaults to 0, so a check time that was never saved lights the icon.
			long cacheTime = cacheStore.getFile("C_COLLECTION_FEATURE_FLOAT").lastModified()/1000;
			long lastCheckTime = PreferenceUtil.get(getActivity(), "SP_STR_COLLECTION_FEATURED_FLOAT_CHECK_TIME", 0L);
			if (lastCheckTime < cacheTime) {
				setNoticeIcon(true);
			}
		}
	}

	/**
	 * noticeMenuItem must already be set; updateFeaturedNotice checks this before calling.
	 */
	private void setNoticeIcon(boolean hasNotice) {
		if (hasNotice) {
			noticeMenuItem.setIcon(R.drawable.user_icon_notice_new);
		} else {
			noticeMenuItem.setIcon(R.drawable.user_icon_notice_normal);
		}
	}


	/**
	 * Dispatches results by message id; every case writes fields or bound views, so the views must
	 * still be bound when a message arrives.
	 */
	@Override
	public void handleUiMessage(Message msg) {
		switch (msg.what) {
			case R.id.w_UserLoginSuccess:
				// The login message carries no user, so the stored one is read again from
				// UserManager.
				user = UserManager.getUser(getActivity());
				Logger.log("handleUiMessage.USER_LOGIN_SUCCESS:" + user);
				bindUserInfo();
				break;
			case R.id.w_UserLoginSuccessExtra:
				if (msg.obj instanceof UserExtra) {
					userExtra = (UserExtra) msg.obj;
					Logger.log("handleUiMessage.USER_LOGIN_SUCCESS_EXTRA:"
							+ userExtra);
					userGreetings.setText(userExtra.getGreetings());
					bindMonthly();
				}
				break;
			case R.id.w_SignMission:
				if (msg.obj != null) {
					SignMission sign = (SignMission) msg.obj;
					// Status "0" or "1" turns the sign dot on and saves it, so onResume and
					// onCreateOptionsMenu can restore it; any other status clears both.
					if (sign.getStatus().equals("0") ||
							sign.getStatus().equals("1")) {
						PreferenceUtil.put(activity, C.signMissionDotKey(), true);
						if (signMenuItem != null)
							signMenuItem.setIcon(R.drawable.icon_sign_selected);
					} else {
						PreferenceUtil
								.put(activity, C.signMissionDotKey(),
										false);
						if (signMenuItem != null)
							signMenuItem.setIcon(R.drawable.user_icon_sign);
					}
				}
				break;
			case UserInfoTask.MSG_SIGN_STATUS:
				if (msg.obj != null)
					signPending = ((Result) msg.obj).success;
				break;
			case SignTask.MSG_SIGN:
				if (msg.obj != null) {
					Result result = (Result) msg.obj;
					// A successful sign opens the result page with isFirstShow true, while the
					// menu path without a pending sign passes false.
					if (result.success) {
						signPending = false;
						startActivity(SignResultActivityAutoBundle.createIntentBuilder()
								.userExtra(userExtra)
								.isFirstShow(true)
								.build(activity));
						markSignDone();
					} else {
						showToastText(result.errorMsg);
					}
				} else {
					// A null Result is reported as no network.
					showToast(R.string.network_not_connected);
				}
				break;
			case R.id.w_UserPrompt:
				if (msg.obj != null && msg.obj instanceof UserPrompt) {
					userPrompt = (UserPrompt) msg.obj;
					// mission 1 of the prop store's integral missions: today's sign-in
					bindPrompt(userMissionTv, userPrompt, "1", getString(R.string.integralMissionIntroduce01));
				}
				break;
			case C.WHAT_MONTHLY_CONFIRM:
				Result monthly = (Result) msg.obj;
				// Success shows content and reloads the user so the new gold and monthly state
				// bind. An errorMsg of "no_money" or a null Result falls to the last branch, which
				// picks not_money or the network message.
				if (monthly != null && monthly.success) {
					showToastText(monthly.content);
					loadUserInfo();
				} else if (monthly != null && !"no_money".equals(monthly.errorMsg)) {
					showToastText(monthly.errorMsg);
				} else {
					showToast(monthly == null ? R.string.network_not_connected : R.string.not_money);
				}
				break;
		}
	}

	/**
	 * Clears the sign dot in both the menu icon and the saved preference. Both callers follow a
	 * tap on the sign item, so signMenuItem is set.
	 */
	private void markSignDone() {
		signMenuItem.setIcon(R.drawable.user_icon_sign);
		PreferenceUtil.put(activity, C.signMissionDotKey(), false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// 20115 is the request code this page passes to startRecharge; IndexActivity hands the
			// result on. A finished recharge shows the new balance.
			case C.R_RECHARGE:
				if (resultCode == Activity.RESULT_OK) {
					Logger.logWithTag("Pay", "充值成功");
					loadUserInfo();
				}
				break;
		}
	}

	/**
	 * With a stored user it logs in again with the saved credentials, binds the stored values at
	 * once and fetches extra info; without one it shows the logged-out state. The prompt task runs
	 * in both cases.
	 */
	private void loadUserInfo() {
		user = UserManager.getUser(activity);
		Logger.log("user:" + user);

		if (user != null) {
			// AUTO-LOGIN
			new UserLoginTask(activity, handler, user.userName, user.password,
					user.encryptId, true).execute();
			bindUserInfo();
			new UserInfoTask(handler).execute();
		} else {
			showLoggedOutState();
		}
		new UserPromptTask(handler, activity).execute();
	}

	/**
	 * A network-only GET for the sign mission, keyed by the current encryptId; the w_SignMission
	 * case in handleUiMessage reads a SignMission.
	 */
	private void requestSignMission() {
		new RequestBuilder(handler, SignMission.class,
				RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
				.setParamClass(MyParam.SignMissonParam.class)
				.addParams(RequestParams.createParams())
				.addParam("encryptId", UserManager.getEncryptId()).execute();
	}

	/**
	 * Zeroes the stats and shows the login prompt with the default face; the greeting and monthly
	 * row keep whatever was last bound.
	 */
	private void showLoggedOutState() {
		showZeroStats(false);
		userNameTv.setText(R.string.please_login);
		userFace.setImageResource(R.drawable.user_icon_normal);
	}

	/**
	 * Uses the same string formats as bindUserInfo, fed zero values.
	 */
	private void showZeroStats(boolean isGoogle) {
		userIntegralTv.setText(getString(R.string.u_CurrentIntegral, "0"));
		userLevelTv.setText(getString(R.string.u_Level, 0));
		String label = getString(R.string.u_MyAccount2, 0);
		userCard_label.setText(label);
	}

	/**
	 * Fills the header from the user field and does nothing when it is null.
	 */
	private void bindUserInfo() {
		Logger.log("user:" + user);
		if (user != null) {
			userNameTv.setText(user.nickName);
			imageLoader.displayImage(userFace, user.avatar, faceOptions, true);
			String label = getString(R.string.u_MyAccount2, user.gold);
			userCard_label.setText(label);
			// The integral is passed as a String, as showZeroStats passes "0" to the same format.
			userIntegralTv.setText(getString(R.string.u_CurrentIntegral, user.getIntegral() + "" ));
			userLevelTv.setText(getString(R.string.u_Level, user.commonLevel));
		}
	}

	private SpannableStringBuilder buildStyledText(String tip) {
		AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(16, true);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(activity,
				R.color.primary_font));
		SpannableStringBuilder builder = new SpannableStringBuilder(tip);
		builder.setSpan(smallSizeSpan, 0, 4,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Shows tip only when the prompt flags this mission; otherwise it hides the view and clears
	 * its text so no old tip remains.
	 */
	private void bindPrompt(TextView view, UserPrompt prompt, String mission,
			String tip) {
		if (prompt.isShowTip(mission)) {
			ViewUtils.visible(view);
			view.setText(tip);
		} else {
			ViewUtils.gone(view);
			view.setText("");
		}
	}

	/**
	 * Kept so a second tap while the dialog is showing does not stack another one.
	 */
	private TipDialog dialog;

	/**
	 * Used for visitor accounts. Button 1 starts recharge with request code C.R_RECHARGE, the code
	 * onActivityResult checks, and button 2 starts login.
	 */
	public void showRechargeDialog() {
		if (dialog != null && dialog.isShowing()) return;
		dialog = new TipDialog(
				activity,
				R.style.readerDialog,
				4,
				getString(R.string.title_tip),
				getString(R.string.visitor_recharge_tip),
				getString(R.string.jump_tip),
				getString(R.string.cancel_user),
				new TipDialog.DialogClickListener() {

					@Override
					public void onDialogClick(int id) {
						switch (id) {
							case 1:
								MessageUtils
										.startRecharge(activity,
												C.R_RECHARGE,
												2);
								break;
							case 2:
								MessageUtils.startLogin(activity,
										C.R_LOGIN);
								break;
						}
					}
				});
		dialog.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the view fields and click listeners made in onCreateView.
		unbinder.unbind();
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first stops items from being duplicated when the host builds the menu again.
		menu.clear();
		inflater.inflate(R.menu.user, menu);
		noticeMenuItem = menu.findItem(R.id.action_notice);
		signMenuItem = menu.findItem(R.id.action_sign);
		// Restores the saved sign dot, then replays the featured list, which may have arrived
		// before the notice item existed.
		if (PreferenceUtil.get(activity, C.signMissionDotKey(), false)) {
			signMenuItem.setIcon(R.drawable.icon_sign_selected);
		}
		updateFeaturedNotice(featuredList);
	}

	/**
	 * Returns true for every id, including ids with no case. A logged-out tap on the sign item
	 * opens login.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_sign:
				trackEvent("SignEvent");
				if (UserManager.isLogin(activity)) {
					if (signPending) {
						new SignTask(handler).execute();
					} else {
						startActivity(SignResultActivityAutoBundle.createIntentBuilder()
								.userExtra(userExtra)
								.isFirstShow(false)
								.build(activity));
						markSignDone();
					}
				} else {
					MessageUtils.startLogin(this, C.R_LOGIN);
				}
				break;
			case R.id.action_notice:
				startActivity(MessageManagerActivityAutoBundle.createIntentBuilder(userPrompt)
						.createIntent(activity));
				break;
		}
		return true;
	}

	/**
	 * 个人信息
	 */
	@OnClick(R.id.user_info_rl)
	public void onClickUserInfo() {
		// A logged-in user without both user and userExtra loaded gets a wait tip. A negative
		// request code means no result comes back, so this acts like startActivity.
		if (UserManager.isLogin(activity)) {
			loginState = "login";
			if (user == null || userExtra == null) {
				showToast(R.string.u_UserDataLoadTip);
			} else {
				startActivityForResult(MyAccountActivityAutoBundle.createIntentBuilder(user, userExtra)
								.createIntent(activity),
						-1);
			}
		} else {
			MessageUtils.startLogin(this, C.R_LOGIN);
			loginState = "logout";
		}

		// Tracking runs after either branch, using the state set above.
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("loginState", loginState);
		trackEventWithParams("AtaverEvent", properties);
	}

	/**
	 * rl_UserGuide is bound to this method too but has no case here, so a logged-in tap does
	 * nothing in this method and onClickCard opens help.
	 */
	@OnClick({ R.id.rl_MyAccount, R.id.rl_Consume,
			R.id.rl_ProStore, R.id.rl_Writing, R.id.rl_UserGuide, R.id.tv_Recharge_Tip })
	public void onViewClicked(View view) {
		// 未登录时跳转到登陆界面
		if (UserManager.getUser(activity) == null) {
			MessageUtils.startLogin(this, C.R_LOGIN);
		} else { // 登陆状态下的跳转
			switch (view.getId()) {
				case R.id.rl_MyAccount:// 跳转到【我的账户】
					if (user == null || userExtra == null) {
						showToast(R.string.u_UserDataLoadTip);
					} else {
						startActivity(AccountManagerActivityAutoBundle.createIntentBuilder()
										.gold(user.gold + "")
										.nextLvMoney(userExtra.getNextLvMoney())
										.recommendTicket(user.recommendTicket + "")
										.createIntent(activity));
					}
					break;
				case R.id.tv_Recharge_Tip:// 跳转到【充值界面】
					trackEvent("UserRechargeEvent");
					// Visitors get the dialog offering recharge or login; others go straight to
					// recharge with the same arguments as the dialog's first button.
					if (user.getIsVistor() == 1) {
						showRechargeDialog();
						break;
					}
					MessageUtils
							.startRecharge(getActivity(), C.R_RECHARGE, 2);
					break;
				case R.id.rl_Consume: // 跳转到'消费记录'
					startActivity(new Intent(activity, BookOrderRecordActivity.class));
					break;
				case R.id.rl_ProStore: // 跳转到'道具商城'
					MessageUtils.startActivity(activity, PropStoreActivity.class);
					break;
				case R.id.rl_Writing: // 跳转到'我写的'
					// Authors open their home page; others open the author agreement.
					if (user.userIsAuthor()) {
						MessageUtils
								.startActivity(this, AuthorHomeActivity.class);
					} else {
						MessageUtils.startActivity(this,
								AuthorAgreementActivity.class);
					}
					break;
			}
		}
	}

	/**
	 * The monthly member entry: "0" hides it, "1" offers joining, "2" shows the member's message.
	 */
	private void bindMonthly() {
		// A null state also hides the row, and any state other than hide and REALLY_OPEN shows the
		// join text.
		String state = userExtra.getIsVipMonthlyPay();
		if (state == null || UserExtra.HIDE_MONTHLY_MEMBER.equals(state)) {
			ViewUtils.gone(rlMonthly);
			return;
		}
		ViewUtils.visible(rlMonthly);
		userMonthlyTv.setText(UserExtra.REALLY_OPEN_MONTHLY_MEMBER.equals(state) ? userExtra.getMonthlyVipMsg()
				: getString(R.string.open_monthly_member));
	}

	/**
	 * A member opens the monthly page; anyone else joins with gold after a confirm.
	 */
	@OnClick(R.id.rl_Monthly)
	public void onClickMonthly() {
		// Members go to recharge with 1 as the last argument, unlike the 2 used by the recharge
		// row and dialog.
		if (UserExtra.REALLY_OPEN_MONTHLY_MEMBER.equals(userExtra.getIsVipMonthlyPay())) {
			MessageUtils.startRecharge(getActivity(), C.R_RECHARGE, 1);
			return;
		}
		new TipDialog(activity, R.style.readerDialog, 3, getString(R.string.open_monthly_member),
				getString(R.string.frag_monthly_confirm), new TipDialog.DialogClickListener() {
			@Override
			public void onDialogClick(int which) {
				// Only button 2 starts MonthlyPayTask; handleUiMessage reads a Result under
				// C.WHAT_MONTHLY_CONFIRM, shows it, and reloads on success.
				if (which == 2) new MonthlyPayTask(handler).execute();
			}
		}).show();
	}

	/**
	 * The binding calls onViewClicked first for the same tap, so a logged-out tap opens login as
	 * well as help.
	 */
	@OnClick(R.id.rl_UserGuide)
	public void onClickCard(View view) {
		switch (view.getId()) {
			case R.id.rl_UserGuide:
				MessageUtils.startActivity(this, HelpActivity.class);
				break;
		}
	}


}
