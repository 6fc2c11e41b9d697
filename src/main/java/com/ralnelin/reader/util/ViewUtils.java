/*
 * View helpers for screens: null-safe visibility changes, RecyclerView setup with a vertical
 * layout, a divider and an empty tip view, margin params, a ListView scrollability test, a hidden
 * debug entry on the toolbar title, and drawable tinting. The debug entry relies on
 * MessageUtils.isFastClick, so it shares that click queue with every other caller.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.ToolbarHelper;

/**
 * 视图工具
 */
public class ViewUtils {

    public static void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void visibilityToggle(View view) {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; unlike visible and
        // gone, view must not be null.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 纵向列表；给出下拉刷新控件时设置其配色
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        // A LinearLayoutManager built from just a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (refreshLayout != null) {
            // Only the spinner color is set; the refresh listener is left to the caller.
            refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView) {
        initRecyclerView(context, recyclerView, null);
    }

    /**
     * 列表项下方加横向分隔线（颜色资源、尺寸资源）
     */
    public static void addDivider(Context context, RecyclerView recyclerView, int colorRes, int dimenRes) {
        int size = context.getResources().getDimensionPixelSize(dimenRes);
        // The dimension resource is converted to whole pixels, then passed with the orientation
        // constant and colorRes to ListDividerDecoration.
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.HORIZONTAL, size, colorRes));
    }

    /**
     * 列表无内容时的提示视图（include_tip，只显示文字），不加入父布局，交给 adapter 显示
     */
    public static View createEmptyView(Context context, RecyclerView recyclerView, int textRes) {
        // Inflating with the parent and attachToRoot false gives the view layout params that suit
        // that parent without adding it.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.include_tip, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setEnabled(false);
        ((TextView) emptyView.findViewById(R.id.tv_ErrorMsg)).setText(textRes);
        return emptyView;
    }

    /**
     * 布局参数不是 MarginLayoutParams 时为 null
     */
    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Plain LayoutParams give null, so callers must check before changing margins.
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
    }

    public static void setMarginParams(View view, ViewGroup.MarginLayoutParams params) {
        // setLayoutParams also requests a new layout, so changed margins take effect.
        view.setLayoutParams(params);
    }

    /**
     * 内容超出列表可见区域（可以滚动）时为 true
     */
    public static boolean isScrollable(ListView listView) {
        int count = listView.getChildCount();
        // A list with no children, such as one not yet laid out, counts as not scrollable.
        if (count == 0) {
            return false;
        }
        // Scrollable if the first item is scrolled off, the last adapter item is not visible, or
        // the last visible child reaches below the bottom padding; e.g. 20 items with positions 0
        // to 7 visible gives 7 < 19, so true.
        return listView.getFirstVisiblePosition() > 0
                || listView.getLastVisiblePosition() < listView.getCount() - 1
                || listView.getChildAt(count - 1).getBottom() > listView.getHeight() - listView.getPaddingBottom();
    }

    /**
     * 嵌在 ScrollView 中展开显示的列表不获取焦点，以免外层滚动到列表处
     */
    public static void prepareView(AbsListView view) {
        // A list that cannot take focus cannot draw the outer ScrollView to itself when focus
        // lands.
        view.setFocusable(false);
    }

    /**
     * 开发者入口：enabled 时，1秒内连点5次本页标题栏标题触发 listener
     */
    public static void setDebugClickListener(Activity activity, final View.OnClickListener listener, boolean enabled) {
        // Finds the common toolbar container, then the Toolbar inside it through ToolbarHelper;
        // screens without one get no listener.
        View bar = activity.findViewById(R.id.commonToolbar);
        Toolbar toolbar = bar == null ? null : ToolbarHelper.findToolbar(bar);
        if (!enabled || toolbar == null) {
            return;
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The title is shown by a TextView child of the toolbar, so every TextView child gets
            // the listener.
            if (toolbar.getChildAt(i) instanceof TextView) {
                toolbar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Five clicks within 1000 ms fire listener once; counting then restarts,
                        // because isFastClick clears its queue.
                        if (MessageUtils.isFastClick(1000, 5)) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    /**
     * 把 drawable 着色为颜色资源 colorRes
     */
    public static void setDrawableColor(Context context, Drawable drawable, int colorRes) {
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource; SRC_IN keeps the shape and replaces its colors.
        drawable.mutate().setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
    }
}
