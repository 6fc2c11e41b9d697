/*
 * Routes link taps inside a web view and copies page titles onto the host activity. With
 * openInNewWindow set, a link to a URL other than the one now shown starts a new web view activity
 * through the generated intent builder, while the same URL reloads in place; otherwise every link
 * loads in the same view. With syncTitle set, each finished page copies its title into the
 * activity title.
 */
package com.ralnelin.reader.util.webview;

import android.app.Activity;

import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ActivityWebViewClient extends WebViewClient {

    private Activity activity;
    private boolean openInNewWindow;
    private boolean syncTitle;

    public ActivityWebViewClient(Activity activity, boolean openInNewWindow, boolean syncTitle) {
        this.activity = activity;
        this.openInNewWindow = openInNewWindow;
        this.syncTitle = syncTitle;
    }

    /**
     * Returning true tells the web view that this client handled the navigation, so each branch
     * must load or launch the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.log(" url-->" + url);
        if (openInNewWindow) {
            if (!webView.getUrl().equals(url)) {
                activity.startActivity(WebViewActivityAutoBundle.createIntentBuilder().url(url).createIntent(activity));
            } else {
                webView.loadUrl(url);
            }
        } else
            webView.loadUrl(url);

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.log("X5CustomWebViewClient--> onPageFinished");
        if (syncTitle) {
            activity.setTitle(view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Logger.log("X5CustomWebViewClient--> onReceivedError");
    }
}
