/*
 * Outcome of placing a wish: a type code and the text to show.
 */
package com.ralnelin.reader.been;

/**
 * 愿望树投放结果，type 1..8
 */
public class WishTreeResult {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
