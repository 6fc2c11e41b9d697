/*
 * BASE_DIR is computed once at class load, so ReaderApplication.onCreate must have already run.
 */
package com.ralnelin.reader.common;

/**
 * 本地存储根目录（应用 files 目录下，以 "/" 结尾）：章节缓存、用户数据、图片
 */
public class ApiConstants {
    public static final String BASE_DIR = ReaderApplication.getInstance().getFilesDir().getAbsolutePath() + "/";
}
