/*
 * Defines the reading-screen themes as index-aligned color tables plus separate night-mode
 * constants, and models one selectable background option through res and isSelect. For a theme
 * index i in 0 to 7, entry i of all four arrays belongs together. Adding a theme therefore means
 * appending to every array at the same position.
 */
package com.ralnelin.reader.been.setting;

import android.graphics.Color;

import com.ralnelin.reader.R;

/**
 * 阅读界面背景
 */

public class ReadBg {

    /**
     * NIGHT_INDEX is -1, outside the tables' 0 to 7 range, so night mode has to take its colors
     * from the NIGHT_* constants; indexing any table with it throws.
     */
    public static final int NIGHT_INDEX = -1;
    public static final int NIGHT_TEXT_COLORS = Color.rgb(85, 85, 85);
    public static final int NIGHT_BG_COLORS = Color.rgb(13, 13, 13);
    public static final int NIGHT_OTHER_COLORS = Color.rgb(85, 85, 85);
    public static final int NIGHT_TITLE_COLORS = Color.rgb(85, 85, 85);

    public static int[] TEXT_COLORS = {Color.parseColor("#424242"), Color.parseColor("#44443F"),
            Color.parseColor("#2B2B1A"), Color.parseColor("#2B2B1A"),
            Color.parseColor("#3B3123"), Color.parseColor("#2A2D1B"),
            Color.parseColor("#A8BAB5"), Color.parseColor("#858C99")
    };

    /**
     * Indices 3 to 5 hold drawable resource ids, not color values, so code reading BG_COLORS must
     * treat those positions as images.
     */
    public static int[] BG_COLORS = {Color.parseColor("#FFFFFF"), Color.parseColor("#F0EDE1"), Color.parseColor("#E4D8BD"),
            R.drawable.read_setting_bg_img_04, R.drawable.read_setting_bg_img_05, R.drawable.read_setting_bg_img_06,
            Color.parseColor("#35524B"), Color.parseColor("#273548")
    };

    public static int[] TITLE_COLORS = {Color.parseColor("#C76130"), Color.parseColor("#7D6346"),
            Color.parseColor("#975327"), Color.parseColor("#985428"),
            Color.parseColor("#C35D28"), Color.parseColor("#222416"),
            Color.parseColor("#3B89A0"), Color.parseColor("#2F6584")
    };

    /**
     * These use #AARRGGBB, where 0x66 is about 40 percent opacity and 0x33 about 20 percent.
     */
    public static int[] OTHER_COLORS = {Color.parseColor("#66626262"), Color.parseColor("#66626262"),
            Color.parseColor("#66626262"), Color.parseColor("#66626262"),
            Color.parseColor("#66626262"), Color.parseColor("#33FFFFFF"),
            Color.parseColor("#33FFFFFF"), Color.parseColor("#33FFFFFF")
    };

    private int res;
    private boolean isSelect;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
