/*
 * Reads and stores the page-turn effect as a string in preferences under SP_KEY. isType is the
 * only public read and compares the stored effect to a requested one. Each isType call rereads
 * preferences and, if the stored value is invalid, resets it to 0 and writes that back.
 */
package com.ralnelin.reader.been.setting;

import android.content.Context;

import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.util.MessageUtils;

/**
 * 阅读翻页效果
 */

public class ReadPageEffect {
    private static final int DEFAULT_PAGE_EFFECT = 0;     //默认翻页效果

    public static final int PAGE_EFFECT_NORMAL = 0;     //标准
    public static final int PAGE_EFFECT_VERTICAL = 1;     //无效，预留
    public static final int PAGE_EFFECT_3D = 2;     //仿真

    public static final String SP_KEY = "rdreadspecialeffects";
    /**
     * An empty annotation with no retention or target settings, so it marks intent but does not
     * restrict which ints are passed.
     */
    public @interface PageEffectType {}
    private static int[] pageEffectTypes = {PAGE_EFFECT_NORMAL,PAGE_EFFECT_VERTICAL,PAGE_EFFECT_3D};

    /**
     * 取sp值中的翻页效果，不存在  或者   数据错误返回 默认值
     */
    private static @PageEffectType
    int getPageEffectTypeBySP(Context context) {
        String pageType = PreferenceUtil.getString(context, SP_KEY, DEFAULT_PAGE_EFFECT +"");
        int pageEffectType;
        try {
            pageEffectType = Integer.parseInt(pageType);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            pageEffectType = DEFAULT_PAGE_EFFECT;
        }
        // 判断有效性
        if (!MessageUtils.contains(pageEffectTypes, pageEffectType) || pageEffectType == PAGE_EFFECT_VERTICAL) {    //1无效
            pageEffectType = DEFAULT_PAGE_EFFECT;
            savePageEffectTypeBySP(context, pageEffectType);
        }
        return pageEffectType;
    }

    public static void savePageEffectTypeBySP(Context context, @PageEffectType int pageEffectType) {
        PreferenceUtil.putString(context, SP_KEY, pageEffectType +"");
    }


    public static boolean isType(Context context, @PageEffectType int targetType) {
        return getPageEffectTypeBySP(context) == targetType;
    }

}
