/*
 * Flat holder for every kind of author-home row, so one list can mix banners, works, the
 * create-works entry and notices. Which fields matter depends on itemType from MultiItemEntity.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 作家主页列表项，itemType 0 横幅、1 作品、2 创建作品、3 公告
 */
public class AuthorHome extends MultiItemEntity {
    public List<Object> bannerList;
    public String bookId;
    public String bookName;
    public String menuCount;
    public String wordCount;
    public String webface;
    public String checkStatus;
    public String menuCheck;
    public List<AuthorHomeSubject> noticeList;
}
