// Stands in for MultiItemEntity of the list-adapter library com.chad.library
// (BaseRecyclerViewAdapterHelper 1.x), which no registry serves here; written from the app's
// callers.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** A list item that names its own row type; BaseMultiItemQuickAdapter picks the row layout by it. */
public abstract class MultiItemEntity implements Serializable {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
