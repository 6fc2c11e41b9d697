/*
 * One help entry: a title, a page address and a feedback flag.
 */
package com.ralnelin.reader.been;

/**
 * 帮助条目，isMessage 为 "1" 时进入意见反馈
 */
public class Help {
    public String title;
    public String isMessage;
    public String url;
}
