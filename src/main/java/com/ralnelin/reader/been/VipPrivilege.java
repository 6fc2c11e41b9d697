/*
 * Row data for a multi-type list: title, text, image, and the user's VIP level from 0 to 10.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * VIP特权，itemType 1 当前等级、2 特权
 */
public class VipPrivilege extends MultiItemEntity {
    public String title;
    public String content;
    public String img;
    public int userVipLv;// 0..10
}
