/*
 * Hosts a web page inside a pull-to-refresh layout, with its URL and stats page name read from the
 * creation arguments. The page is loaded by the lazy load inherited from BaseFragment and again on
 * each refresh, with the logged-in user's encryptId added as a URL parameter. A link to a
 * different URL opens a new WebViewActivity screen instead of navigating in place. Touch, scroll
 * and JavaScript events together decide when pull-to-refresh is enabled and, when the parent is a
 * FragmentBookCity, when that parent intercepts touches.
 */
package com.ralnelin.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.listener.ScrollListener;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.webview.FileChooserChromeClient;
import com.ralnelin.reader.util.webview.X5JsEvent;
import com.ralnelin.reader.widget.X5ObserveWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class FragmentWebView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, X5JsEvent.EventListener {
    /**
     * Loaded as a URL so the page's own gotop() function runs; the page must define that function.
     */
    private static final String SCROLL_TOP_SCRIPT = "javascript:gotop()";
    /**
     * Converted to pixels with the screen density: at density 2.0 the threshold is 400 px of touch
     * Y.
     */
    private static final int DRAG_THRESHOLD_DP = 200;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    X5ObserveWebView webView;
    @BindView(R.id.v_loading)
    View loadingV;
    public String url;
    /**
     * Set by a JavaScript event and cleared when the finger lifts. While it is set, every move
     * re-enables interception by a FragmentBookCity parent.
     */
    private boolean touchActive;
    /**
     * Last vertical value from the scroll callback. 0 is treated as the top of the page, the only
     * place where pull-to-refresh is re-enabled.
     */
    private int scrollY = 0;
    private View rootView;

    /**
     * The keys "url" and "statisticsName" must match the ones read back in onCreate().
     */
    public static FragmentWebView newInstance(String url, String statisticsName) {
        FragmentWebView f = new FragmentWebView();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("statisticsName", statisticsName);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Assumes the fragment was created through newInstance(); without arguments,
        // getArguments() is null.
        url = args.getString("url");
        pageName = args.getString("statisticsName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the lazy-load flag is set. The actual load happens later, in
        // onResume() or setUserVisibleHint(), after setupWebView() has configured the view.
        super.onViewCreated(view, savedInstanceState);
        setupWebView();
    }

    private void setupWebView() {
        // Stays visible until onProgressChanged() reports progress 100.
        ViewUtils.visible(loadingV);
        swipeRefreshLayout.setOnRefreshListener(this);
        webView.getView().setVerticalScrollBarEnabled(false);
        webView.getView().setHorizontalScrollBarEnabled(false);
        // Consuming the long click stops the web view's own long-press handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log(" url-->" + url);
                // A link to the page already shown reloads it here. Any other URL opens a new
                // WebViewActivity, and returning true keeps this web view from loading it. For
                // example, tapping a link to another article leaves this page as it is and opens a
                // new screen.
                if (url.equals(view.getUrl())) {
                    view.loadUrl(url);
                } else {
                    FragmentWebView.this.startActivity(WebViewActivityAutoBundle
                            .createIntentBuilder()
                            .url(url)
                            .createIntent(FragmentWebView.this.getContext()));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });

        webView.setWebChromeClient(new FileChooserChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.log("setWebChromeClient  newProgress-->" + newProgress);
                // Full progress hides the first-load indicator and also stops a running
                // pull-to-refresh spinner.
                if (newProgress >= 100) {
                    ViewUtils.gone(loadingV);
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        X5JsEvent x5JsEvent = new X5JsEvent(getActivity());
        x5JsEvent.setX5JsEventListener(this);
        // Page scripts reach the bridge as the object named webView; its events come back through
        // onJsEvent().
        webView.addJavascriptInterface(x5JsEvent, "webView");

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                float moveY = ev.getY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        touchActive = false;
                        // The parent is released first, which also disables refresh, so the
                        // re-enable at the top has to come after it.
                        updateBookCityRefresh(false);
                        if (scrollY == 0)
                            swipeRefreshLayout.setEnabled(true);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (touchActive) {
                            updateBookCityRefresh(true);
                        }
                        // moveY is the touch position in pixels within the view. At density 3.0, a
                        // drag past 600 px while at the top turns refresh back on.
                        if (moveY > DRAG_THRESHOLD_DP * getActivity().getResources().getDisplayMetrics().density && scrollY == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        break;
                    }
                }
                // Returning false leaves every touch to the web view itself.
                return false;
            }
        });

        webView.setOnScrollChangedCallback(new ScrollListener() {
            @Override
            public void onScrolled(View view, int dx, int dy, int oldx, int oldy) {
                // dy == 0 counts as the top: refresh is enabled there and disabled for any other
                // value.
                if (dy == 0) {
                    swipeRefreshLayout.setEnabled(true);
                    scrollY = 0;
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    scrollY = dy;
                }
            }
        });
    }

    private void loadPage() {
        // A logged-out user gets the URL with no extra parameters; the result of
        // HttpRequester.buildUrl() is loaded directly.
        User user = UserManager.getUser(getActivity());
        Map<String, Object> params =new HashMap<>();
        if (user != null){
            params.put("encryptId",user.encryptId);
        }
        String pageUrl = HttpRequester.buildUrl(url,params);
        Logger.log("url-->" + pageUrl);
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void lazyLoad() {
        // Replaces BaseFragment's default, so loadData() is not called.
        loadPage();
    }


    @Override
    public void onResume() {
        // super.onResume() runs first, so a pending lazyLoad() can start loading before the web view
        // resumes.
        super.onResume();
        webView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the web view after the fragment's own destroy; nothing may call into webView
        // afterwards.
        webView.destroy();
    }


    @Override
    public void onJsEvent(int eventType, int value) {
        // Only event type 4098 is acted on: it sets touchActive and asks the parent to intercept
        // at once. Any other type is ignored.
        switch (eventType) {
            case 4098:
                touchActive = true;
                updateBookCityRefresh(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with a freshly built URL; the spinner is stopped by onProgressChanged() at full
        // progress.
        loadPage();
    }

    public void scrollToTop() {
        webView.loadUrl(SCROLL_TOP_SCRIPT);
    }

    private void updateBookCityRefresh(boolean isEnable) {
        // Only when getParentFragment() returns a FragmentBookCity is it told to intercept and pull-to-refresh
        // switched off.
        Fragment parent = getParentFragment();
        if (parent instanceof FragmentBookCity) {
            ((FragmentBookCity) parent).setInterceptTouchEnabled(isEnable);
            swipeRefreshLayout.setEnabled(false);
        }
    }


}
