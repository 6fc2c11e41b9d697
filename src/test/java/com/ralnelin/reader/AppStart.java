/*
 * Launches WelcomeActivity under Robolectric, then repeatedly lets the main looper run and builds
 * whatever activity the current one started. It clicks iv_Boy when a GuideActivity appears, and
 * stops when a screen starts nothing within the wait. The last screen is measured and laid out at
 * 480 by 800 to match the config qualifiers. Its visible texts are then printed, and it is drawn
 * into a bitmap written as a PNG. NATIVE graphics mode is what lets draw produce real pixels.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.reader.activity.GuideActivity;
import com.ralnelin.reader.activity.WelcomeActivity;
import com.ralnelin.reader.common.ReaderApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README "Start"): starts the stand-in server, runs the launcher screen
 * through the splash and the guide (choosing boy) to the main screen, prints the screen and its
 * visible texts and saves target/start-screen.png.
 */
@Config(application = ReaderApplication.class, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInServerTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName());
        Intent next;
        while ((next = next(activity)) != null) {
            // The started intent names only a component, so the class is loaded by name and
            // checked to be an Activity before it is built with that intent.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("Started " + type.getSimpleName());
            if (activity instanceof GuideActivity) {
                System.out.println("  choosing boy");
                activity.findViewById(R.id.iv_Boy).performClick();
            }
        }
        View root = activity.getWindow().getDecorView();
        // An exact 480 by 800 measure, matching w480dp-h800dp at mdpi, gives the decor view the
        // same bounds that printTexts checks and the bitmap records.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** Lets 3 s of the clock pass (the splash, the guide's animation, the first replies); the screen started then, if any. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Thirty rounds of 100 ms of looper time make the 3 s. The 20 ms real sleep between rounds
        // gives background threads time to post their results back.
        for (int t = 0; t < 30; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Prints the texts of the TextViews that show on the screen (not those of pages beside it). */
    private static void printTexts(View view) {
        // getGlobalVisibleRect is false for views placed off screen, such as a pager's
        // neighbouring pages, so their whole subtree is skipped.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
