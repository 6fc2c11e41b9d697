/*
 * Read-only notice record with a title, body, sender nickname, p_title and a changeColor flag. No
 * setter or constructor assigns the fields, so they can only be filled reflectively, as a JSON
 * parser does.
 */
package com.ralnelin.reader.been;

/**
 * 消息通知
 */
public class MessageNotice {
    private String title;
    private String content;
    private String nick_name;
    private String p_title;
    private boolean changeColor;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getP_title() {
        return p_title;
    }

    public boolean isChangeColor() {
        return changeColor;
    }
}
