/*
 * Base for the tests that run the whole app under Robolectric against ApiServer, with the server
 * started once per test class. Its helpers follow how a test moves through the app: launch a
 * screen, step the main looper with run or waitFor so server replies and timers take effect,
 * follow the activity it started, and read screens, dialogs or loaded pages. Server replies come
 * in on other threads, so both looper helpers also sleep in real time.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.util.FileUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server: the server starts before the class
 * and its address is set where ReaderApplication.onCreate reads it, before each test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApplication.class)
public abstract class StandInServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("reader.api.base", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared with the server so that later test classes do not see an address
        // where nothing listens.
        ApiServer.stop();
        System.clearProperty("reader.api.base");
    }

    /**
     * ButterKnife takes no click until a posted runnable runs again; a test that ends before it runs
     * (a dialog dismissed by the click, say) would leave the clicks of the tests after it ignored.
     */
    @Before
    public void takeClicksAgain() throws Exception {
        // enabled is a static field, so it is set with a null target; setAccessible is needed
        // because it is not public.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper for about a second of real time while its clock moves on by millis. */
    protected static void run(long millis) throws InterruptedException {
        // Forty steps of 25 ms sleep give about a second of real time whatever millis is; each
        // step moves the looper clock by millis / 40 in integer division, so run(1000) moves 1000
        // ms, run(2100) moves 40 × 52 = 2080 ms, and run(0) only runs what is already due.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 40));
        }
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 400 tries with 25 ms sleeps allow about ten seconds; the looper is idled before each
        // check so posted results land, and an exception thrown by the condition ends the wait at
        // once.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity started last, checked to be of this class, launched in turn. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so following the same activity
        // twice needs a second start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The started intent is reused, so its extras reach the new screen as the app set them.
        return launch(type, next);
    }

    /** Whether a view with this text is on the activity's screen. */
    protected static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first view with the text is checked for being shown; any later matches are
        // ignored.
        return !found.isEmpty() && found.get(0).isShown();
    }

    /** Logs the user in as the login screen does, and waits until the app keeps that user. */
    protected static void login(String userName, String password) throws Exception {
        new UserLoginTask(app(), new Handler(Looper.getMainLooper()), userName, password, null, true).execute();
        // The wait is on the user name, because another user, such as a visitor, may already be
        // stored before the login.
        waitFor(() -> UserManager.getUser(app()) != null && userName.equals(UserManager.getUser(app()).userName));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of this view in the dialog shown last, or null while none shows it. */
    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so callers can poll until a dialog appears or
        // goes.
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    protected static byte[] download(String url) throws IOException {
        // The whole body is read before the try block closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return FileUtils.readBytes(in);
        }
    }

    protected static String fetch(String url) throws IOException {
        return new String(download(url), StandardCharsets.UTF_8);
    }

    /** The page a screen's web view loaded last, fetched from the stand-in (Robolectric's web view loads nothing). */
    protected static String loaded(View webView) throws IOException {
        // getLastLoadedUrl belongs to the platform view's shadow, which is why the view goes
        // through web() first.
        return fetch(shadowOf(web(webView)).getLastLoadedUrl());
    }

    /** The platform web view under a screen's web view (the X5 one wraps it under Robolectric). */
    protected static WebView web(View webView) {
        return (WebView) (webView instanceof WebView ? webView : ((com.tencent.smtt.sdk.WebView) webView).getView());
    }
}
