/*
 * Hosts a recharge or monthly-membership web page in a WebView and turns calls from that page into
 * native payments through WeChat, Alipay, QQ wallet or Huawei HMS pay. The page calls the static
 * JsEvent methods registered with CustomChromeClient; each packs an action code and order data
 * into an Intent and hands it straight to payResultReceiver, which copies the order strings into
 * fields and runs handleJsAction. Payment callbacks (onPayResult, onPaySuccess, onAliPayMessage,
 * onActivityResult) then load the order wait page, reload the pay page or finish. Call order in
 * onCreate matters: initViews reads the launch extras and initHuaweiClient sets the static
 * appInfo, and loadPayPage depends on both. Page load progress goes through a Handler that toggles
 * the loading indicator and shows the visitor prompt once.
 */
package com.ralnelin.reader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.alipay.PayResult;
import com.ralnelin.reader.been.wechat.WeChatPayOrder;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.listener.WeChatPayListener;
import com.ralnelin.reader.logic.AliPayTask;
import com.ralnelin.reader.qqapi.CallbackActivity;
import com.ralnelin.reader.qqapi.PayCallback;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.webview.BaseChromeClient;
import com.ralnelin.reader.widget.ErrMsgView;
import com.ralnelin.reader.widget.TipDialog;
import com.ralnelin.reader.wxapi.WXPayEntryActivity;
import com.minggo.pluto.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 *支付中心
 */
