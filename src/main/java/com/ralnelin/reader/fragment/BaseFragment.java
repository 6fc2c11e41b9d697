/*
 * Base fragment that runs a one-time lazy load, reports page visibility to MobclickAgent and
 * Logger, and routes Handler messages to hooks that subclasses override. Lifecycle callbacks and
 * setUserVisibleHint() both update a VisibilityController and the flags hasCreated and
 * isViewCreated. lazyLoad() runs once for each created view, as soon as that view is visible. Page
 * stats start when a visible fragment resumes or becomes visible while resumed, and stop on pause
 * or when it is hidden. Messages sent through the post helpers pass through a static, weakly
 * referencing handler to onHandlerMessage(), handleMessage() and finally handleUiMessage().
 */
package com.ralnelin.reader.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralnelin.reader.imageloader.DisplayOptions;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements  PageListener ,
        VisibilityController.Callback {
    protected ImageLoader imageLoader;
    protected DisplayOptions displayOptions;
    /**
     * True from onViewCreated() until the lazy load consumes it. It is not the same as
     * isViewCreated(), which checks getView().
     */
    private boolean isViewCreated;
    /**
     * Set in onCreate() and never cleared, so a visibility hint that arrives before creation
     * cannot start the lazy load.
     */
    private boolean hasCreated;
    private boolean statsEnabled = true;
    /**
     * Receives every lifecycle and hint change from this class and answers setPendingShow(),
     * isPendingShow() and isVisibleNow().
     */
    private VisibilityController fragmentDelegate = new VisibilityController(this, this);
    /**
     * Label used for page stats. It defaults to the simple class name, and subclasses may
     * overwrite it, as FragmentWebView does from its arguments.
     */
    protected String pageName = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCreated = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each newly created view sets this flag again, so a recreated view gets its own lazy
        // load.
        isViewCreated = true;
        fragmentDelegate.viewCreated();

    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentDelegate.resume();
        // isViewCreated is cleared before lazyLoad(), which limits it to one call per created
        // view, whichever of onResume() and setUserVisibleHint() comes first; onCreate() must have run.
        if (getUserVisibleHint() && isViewCreated && hasCreated) {
            isViewCreated = false;
            lazyLoad();
        }
        if (getUserVisibleHint()) {
            // Started only when getUserVisibleHint() is true, matching the stop in onPause().
            updatePageStats(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The delegate is updated on every hint call, even before onCreate() has run or a view
        // exists.
        fragmentDelegate.setVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && hasCreated) {
            isViewCreated = false;
            lazyLoad();
        }
        // Reported only when isResumed() is true, and the state passed follows getUserVisibleHint()
        // rather than the hint argument.
        if (isResumed()) {
            updatePageStats(getUserVisibleHint());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentDelegate.pause();
        if (getUserVisibleHint()) {
            updatePageStats(false);
        }
    }

    /**
     * 上报页面开始或结束统计
     *
     * @param setResume 是否可见
     */
    public void updatePageStats(boolean setResume) {
        // With stats disabled nothing is reported, Logger included. A start calls onPageStart then
        // onResume, and an end calls onPageEnd then onPause, each with pageName and getActivity().
        if (isStatsEnabled()) {
            if (setResume) {
                MobclickAgent.onPageStart(pageName);
                MobclickAgent.onResume(getActivity());
                Logger.onPageStart(pageName);
            } else {
                MobclickAgent.onPageEnd(pageName);
                MobclickAgent.onPause(getActivity());
                Logger.onPageEnd(pageName);
            }
        }

    }

    // 视图已创建且页面首次可见时调用
    protected void lazyLoad() {
        // The default only calls loadData(), so a subclass can override either method; overriding
        // lazyLoad() without calling super skips loadData().
        loadData();
    }

    protected void loadData() {
    }


    /**
     * Each remaining task gets cancel(true); calling with no tasks does nothing.
     */
    protected void startTasks(com.minggo.pluto.task.PlutoTask<?, ?, ?>... tasks) {
        for (com.minggo.pluto.task.PlutoTask<?, ?, ?> task : tasks) {
            // Null entries and tasks whose isCancelled() is true are skipped.
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Created during construction, so it is bound to the looper of the thread that constructs the
     * fragment; every post helper below sends through it.
     */
    protected Handler handler = new FragmentHandler(this);

    /**
     * Static and holding only a weak reference, so messages still in the queue do not keep the
     * fragment alive; messages that arrive after it has been collected are dropped.
     */
    private static class FragmentHandler extends Handler {
        private final WeakReference<BaseFragment> fragmentRef;

        public FragmentHandler(BaseFragment owner) {
            fragmentRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef.get() != null) {
                fragmentRef.get().onHandlerMessage(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onHandlerMessage(Message msg) {
        handleMessage(msg);
    }

    public void handleMessage(Message msg) {
        handleUiMessage(msg);
    }

    public void handleUiMessage(Message msg) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void onImageUrls(ArrayList<String> imgUrls) {
    }

    protected void postMessage(Message msg) {
        handler.sendMessage(msg);
    }

    protected void postMessageDelayed(Message msg, long delay) {
        handler.sendMessageDelayed(msg, delay);
    }

    protected void postEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    protected void postEmptyMessageDelayed(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * Removes only messages still queued with this what; a message already being handled is not
     * affected.
     */
    protected void cancelMessages(int what) {
        handler.removeMessages(what);
    }

    /**
     * The returned Message already targets this handler, so sending it reaches handleUiMessage().
     */
    protected Message obtainMessage() {
        return handler.obtainMessage();
    }


    /**
     * Shared by every showToast() call and created on first use with the activity of that moment.
     */
    private Toast toast = null;

    /**
     * A single Toast is reused, so rapid calls replace the text instead of queueing. Nothing is
     * shown when getActivity() is null.
     */
    public void showToast(final String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(msg);
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        }
    }


    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    public void showToastText(String msg) {
        showToast(msg);
    }

    /**
     * Reads getView() directly, so it stays true after the lazy-load flag of the same name has
     * been cleared.
     */
    public boolean isViewCreated() {
        return getView() != null;
    }

    protected void hideKeyboard(Context mContext) {
        // The input service comes from mContext, but the focused view comes from getActivity();
        // when no view has focus, nothing is hidden.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public boolean isStatsEnabled() {
        return statsEnabled;
    }

    public void setStatsEnabled(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    protected void toggleKeyboard() {
        // Assumes an attached activity. It toggles the soft keyboard, showing it if hidden and
        // hiding it if shown.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public void setPendingShow(boolean pending) {
        fragmentDelegate.setWaitingShow(pending);
    }

    @Override
    public boolean isPendingShow() {
        return fragmentDelegate.isWaitingShow();
    }

    @Override
    public boolean isVisibleNow() {
        return fragmentDelegate.isShowing();
    }

    @Override
    public void superSetVisibleHint(boolean isVisibleToUser) {
        // Calls the parent's setUserVisibleHint() directly, skipping the delegate update, lazy load
        // and stats done in this class's setUserVisibleHint().
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStateChanged(boolean isCrashCallBackFromJava, boolean isCrash) {
    }

    /**
     * 事件统计
     */
    public void trackEventWithParams(String eventId, Map<String, String> map) {
        // Sends a custom event with its parameter map to MobclickAgent. Unlike page stats, this
        // ignores isStatsEnabled().
        MobclickAgent.onEvent(getActivity(), eventId, map);
    }

    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(getActivity(), eventId);
    }

}
