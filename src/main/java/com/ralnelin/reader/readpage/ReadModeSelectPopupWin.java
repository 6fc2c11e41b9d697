/*
 * Full-screen popup for choosing the page mode. onMenuClick maps the clicked row to a mode number,
 * stores it, clears the first-time flag in ReadPrefs, applies the mode to the PageController with
 * a relayout and closes itself.
 */
package com.ralnelin.reader.readpage;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ReadPrefs;

/**
 * 第一次打开阅读器时选择翻页方式：上下滚动(2)、左右翻页(1)、仿真(0)。
 */
public class ReadModeSelectPopupWin extends PopupWindow {
    @BindView(R.id.read_mode_scroll)
    RelativeLayout read_mode_scroll;
    @BindView(R.id.read_mode_left_right)
    RelativeLayout read_mode_left_right;
    @BindView(R.id.read_mode_fangzhen)
    RelativeLayout read_mode_fangzhen;

    private final Activity activity;
    private final PageController pageController;

    public ReadModeSelectPopupWin(Activity activity, PageController pageController) {
        super(activity);
        this.activity = activity;
        this.pageController = pageController;
        // Inflated without a parent, so the popup's own width and height settings size it.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_read_mode_select, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Any view id other than the scroll and fangzhen rows selects mode 1.
     */
    public void onMenuClick(View view) {
        int mode;
        switch (view.getId()) {
            case R.id.read_mode_scroll:
                mode = 2;
                break;
            case R.id.read_mode_fangzhen:
                mode = 0;
                break;
            default:
                mode = 1;
                break;
        }
        ReadPrefs prefs = ReadPrefs.getInstance();
        prefs.setReadMode(activity, mode);
        prefs.setModeFirst(activity, false);
        // reload relays the chapter so current page and scroll position match the new mode.
        pageController.setReadMode(mode, true);
        dismiss();
    }
}
