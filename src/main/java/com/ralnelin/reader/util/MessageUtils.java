/*
 * Collects app-wide helpers for screens: reading what a handler Message carries, per-user
 * preference keys and stored string lists, starting activities with the right flags, web URLs and
 * WebView setup, notifications, form checks with toast feedback, a cached device summary and a
 * shared fast-click detector. Static state is shared by all callers: one Gson, one Random, the
 * click-time queue guarded by synchronized, and the lazily built device info text. The Message
 * helpers expect msg.obj to hold a List, a Result or null.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.LoginActivity;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.TopicItem;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.data.user.UserManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具：处理消息中的数据、用户相关的键、页面跳转、网页地址及其它杂项
 */
public class MessageUtils {
    /**
     * 不按 Activity 统计页面的界面：首页的页面由各 tab 的 Fragment 统计
     */
    public static final List<Class<?>> EXCLUDED_PAGES = Collections.<Class<?>>singletonList(IndexActivity.class);

    /**
     * One Gson serves both parseList and putStringList, so stored lists are written and read with
     * the same settings.
     */
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    /**
     * A 1 followed by exactly ten digits, 11 digits in all; 10 or 12 digits fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Times of recent clicks, oldest first, shared by every isFastClick caller whatever window it
     * uses.
     */
    private static final LinkedList<Long> CLICK_TIMES = new LinkedList<>();
    private static final String CHANNEL_ID = "reader";
    /**
     * Built by refreshDeviceInfo; null until the first getDeviceInfo or refreshDeviceInfo call.
     */
    private static String deviceInfo;

    // ---- 消息中的数据 ----

    /**
     * 消息携带的列表；不是列表（请求失败）时为 null。返回原始类型，调用方按需赋给或强转为具体列表
     */
    @SuppressWarnings("rawtypes")
    public static List getList(Message msg) {
        // Any other obj, including a Result or null, gives null.
        return msg.obj instanceof List ? (List) msg.obj : null;
    }

    /**
     * 同 getList，但没有列表时为空列表
     */
    @SuppressWarnings("unchecked")
    public static List<TopicItem> getTopicItems(Message msg) {
        // The assignment is unchecked: element types are not verified, so a list of another type
        // only fails when an element is used as a TopicItem.
        List<TopicItem> items = getList(msg);
        return items != null ? items : new ArrayList<TopicItem>();
    }

    public static boolean hasList(Message msg) {
        return msg.obj instanceof List;
    }

    /**
     * 携带 Result 时看其 success，携带其它数据（如列表）时有数据即成功
     */
    public static boolean isSuccess(Message msg) {
        // e.g. an empty list gives true, a Result with success false gives false, and null gives
        // false.
        return msg.obj instanceof Result ? ((Result) msg.obj).success : msg.obj != null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(Message msg) {
        // Unchecked cast; a wrong T fails at the caller's assignment with ClassCastException.
        return (T) msg.obj;
    }

    /**
     * 把 JSON 数组文本解析为列表，解析失败为 null
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            // TypeToken builds List<clazz> at runtime, so Gson creates clazz elements rather than
            // generic maps; malformed JSON or mismatched types throw a runtime exception, which is
            // caught here.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把 Result.content 解析为列表（不看 success）
     */
    public static <T> List<T> parseList(Result result, Class<T> clazz) {
        // A null result gives null without parsing.
        return result == null ? null : parseList(result.content, clazz);
    }

    // ---- 用户相关 ----

    /**
     * 当前用户专属的设置键：prefix + encryptId
     */
    public static String getUserKey(String prefix) {
        // The key differs for each logged-in user, so each account keeps its own value under the
        // same prefix.
        return prefix + UserManager.getEncryptId();
    }

    /**
     * 当前用户上次退出的时间（首页首次查询书架更新时记下），没有时为 "0"
     */
    public static String getLastTime(Context context) {
        // Stored as text; the default "0" stands for no recorded time.
        return PreferenceUtil.getString(context, getUserKey("last_exit_time"), "0");
    }

    /**
     * 存在默认设置文件中的字符串列表，没有时为空列表
     */
    public static List<String> getStringList(String key) {
        // A missing value gives null text, and Gson returns null for that, so a missing or
        // unparseable value ends as an empty list the caller can add to.
        List<String> list = parseList(PreferenceUtil.getString(ReaderApplication.getInstance(), key, null), String.class);
        return list != null ? list : new ArrayList<String>();
    }

    public static void putStringList(String key, List<String> list) {
        // Stored as JSON text, so getStringList can read it back with the same Gson.
        PreferenceUtil.putString(ReaderApplication.getInstance(), key, GSON.toJson(list));
    }

    // ---- 页面跳转 ----

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Fragment fragment, Class<?> cls) {
        fragment.startActivity(new Intent(fragment.getActivity(), cls));
    }

