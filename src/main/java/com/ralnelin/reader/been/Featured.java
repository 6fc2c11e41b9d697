/*
 * One recommendation slot: the book, a remote webface or local webfacelocal image, and its end
 * time.
 */
package com.ralnelin.reader.been;

/**
 * 推荐位（欢迎页、退出、浮窗）
 */
public class Featured {
    public String bookId;
    public int recommendId;
    public String type;// "0".."3"
    public String url;
    public String webface;
    public String webfacelocal;// 本地图片路径
    public String endTime;// 结束时间（秒）
}
