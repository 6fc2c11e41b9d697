/*
 * Shows a book's about screen where a signed-in user can spend recommendation tickets on the book
 * and send paid gifts, next to the book's gift tally, a rolling feed of recent gifts and a fans
 * list. onCreate binds the views and the incoming bookInfo. initViews then builds the reusable
 * animators, and loadAllData starts background tasks that each report back through the shared
 * handler into handleUiMessage. That method stores each result in a field and refreshes the
 * matching views. The same handler drives two timed repeats: the long-press gift counter and the
 * periodic scroll of recent gifts. Login and recharge screens that return RESULT_OK trigger a
 * reload of all four data sets.
 */
package com.ralnelin.reader.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.FansAdapter;
import com.ralnelin.reader.adapter.RewardGiftAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Fans;
import com.ralnelin.reader.been.LastRewardInfo;
import com.ralnelin.reader.been.RecommendInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.RewardGift;
import com.ralnelin.reader.been.RewardInfo;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.logic.AddTicketTask;
import com.ralnelin.reader.logic.BookDetailTask;
import com.ralnelin.reader.logic.BookTicketTask;
import com.ralnelin.reader.logic.FansTask;
import com.ralnelin.reader.logic.LastRewardTask;
import com.ralnelin.reader.logic.RewardInfoTask;
import com.ralnelin.reader.logic.RewardSendTask;
import com.ralnelin.reader.stat.StatEvent;
import com.ralnelin.reader.util.EventTracker;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.DollGridView;
import com.ralnelin.reader.widget.ListViewForScrollView;
import com.ralnelin.reader.widget.dialog.AlertDialogFragment;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.List;
import java.util.Locale;

public class BookAboutActivity extends BaseActivity {

	/**
	 * Milliseconds. The recent-gift slide takes 1200 ms of each 2200 ms tick, so the scrolled pair
	 * rests for 1000 ms before the next tick resets it.
	 */
	private static final int LAST_REWARD_SCROLL_DURATION = 1200;
	private static final int LAST_REWARD_SCROLL_INTERVAL = 2200;
	private static final int RECOMMEND_ANIM_DURATION = 400;
	private static final int SUCCESS_ANIM_DURATION = 720;
	private static final int FADE_OUT_DURATION = 440;
	/**
	 * Added to SUCCESS_ANIM_DURATION as the fade-out's start offset, so the fade-out runs from
	 * 1180 ms to 1620 ms.
	 */
	private static final int TICKET_ANIM_OFFSET = 460;
	private static final int GIFT_ANIM_DURATION = 300;
	/**
	 * Delay between repeats while a count button is held, giving about ten steps per second.
	 */
	private static final int GIFT_COUNT_REPEAT_DELAY = 100;

	/**
	 * Filled from the launching intent's extras and possibly replaced by the book-detail result.
	 * If it is null, currentBookId stays 0 and the long-press counters are never wired.
	 */
	@AutoBundleField BookInfo bookInfo;

	@BindView(R.id.gv_reward) DollGridView gvReward;
	@BindView(R.id.lv_fans) ListViewForScrollView lvFans;

	@BindView(R.id.tv_TicketCount) TextView tvTicketCount;
	@BindView(R.id.rl_TicketCountAdd) RelativeLayout rlTicketCountAdd;

	@BindView(R.id.iv_Recommend) ImageView iv_Recommend;
	@BindView(R.id.iv_RecommendBg) ImageView iv_RecommendBg;

	@BindView(R.id.tv_RewardGiftCount) TextView tvRewardGiftCount;
	@BindView(R.id.iv_countAdd) ImageView ivCountAdd;
	@BindView(R.id.iv_countMinus) ImageView ivCountMinus;
	@BindView(R.id.tv_lastRewardInfo1) TextView tvLastRewardInfo1;
	@BindView(R.id.tv_lastRewardInfo2) TextView tvLastRewardInfo2;
	@BindView(R.id.bt_Reward) Button btReward;

