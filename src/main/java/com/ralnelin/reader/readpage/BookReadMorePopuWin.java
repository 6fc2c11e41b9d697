/*
 * Popup menu for the reader with three RelativeLayout rows that all share one click listener
 * supplied by the caller. The constructor inflates the layout, binds the row fields through
 * ButterKnife, attaches the listener and sizes the window to its content.
 */
package com.ralnelin.reader.readpage;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;

/**
 * 阅读器更多弹出窗
 * <p/>
 * 刷新书籍内容
 * 返回书籍
 * 转到书籍详情
 */
public class BookReadMorePopuWin extends PopupWindow {
    @BindView(R.id.refreshBookContent)
    RelativeLayout refreshBookContent;
    @BindView(R.id.backBookRel)
    RelativeLayout backBookRel;
    @BindView(R.id.skipDetailRel)
    RelativeLayout bookDetail;

    private View.OnClickListener clickListener;
    private View contentView;

    public BookReadMorePopuWin(Activity context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;

        // Inflated with a null root, so the root's own layout params are not applied; the window
        // size is set below instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_read_more_menu, null);

        setContentView(contentView);
        // Binding must follow inflation and come before the setOnClickListener calls, because the
        // three fields stay null until bound.
        ButterKnife.bind(this, contentView);

        // The shared listener must tell rows apart by view id; note that the bookDetail field
        // holds the view with id skipDetailRel.
        backBookRel.setOnClickListener(clickListener);
        bookDetail.setOnClickListener(clickListener);
        refreshBookContent.setOnClickListener(clickListener);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(0));// 点击窗口周围外部能取消弹出窗
        // Focusable lets the popup take key input, so the back key dismisses it before reaching
        // the activity.
        this.setFocusable(true);
    }

}
