/*
 * Base activity that gives every screen shared lifecycle bookkeeping, message routing, toast and
 * loading-dialog helpers, toolbar helpers, a repeating timer and analytics calls. Messages sent
 * through handler are held by a nested Handler that keeps only a weak reference to the activity.
 * That Handler passes each message to onMessage, then handleMessage, then handleUiMessage, and
 * finally onAliPayMessage when what equals R.id.w_AliPay. Subclasses take over by overriding one
 * link in that chain. onCreate registers the activity with AppManager. onDestroy stops the timer,
 * dismisses the loading dialog and unregisters the activity. Page analytics start in onResume and
 * end in onPause, with the same exclusion list applied to both.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.AppManager;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.NetworkUtils;
import com.ralnelin.reader.util.ScreenUtil;
import com.ralnelin.reader.widget.TipDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 所有Activity的基类，所有通用的操作都在这里。
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityCallback {
	/**
	 * Taken from the runtime subclass, so each screen reports under its own class name to
	 * MobclickAgent and Logger.
	 */
	private final String tag = this.getClass().getSimpleName();// Log的Tag

	protected Context context;
	/**
	 * Built while the activity is constructed on the main thread, so it binds to the main Looper
	 * and every message is handled on the UI thread.
	 */
	protected Handler handler = new BaseActivityHandler(this);
	/**
	 * Refers to the same instance as handler, so messages sent through either one take the same
	 * route to onMessage.
	 */
	protected Handler uiHandler = handler;
	protected TipDialog loadingDialog;
	/**
	 * Period in milliseconds for startPolling and startTimer. It is read only when a timer is
	 * scheduled, so change it before starting one.
	 */
	protected int timerPeriod = 1000;
	protected Timer timer;

	/**
	 * One Toast is reused, so rapid calls replace the text on screen instead of queueing several
	 * toasts.
	 */
	private Toast toast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registration here is paired with removeActivity in onDestroy, and the two must stay
		// matched.
		AppManager.getInstance().addActivity(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		ScreenUtil.setStatusBarColor(this , R.color.white);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the timer thread would keep posting to handler after the activity is gone.
		stopTimer();
		// A loading dialog still showing would outlive the activity's window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// 排除不需要统计页面的Activity
		if (!MessageUtils.contains(MessageUtils.EXCLUDED_PAGES, this.getClass())){
			MobclickAgent.onPageStart(tag); //统计页面
			MobclickAgent.onResume(this);
			Logger.onPageStart(tag);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 排除不需要统计页面的Activity
		if (!MessageUtils.contains(MessageUtils.EXCLUDED_PAGES, this.getClass())) {
			MobclickAgent.onPageEnd(tag);
			MobclickAgent.onPause(this);
			Logger.onPageEnd(tag);
		}
	}

	/**
	 * 批量terminate异步请求
	 */
	protected void cancelTasks(com.minggo.pluto.task.PlutoTask<?, ?, ?>... asyncTasks) {
		// Null entries and tasks that are already cancelled are skipped, so callers can pass
		// fields that were never started.
		for (com.minggo.pluto.task.PlutoTask<?, ?, ?> asyncTask : asyncTasks) {
			if (asyncTask != null && !asyncTask.isCancelled()) {
				asyncTask.cancel(true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

	}

	@Override
	public void onMessage(Message msg) {
		// Called by BaseActivityHandler for every message. An override of handleMessage or
		// handleUiMessage that does not call super cuts off the later links in the chain.
		handleMessage(msg);
	}

	/**
	 * 子类处理消息
	 */
	public void handleMessage(Message msg) {
		handleUiMessage(msg);
	}

	public void handleUiMessage(Message msg) {
		if (msg.what == R.id.w_AliPay) {
			onAliPayMessage(msg);
		}
	}

	public void onAliPayMessage(Message msg) {

	}

	@Override
	public void onListLoaded(ArrayList<String> list) {

	}

	protected void onMessageDelayed(Message msg, long delayMillis) {

	}

	/**
	 * 统一发送消息
	 */
	protected void sendMessage(int msgId) {
		// Only the what id is carried, and the message reaches onMessage on the UI thread.
		handler.sendEmptyMessage(msgId);
	}

	/**
	 * 统一发送延时消息
	 */
	protected void sendMessageDelayed(int msgId, long delayMillis) {
		handler.sendEmptyMessageDelayed(msgId, delayMillis);
	}

	/**
	 * 移除消息,可移除所有
	 */
	protected void removeMessage(int msgId) {
		// Removes every pending message with this what, including delayed ones that have not fired
		// yet.
		handler.removeMessages(msgId);
	}

	/**
	 * 返回已经存在的Message或者一个新的Message
	 */
	protected Message obtainMessage() {
		return handler.obtainMessage();
	}

	/**
	 * 显示Toast
	 */
	public void showToastRes(int resId) {
		showToast(getString(resId));
	}

	/**
	 * 显示Toast
	 */
	public void showToast(final String text) {
		// Posting to the UI thread lets background threads call this, and the Toast is created
		// inside the runnable so it is always built on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				if (toast == null) {
					toast = Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT);
				} else {
					toast.setText(text);
					toast.setDuration(Toast.LENGTH_SHORT);
				}
				toast.show();
			}
		});
	}

	public void showToast(int resId) {
		showToastRes(resId);
	}

	public void showMessage(String text) {
		showToast(text);
	}

	public void showMessage(int resId) {
		showToastRes(resId);
	}

	public void showTip(int resId) {
		showToastRes(resId);
	}

	public void showErrorMsg(int resId) {
		showToastRes(resId);
	}

	/**
	 * 显示Loading提示
	 */
	public void showLoading() {
		showLoadingRes(R.string.load_ing);
	}

	public void showLoadingRes(@StringRes int resId) {
		showProgress(getString(resId));
	}

	public void showLoading(@StringRes int resId) {
		showLoadingRes(resId);
	}

	public void showProgress() {
		showLoading();
	}

	public void startLoading() {
		showLoading();
	}

	/**
	 * 带msg的显示Loading提示
	 */
	public void showProgress(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog == null) {
					// The dialog is created only once; later calls reshow it with their own text.
					loadingDialog = new TipDialog(BaseActivity.this, R.style.readerDialog, 1, msg);
				} else {
					((TextView) loadingDialog.findViewById(R.id.tv_TipMsg)).setText(msg);
				}
				// If the dialog is already showing, only its text changes. While the activity is
				// finishing, show is not attempted.
				if (!loadingDialog.isShowing() && !isFinishing()) {
					loadingDialog.show();
				}
			}
		});
	}

	/**
	 * 隐藏Loading提示
	 */
	public void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// While the activity is finishing, dismissal is left to onDestroy, which dismisses
				// unconditionally.
				if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	public void hideProgress() {
		hideLoading();
	}

	public void dismissLoading() {
		hideLoading();
	}

	public void stopLoading() {
		hideLoading();
	}

	/**
	 * 是否显示Loading
	 */
	public boolean isLoading() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideKeyboard(Context context) {
		// The service comes from the context argument, but the window token comes from this
		// activity's focused view. When nothing has focus, nothing happens.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void hideSoftInput(Context context) {
		hideKeyboard(context);
	}

	/**
	 * 切换软键盘
	 */
	protected void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard if it is hidden and hides it if it is shown.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	/**
	 * @return True if the network is available.
	 */
	public boolean isNetworkAvailable() {
		return NetworkUtils.isConnected(this);
	}

	/**
	 * @return Handler
	 */
	public Handler getHandler() {
		return handler;
	}

	/**
	 * 释放资源：移除未处理的消息，关闭Loading
	 */
	protected void releaseResources() {
		// A null token removes every pending callback and message on handler, including timer
		// ticks that are already queued.
		handler.removeCallbacksAndMessages(null);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * UI Handler,避免Activity泄露
	 */
	private static class BaseActivityHandler extends Handler {
		/**
		 * Holding the activity weakly lets it be collected while messages are still queued.
		 * Messages that arrive after that are dropped.
		 */
		private final WeakReference<BaseActivity> activityRef;

		public BaseActivityHandler(BaseActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		/*
		 * 接收消息并交给Activity处理
		 */
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null) {
				activityRef.get().onMessage(msg);
			}
		}
	}

	protected void initToolbar() {
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}
	}

	/**
	 * 页面通用初始化（setContentView 之后调用）
	 */
	protected void initActivity() {
		initToolbar();
	}

	/**
	 * 显示Home键（即toolbar上的返回键）
	 */
	protected void showBackButton() {
		android.support.v7.app.ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * 隐藏Home键（即toolbar上的返回键）
	 */
	protected void hideBackButton() {
		android.support.v7.app.ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	/**
	 * 设置toolbar的标题
	 */
	protected void setTitleRes(@StringRes int resId) {
		android.support.v7.app.ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setTitle(resId);
		}
	}

	/**
	 * 清除与ToolBar相关的设置
	 */
	protected void clearActionBar() {
		android.support.v7.app.ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.hide();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action buttons
		switch (item.getItemId()) {
			// The home button runs navigateUp and then still falls through to super, whose result
			// is returned.
			case android.R.id.home:
				navigateUp();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 回退按钮快捷方法，默认回退至Activity堆栈中的上一个
	 */
	protected void navigateUp() {
		// Subclasses override this to send the toolbar's up button somewhere other than back.
		onBackPressed();
	}

	/**
	 * 开启轮询器
	 */
	public void startPolling() {
		// Stopping first means these methods never leave an earlier timer running. The first tick
		// fires at once, then one every timerPeriod ms.
		stopTimer();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// This runs on the timer thread. Sending through handler delivers it to onMessage
				// on the UI thread with what == C.WHAT_TIMER.
				handler.sendEmptyMessage(C.WHAT_TIMER);
			}
		}, 0, timerPeriod);
	}

	/**
	 * 开启自定义轮询器
	 */
	public void startTimer(TimerTask task) {
		stopTimer();
		timer = new Timer();
		// The task runs on the timer's own thread, so it must post through handler before it
		// touches views.
		timer.schedule(task, 0, timerPeriod);
	}

	/**
	 * 停止轮询器
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 友盟统计点的活动
	 */
	public void trackEventWithExtras(String eventId , Map<String, String> extras) {
		MobclickAgent.onEvent(this, eventId, extras);
	}

	/**
	 * 友盟统计点的活动
	 */
	public void trackEvent(String eventId) {
		MobclickAgent.onEvent(this, eventId);
	}

	public void trackEvent(String eventId, Map<String, String> extras) {
		trackEventWithExtras(eventId, extras);
	}

	public void reportEvent(String eventId, Map<String, String> extras) {
		trackEventWithExtras(eventId, extras);
	}

	/**
	 * 上报订单数据错误
	 */
	public void reportOrderError(String orderJson) {
		// The order JSON goes under the "order" key of an "OrderErrorEvent" event.
		Map<String, String> extras = new HashMap<>();
		extras.put("order", orderJson);
		trackEventWithExtras("OrderErrorEvent", extras);
	}
}