	@BindView(R.id.ll_BookGiftCountIvPanel) LinearLayout ll_BookGiftCountIvPanel;
	@BindView(R.id.ll_BookGiftCountBarsPanel) LinearLayout ll_BookGiftCountBarsPanel;
	/**
	 * Index i of these three arrays is the slot for gift i in showGiftCounts, so all three must
	 * keep the same length and order.
	 */
	@BindViews({R.id.iv_BookGiftCount1, R.id.iv_BookGiftCount2, R.id.iv_BookGiftCount3,
			R.id.iv_BookGiftCount4, R.id.iv_BookGiftCount5, R.id.iv_BookGiftCount6
	}) ImageView[] iv_BookGiftCounts;
	@BindViews({R.id.tv_BookGiftCount1, R.id.tv_BookGiftCount2, R.id.tv_BookGiftCount3,
			R.id.tv_BookGiftCount4, R.id.tv_BookGiftCount5, R.id.tv_BookGiftCount6
	}) TextView[] tv_BookGiftCounts;
	@BindViews({R.id.v_BookGiftCountBar1, R.id.v_BookGiftCountBar2, R.id.v_BookGiftCountBar3,
			R.id.v_BookGiftCountBar4, R.id.v_BookGiftCountBar5, R.id.v_BookGiftCountBar6
	}) View[] v_BookGiftCountBars;
	@BindView(R.id.iv_RewardGiftSuccess) ImageView iv_RewardGiftSuccess;

	@BindView(R.id.commonToolbar) View commonToolbar;

	/**
	 * Self-posted messages share handleUiMessage with the task result codes, so their values must
	 * not equal any code a task posts.
	 */
	private static final int MSG_GIFT_COUNT_ADD = 0x1001;
	private static final int MSG_GIFT_COUNT_MINUS = 0x1002;
	private static final int MSG_LAST_REWARD_SCROLL = 0x1201;

	/**
	 * Index into lastRewardList of the entry the second feed line shows after a tick; reset to 0
	 * whenever a new list arrives.
	 */
	private int lastRewardIndex = 0;
	/**
	 * Quantity of the selected gift to send. decreaseRewardCount keeps it at 1 or more, and
	 * selecting a different gift restarts it at 1.
	 */
	private int rewardCount = 1;
	/**
	 * Book id passed to every load task; set only from the intent's bookInfo.
	 */
	private int currentBookId;
	private static final int REQUEST_RECHARGE = 0x1101;
	private static final int REQUEST_LOGIN = 0x1102;

	private List<Fans> fansList;
	private List<LastRewardInfo> lastRewardList;
	private RecommendInfo recommendInfo;
	private RewardInfo rewardInfo;

	private FansAdapter fansAdapter;
	private RewardGiftAdapter giftAdapter;

