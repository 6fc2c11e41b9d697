package com.ralnelin.reader.been;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 整型取值约束
 */
public class IntType {
    /**
     * 排序：1 最新、2 点击、5 字数
     */
    @IntDef({1, 2, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Order {
    }
}