    /**
     * context 不是 Activity 时无法取得结果，直接打开
     */
    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        // Only an Activity receives onActivityResult; any other context falls back to a plain
        // start, and requestCode is dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, cls), requestCode);
        } else {
            startActivity(context, cls);
        }
    }

    /**
     * 打开登录页，登录结果回到 onActivityResult(requestCode)
     */
    public static void startLogin(Activity activity, int requestCode) {
        startActivityForResult(activity, LoginActivity.class, requestCode);
    }

    public static void startLogin(Fragment fragment, int requestCode) {
        // Starting through the fragment delivers the result to the fragment's onActivityResult.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
    }

    public static void toLogin(Context context) {
        startActivity(context, LoginActivity.class);
    }

    /**
     * 提示 msgRes 后打开登录页
     */
    public static void showLoginPrompt(Activity activity, int msgRes, int requestCode) {
        // The toast is shown first, then login opens with requestCode.
        showToast(activity, msgRes);
        startLogin(activity, requestCode);
    }

    /**
     * 打开支付中心网页：pageId 1 开通包月，2 充值
     */
    public static void startRecharge(Activity activity, int requestCode, int pageId) {
        // The web page reads its mode from the "pageid" extra, and its result comes back under
        // requestCode.
        activity.startActivityForResult(new Intent(activity, WebNewActivity.class).putExtra("pageid", pageId), requestCode);
    }

    public static void toRecharge(Context context) {
        // Same page as startRecharge with pageid 2, but started without waiting for a result.
        Intent intent = new Intent(context, WebNewActivity.class).putExtra("pageid", 2);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 首页底部 tab 栏的显隐（其它页面无底栏）
     */
    public static void setBottomBarVisible(Activity activity, boolean visible) {
        // Any other activity is ignored, so callers need not check the type.
        if (activity instanceof IndexActivity) {
            ((IndexActivity) activity).setTabLayoutVisible(visible);
        }
    }

    // ---- 网页 ----

    /**
     * 网页地址加上公共参数和当前用户的 encryptId
     */
    public static String buildUrl(Context context, String url) {
        // Starts from the common request params, adds the current user's encryptId, and lets
        // HttpRequester append them to url.
        Map<String, Object> params = RequestParams.createParams();
        params.put("encryptId", UserManager.getEncryptId());
        return HttpRequester.buildUrl(url, params);
    }

    /**
     * 社区评论通知的接口地址
     */
    public static String getCommunityParam(Context context) {
        return ApiConstants.TOPIC_COMMENT_ALERT;
    }

    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the pages; a wide viewport with overview mode
        // fits the page width to the view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    // ---- 界面 ----

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 以应用名为标题发通知，点击打开 intent；同一 id 的通知会被替换
     */
    public static void showNotification(Context context, String text, int id, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0; creating a channel with an existing
        // id is allowed, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE exists from API 23 and is added only there. FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing PendingIntent, and using id as the request code gives each
        // notification id its own PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Falls back to a system icon when the application info has no icon, since a notification
        // needs a small icon.
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_more)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
        manager.notify(id, builder.build());
    }

    /**
     * 书城顶部 tab 的配色
     */
    public static void initTabLayout(Activity activity, TabLayout tabLayout) {
        int selected = ContextCompat.getColor(activity, R.color.colorPrimary);
        tabLayout.setTabTextColors(ContextCompat.getColor(activity, R.color.common_secondary_font1), selected);
        tabLayout.setSelectedTabIndicatorColor(selected);
    }

    /**
     * 注册表单：各栏标题左侧加图标，各栏都填写后注册按钮才可用
     */
    public static void initRegisterForm(Activity activity, int[] iconResIds, final EditText[] edViews, TextView[] tvViews,
                                        final Button registerButton, Button authCodeButton) {
        // The loop stops at the shorter of the two arrays, so extra titles or icons are left
        // unchanged.
        for (int i = 0; i < tvViews.length && i < iconResIds.length; i++) {
            tvViews[i].setCompoundDrawablesWithIntrinsicBounds(iconResIds[i], 0, 0, 0);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every field must be non-empty, and whitespace counts as filled; e.g. fields "a"
                // and "" leave the button disabled.
                boolean filled = true;
                for (EditText editText : edViews) {
                    filled &= editText.length() > 0;
                }
                registerButton.setEnabled(filled);
            }
        };
        for (EditText editText : edViews) {
            editText.addTextChangedListener(watcher);
        }
        // Runs once with no edit, so the button starts in the right state: disabled while any
        // field is empty. The argument is not read, so null is passed.
        watcher.afterTextChanged(null);
    }

    public static boolean checkMobile(Activity activity, EditText editText) {
        return check(activity, editText, MOBILE.matcher(editText.getText().toString().trim()).matches(), R.string.util_mobile_invalid);
    }

    public static boolean checkAuthCode(Activity activity, EditText editText) {
        return check(activity, editText, editText.getText().toString().trim().length() > 0, R.string.util_auth_code_empty);
    }

    public static boolean checkNickname(Activity activity, EditText editText) {
        int length = editText.getText().toString().trim().length();
        // Trimmed length from 2 to 16 inclusive: "a" fails and "ab" passes.
        return check(activity, editText, length >= 2 && length <= 16, R.string.util_nickname_invalid);
    }

    public static boolean checkPassword(Activity activity, EditText editText) {
        // Length is taken without trimming, so spaces count here, unlike in the nickname check.
        int length = editText.getText().length();
        return check(activity, editText, length >= 6 && length <= 16, R.string.util_password_invalid);
    }

    /**
     * On failure it focuses the field and shows errorRes. Returning ok lets callers chain checks
     * and stop at the first failing field.
     */
    private static boolean check(Activity activity, EditText editText, boolean ok, int errorRes) {
        if (!ok) {
            editText.requestFocus();
            showToast(activity, errorRes);
        }
        return ok;
    }

    // ---- 设备信息 ----

    public static String getDeviceInfo(Context context) {
        // Built on first use; later changes such as a new login keep the old text until
        // refreshDeviceInfo is called.
        if (deviceInfo == null) {
            refreshDeviceInfo(context);
        }
        return deviceInfo;
    }

    public static void refreshDeviceInfo(Context context) {
        AppConfig config = AppConfig.getInstance();
        PackageInfo info = config.getPackageInfo();
        // Multi-line summary of manufacturer and model, Android release and SDK level, app version
        // name and code, channel, device UUID and user encryptId.
        deviceInfo = "机型：" + Build.MANUFACTURER + " " + Build.MODEL
                + "\n系统：Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
                + "\n版本：" + info.versionName + " (" + info.versionCode + ")"
                + "\n渠道：" + config.getChannel()
                + "\n设备：" + DeviceUtil.getUuid(context)
                + "\n用户：" + UserManager.getEncryptId();
    }

    /**
     * 本次点击与之前的点击合计在 windowMillis 毫秒内达到 count 次时为 true（随后重新计数）
     */
    public static synchronized boolean isFastClick(int windowMillis, int count) {
        // e.g. windowMillis 1000 and count 5: clicks at 0, 200, 400 and 600 ms return false. A
        // fifth click at 800 finds five times within 1000 ms, returns true and clears the queue,
        // so a sixth click at 900 starts a new count.
        long now = System.currentTimeMillis();
        CLICK_TIMES.addLast(now);
        // Drops times older than windowMillis. The time just added always stays, so the queue is
        // never empty here.
        while (now - CLICK_TIMES.getFirst() > windowMillis) {
            CLICK_TIMES.removeFirst();
        }
        if (CLICK_TIMES.size() >= count) {
            CLICK_TIMES.clear();
            return true;
        }
        return false;
    }

    // ---- 文件、安装包 ----

    /**
     * 由地址得到的文件名（地址的 MD5，不含扩展名）
     */
    public static String getFileNameFromUrl(String url) {
        try {
            // MD5 of the UTF-8 bytes of url, so the same url always maps to the same name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as positive, and %032x pads to 32 hex
            // digits, so leading zero bytes are kept.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 安装包的包名，读不出时为 null
     */
    public static String getPackageNameFromApk(Context context, String apkPath) {
        // PackageManager reads the archive without installing it; flags 0 asks for no extra
        // details.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The apk MIME type routes the file to the system installer; NEW_TASK is added so any
        // context can start it.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- 其它 ----

    /**
     * 两个边界之间（含边界）的随机整数，边界顺序不限
     */
    public static int randomInt(int bound1, int bound2) {
        // e.g. randomInt(5, 2): min is 2 and nextInt(4) gives 0 to 3, so the result is 2 to 5.
        // Equal bounds return that value.
        int min = Math.min(bound1, bound2);
        return min + RANDOM.nextInt(Math.abs(bound1 - bound2) + 1);
    }

    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(Collection<Class<?>> classes, Class<?> cls) {
        // Matches by equals, which for Class objects means the same class.
        return classes.contains(cls);
    }

    /**
     * 资源类（如 R.drawable.class）中名为 name 的资源ID，没有时为 0
     */
    public static int getDrawableId(Context context, Class<?> resClass, String name) {
        try {
            // Reads the static int field by name through reflection; a name absent from resClass
            // gives 0.
            return resClass.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
