// Stands in for the unserved list-adapter library com.chad.library (its multi-item entity),
// written from the app's callers.
package com.chad.library.a.a.c;

import java.io.Serializable;

/** A list item that names its own row type; b_2 picks the row layout by it. */
public abstract class a_2 implements Serializable {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
