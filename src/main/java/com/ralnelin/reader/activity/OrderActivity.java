/*
 * Shows the price of the current chapters, or of the whole book, for bookId and menuId and places
 * an order for them. Each onStart runs OrderMoneyTask; its reply (what 1008) fills orderInfo,
 * redraws the labels and enables both buttons. Submitting runs AddOrderTask with a batch number
 * and the auto-buy checkbox. Its reply (what 10003) shows a TipDialog and, on success, saves the
 * checkbox for this user and book. After 1.5 s it opens the recharge page on "no_money" or returns
 * the menu id to the caller on success. The batch button instead opens BatchOrderDialog, filled by
 * BatchOrderTask, and the chosen batch comes back through onBatchOrder.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.been.OrderInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.listener.BatchOrderListener;
import com.ralnelin.reader.logic.BatchOrderTask;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.OrderMoneyTask;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.widget.BatchOrderDialog;
import com.ralnelin.reader.widget.TipDialog;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.Locale;

/** 订购界面 */
public class OrderActivity extends BaseActivity implements BatchOrderListener {
	/**
	 * Request code given to the login prompt; onActivityResult matches on it.
	 */
	public static final int	 REQUEST_LOGIN       = 12201;
	/**
	 * RESULT_ORDER_OK goes back with a "menuid" extra after a successful order, and
	 * RESULT_ORDER_BACK is set on every back press.
	 */
	public static final int	 RESULT_ORDER_OK   = 1000;
	public static final int	 RESULT_ORDER_BACK   = 10103;
	@AutoBundleField
	public int			bookId, menuId;
	private OrderInfo	orderInfo;

	/**
	 * Key under "USER_CONFIG" for this user and book, so it must be rebuilt whenever login changes
	 * the user.
	 */
	private String		autoBuyKey     = "";



	private TipDialog tipDialog;
	private BatchOrderDialog batchOrderDialog;

