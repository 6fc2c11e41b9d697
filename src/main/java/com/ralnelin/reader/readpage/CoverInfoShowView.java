package com.ralnelin.reader.readpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;

/**
 * 第一章第一页之前的书籍封面信息页，盖在阅读页上，点按后隐藏。
 */
public class CoverInfoShowView implements View.OnClickListener {
    @BindView(R.id.rl_BookInfoPanel)
    RelativeLayout rl_BookInfoPanel;
    @BindView(R.id.tv_BookName)
    TextView tv_BookName;
    @BindView(R.id.tv_BookInfoAuthor)
    TextView tv_BookInfoAuthor;
    @BindView(R.id.tv_BookInfoWordCount)
    TextView tv_BookInfoWordCount;
    @BindView(R.id.iv_BookInfoWebFace)
    ImageView iv_BookInfoWebFace;
    @BindView(R.id.tv_BookInfoCopyright1)
    TextView tv_BookInfoCopyright1;
    @BindView(R.id.tv_BookInfoCopyright2)
    TextView tv_BookInfoCopyright2;

    public interface CoverClickListener {
        void onCoverClick();
    }

    private final Activity activity;
    private final View coverView;
    private CoverClickListener coverClickListener;

    public CoverInfoShowView(Activity activity, View parent) {
        this.activity = activity;
        // The panel is inflated with attachToRoot false and then added explicitly. The parent must
        // be a ViewGroup, or the cast throws ClassCastException.
        coverView = LayoutInflater.from(activity).inflate(R.layout.view_cover_info, (ViewGroup) parent, false);
        ((ViewGroup) parent).addView(coverView);
        // Binding must come after inflation, because the @BindView fields are looked up inside
        // coverView.
        ButterKnife.bind(this, coverView);
        // The cover starts hidden, so nothing covers the page until a show method is called.
        coverView.setVisibility(View.GONE);
        coverView.setOnClickListener(this);
    }

    public void setCoverClickListener(CoverClickListener coverClickListener) {
        this.coverClickListener = coverClickListener;
    }

    public boolean isShowing() {
        // This class only ever sets the cover to VISIBLE or GONE, so this reports exactly whether
        // it is shown.
        return coverView.getVisibility() == View.VISIBLE;
    }

    public void showPageCover(int width, int height) {
        // Page mode and scroll mode share the same sizing through show.
        show(width, height);
    }

    public void showScrollCover(int width, int height) {
        show(width, height);
    }

    private void show(int width, int height) {
        // The layout params are non-null because addView assigned them in the constructor. Width
        // and height are in pixels; for example, 1080 by 1920 fills a page of that size.
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        params.width = width;
        params.height = height;
        coverView.setLayoutParams(params);
        coverView.setVisibility(View.VISIBLE);
        // Moves the cover to the top of the parent's child order, so page views added later cannot
        // draw over it.
        coverView.bringToFront();
    }

    public void setBookInfo(BookInfo bookInfo) {
        tv_BookName.setText(bookInfo.bookName);
        tv_BookInfoAuthor.setText(bookInfo.author);
        // wordsum is passed as the format argument of rd_cover_word_count.
        tv_BookInfoWordCount.setText(activity.getString(R.string.rd_cover_word_count, bookInfo.wordsum));
        tv_BookInfoCopyright2.setText(bookInfo.attribution);
        // Glide loads the image asynchronously, and book_default is shown until the cover arrives.
        Glide.with(activity).load(bookInfo.webface).placeholder(R.drawable.book_default).into(iv_BookInfoWebFace);
    }

    public void hide() {
        coverView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The cover is hidden before the listener is notified, so isShowing is already false
        // inside onCoverClick.
        hide();
        if (coverClickListener != null) {
            coverClickListener.onCoverClick();
        }
    }
}
