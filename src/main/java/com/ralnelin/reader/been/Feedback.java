/*
 * Holds one feedback chat message. Its type field doubles as the item type of a multi-type list
 * adapter, so sent messages (1) and replies (2) get different rows.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 意见反馈，type 1 自己发出、2 回复
 */
public class Feedback extends MultiItemEntity {
    /** 消息 id，删除时用；本地刚发出的没有（0） */
    public int id;
    public String content;
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
}