	/**
	 * Set when an order is submitted from the button or a batch choice, and cleared in
	 * handleOrderResult; showTipDialog does nothing while it is false.
	 */
	private boolean isSubmitting = false;
	@BindView(R.id.cb_AutoBuy)
	CheckBox cb_AutoBuy;
	@BindView(R.id.tv_NeedGold)
	TextView tv_NeedGold;
	@BindView(R.id.tv_need_gold1)
	TextView tv_need_gold1;
	@BindView(R.id.tv_Balance)
	TextView tv_Balance;
	@BindView(R.id.tv_Prompt)
	TextView tv_Prompt;
	@BindView(R.id.tv_OrderWords)
	TextView tv_OrderWords;
	@BindView(R.id.tv_order_words1)
	TextView tv_order_words1;
	@BindView(R.id.tv_OrderChapters)
	TextView tv_OrderChapters;
	@BindView(R.id.tv_order_chapters1)
	TextView tv_order_chapters1;
	@BindView(R.id.bt_SubmitOrder)
	Button bt_SubmitOrder;
	@BindView(R.id.bt_SubmitOrderAll)
	Button bt_SubmitOrderAll;
	@BindView(R.id.commonToolbar)
	View commonTbLl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_order);
		// AutoBundle must bind before loadAutoBuyConfig reads bookId into the key, and ButterKnife
		// before any view is touched.
		AutoBundle.bind(this);
		ButterKnife.bind(this);
		// Kept disabled until the price reply sets orderInfo, because onMenuClick dereferences it.
		setButtonsEnabled(false);
		ToolbarHelper.with(this,commonTbLl).setTitle(R.string.book_order_detail).build();

		loadAutoBuyConfig();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible again, for example after the recharge page, so
		// the balance and price are fetched anew with batch 1.
		loadOrderInfo(1);

	}


	private void loadAutoBuyConfig() {
		// The key is per user (encrypted id, as the reader and AutoBuyTask read it) and per book.
		autoBuyKey = "IS_AUTO_BUY" + UserManager.getEncryptId() + bookId;
		String autoBuyPref = PreferenceUtil.getString(this, "USER_CONFIG", autoBuyKey);
		// A stored "1" checks the box, any other stored text clears it, and no stored value checks
		// it by default.
		if (!StringUtils.isEmpty(autoBuyPref)) {
			if (autoBuyPref.equals("1")) {
				cb_AutoBuy.setChecked(true);
			} else {
				cb_AutoBuy.setChecked(false);
			}
		} else {
			cb_AutoBuy.setChecked(true);
		}

		if (StringUtils.isEmpty(UserManager.getUserId())) {
			MessageUtils.showLoginPrompt(this,R.string.readVIP_before_login, REQUEST_LOGIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_CANCELED) {
			onBackPressed();
		} else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) { // 登陆成功后，重新加载用户自动订阅配置
			// The key holds the user's encrypted id, so it is rebuilt for the newly logged-in user
			// before the price is reloaded.
			loadAutoBuyConfig();
			loadOrderInfo(1);
		}
	}

	private void loadOrderInfo(int batchNum) {
		showLoading();
		new OrderMoneyTask(handler, bookId, menuId,batchNum).execute();
	}

	private void submitOrder(int batchNum) {
		showLoading();
		// The checkbox goes to the server as 1 or 0, and the same state is saved locally only
		// after the server reports success.
		int isAutoBuy = cb_AutoBuy.isChecked() ? 1 : 0;
		new AddOrderTask(handler, bookId, menuId, batchNum, isAutoBuy).execute();
	}



	private void showTipDialog(String tip) {
		Logger.log("order", "进入show dialog");
		// Callers must call this before handleOrderResult, since that method clears isSubmitting
		// and acts only on a showing dialog.
		if (isSubmitting) {
			Logger.log("order", "正在加载中dialog");
			// Built once with the text of the first call; later calls show that same instance.
			if (tipDialog == null) {
				tipDialog = new TipDialog(this, R.style.readerDialog, 1, tip);
			}
			if (!tipDialog.isShowing()) {
				tipDialog.show();
			}
		}
	}

	/**
	 * resultType 1 opens the recharge page and 2 returns RESULT_ORDER_OK with the menu id and
	 * finishes; any other value only closes the dialog.
	 */
	private void handleOrderResult(boolean isFinished,final int resultType) {
		isSubmitting = false;
		if (tipDialog != null && tipDialog.isShowing()) {
			if (isFinished) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tipDialog.dismiss();
						if (resultType == 1) {
							openRechargePage();
						}else if(resultType == 2){ //购买成功
							Intent intent = new Intent();
							Bundle data = new Bundle();
							data.putInt("menuid", menuId);
							intent.putExtras(data);
							setResult(RESULT_ORDER_OK, intent);
							finish();
						}

					}
				}, 1500);
			} else {
				tipDialog.dismiss();
			}
		}
	}

	private void openRechargePage() {
		Intent toRecharge = new Intent(this, WebNewActivity.class); // 跳转到充值页面
		Bundle data = new Bundle();
		data.putInt("pageid", 2);
		data.putInt("bookid", bookId);
		data.putInt("menuid", menuId);
		toRecharge.putExtras(data);
		startActivity(toRecharge);
	}

	public void setButtonsEnabled(boolean isEnabled) {
		bt_SubmitOrder.setEnabled(isEnabled);
		bt_SubmitOrderAll.setEnabled(isEnabled);
	}

	private void refreshOrderViews() {
		// 更新余额信息
		tv_Balance.setText(String.format(Locale.getDefault(),"%d%s", orderInfo.balance, getString(R.string.gold)));
		tv_Prompt.setText(orderInfo.prompt);

		// When isAllBook is 1, the labels show the whole book with its full price and needed gold,
		// and the batch button is hidden. Otherwise they show the current chapters and the batch
		// button is visible.
		if (orderInfo.isAllBook == 1) {
			tv_order_chapters1.setText(R.string.order_book_name1);
			tv_OrderChapters.setText(orderInfo.bookName);

			tv_order_words1.setText(R.string.order_book_words);
			tv_OrderWords.setText(String.format(getString(R.string.order_menu_name), "" + orderInfo.bookWordCount));

			tv_need_gold1.setText(R.string.order_book_need_gold1);
			tv_NeedGold.setText(String.format(getString(R.string.order_book_need_gold), "" + orderInfo.allPrice, "" + orderInfo.allNeedGold));

			bt_SubmitOrderAll.setVisibility(View.GONE);
		} else {
			tv_order_chapters1.setText(R.string.order_menu_name1);
			tv_OrderChapters.setText(orderInfo.menuStr);

			tv_order_words1.setText(R.string.order_menu_words);
			tv_OrderWords.setText(String.format(getString(R.string.order_menu_name), "" + orderInfo.wordCount));

			tv_need_gold1.setText(R.string.order_menu_need_gold1);
			tv_NeedGold.setText(String.format(getString(R.string.order_menu_need_gold), "" + orderInfo.needGold));

			bt_SubmitOrderAll.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void handleMessage(Message msg) {
		dismissLoading();
		switch (msg.what) {
			case 1008: // 获取订单需要的余额信息
				// A null reply leaves orderInfo unchanged and the buttons disabled.
				if (msg.obj != null) {
					orderInfo = (OrderInfo) msg.obj;
					refreshOrderViews();
					setButtonsEnabled(true);
				}
				break;

			case 10003: // 添加订单结果
				Result result = (Result) msg.obj;
				// A null result still shows a generic tip and closes it after the delay with no
				// follow-up step.
				if (result == null) {
					showTipDialog(getString(R.string.order_activity_tipC));
					handleOrderResult(true,0);
				} else {
					if (!result.success) { //订购不成功
						showTipDialog(result.content);
						// Only the error code "no_money" leads to the recharge page.
						boolean isMoneyNotEnough = result.errorMsg.equals("no_money");
						handleOrderResult(true, isMoneyNotEnough?1:0);
					} else if (result.success) { //订购成功
						showTipDialog(result.content);
						handleOrderResult(true, 2);
						// 更新用户配置
						if (cb_AutoBuy.isChecked()) {
							PreferenceUtil.putString(this, "USER_CONFIG", autoBuyKey, "1");
						} else {
							PreferenceUtil.putString(this, "USER_CONFIG", autoBuyKey, "0");
						}
					}

				}
				break;

         case R.id.w_GetBatchOrderMoney:  //获取批量订购信息
				 // Ignored when the batch dialog was never opened.
				 if(batchOrderDialog!=null){
					 if(MessageUtils.isSuccess(msg)){
						 batchOrderDialog.showOrders(MessageUtils.getList(msg));
					 }else{
						 showToast(R.string.http_exception_error);
						 batchOrderDialog.dismiss();
					 }
				 }

			 break;

		}
	}

	@OnClick({R.id.bt_SubmitOrder,R.id.bt_SubmitOrderAll})
	public void onMenuClick(View v){
		switch (v.getId()){
			case R.id.bt_SubmitOrder:
				trackEvent("OrderSubmitEvent");
				isSubmitting = true;
				// Sends -2 as the batch number when orderInfo marks the whole book, otherwise 1.
				submitOrder(orderInfo.isAllBook == 1 ? -2 : 1);

				break;
			case R.id.bt_SubmitOrderAll:
				if(UserManager.isLogin(this)) {
					// The dialog shows at once and is filled when the w_GetBatchOrderMoney reply
					// arrives; a failed reply closes it with a toast.
					new BatchOrderTask(getHandler(), bookId+"", menuId+"").execute();
					batchOrderDialog = BatchOrderDialog.newInstance(0,this);
					batchOrderDialog.show(getSupportFragmentManager(), "BatchOrderDialog");
				}else{
					MessageUtils.showLoginPrompt(this,R.string.readVIP_before_login, REQUEST_LOGIN);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed finishes the activity, so this result is the one
		// delivered.
		setResult(RESULT_ORDER_BACK);
		super.onBackPressed();
		overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
	}
	@Override
	public void onBatchOrder(BatchOrder batchOrder) {
		// Marking isSubmitting first lets the order result show its tip.
		batchOrderDialog.dismiss();
		isSubmitting = true;
		submitOrder(batchOrder.batchNum);
	}
}
