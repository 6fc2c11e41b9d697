/*
 * Category entry for a mixed list. itemType from MultiItemEntity separates title rows from
 * category rows, and only id and name can be changed after parsing.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 书籍分类，itemType 1 标题、2 分类
 */
public class BookCategory extends MultiItemEntity {
    private String id;
    private String name;
    private int count;
    private int sort;// 1..4 标题图标
    private String webface;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public int getSort() {
        return sort;
    }

    public String getWebface() {
        return webface;
    }
}
