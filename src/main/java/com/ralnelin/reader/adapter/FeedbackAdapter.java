/*
 * Shows a list of Feedback messages whose content is HTML, using one of two bubble layouts per
 * item. convert parses the content with parseHtml, which rebuilds every link through
 * createLinkSpan so that a tap opens the link in an in-app WebView. It then enables link movement
 * so those spans receive taps.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.util.Logger;

import java.util.List;

public class FeedbackAdapter extends BaseMultiItemQuickAdapter<Feedback> {

    private Context context;

    public FeedbackAdapter(Context context, List<Feedback> data) {
        super(data);
        Logger.info("PropStoreRecycleAdapter");
        // The base adapter picks the layout by each item's type: 2 inflates item_feedback_left and
        // 1 inflates item_feedback_right.
        addItemType(2, R.layout.item_feedback_left);
        addItemType(1, R.layout.item_feedback_right);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Feedback data) {
        // Without LinkMovementMethod on the TextView, the clickable spans would still be drawn,
        // but taps would not reach their onClick.
        holder.setText(R.id.tv_Message,parseHtml(data.content));
        ((TextView)holder.getView(R.id.tv_Message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Null or empty input yields an empty builder, and if parsing throws, the raw HTML is shown as
     * plain text. Span bounds are read from the parsed Spanned, whose text the copy matches
     * character for character, so each replaced link keeps its exact range.
     */
    private SpannableStringBuilder parseHtml(String html) {
        SpannableStringBuilder stringBuilder = null;
        if (!TextUtils.isEmpty(html)) {
            try {
                Spanned spanned = Html.fromHtml(html);
                URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                stringBuilder = new SpannableStringBuilder(spanned);

                for (URLSpan span : urlSpans) {
                    stringBuilder.removeSpan(span);
                    stringBuilder.setSpan(createLinkSpan(span.getURL()), spanned.getSpanStart(span),
                            spanned.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                stringBuilder = new SpannableStringBuilder(html);
            }
        }
        return stringBuilder == null ? new SpannableStringBuilder("") : stringBuilder;
    }

    /**
     * Overrides URLSpan's default click, which fires a VIEW intent. Here the link's URL opens in
     * WebViewActivity through its generated intent builder.
     */
    private URLSpan createLinkSpan(String url) {
        return new URLSpan(url) {
            @Override
            public void onClick(View widget) {
                context.startActivity(WebViewActivityAutoBundle.createIntentBuilder().url(getURL()).createIntent(context));
            }
        };
    }
}
