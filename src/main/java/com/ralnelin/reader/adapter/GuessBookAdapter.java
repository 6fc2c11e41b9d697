/*
 * Binds BookInfo items to item_book_detail_guess rows: cover from webface, book name, author, and
 * a guess line built by createGuessText. The guess line is recomputed on every bind, so its number
 * can differ each time a row is rebound.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.util.MessageUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuessBookAdapter extends BaseQuickAdapter<BookInfo> {

    private Context context;
    private ImageLoader imageLoader;

    public GuessBookAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_book_detail_guess, data);
        this.context = context;

        imageLoader = ImageLoader.getInstance(context);
        // Placeholder book_default is shown both while a cover loads and when loading fails.
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookInfo item) {
        imageLoader.displayImage((ImageView) baseViewHolder.getView(R.id.iv_BookImage), item.webface);
        baseViewHolder
                .setText(R.id.tv_BookName, item.bookName)
                .setText(R.id.tv_BookName, item.bookName)
                .setText(R.id.tv_BookAuthor, item.author)
                .setText(R.id.tv_Guess, createGuessText())
        ;
    }

    /**
     * Formats bookD_Guess with the value of MessageUtils.randomInt(100, 80), then colors text that
     * matches a number followed by a percent sign. For example, if the formatted text contains
     * "87%", those three characters get the _FF6826 color.
     */
    private SpannableStringBuilder createGuessText() {
        String text = context.getString(R.string.bookD_Guess, MessageUtils.randomInt(100, 80));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color._FF6826));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The pattern needs one or more digits directly before %, so text like "87 %" with a space
        // is left uncolored.
        Matcher matcher = Pattern.compile("\\d+%").matcher(text);
        while (matcher.find()) {
            spannableStringBuilder.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
