/*
 * Generic API reply wrapper. Because content is always a string, an object or list inside it needs
 * a second JSON parse into its own type.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 接口返回结果：{success, errorMsg, code, content}，content 为字符串（对象和列表为 JSON 文本）
 */
public class Result implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean success;
    public String errorMsg;
    public int code;
    public String content;
}
