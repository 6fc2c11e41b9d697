/*
 * Cycles through textList with a self-reposting Runnable that advances currentIndex and hands the
 * text to TextSwitcher.setText. That call swaps in the factory's other TextView with the in and
 * out animations. currentIndex is shared between the Runnable and the click handler, so a tap
 * reports the index last shown. setText(float, int, int) must run before any text is shown,
 * because the switcher takes its views from this factory.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line notice that scrolls upward through a list of texts, one every textStillTime ms.
 * A tap reports the index of the text on show.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private float textSize;
    private int padding;
    private int textColor;
    private long textStillTime = 3000;
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 means no text has been shown since the last list change; startAutoScroll uses it to show
     * the first text immediately.
     */
    private int currentIndex = -1;
    private TextSwitchListener itemClickListener;

    private final Runnable nextText = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                // With three texts the index runs -1, 0, 1, 2, 0 and so on.
                currentIndex = (currentIndex + 1) % textList.size();
                setText(textList.get(currentIndex));
            }
            // Reposts even when the list is empty, so the loop keeps running until stopAutoScroll
            // and picks up a list set later.
            postDelayed(this, textStillTime);
        }
    };

    public interface TextSwitchListener {
        void onPageSelected(int position);
    }

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(ArrayList<String> list) {
        textList.clear();
        // Copies the elements, so later changes to the caller's list are not seen; a running loop
        // shows the first new text on its next tick.
        textList.addAll(list);
        currentIndex = -1;
    }

    /**
     * Sets the text look (size in sp, padding in px) and creates the two switching TextViews, so
     * call it once.
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        setFactory(this);
    }

    public void setTextStillTime(long time) {
        this.textStillTime = time;
    }

    public void setAnimTime(long animDuration) {
        // Incoming text slides up from one view height below, and outgoing text slides to one
        // height above, so texts move upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        in.setDuration(animDuration);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(TextSwitchListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Shows the first text at once (so it stays when a single text is stopped right after), then
     * moves on every textStillTime ms.
     */
    public void startAutoScroll() {
        // Cleared first so repeated calls never leave two loops posted.
        removeCallbacks(nextText);
        if (currentIndex < 0) {
            nextText.run();
        } else {
            // After a stop, resuming keeps the current text on screen for a full interval.
            postDelayed(nextText, textStillTime);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(nextText);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both switching TextViews share this handler; taps before the first text are
                // ignored.
                if (itemClickListener != null && currentIndex >= 0) itemClickListener.onPageSelected(currentIndex);
            }
        });
        return textView;
    }
}
