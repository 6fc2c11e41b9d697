/*
 * Fluent builder that configures a Toolbar. The setters only record choices; build applies them
 * once and can install the toolbar as the activity's support action bar. After build, setTitle
 * takes effect immediately, but other setters only take effect if build runs again, so call them
 * first.
 */
package com.ralnelin.reader.common;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ScreenUtil;

/**
 * 标题栏构建器。传入的视图本身是 Toolbar，或其中含 id 为 toolbar 的 Toolbar。
 * 默认显示返回键（icon_back，点击即返回）；显示返回键的标题栏默认设为该页的 ActionBar，
 * 使 Activity 的选项菜单显示在其上，不显示返回键的（首页各 tab）保留自己的菜单。
 */
public class ToolbarHelper {
    private final Activity activity;
    private final View view;
    /**
     * Found once in the constructor. The view must be a Toolbar or contain one with the toolbar
     * id, because build uses it without a null check.
     */
    private final Toolbar toolbar;
    private ActionBar actionBar;
    private boolean built;
    private CharSequence title;
    private int titleSize;
    /**
     * -1 keeps the theme's title margin; zero or more is applied as dp.
     */
    private int leftMargin = -1;
    private int navIcon = R.drawable.icon_back;
    private boolean showBack = true;
    private boolean showTitle = true;
    private boolean showDivider = true;
    private boolean menuVisible = true;
    /**
     * Boxed so that null can mean no explicit choice, in which case showBack decides.
     */
    private Boolean asActionBar;

    private ToolbarHelper(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        this.toolbar = findToolbar(view);
    }

    public static Toolbar findToolbar(View view) {
        return view instanceof Toolbar ? (Toolbar) view : (Toolbar) view.findViewById(R.id.toolbar);
    }

    public static ToolbarHelper with(Activity activity, View view) {
        return new ToolbarHelper(activity, view);
    }

    public ToolbarHelper setTitle(int resId) {
        return setTitle(activity.getString(resId));
    }

    public ToolbarHelper setTitle(CharSequence title) {
        this.title = title;
        // Before build the title is only stored; after build it is pushed straight to the bar.
        if (built) {
            applyTitle();
        }
        return this;
    }

    public ToolbarHelper showTitle(boolean show) {
        showTitle = show;
        return this;
    }

    /**
     * 标题字号（sp）
     */
    public ToolbarHelper setTitleSize(int sp) {
        titleSize = sp;
        return this;
    }

    /**
     * 标题左边距（dp）
     */
    public ToolbarHelper setLeftMargin(int dp) {
        leftMargin = dp;
        return this;
    }

    public ToolbarHelper setNavigationIcon(int resId) {
        navIcon = resId;
        return this;
    }

    public ToolbarHelper showBack(boolean show) {
        showBack = show;
        return this;
    }

    public ToolbarHelper setAsActionBar(boolean asActionBar) {
        this.asActionBar = asActionBar;
        return this;
    }

    /**
     * 标题栏自带菜单项的显隐
     */
    public ToolbarHelper setMenuVisible(boolean visible) {
        menuVisible = visible;
        return this;
    }

    /**
     * 不显示分隔时去掉标题栏下方的阴影
     */
    public ToolbarHelper showDivider(boolean show) {
        showDivider = show;
        return this;
    }

    public Toolbar build() {
        if (leftMargin >= 0) {
            // The dp value is converted to pixels by ScreenUtil.dpToPx before being set as the
            // start margin.
            toolbar.setTitleMarginStart(ScreenUtil.dpToPx(activity, leftMargin));
        }
        if (!showDivider) {
            // Both the container and the toolbar lose elevation, since the shadow may come from
            // either one.
            ViewCompat.setElevation(view, 0);
            ViewCompat.setElevation(toolbar, 0);
        }
        // Menu.NONE is the group id of items added without a group, so this shows or hides only
        // those items.
        toolbar.getMenu().setGroupVisible(Menu.NONE, menuVisible);
        // With no explicit choice, showBack true installs the bar and showBack false keeps it
        // standalone unless setAsActionBar(true) was called. A non-AppCompat activity always takes
        // one of the plain navigation-icon branches.
        if ((asActionBar != null ? asActionBar : showBack) && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(showTitle);
            actionBar.setHomeAsUpIndicator(navIcon);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        } else if (showBack) {
            toolbar.setNavigationIcon(navIcon);
        } else {
            toolbar.setNavigationIcon(null);
        }
        // Set after setSupportActionBar, which installs its own navigation listener. This one
        // replaces it, so a tap calls onBackPressed instead of dispatching the home menu item.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // Marked before applyTitle, so later setTitle calls go straight to the bar.
        built = true;
        applyTitle();
        return toolbar;
    }

    private void applyTitle() {
        // With showTitle false, the title is cleared even if one was set.
        CharSequence shown = showTitle ? title : null;
        if (actionBar != null) {
            // through the activity, so the action bar still takes the activity's later setTitle
            activity.setTitle(shown);
        } else {
            toolbar.setTitle(shown);
        }
        // Toolbar has no title-size setter, so the title TextView is found by matching its text
        // among the children. With title "Books" and size 18, every child TextView showing "Books"
        // is resized, including a custom child that happens to have the same text.
        if (titleSize > 0 && !TextUtils.isEmpty(shown)) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), shown)) {
                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
                }
            }
        }
    }
}
