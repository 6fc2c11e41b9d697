/*
 * Named tag with a selection flag. It is Serializable, so a list of tags can travel in a Bundle or
 * Intent.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 作品标签
 */
public class AuthorWorksTag implements Serializable {
    public String name;
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