public class WebNewActivity extends BaseActivity implements View.OnClickListener,
        HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener,
        WeChatPayListener,
        PayCallback {
    /**
     * 微信支付订单Json Key
     */
    public static final String WECHAT_PAY_ORDER_JSON_KEY = "K_WECHAT_PAY_ORDER_JSON";
    /**
     * 支付宝支付Json Key
     */
    public static final String ALIPAY_ORDER_JSON_KEY = "K_ALIPAY_ORDER_JSON";
    /**
     * 支付宝支付订单ID Key
     */
    public static final String ALIPAY_ORDER_ID_KEY = "K_ALIPAY_ORDER_ID";
    /**
     * QQ支付Json Key
     */
    public static final String QQ_PAY_ORDER_JSON_KEY = "K_QQ_PAY_ORDER_JSON";
    /**
     * QQ支付订单ID Key
     */
    public static final String QQ_PAY_ORDER_ID_KEY = "K_QQ_PAY_ORDER_ID";
    /**
     * Huawei支付Json Key
     */
    public static final String HUAWEI_PAY_ORDER_JSON_KEY = "K_HUAWEI_PAY_ORDER_JSON";

    /**
     * JS 调用Action key
     */
    public static final String JS_ACTION_CODE_KEY = "K_JS_ACTION_CODE";
    /**
     * Visitor prompt; showVisitorDialog builds a new one only when this is null or no longer
     * showing, so repeated checks never stack dialogs.
     */
    private TipDialog tipDialog;
    /**
     * Static and assigned only inside initHuaweiClient, which must therefore run before
     * loadPayPage reads the channel from it.
     */
    private static AppConfig appInfo;
    /**
     * Selects the page in loadPayPage: 1 loads the monthly page, 2 loads the recharge page, and
     * any other value (including the default 0 when no extras were passed) loads nothing.
     */
    private int pageId;
    /**
     * Last URL built by loadPayPage; the Refresh button reloads it and onBackPressed checks it, so
     * it is not the page currently shown.
     */
    private String url;
    /**
     * Sent as a query parameter; payResultReceiver overwrites it whenever an incoming Intent
     * carries a nonzero "bookId" extra.
     */
    private int bookId;
    private int menuId;
    private IWXAPI wxApi;
    /**
     * The order fields below are filled by payResultReceiver and kept until the next Intent
     * carrying the same key, so a payment action without that extra reuses the previous value.
     */
    private String wechatPayOrderJson;
    private String alipayOrderJson;
    private String alipayOrderId;
    private String qqPayOrderJson;
    private String qqPayOrderId;
    private String huaweiPayOrderJson;
    private Gson gson;
    private WebView webView;
    /**
     * Read from the launch extras and logged; the user_center comparison in onBackPressed has no
     * effect.
     */
    private String from;
    /**
     * Forwarded as the "activity" query parameter only when it is non-null and non-empty.
     */
    private String activityName;
    private View toolbarView;
    private ToolbarHelper toolbarHelper;
    /**
     * Created in initWebView; receives page progress values as message codes from
     * CustomChromeClient.
     */
    private Handler handler;
    private ErrMsgView errMsgView;

    /**
     * JS return broadcast action
     */
    private static final String JS_RETURN_ACTION = "reader.js.return";

    /**
     * Cleared after the first finished load so the visitor check runs at most once per activity
     * instance.
     */
    private boolean showVisitorTip = true;

    private IOpenApi openApi;
    /**
     * Per-instance counter for the QQ serial number; the first payment attempt sends "1", the next
     * "2", and so on, and it restarts at 1 in a new activity.
     */
    private int qqSerialCounter = 1;
    /**
     * Static bridge methods for the page. Each finds the activity by casting webView.getContext(),
     * so the WebView must have been inflated with this activity as its context or the cast fails.
     */
    private static class JsEvent {

        /**
         * Pay-finish action; handleJsAction answers it by closing the activity with RESULT_OK
         * after a 3 second delay.
         */
        public static void clickBackPayFinish(WebView webView) {
            Logger.info("browser call method");
            Intent intent = new Intent();
            intent.putExtra(JS_ACTION_CODE_KEY, ACTION_PAY_FINISH);
            intent.setAction(JS_RETURN_ACTION);
            dispatch(webView, intent);
        }

        /**
         * The flag travels as the "switch" extra and the receiver runs a nonzero switch instead of
         * the action code. Flag 0 runs ACTION_READ_BOOK (4), which handleJsAction only logs as
         * default; flag 3 runs the pay-finish branch and flag 5 the WeChat branch.
         */
        public static void clickBackRead(WebView webView, int flag) {
            Logger.info("browser call method");
            Logger.log("Param flag:%d", flag);
            Intent intent = new Intent();
            intent.putExtra(JS_ACTION_CODE_KEY, ACTION_READ_BOOK);
            intent.putExtra("switch", flag);

            intent.setAction(JS_RETURN_ACTION);
            dispatch(webView, intent);
        }


        /**
         * The JSON is stored in wechatPayOrderJson by the receiver before handleJsAction parses
         * it.
         */
        public static void clickWeChatPay(WebView webView, String orderJson) {
            Logger.info("browser call method");
            Logger.log("Param orderJson:%s", orderJson);
            Intent intent = new Intent();
            intent.putExtra(JS_ACTION_CODE_KEY, ACTION_WECHAT_PAY);
            intent.putExtra(WECHAT_PAY_ORDER_JSON_KEY, orderJson);
            intent.setAction(JS_RETURN_ACTION);
            dispatch(webView, intent);
        }

        /**
         * Both the order string and the order id are stored; the id is later sent to the wait page
         * once the Alipay result arrives.
         */
        public static void clickAliPay(WebView webView, String orderJson, String orderId) {
            Logger.info("browser call method");
            Logger.log("Param orderJson:%s", orderJson);
            Logger.log("Param orderId:%s", orderId);
            Intent intent = new Intent();
            intent.putExtra(JS_ACTION_CODE_KEY, ACTION_ALIPAY);
            intent.putExtra(ALIPAY_ORDER_JSON_KEY, orderJson);
            intent.putExtra(ALIPAY_ORDER_ID_KEY, orderId);
            intent.setAction(JS_RETURN_ACTION);
            dispatch(webView, intent);
        }

        /**
         * The order id is kept in qqPayOrderId for onPaySuccess, which reports it to the wait
         * page.
         */
        public static void clickQQPay(WebView webView, String orderJson, String orderId) {
            Logger.info("browser call method");
            Logger.log("Param orderJson:%s", orderJson);
            Intent intent = new Intent();
            intent.putExtra(JS_ACTION_CODE_KEY, ACTION_QQ_PAY);
            intent.putExtra(QQ_PAY_ORDER_JSON_KEY, orderJson);
            intent.putExtra(QQ_PAY_ORDER_ID_KEY, orderId);
            intent.setAction(JS_RETURN_ACTION);
            dispatch(webView, intent);
        }

        /**
         * When the HMS client is not connected the order is not dispatched: a connect is started,
         * the client is rebuilt in the connect callback whatever its result, and a tip asks for
         * the service, so the page has to call again after the connection succeeds.
         */
        public static void clickHuaweiPay(WebView webView, String orderJson) {
            Logger.info("browser call method");
            Logger.log("Param orderJson:%s", orderJson);
            if (!huaweiApiClient.isConnected()) {
                HMSAgent.connect(((Activity) webView.getContext()), new ConnectHandler() {
                    //connect结果通知回调
                    @Override
                    public void onConnect(int rst) {
                        ((WebNewActivity) webView.getContext()).initHuaweiClient();
                    }
                });
                ((WebNewActivity) webView.getContext()).showTip(R.string.install_huaweiService);
            } else {
                // Only reached with a connected client; handleJsAction checks the connection again
                // before paying.
                Intent intent = new Intent();
                intent.putExtra(JS_ACTION_CODE_KEY, ACTION_HUAWEI_PAY);
                intent.putExtra(HUAWEI_PAY_ORDER_JSON_KEY, orderJson);
                intent.setAction(JS_RETURN_ACTION);
                dispatch(webView, intent);
            }
        }


        /**
         * Lets the page show the native loading indicator itself, independent of the
         * progress-driven toggling in initWebView.
         */
        public static void clickLoadingStart(WebView webView) {
            Logger.info("browser call method");
            Intent intent = new Intent();
            intent.putExtra(JS_ACTION_CODE_KEY, ACTION_LOADING_START);
            intent.setAction(JS_RETURN_ACTION);
            dispatch(webView, intent);
        }

        public static void clickLoadingStop(WebView webView) {
            Logger.info("browser call method");
            Intent intent = new Intent();
            intent.putExtra(JS_ACTION_CODE_KEY, ACTION_LOADING_STOP);
            intent.setAction(JS_RETURN_ACTION);
            dispatch(webView, intent);
        }

        /**
         * No broadcast is sent: the receiver's onReceive is called directly and synchronously on
         * the calling thread, and JS_RETURN_ACTION only labels the Intent.
         */
        private static void dispatch(WebView webView, Intent intent) {
            WebNewActivity activity = (WebNewActivity) webView.getContext();
            activity.payResultReceiver.onReceive(activity, intent);
        }

    }

    /**
     * A visitor is a user whose getIsVistor() returns 1; only they get the prompt to log in.
     */
    public void checkVisitor() {
        boolean isVistor = UserManager.getUser(getApplicationContext()).getIsVistor() == 1;
        if (isVistor) {
            showVisitorDialog(webView.getContext());
        }
    }

    /**
     * Action codes shared between JsEvent and handleJsAction; 0 is never used because
     * payResultReceiver treats a missing or zero code as nothing to do.
     */
    private static final int ACTION_PAY_FINISH = 3;
    private static final int ACTION_READ_BOOK = 4;
    private static final int ACTION_WECHAT_PAY = 5;
    private static final int ACTION_ALIPAY = 6;
    private static final int ACTION_QQ_PAY = 7;
    /**
     * Request code given to startResolutionForResult and matched in onActivityResult to recognise
     * the Huawei pay result.
     */
    private final int REQUEST_HUAWEI_PAY = 4001;
    private static final int ACTION_HUAWEI_PAY = 8;

    /**
     * Loading codes are 1 and 2, so they can also arrive through the "switch" extra of
     * clickBackRead.
     */
    private static final int ACTION_LOADING_START = 1;
    private static final int ACTION_LOADING_STOP = 2;

    /**
     * 充值首页URL
     */
    private static final String RECHARGE_INDEX_URL = "//app.example/Recharge/index?";
    /**
     * 充值成功 页面URL
     */
    private static final String RECHARGE_ORDER_OK_URL = "//app.example/Recharge/orderOk";
    /**
     * Wait page that every payment callback loads; pressing back on it closes the activity instead
     * of going back.
     */
    private static final String RECHARGE_ORDER_WAIT_URL = "//app.example/Recharge/newOrderWait";
    /**
     * 充值失败 页面URL
     */
    private static final String RECHARGE_ERROR_URL = "//app.example/Recharge/newError";
    /**
     * 包月首页URL
     */
    private static final String MONTHLY_INDEX_URL = "//app.example/Monthly/index";


    /**
     * 华为支付
     */
    public static HuaweiApiClient huaweiApiClient;


    /**
     * Step order matters: extras must be read in initViews and appInfo set in initHuaweiClient
     * before loadPayPage builds the URL, and gson and the payment APIs are only created
     * afterwards, so no payment action can run before onCreate ends.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        //初始化华为支付
        initHuaweiClient();
        initViews();
        loadPayPage();
        initWebView();
        gson = new Gson();
        // Creates the WeChat API object and registers the app id so sendReq in handleJsAction can
        // open the WeChat pay screen.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // QQ wallet entry point used by isQQInstalled, isQQSupportPay and execApi.
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
    }

    /**
     * 初始化Views
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initViews() {
        toolbarView = findViewById(R.id.commonToolbar);
        toolbarHelper = ToolbarHelper.with(this, toolbarView);
        toolbarHelper.build();

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the JsEvent methods.
        webSettings.setJavaScriptEnabled(true);
        // Registers JsEvent under the module name "pay" and forwards progress to the handler.
        webView.setWebChromeClient(new CustomChromeClient("pay", JsEvent.class));
        // Without extras every field keeps its default, pageId stays 0 and loadPayPage shows no
        // page.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageId = bundle.getInt("pageid", 0);
            url = bundle.getString("url");
            bookId = bundle.getInt("bookid", 0);
            menuId = bundle.getInt("menuid", 0);
            from = bundle.getString("from");
            if (bundle.getString("activity") != null) {
                activityName = bundle.getString("activity");
            }
        }
        // Error view shown by showErrorMsg; its Setting and Refresh buttons come back to onClick,
        // and Back is hidden because the system back key is handled in onBackPressed.
        errMsgView = (ErrMsgView) findViewById(R.id.errmsg);
        errMsgView.setBackgroundColor(getResources().getColor(R.color._fffff2));
        errMsgView.setButtonListener(R.id.btn_Setting, this);
        errMsgView.setButtonListener(R.id.btn_Refresh, this);
        errMsgView.hideButtons(R.id.btn_Back);

    }

    /**
     *  初始化华为支付客户端
     */
    private void initHuaweiClient() {

        // Reassigned on every call, including the rebuild triggered from clickHuaweiPay.
        appInfo = AppConfig.getInstance();
        // Availability is computed before the channel check but only consulted for channel
        // "10064"; other channels never build a client.
        int sdkAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this, 1);

        //渠道ID为10064且华为移动服务可用
        if (appInfo.getChannel().equals("10064")) {
            if (sdkAvailable == ConnectionResult.SUCCESS) {
                HuaweiIdSignInOptions options =
                        new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build();

                // The client carries both the pay and the sign-in APIs, with this activity
                // receiving the connected, suspended and failed callbacks.
                huaweiApiClient = new HuaweiApiClient.Builder(this)
                        .addApi(HuaweiPay.PAY_API)
                        .addApi(HuaweiId.SIGN_IN_API, options)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();

                // Connection is asynchronous: isConnected stays false until onConnected, so a
                // Huawei pay request made right after start shows the connect tip.
                huaweiApiClient.connect(this);
            }
        }
    }


    /**
     * Builds the query shared by both pages from the encrypted user id, book, menu, channel and
     * optional activity name, then loads it only for a logged-in user.
     */
    private void loadPayPage() {
        final String encryptId = UserManager.getEncryptId();
        Map<String, Object> params = RequestParams.createParams();
        params.put("encryptId", encryptId);
        params.put("bookId", bookId);
        params.put("menuId", menuId);
        //渠道ID
        params.put("channelId", appInfo.getChannel());

        if (activityName != null && !activityName.isEmpty()) {
            params.put("activity", activityName);
        }
        Logger.log("Pay", "from-->" + from + ",url--" + url);
        Logger.log("Pay", "encryptId-->" + encryptId + ",pageid--" + pageId + ",bookid--" + bookId + ",menuid--" + menuId);
        // A user who is not logged in is sent to login; a RESULT_OK return reaches
        // onActivityResult, which calls this method again.
        if (UserManager.isLogin(this)) {
            switch (pageId) {
                case 1: //开通包月
                    toolbarHelper.setTitle(getString(R.string.open_monthly_member));
                    // For pageId 1 the URL is BOOK_APK_BASE_URL plus "Monthly/index" with the
                    // parameters appended by buildUrl, and it is also stored in url for Refresh
                    // and back handling.
                    url = HttpRequester.buildUrl(ApiConstants.BOOK_APK_BASE_URL + "Monthly/index", params);
                    loadUrl(webView, url);
                    break;
                case 2: //充值设置
                    Logger.log("Pay", "充值设置");
                    toolbarHelper.setTitle(getString(R.string.user_recharge));
                    url = HttpRequester.buildUrl(ApiConstants.BOOK_APK_BASE_URL + "Recharge/index", params);
                    loadUrl(webView, url);
                    break;
            }
        } else {
            MessageUtils.toLogin(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons of the error view registered in initViews.
        switch (v.getId()) {
            case R.id.btn_Setting:
                MessageUtils.openNetworkSettings(this);
                break;
            case R.id.btn_Refresh:
                // Brings back the WebView that onReceivedError hid before reloading the last built
                // URL.
                if (errMsgView.getVisibility() == View.VISIBLE) {
                    errMsgView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                loadUrl(webView, url);
                break;
        }
    }

    /**
     * Any exception from loading is printed and dropped, so callers continue as if the load
     * started.
     */
    public void loadUrl(WebView webView, final String url) {
        Logger.log("Pay Url--->", url);
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 WebView 加载进度处理与错误提示页
     */

    @SuppressLint("NewApi")
    private void initWebView() {
        // Progress values 0 to 100 arrive as message codes. With 25 the indicator starts if it is
        // not running; with 40 or more it stops, and on the first such stop the visitor check runs
        // once.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Skips the toggle when the main thread has been interrupted.
                if (!Thread.currentThread().isInterrupted()) {

                    if (msg.what >= 40) {
                        if (isLoading()) {
                            stopLoading();
                            if (showVisitorTip) {
                                checkVisitor();
                                showVisitorTip = false;
                            }
                        }
                    } else {
                        if (!isLoading()) {
                            startLoading();
                        }
                    }
                }

                // Returning false means the message is not marked handled by this callback.
                return false;
            }
        });

        // Removes a JavaScript interface under this name from the WebView; the method exists from
        // API level 11, hence the version check.
        if (Build.VERSION.SDK_INT > 10) {
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Logger.log("url:%s", url);
                view.loadUrl(url);
                return true;
            }

            // Picks the offline message when no network is available, otherwise the generic error,
            // and hides the WebView until Refresh shows it again.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (!AppConfig.getInstance().isNetworkAvailable()) {
                    showErrorMsg(R.string.error_NetworkNotConnect);
                } else {
                    showErrorMsg(R.string.error_Chapter);
                }
                webView.setVisibility(View.GONE);
            }
        });
    }

    /*JS js component*/
    public class CustomChromeClient extends BaseChromeClient {
        /**
         * Module name and class are passed on unchanged to BaseChromeClient.
         */
        public CustomChromeClient(String module, Class<?> clazz) {
            super(module, clazz);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * Each progress step becomes an empty message whose code is the percentage, handled by the
         * Handler built in initWebView.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            handler.sendEmptyMessage(newProgress);
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Dispatches one action code from payResultReceiver; payment branches read the order strings
     * the receiver has just stored, so it must run after those fields are filled.
     */
    private void handleJsAction(int jsActionCode) {
        Logger.log("jsActionCode:%d", jsActionCode);
        switch (jsActionCode) {
            // The delay leaves the result page on screen for 3000 ms before closing.
            case ACTION_PAY_FINISH: //充值完成后延时
                //充值完成后，3秒钟后，自动返回阅读界面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       // RESULT_OK lets the calling screen know a recharge finished.
                       setResult(Activity.RESULT_OK);
                        WebNewActivity.this.finish();
                        overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
                    }
                }, 3000);
                break;
            case ACTION_LOADING_START:
                startLoading();
                break;
            case ACTION_LOADING_STOP:
                stopLoading();
                break;
            case ACTION_WECHAT_PAY:
                // Compares the API level reported by the installed WeChat with a fixed minimum;
                // below it, or with no WeChat, the pay branch only shows a tip.
                boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
                Logger.log("wechat isPaySupported:%b", isPaySupported);
                Logger.log("wechat_PrePayOrderJson:%s", wechatPayOrderJson);
                if (!isPaySupported) {
                    showTip(R.string.wx_PaySupportedTip);
                } else if (TextUtils.isEmpty(wechatPayOrderJson)) {
                    showTip(R.string.wx_PayOrderJSONEmpty);
                } else {
                    try {
                        // A malformed JSON string throws JsonSyntaxException, handled below by a
                        // tip and reportOrderError with the raw string.
                        WeChatPayOrder weChatPrePayOrder = gson.fromJson(wechatPayOrderJson, WeChatPayOrder.class);
                        // The package value is set before createPayReq so the request is built
                        // with it.
                        weChatPrePayOrder.setPackageValue("Sign=WXPay");
                        Logger.log("weChatPrePayOrder:%s", weChatPrePayOrder);
                        PayReq payReq = weChatPrePayOrder.createPayReq();
                        Logger.log("payReq.checkArgs():%b payReq:%s", payReq.checkArgs(), ToStringBuilder
                                .reflectionToString(payReq));
                        if (!payReq.checkArgs()) {
                            showTip(R.string.wx_PayOrderJSONParamsError);
                        }
                        // The order and this listener are kept in WXPayEntryActivity so its result
                        // callback can call onPayResult with the same order.
                        WXPayEntryActivity.setOrder(weChatPrePayOrder);
                        WXPayEntryActivity.setPayListener(this);
                        showTip(R.string.wx_PayOpen);
                        wxApi.sendReq(payReq);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showTip(R.string.wx_PayOrderJSONEx);
                        reportOrderError(wechatPayOrderJson);
                    }
                }
                break;
            // The task runs with the base activity's handler; its result returns through
            // onAliPayMessage with message code w_AliPay.
            case ACTION_ALIPAY:
                showTip(R.string.aliPayOpen);
                AliPayTask aliPayTask = new AliPayTask(getHandler(), this, alipayOrderJson);
                aliPayTask.execute(new Void[0]);
                break;
            case ACTION_QQ_PAY:
                // Both the install check and the pay capability check must pass before the order
                // is read.
                if (isQQInstalled() && isQQSupportPay()) {
                    if (TextUtils.isEmpty(qqPayOrderJson)) {
                        showTip(R.string.qq_PayOrderJSONEmpty);
                    } else {
                        // Fields from the page JSON are parsed first; the lines below then
                        // overwrite app id, signature type, timestamp, public-account fields,
                        // serial number and callback scheme.
                        PayApi payApi = gson.fromJson(qqPayOrderJson, PayApi.class);
                        payApi.appId = "YOUR_QQ_APP_ID";
                        payApi.sigType = "HMAC-SHA1";
                        // Milliseconds divided by 1000 with integer truncation, so 1500 ms gives 1
                        // second.
                        payApi.timeStamp = System.currentTimeMillis() / 1000;
                        payApi.pubAcc = "";
                        payApi.pubAccHint = "";
                        payApi.serialNumber = "" + qqSerialCounter++;
                        payApi.callbackScheme = qqCallbackScheme;

                        // The listener must be registered before execApi so onPaySuccess is
                        // reached when QQ returns through CallbackActivity.
                        CallbackActivity.setPayListener(this);

                        // When checkParams fails nothing is sent and no tip is shown.
                        boolean status = payApi.checkParams();
                        if (status) {
                            openApi.execApi(payApi);
                        }
                    }
                } else {
                    showTip(R.string.qq_PaySupportedTip);
                }
                break;
            case ACTION_HUAWEI_PAY:
                if (huaweiApiClient.isConnected()) {
                    com.huawei.hms.support.api.entity.pay.PayReq hwPayReq;
                    // The page JSON is mapped directly onto the HMS PayReq fields.
                    hwPayReq = gson.fromJson(huaweiPayOrderJson, com.huawei.hms.support.api.entity.pay.PayReq.class);
                    //发送支付请求
                    HuaweiPay.HuaweiPayApi.pay(huaweiApiClient, hwPayReq).setResultCallback(new PayResultCallback());
                } else {
                    showTip(R.string.hw_ConnectHuaWei);
                }
                break;
            default:
                Logger.info("jsActionCode:" + "switch default");
                break;
        }
    }


    /**
     * 支付回调
     */
    private class PayResultCallback implements ResultCallback<com.huawei.hms.support.api.pay.PayResult> {
        /**
         * A status code of 0 means HMS returned a resolution; starting it opens the pay screen,
         * whose outcome comes back to onActivityResult under REQUEST_HUAWEI_PAY. Any other code is
         * only logged.
         */
        @Override
        public void onResult(com.huawei.hms.support.api.pay.PayResult payResult) {
            Status status = payResult.getStatus();
            if (status.getStatusCode() == 0) {
                try {
                    //启动华为支付页面
                    status.startResolutionForResult(WebNewActivity.this, REQUEST_HUAWEI_PAY);
                } catch (IntentSender.SendIntentException e) {
                    Logger.error("WebNewActivity", "启动支付失败" + e.getMessage());
                }
            } else {
                Logger.log("WebNewActivity", "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }

    /**
     * show error message
     *
     * @param msgResId error message res id
     */

    public void showErrorMsg(@android.support.annotation.StringRes int msgResId) {
        // Only a hidden view takes a message, so while one error is shown later errors do not
        // replace it.
        if (errMsgView.getVisibility() == View.GONE) {
            errMsgView.setErrorMsg(msgResId);
            errMsgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据当前url决定关闭页面、重新加载支付页或者后退
     */
    @Override
    public void onBackPressed() {
        // Chooses by the current page: close on status, login or Alipay gateway pages; reload the
        // pay page from external cashier pages; close on this app's recharge and monthly pages;
        // otherwise step back in WebView history.
        if (webView.canGoBack()) {
            String url = webView.getUrl();
            Logger.info("webView.getUrl():" + url);
            // Matched case-insensitively, unlike the other checks below, which are case-sensitive.
            if (url.toLowerCase().contains("paynew/pay_status")) {
                super.onBackPressed();
                finish();
                if (from != null && from.equals("user_center")) {
                }
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
            } else if (this.url.contains("UserInf/qqlogin")) {
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
            } else if (url.toLowerCase().contains("wappaygw.alipay.com")) {
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
            } else if (url.contains("//mclient.alipay.com/service/rest.htm?")
                    || url.contains("//mcashier.95516.com/mobile/views/phone/zh_CN/index.html?")
                    || url.contains("//mcashier.95516.com/mobile/zh_CN/index.action")
                    || url.contains("//wap.cgbchina.com.cn/lifeService.do")
                    ) {
                // Leaving an external cashier page reloads the app pay page rather than walking
                // back through its history.
                loadPayPage();
            } else if (url.contains(RECHARGE_INDEX_URL)
                    || url.contains(RECHARGE_ORDER_OK_URL)
                    || url.contains(RECHARGE_ORDER_WAIT_URL)
                    || url.contains(RECHARGE_ERROR_URL)
                    || url.contains(MONTHLY_INDEX_URL)) {
                // Closes without calling super.onBackPressed, which gives the same result since
                // finish already ends the activity.
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);

            } else {
                // Any other page with history simply goes back one step.
                webView.goBack();
            }
        } else {
            // With no history the activity closes with the same exit animation.
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Single entry point for every JsEvent call; reached through direct calls from dispatch rather
     * than a registered broadcast.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("Pay", "Js广播接收到了");
            if (intent != null) {
                Logger.log("intent.hasExtra(K_JS_ACTION_CODE):%b", intent.hasExtra(JS_ACTION_CODE_KEY));
            } else {
                Logger.info("intent == null true");
            }
            // Intents without a nonzero action code are only logged and otherwise ignored.
            if (intent != null && intent.getIntExtra(JS_ACTION_CODE_KEY, 0) != 0) {



                int jsActionCode = intent.getIntExtra(JS_ACTION_CODE_KEY, 0);

                // A zero or missing bookId leaves the current value unchanged.
                if (intent.getIntExtra("bookId", 0) != 0) {
                    bookId = intent.getIntExtra("bookId", 0);
                }
                // Each order field changes only when its key is present, so earlier values survive
                // Intents that do not carry them.
                if (intent.hasExtra(WECHAT_PAY_ORDER_JSON_KEY)) {
                    wechatPayOrderJson = intent.getStringExtra(WECHAT_PAY_ORDER_JSON_KEY);
                }
                if (intent.hasExtra(ALIPAY_ORDER_JSON_KEY)) {
                    alipayOrderJson = intent.getStringExtra(ALIPAY_ORDER_JSON_KEY);
                }
                if (intent.hasExtra(ALIPAY_ORDER_ID_KEY)) {
                    alipayOrderId = intent.getStringExtra(ALIPAY_ORDER_ID_KEY);
                }
                if (intent.hasExtra(QQ_PAY_ORDER_JSON_KEY)) {
                    qqPayOrderJson = intent.getStringExtra(QQ_PAY_ORDER_JSON_KEY);
                }
                if (intent.hasExtra(QQ_PAY_ORDER_ID_KEY)) {
                    qqPayOrderId = intent.getStringExtra(QQ_PAY_ORDER_ID_KEY);
                }
                if (intent.hasExtra(HUAWEI_PAY_ORDER_JSON_KEY)) {
                    huaweiPayOrderJson = intent.getStringExtra(HUAWEI_PAY_ORDER_JSON_KEY);
                }
                // A nonzero "switch" extra replaces the action code, so clickBackRead can trigger
                // any action by its flag.
                if (intent.getIntExtra("switch", 0) != 0) {
                    handleJsAction(intent.getIntExtra("switch", 0));
                } else {
                    handleJsAction(jsActionCode);
                }

            }
        }
    };


    /*WeChatPayListener Callbacks*/
    @Override
    public void onPayResult(BaseResp resp, WeChatPayOrder order) {
        showTip(R.string.wx_PaySuccess);
        Map<String, Object> parameters = RequestParams.createParams();
        parameters.put("status", "00");
        parameters.put("order_id", order.getOutOrderId());
        String url = HttpRequester.buildUrl(ApiConstants.BOOK_APK_BASE_URL + "Recharge/newOrderWait", parameters);
        loadUrl(webView, url);
    }

    /*PayCallback Callbacks*/
    @Override
    public void onPaySuccess() {
        // Uses qqPayOrderId stored by the last QQ pay Intent; if none has arrived, the id
        // parameter is null.
        showTip(R.string.qq_PaySuccess);
        Map<String, Object> parameters = RequestParams.createParams();
        parameters.put("status", "00");
        parameters.put("order_id", qqPayOrderId);
        String url = HttpRequester.buildUrl(ApiConstants.BOOK_APK_BASE_URL + "Recharge/newOrderWait", parameters);
        loadUrl(webView, url);
    }

    @Override
    public void onAliPayMessage(Message message) {
        super.onAliPayMessage(message);
        switch (message.what) {
            case R.id.w_AliPay:
                PayResult payResult = new PayResult((String) message.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    showTip(R.string.aliPaySuccess);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    showTip(R.string.aliPayWait);
                } else {
                    showTip(R.string.aliPayFail);
                }
                Logger.log("alipay_PrePayOrderId:%s", alipayOrderId);
                Map<String, Object> parameters = RequestParams.createParams();
                parameters.put("status", "00");
                parameters.put("order_id", alipayOrderId);
                String url = HttpRequester.buildUrl(ApiConstants.BOOK_APK_BASE_URL + "Recharge/newOrderWait", parameters);
                loadUrl(webView, url);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result with RESULT_OK reloads the pay page first, including the return from login
        // started by loadPayPage or the visitor dialog, and the Huawei pay result too.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            loadPayPage();
        }
        if (requestCode == REQUEST_HUAWEI_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                PayResultInfo result = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(intent);
                if (result != null) {
                    //获取支付结果
                    Logger.log("WebNewActivity", "支付失败:" + result.getReturnCode());
                    // Return code 0 closes the activity; 30000 is logged as a user cancel and any
                    // other code as a plain failure.
                    if (result.getReturnCode() == 0) {
                        //付款完成后关闭
                        finish();
                    } else if ((30000 == result.getReturnCode())) {
                        Logger.log("WebNewActivity", "支付失败：用户取消" + result.getErrMsg());
                    } else {
                        Logger.log("WebNewActivity", "支付失败：" + result.getErrMsg());
                    }
                }
            } else {
                // A non-OK result for the Huawei request is only logged.
                Logger.log("WebNewActivity", "resultCode为0, 用户未登录 开发者可以处理用户不登录事件");
            }
        }
    }

    /**
     * 判断手机是否安装QQ
     *
     * @return
     */
    public boolean isQQInstalled() {
        // Delegates to the QQ open API; this must return true before a QQ order is parsed.
        return openApi.isMobileQQInstalled();
    }

    /**
     * 判断手机QQ是否支持支付
     *
     * @return
     */
    public boolean isQQSupportPay() {
        // Asks whether the installed QQ supports the "pay" API.
        return openApi.isMobileQQSupportApi("pay");
    }

    /**
     * Button result 2 starts login with request code C.R_LOGIN, whose RESULT_OK return reloads the
     * pay page; every button dismisses the dialog.
     */
    public void showVisitorDialog(Context context) {
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = new TipDialog(context, R.style.readerDialog, 4,
                    context.getString(R.string.title_tip), context.getString(R.string.visitor_recharge_tip),
                    context.getString(R.string.jump_tip), context.getString(R.string.cancel_user), new TipDialog.DialogClickListener() {
                @Override
                public void onDialogClick(int result) {
                    switch (result) {
                        case 2:
                            MessageUtils.startLogin(WebNewActivity.this, C.R_LOGIN);
                            break;
                    }
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        }
    }



    /**
     * Assigned to each QQ PayApi as its callback scheme.
     */
    private String qqCallbackScheme = "qwalletYOUR_QQ_APP_ID";

    /**
     * Huawei支付 回调方法
     *
     * @param connectionResult
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //HMS连接失败，通过连接失败回调接口获知连接失败原因，可以获得错误码
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
        }
    }


    /**
     * Huawei支付 回调方法
     *
     * @param i
     */
    @Override
    public void onConnectionSuspended(int i) {
        //HMS连接断开，异常原因：HMS服务异常中断，或者设备异常
    }

    /**
     * Only logs; after this callback huaweiApiClient.isConnected() holds, which lets Huawei pay
     * requests proceed.
     */
    @Override
    public void onConnected() {
        LogUtil.info("连接成功");
    }

}
