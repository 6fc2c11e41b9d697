/*
 * Checks the app's entry points: a push payload that opens a book's detail screen, the user tab's
 * notice icon switching between its new and normal drawables as featured entries are seen, and the
 * splash screen drawing its logo. Screens are reached with launch and follow, and the notice icon
 * is identified by the drawable resource that Robolectric records for it.
 */
package com.ralnelin.reader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.CollectionFeaturedFloatActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.MessageManagerActivity;
import com.ralnelin.reader.activity.WelcomeActivity;
import com.ralnelin.reader.activity.push.UMengNotifyCallBackActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the main screen against the stand-in server: a push that names a book, the user
 * tab's featured notice and the featured float, the splash logo.
 */
public class MainScreenTest extends StandInServerTest {

    @Test
    public void pushNamingABookOpensItsDetail() throws Exception {
        // The payload's body gives after_open go_activity with BookDetailActivity as the activity,
        // and its extra carries book id 2. The callback screen is expected to finish after
        // starting that detail, which then shows 雨巷来信.
        Intent push = new Intent(app(), UMengNotifyCallBackActivity.class).putExtra("body",
                "{\"body\":{\"after_open\":\"go_activity\",\"activity\":\"" + BookDetailActivity.class.getName()
                        + "\"},\"extra\":{\"EXTRA_UMENG_BOOK_ID\":\"2\"}}");
        UMengNotifyCallBackActivity callBack = launch(UMengNotifyCallBackActivity.class, push);
        waitFor(callBack::isFinishing);
        BookDetailActivity detail = follow(callBack, BookDetailActivity.class);
        waitFor(() -> shows(detail, "雨巷来信"));
    }

    /** The icon the user tab's notice item shows. */
    private static int noticeIcon(IndexActivity index) {
        Toolbar toolbar = (Toolbar) index.findViewById(R.id.user_toolbar);
        // getCreatedFromResId gives the resource the drawable was made from, so icons are compared
        // by resource id instead of by pixels.
        return shadowOf(toolbar.getMenu().findItem(R.id.action_notice).getIcon()).getCreatedFromResId();
    }

    @Test
    public void featuredEntriesLightTheNoticeUntilTheFloatShowsThem() throws Exception {
        IndexActivity index = launch(IndexActivity.class, null);
        run(1000); // ConfigTask's entries come while the book city tab shows
        // The tab strip is the second child of the pager's parent, and tab 3 is the user tab.
        TabLayout tabs = (TabLayout) ((ViewGroup) index.findViewById(R.id.vp_index).getParent()).getChildAt(1);
        tabs.getTabAt(3).select();
        run(0);
        assertEquals(R.drawable.user_icon_notice_new, noticeIcon(index));

        shadowOf(index).clickMenuItem(R.id.action_notice);
        MessageManagerActivity notices = follow(index, MessageManagerActivity.class);
        // Opening the notices while entries are unseen also starts the featured float.
        follow(notices, CollectionFeaturedFloatActivity.class);
        // Switching away from the user tab and back makes it update its icon.
        tabs.getTabAt(0).select();
        tabs.getTabAt(3).select();
        run(0);
        assertEquals(R.drawable.user_icon_notice_normal, noticeIcon(index));
        // seen entries bring no float with the notices
        shadowOf(index).clickMenuItem(R.id.action_notice);
        assertNull(shadowOf(follow(index, MessageManagerActivity.class)).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsItsLogo() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        View root = welcome.getWindow().getDecorView();
        // The window is laid out at 480 by 800 and drawn in native graphics mode, so the bitmap
        // holds real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] logo = new int[2];
        View logoView = welcome.findViewById(R.id.iv_WelcomeLogo);
        logoView.getLocationInWindow(logo);
        // The pixel at (2, 400), near the left edge, is taken as the background, and the pixel at
        // the logo's centre must differ from it.
        assertNotEquals(screen.getPixel(2, 400),
                screen.getPixel(logo[0] + logoView.getWidth() / 2, logo[1] + logoView.getHeight() / 2));
    }
}
