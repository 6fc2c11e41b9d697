/*
 * Shows one web page in an X5 WebView. The start URL comes from the AutoBundle extras or an
 * EXTRA_UMENG_PAGE_URL extra, is passed through MessageUtils.buildUrl and is loaded once
 * initWebView has set up the clients and the JS interface. Links on the start URL's host load in
 * place, while other hosts open through ACTION_VIEW. Page titles and load progress update the
 * toolbar and the progress bar. Back walks the web history before leaving, and onNewIntent reuses
 * the activity for a new URL.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.webview.FileChooserChromeClient;
import com.ralnelin.reader.util.webview.X5JsEvent;
import com.ralnelin.reader.widget.TransitionProgress;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tp_webView_progress)
    TransitionProgress webViewProgress;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    private ToolbarHelper toolbar;
    /**
     * Optional extra. onCreate and onNewIntent replace it when EXTRA_UMENG_PAGE_URL is present,
     * and loadStartUrl overwrites it with the built URL that later host checks compare against.
     */
    @AutoBundleField(required = false)
    public String url;

    /**
     * Read from the EXTRA_UMENG_WAKE extra, default false; when true, leaving through back also
     * starts WelcomeActivity.
     */
    private boolean wakeFromUmeng;//是否是 友盟 唤醒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AutoBundle.bind(this);//必须
        ButterKnife.bind(this);

        // This runs after AutoBundle.bind, so a push URL overrides any url bound from the extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("EXTRA_UMENG_PAGE_URL")) {
            url = extras.getString("EXTRA_UMENG_PAGE_URL");
        }
        wakeFromUmeng = getIntent().getBooleanExtra("EXTRA_UMENG_WAKE", false);

        // initWebView must run first so the clients and the JS interface are in place before the
        // first load.
        initWebView();
        loadStartUrl();
    }

    private void initWebView() {
        toolbar = ToolbarHelper.with(this, commonTbLl);
        toolbar.build();

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press keeps the web view from running its own long-press
                // handling.
                return true;//禁止长按
            }
        });

        MessageUtils.setupWebView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info(" url-->" + url);
                // 只在起始页面的站点内跳转；站外链接交给外部浏览器，不在带 JS 接口的本页中打开
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true in both branches tells the view that this method has handled the
                // navigation itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is refreshed after every finished page, so in-site navigation keeps
                // the toolbar in step.
                toolbar.setTitle(view.getTitle());
            }
        });
        webView.setWebChromeClient(new FileChooserChromeClient(getSupportFragmentManager()) {
            @Override
            public void onProgressChanged(WebView webview, int newProgress) {
                super.onProgressChanged(webview, newProgress);
                Logger.info("setWebChromeClient  newProgress-->" + newProgress);
                webViewProgress.setTransitionProgress(newProgress);
                // For example, progress 40 shows the bar and 100 hides it; a later load below 100
                // shows it again.
                webViewProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        // Exposes an X5JsEvent built on this activity to page scripts under the name webView.
        webView.addJavascriptInterface(new X5JsEvent(this), "webView");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK sees every result before this activity's own handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Logger.log(getClass().getName(), "requestCode-->" + requestCode + " resultCode-->" + resultCode + " data-->" + data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4097:
                // On request 4097 with RESULT_OK, a fresh instance is started on the same url so
                // the page loads anew, and this instance then closes.
                if (resultCode == Activity.RESULT_OK) {
                    // 重新打开当前页面并关闭本页
                    startActivity(WebViewActivityAutoBundle.createIntentBuilder().url(url).createIntent(this));
                    // Calls BaseActivity's back handling directly, which skips both this class's
                    // web-history walk and its wake redirect.
                    super.onBackPressed();
                }
                break;
        }
    }

    private void loadStartUrl() {
        // Overwrites url with the built form, so a later reload feeds the already-built URL back
        // into buildUrl.
        url = MessageUtils.buildUrl(this, url);
        Logger.info("url-->" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the web view's own lifecycle in step with the activity's.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is released here and must not be used afterwards.
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // The web history is used up first; only when it is empty does back leave the page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();

            // After a push wake, WelcomeActivity is started with a fade so the app continues from
            // its entry screen.
            if (wakeFromUmeng) {
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent);

        // Clears the previous page's history before the new start URL loads.
        webView.clearHistory();
        Bundle extras = intent.getExtras();
        // Unlike onCreate, nothing rebinds AutoBundle here, so without this extra the previous url
        // is loaded again.
        if (extras != null && extras.containsKey("EXTRA_UMENG_PAGE_URL")) {
            url = extras.getString("EXTRA_UMENG_PAGE_URL");
        }
        loadStartUrl();
    }

}
