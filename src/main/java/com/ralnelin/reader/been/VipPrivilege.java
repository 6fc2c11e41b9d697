package com.ralnelin.reader.been;

import com.chad.library.a.a.c.a_2;

/**
 * VIP特权，itemType 1 当前等级、2 特权
 */
public class VipPrivilege extends a_2 {
    public String title;
    public String content;
    public String img;
    public int userVipLv;// 0..10
}