	/**
	 * Built once in initViews and restarted on each accepted recommend tap.
	 */
	private ValueAnimator colorAnimator, ticketAnimator;
	private AnimationSet giftSuccessAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_about);
		// Views must be bound and bookInfo filled before initViews, and initViews must set
		// currentBookId before loadAllData sends it to the tasks.
		ButterKnife.bind(this);
		AutoBundle.bind(this);
		initViews();
		loadAllData();
	}

	private void initViews() {

		ToolbarHelper.with(this, commonToolbar).setTitle(R.string.bookD_About)
				.setNavigationIcon(R.drawable.icon_back).build();
		if (bookInfo != null) {
			currentBookId = bookInfo.bookId;
			// The constructor registers the listener on both views, which keep it alive; the
			// instance itself is not stored.
			new GiftButtonListener(ivCountAdd, ivCountMinus);
			loadBookInfo();
		}

		/** 点击时，背景变化 */
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(ContextCompat.getColor(this, R.color.recommendBgColorNormal));
		iv_RecommendBg.setImageDrawable(drawable);
		int startColor = ContextCompat.getColor(this, R.color.recommendBgColorNormal);
		int endColor = ContextCompat.getColor(this, R.color.recommendBgColorPressed);
		// Animates the oval background's color from normal to pressed and back. ArgbEvaluator is
		// needed because a plain int evaluator would interpolate the packed ARGB value as one
		// number and pass through unrelated colors.
		colorAnimator = ObjectAnimator.ofInt(drawable, "color", startColor,
				endColor, startColor);
		colorAnimator.setDuration(RECOMMEND_ANIM_DURATION);
		colorAnimator.setEvaluator(new ArgbEvaluator());
		/* 点击时，动画缩放. */
		iv_Recommend.setPivotX(0);
		// Pivot at the left edge and image-size height, so the 1.2x pulse and the -22 degree tilt
		// swing around that bottom-left point.
		iv_Recommend.setPivotY(getResources().getDimensionPixelSize(R.dimen.recommendImgSize));

		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
				1f, 1.2f, 1f);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
				1f, 1.2f, 1f);
		PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotation",
				0f, -22f, 0f);
		ticketAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_Recommend,
				scaleX, scaleY, rotate);
		ticketAnimator.setDuration(RECOMMEND_ANIM_DURATION);

		/** 显示/隐藏动画渐变，位移. */
		AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
		fadeInAnim.setDuration(SUCCESS_ANIM_DURATION);
		// Moves up by 70% of the view's own height over the same 720 ms as the fade-in.
		Animation transSlideUpAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.7f);
		transSlideUpAnim.setDuration(SUCCESS_ANIM_DURATION);
		AlphaAnimation fadeOutAnim = new AlphaAnimation(1, 0);
		fadeOutAnim.setDuration(FADE_OUT_DURATION);
		/* 显示完，停顿后再隐藏 */
		fadeOutAnim.setStartOffset(SUCCESS_ANIM_DURATION + TICKET_ANIM_OFFSET);

		// All three animations start together; the fade-out's offset delays it until the slide-up
		// has finished and the icon has held for 460 ms.
		giftSuccessAnimation = new AnimationSet(true);
		giftSuccessAnimation.addAnimation(fadeInAnim);
		giftSuccessAnimation.addAnimation(transSlideUpAnim);
		giftSuccessAnimation.addAnimation(fadeOutAnim);

		// The set does not fill after, so the view would snap back opaque at its start position
		// when it ends; hiding it at the end prevents that.
		giftSuccessAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) {
				ViewUtils.gone(iv_RewardGiftSuccess);
			}
			@Override public void onAnimationRepeat(Animation animation) {}
		});
	}

	/**
	 * Starts four independent tasks whose results may arrive in any order; each is handled
	 * separately in handleUiMessage. Book details are not reloaded here.
	 */
	private void loadAllData() {
		Logger.log("获取数据");
		loadRecommendTicket();
		loadRewardInfo();
		loadLastRewards();
		loadFans();
	}

	private void loadBookInfo() {
		new BookDetailTask(this, currentBookId, handler).execute();
	}
	/**
	 * 获取推荐票的信息（ [票数] [推荐][补充票]）
	 */
	private void loadRecommendTicket() {
		Logger.log("获取推荐票数据");
		// This task takes the id as a string, unlike the other loaders.
		new BookTicketTask(handler, "" + currentBookId).execute();
	}

	/**
	 * 或取赏书钻的信息
	 * (剩余U币[recharge] 礼物信息[gvReward]与上次赏书情况)
	 */
	private void loadRewardInfo() {
		new RewardInfoTask(handler, currentBookId).execute();
	}

	/**
	 * 最近的赏书信息
	 */
	private void loadLastRewards() {
		new LastRewardTask(handler, currentBookId).execute();
	}

	/**
	 * 获取粉丝信息
	 */
	private void loadFans() {
		new FansTask(handler, currentBookId).execute();

	}

	/**
	 * 刷新推荐票信息
	 *
	 */
	private void refreshTicketCount() {
		Logger.log("刷新推荐票信息--》" + (recommendInfo != null));
		// Before the ticket info has arrived there is nothing to show, so the text is left as is.
		if (recommendInfo != null) {
			tvTicketCount.setText("" + recommendInfo.bookTicket);
		}
	}

	/**
	 * 刷新礼物信息
	 */
	private void refreshRewardGifts() {
		// The adapter is created on the first call for each loaded gift list (case 1003 drops the
		// old one), and later calls just refresh it.
		if (giftAdapter == null) {
			giftAdapter = new RewardGiftAdapter(this, rewardInfo.gift);
			gvReward.setAdapter(giftAdapter);
		} else {
			// selectGift changes flags on the same gift objects the adapter holds, so a notify is
			// enough to redraw the new selection.
			giftAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新粉丝信息
	 */
	private void refreshFans() {
		// A new adapter is built for each fans list received.
		fansAdapter = new FansAdapter(this, fansList);
		lvFans.setAdapter(fansAdapter);
	}

	/**
	 * 推荐当前书籍
	 */
	private void recommendBook() {
		User user = UserManager.getUser(this);
		if (user != null) {
			Logger.log("推荐票");
			new AddTicketTask(handler, 1, bookInfo, user.getNickName()).execute();
			// Taking the ticket before the reply means hasNoTicket limits rapid repeat taps to the
			// tickets the user actually has.
			recommendInfo.userTicket--;    // 推荐失败时再+1
		}
	}

	private void showGiftCounts() {
		List<RewardGift> gift = rewardInfo.gift;
		// Runs only when at least six gifts exist; the first six fill the six slots. Icons are
		// square at panel width over six, for example 720 px gives 120 px.
		if (gift != null && gift.size() >= iv_BookGiftCounts.length) {
			/** 图标icon */
			int w = ll_BookGiftCountIvPanel.getMeasuredWidth() / iv_BookGiftCounts.length;
			int maxCount = 0;
			int maxIndex = -1;
			for (int i = 0; i < iv_BookGiftCounts.length; i++) {
				RewardGift giftInfo = gift.get(i);
				ViewGroup.LayoutParams params = iv_BookGiftCounts[i].getLayoutParams();
				params.width = w;
				params.height = w;
				iv_BookGiftCounts[i].setLayoutParams(params);
				/* 图标Icon */
				Glide.with(this).load(giftInfo.countImg).placeholder(R.drawable.book_default).into(iv_BookGiftCounts[i]);
				/* 数量 */
				tv_BookGiftCounts[i].setText(String.format(Locale.getDefault(), "%d", giftInfo.count));
				// Strict greater-than means ties keep the earliest index, and all counts of 0
				// leave maxIndex at -1.
				if (giftInfo.count > maxCount) {
					maxCount = giftInfo.count;
					maxIndex = i;
				}
			}
			// With no positive count the bars are skipped, which also avoids dividing by a zero
			// maxCount.
			if (maxIndex != -1) {
				/* 排行榜 */
				ViewUtils.visible(ll_BookGiftCountBarsPanel);
				for (int i = 0; i < v_BookGiftCountBars.length; i++) {
					final View barView = v_BookGiftCountBars[i];
					RewardGift giftInfo = gift.get(i);
					barView.setSelected(i == maxIndex);
					// Bar height is count over maxCount times the max height, so with counts 30
					// and 120 and a 200 px max the bars grow to 50 px and 200 px. Adding 0f forces
					// float division so smaller counts do not truncate to 0.
					ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int)
							((giftInfo.count + 0f) / maxCount * getResources().getDimension(R.dimen.bookGiftBarMaxHeight)));
					valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override public void onAnimationUpdate(ValueAnimator animation) {
							int h = (Integer) animation.getAnimatedValue();
							ViewGroup.LayoutParams layoutParams = barView.getLayoutParams();
							layoutParams.height = h;
							barView.setLayoutParams(layoutParams);
						}
					});
					valueAnimator.setDuration(2000);
					valueAnimator.start();
				}
			}
		}
	}

	private void selectGift(int index) {
		// An out-of-range index or a null list leaves the selection unchanged. Otherwise every
		// flag is cleared first, so exactly one gift ends up selected.
		if (rewardInfo.gift != null && rewardInfo.gift.size() > index) {
			for (int i = 0; i < rewardInfo.gift.size(); i++) {
				rewardInfo.gift.get(i).isSelected = false;
			}
			rewardInfo.gift.get(index).isSelected = true;
			refreshRewardGifts();
		}
	}

	private void sendReward(BookInfo bookInfo, RewardGift giftInfo) {
		User user = UserManager.getUser(this);
		if (user != null) {
			// The quantity is written into the shared gift object itself before it is handed to
			// the send task.
			giftInfo.num = rewardCount;
			new RewardSendTask(handler, giftInfo, bookInfo, user.nickName, giftInfo.content).execute();
		}
	}

	private boolean hasNoTicket() {
		// Ticket info that has not loaded yet counts as having no ticket.
		return recommendInfo == null || recommendInfo.userTicket <= 0;
	}

	private void onRecommendSuccess() {
		// The book's total is bumped locally instead of being reloaded.
		recommendInfo.bookTicket += 1;
		refreshTicketCount();
		/** 显示出被推荐1次的操作结果 */
		final TextView textView = new TextView(this);
		textView.setText("+1");
		textView.setTextSize(16);
		textView.setTextColor(ContextCompat.getColor(this, R.color.red));
		rlTicketCountAdd.addView(textView);
		PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
		// The "+1" label fades out while rising from the bottom of its container (y equal to the
		// container height) to the top over one second.
		PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("y",
				rlTicketCountAdd.getHeight(), 0);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
				textView, holder1, holder2);
		animator.setDuration(1000);
		animator.start();

		showErrorMsg(R.string.recommend_success);
	}



	private void increaseRewardCount() {
		rewardCount++;
		tvRewardGiftCount.setText(String.format(Locale.getDefault(), "x%d", rewardCount));
	}

	/**
	 * Going below 1 snaps back to 1, so 1 minus one still shows x1.
	 */
	private void decreaseRewardCount() {
		rewardCount--;
		if (rewardCount <= 0) {
			rewardCount = 1;
		}
		tvRewardGiftCount.setText(String.format(Locale.getDefault(), "x%d", rewardCount));
	}

	/**
	 * TouchListener中的保持监听事件
	 */
	private void stopGiftCountRepeat(View view) {
		// Removing the pending repeat message ends the self-reposting loop in handleUiMessage.
		if (view.equals(ivCountAdd)) {
			handler.removeMessages(MSG_GIFT_COUNT_ADD);
		} else if (view.equals(ivCountMinus)) {
			handler.removeMessages(MSG_GIFT_COUNT_MINUS);
		}
	}

	/**
	 * Returns the first flagged gift, or null when the list is null or nothing is flagged.
	 */
	private RewardGift getSelectedGift() {
		if (rewardInfo.gift != null) {
			for (int i = 0; i < rewardInfo.gift.size(); i++) {
				if (rewardInfo.gift.get(i).isSelected) {
					return rewardInfo.gift.get(i);
				}
			}
		}
		return null;
	}

	private void showRewardDialog() {
		final RewardGift selectedGift = getSelectedGift();
		// The local string shadows the rewardInfo field here. The total is unit money times count,
		// for example money 5 and x3 give 15.
		String rewardInfo = getString(R.string.bookD_reward_info, "" + rewardCount,
				selectedGift.name, "" + (selectedGift.money * rewardCount));

		final AlertDialogFragment dialog = new AlertDialogFragment();
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_reward_tip, null);
		ImageView ivDollIcon = (ImageView) contentView.findViewById(R.id.iv_RewardGift);
		ViewGroup.LayoutParams layoutParams = ivDollIcon.getLayoutParams();
		// The dialog icon is made square at one grid column's width.
		layoutParams.height = layoutParams.width = gvReward.getMeasuredWidth() / gvReward.getNumColumns();
		ivDollIcon.setLayoutParams(layoutParams);
		ImageLoader.getInstance(this).displayImage(ivDollIcon, selectedGift.image);
		TextView tvRewardTip = (TextView) contentView.findViewById(R.id.tv_RewardInfo);
		tvRewardTip.setText(rewardInfo);
		dialog.setContext(this).setContentView(contentView)
				.setPositiveButtonBackground(R.drawable.reward_submit).setPositiveButtonTextColor(R.color.btnOrange)
				.setPositiveButtonText(R.string.bookD_reward_submit)
				.setNegativeButtonBackground(R.drawable.reward_cancle).setNegativeButtonTextColor(R.color._444444)
				.setNegativeButtonText(R.string.bookD_reward_cancle)
				.show(getSupportFragmentManager(), "reward");
		// The listener captures the gift selected when the dialog opened, so changing the
		// selection while it is shown does not change what is sent.
		dialog.setOnClickListener(new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					sendReward(bookInfo, selectedGift);
				}
			}
		});
	}

	private void showNextLastReward() {
		int size = lastRewardList.size();
		try {
			if (size > 1) {
				tvLastRewardInfo1.setText(lastRewardList.get(lastRewardIndex).nickName +
						lastRewardList.get(lastRewardIndex).content);
				lastRewardIndex = (lastRewardIndex + 1 == lastRewardList.size()) ? 0 : lastRewardIndex + 1;
				tvLastRewardInfo2.setText(lastRewardList.get(lastRewardIndex).nickName +
						lastRewardList.get(lastRewardIndex).content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastRewardIndex = 1;
		}
	}

	private void animateLastRewardText() {
		try {
			ObjectAnimator.ofFloat(tvLastRewardInfo1, "translationY",
					0, -tvLastRewardInfo1.getHeight())
					.setDuration(1000).start();
			ObjectAnimator.ofFloat(tvLastRewardInfo2, "translationY",
					0, -tvLastRewardInfo2.getHeight())
					.setDuration(1000).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the feed loop so the handler does not keep reposting after the screen is gone.
		handler.removeMessages(MSG_LAST_REWARD_SCROLL);
	}

	@Override
	public void handleUiMessage(Message msg) {
		switch (msg.what) {
			case BookTicketTask.MSG_BOOK_TICKET: {
				/* 推荐票 - 信息 */
				Logger.log("获取推荐票信息返回 ---》" + (msg.obj != null));
				// A null result keeps whatever ticket info was already shown.
				if (msg.obj != null) {
					recommendInfo = (RecommendInfo) msg.obj;
					refreshTicketCount();
				}
			}
			break;
			// A null or failed result both give back the ticket that recommendBook took in
			// advance.
			case AddTicketTask.MSG_ADD_TICKET: {
				/* 推荐票 - 推荐结果 */
				if (msg.obj != null) {
					if (((Result) msg.obj).success) {
						Logger.log("推送成功");
						/* 推荐成功的动画 */
						onRecommendSuccess();
						/* 推荐事件统计 */
						EventTracker.trackBookEvent(StatEvent.Book_Recommend, bookInfo, 1);
					} else {
						showErrorMsg(R.string.recommend_fail);
						recommendInfo.userTicket++;
					}
				} else {
					showErrorMsg(R.string.recommend_fail);
					recommendInfo.userTicket++;
				}
			}
			break;
			case 1003: {
				/* 打赏 - 信息 */
				if (msg.obj != null) {
					rewardInfo = (RewardInfo) msg.obj;
					// showGiftCounts and selectGift(0) below then fill the new list, and
					// selectGift builds the fresh adapter through refreshRewardGifts.
					giftAdapter = null;// 新的礼物列表要新的适配器（充值、登录后会重新加载）
					showGiftCounts();
					selectGift(0);// 默认选中第一个
				}
				break;
			}
			case 1006: {
				/* 打赏 - 提交发送 */
				if (msg.obj != null) {
					if (((Result) msg.obj).success) {
						ViewUtils.visible(iv_RewardGiftSuccess);
						iv_RewardGiftSuccess.startAnimation(giftSuccessAnimation);

						showErrorMsg(R.string.reward_success);
						// Reloading the recent gifts lets the new gift appear in the feed.
						loadLastRewards();
						/* 打赏事件统计 */
						EventTracker.trackBookEvent(StatEvent.Book_Reward, bookInfo, getSelectedGift().money);
					} else {
						showErrorMsg(R.string.reward_fail);
					}
				} else {
					showErrorMsg(R.string.reward_fail);
				}
				break;
			}

			case FansTask.MSG_FANS: {
				/* 粉丝信息 */
				if (MessageUtils.hasList(msg)) {
					fansList = (List<Fans>) msg.obj;
					refreshFans();
				}
				break;
			}
			case LastRewardTask.MSG_LAST_REWARD: {
				/* 最新赏书信息 */
				if (MessageUtils.hasList(msg)) {
					lastRewardList = (List<LastRewardInfo>) msg.obj;
					// Clears any pending tick before restarting, so a reload after a gift does not
					// run two scroll loops. The first entry shows at once and the loop starts 2200
					// ms later.
					handler.removeMessages(MSG_LAST_REWARD_SCROLL);
					lastRewardIndex = 0;
					tvLastRewardInfo1.setText(lastRewardList.get(lastRewardIndex).nickName +
							lastRewardList.get(lastRewardIndex).content);
					handler.sendEmptyMessageDelayed(MSG_LAST_REWARD_SCROLL, LAST_REWARD_SCROLL_INTERVAL);

				}
				break;
			}
			case BookDetailTask.MSG_BOOK_DETAIL:
				if (msg.obj != null) {
					// Replaces the book sent with recommend and reward requests; currentBookId is
					// not changed.
					bookInfo = (BookInfo) msg.obj;
				}
				break;
			case MSG_GIFT_COUNT_ADD: {
				increaseRewardCount();
				// Each step reposts itself every 100 ms until stopGiftCountRepeat removes the
				// pending message.
				handler.sendEmptyMessageDelayed(MSG_GIFT_COUNT_ADD, GIFT_COUNT_REPEAT_DELAY);
				break;
			}
			case MSG_GIFT_COUNT_MINUS: {
				decreaseRewardCount();
				handler.sendEmptyMessageDelayed(MSG_GIFT_COUNT_MINUS, GIFT_COUNT_REPEAT_DELAY);
				break;
			}
			case MSG_LAST_REWARD_SCROLL: {
				// With three entries and index 0, the lines show 0 and 1 and then slide up. The
				// next tick shows 1 and 2, and the one after shows 2 and 0 once the index wraps.
				// With a single entry the loop stops without reposting. The case falls through
				// into default, which only breaks.
				if (lastRewardList.size() > 1) {
					try {
						tvLastRewardInfo1.setText(lastRewardList.get(lastRewardIndex).nickName +
								lastRewardList.get(lastRewardIndex).content);
						lastRewardIndex = (lastRewardIndex + 1 == lastRewardList.size()) ? 0 : lastRewardIndex + 1;
						tvLastRewardInfo2.setText(lastRewardList.get(lastRewardIndex).nickName +
								lastRewardList.get(lastRewardIndex).content);

						ObjectAnimator.ofFloat(tvLastRewardInfo1, "translationY",
								0, -tvLastRewardInfo1.getHeight())
								.setDuration(LAST_REWARD_SCROLL_DURATION).start();
						ObjectAnimator.ofFloat(tvLastRewardInfo2, "translationY",
								0, -tvLastRewardInfo2.getHeight())
								.setDuration(LAST_REWARD_SCROLL_DURATION).start();
					} catch (Exception e) {
						e.printStackTrace();
						// After an exception the index restarts at 1 and the loop still reposts.
						lastRewardIndex = 1;
					}
					handler.sendEmptyMessageDelayed(MSG_LAST_REWARD_SCROLL, LAST_REWARD_SCROLL_INTERVAL);
				}
			}

			default:
				break;
		}
	}

	@OnClick({R.id.rl_RecommendPanel, R.id.iv_countAdd, R.id.iv_countMinus, R.id.bt_Reward})
	public void onClick(View view) {
		// The count buttons step once per tap here; held presses repeat through
		// GiftButtonListener.
		switch (view.getId()) {
			case R.id.rl_RecommendPanel:
				/* 1.登陆检查 */
				User user = UserManager.getUser(this);
				if (user == null) {
					MessageUtils.startLogin(this, REQUEST_LOGIN);
					break;
				}
				/* 2.推荐票 */
				if (!hasNoTicket()) {
					/* 点击动画：颜色、缩放、旋转 */
					if (!ticketAnimator.isRunning()) {
						ticketAnimator.start();
						colorAnimator.start();
					}
					/* 推荐这本书 */
					recommendBook();
				} else {
					showErrorMsg(R.string.not_ticket);
					return;
				}
				break;

			case R.id.iv_countAdd:
				increaseRewardCount();
				break;

			case R.id.iv_countMinus:
				decreaseRewardCount();
				break;

			case R.id.bt_Reward:
				/* 1.登陆检查 */
				User loginUser = UserManager.getUser(this);
				if (loginUser == null) {
					MessageUtils.startLogin(this, REQUEST_LOGIN);
					break;
				}
				/* 2.打赏金额检查（礼物列表为空时没有选中的礼物） */
				if (rewardInfo != null && getSelectedGift() != null) {
					// A balance of 0 or below, or below unit money times count (balance 10 against
					// 5 times 3), opens the recharge page instead of the dialog.
					if (rewardInfo.userMoney <= 0 ||
							rewardInfo.userMoney < (getSelectedGift().money * rewardCount)) {
						//金额数量不足
						Intent webIntent = new Intent(this, WebNewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("pageid", 2);
						bundle.putString("from", "intent");
						webIntent.putExtras(bundle);
						startActivityForResult(webIntent, REQUEST_RECHARGE);
						showErrorMsg(R.string.not_money);
					} else {
						//金额足够
						showRewardDialog();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes reload everything only on RESULT_OK. The reload reselects the first gift but
		// leaves rewardCount as it was.
		switch (requestCode) {
			case REQUEST_RECHARGE: {
				if (resultCode == RESULT_OK) {
					loadAllData();
				}
				break;
			}
			case REQUEST_LOGIN: {
				if (resultCode == RESULT_OK) {
					loadAllData();
				}
				break;
			}
			default:
				break;
		}
	}

	@OnItemClick(R.id.lv_fans)
	public void onFansItemClick(int postion) {
		Fans fans = fansList.get(postion);
		// Only fans with a non-empty encryptId open the profile screen.
		if (!TextUtils.isEmpty(fans.encryptId)) {
			startActivity(TaDetailActivityAutoBundle.createIntentBuilder(fans.encryptId)
					.nickName(fans.nick_name).avatar(fans.avatar).createIntent(this));
		}
	}

	@OnItemClick(R.id.gv_reward)
	public void onRewardItemClick(View view, int position) {
		if (rewardInfo.gift != null && rewardInfo.gift.size() > position) {
			// Choosing a different gift zeroes the count, so the increase below makes it x1.
			// Tapping the already selected gift adds one, so three taps on gift A show x3.
			if (!rewardInfo.gift.get(position).isSelected) {
				rewardCount = 0;
				selectGift(position);
			}
		}
		increaseRewardCount();

		// The icon pulses around its center and the name around its top center; fillBefore applies
		// the start scale before each run.
		Animation giftAnim = new ScaleAnimation(1, 1.2f, 1, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		giftAnim.setDuration(GIFT_ANIM_DURATION);
		giftAnim.setFillBefore(true);

		Animation textAnim = new ScaleAnimation(1, 1.2f, 1, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
		textAnim.setDuration(GIFT_ANIM_DURATION);
		textAnim.setFillBefore(true);

		View icon = view.findViewById(R.id.iv_RewardGift);
		View iconCover = view.findViewById(R.id.iv_RewardGiftCover);
		View name = view.findViewById(R.id.tv_RewardGiftName);

		icon.startAnimation(giftAnim);
		iconCover.startAnimation(giftAnim);
		name.startAnimation(textAnim);
	}

	/**
	 * 礼物数量加减按钮：长按时连续加减，松手或取消时停止
	 */
	class GiftButtonListener implements View.OnLongClickListener, View.OnTouchListener {

		public GiftButtonListener(View... views) {
			for (View view : views) {
				view.setOnLongClickListener(this);
				view.setOnTouchListener(this);
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Logger.log("ACTION_UP");
					stopGiftCountRepeat(v);
					break;
				case MotionEvent.ACTION_CANCEL:
					Logger.log("ACTION_CANCEL");
					stopGiftCountRepeat(v);
					break;
				default:
					break;
			}
			return false;
		}

		/**
		 * 长按时开始连续累加或递减
		 */
		@Override
		public boolean onLongClick(View view) {
			Logger.log("OnLongClickListener");
			if (view.equals(ivCountAdd)) {
				handler.sendEmptyMessage(MSG_GIFT_COUNT_ADD);
			} else if (view.equals(ivCountMinus)) {
				handler.sendEmptyMessage(MSG_GIFT_COUNT_MINUS);
			}
			return true;
		}
	}
}
