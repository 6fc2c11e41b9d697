/*
 * Holds the full detail record of one book as public mutable fields: metadata, pricing and
 * discount state, author and fan figures, comment lists, the chapter list, and shelf and
 * reading-progress data. The constants give the allowed values for payMonthly and discountType.
 * The class is Serializable with a fixed serialVersionUID, and the Comment and BookMenu elements
 * of its lists are Serializable too, so the whole object graph can be written out as long as the
 * list instances themselves are serializable.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 详情实体类
 * 
 */
public class BookInfo implements Serializable {
	/**
	 * Kept fixed so that adding fields does not change the class's serialized identity; changing
	 * it makes instances written under the old value unreadable.
	 */
	private static final long serialVersionUID = 8666561754786625537L;
	/**
	 * Checked against payMonthly; any other int there matches neither constant.
	 */
	public static final int NOT_PAY_MONTHLY=0;
	public static final int PAY_MONTHLY=1;
	/**
	 * The five discountType values, 0 to 4, are mutually exclusive, so a book carries only one
	 * discount mode at a time.
	 */
	public static final int DISCOUNT_TYPE_NORMAL = 0;//无折扣
	public static final int DISCOUNT_TYPE_DISCOUNT = 1;    //折扣
	public static final int DISCOUNT_TYPE_FREE = 2;	//免费
	public static final int DISCOUNT_TYPE_LIMITED_PRICE = 3;	//限时特价
	public static final int DISCOUNT_TYPE_END = 4;	//完结书籍

    public int bookId;
    public String bookName;// 书本名字
    public String deputyTitle;// 副标题
    public int type;
    public String author;//作者
    public String authorAvatar;//作者头像
    public String publishName;//发布昵称
    public int authorBookCount;//该作者全部书籍
    public int authorWordCount;//该作者全部书籍总字数
    public String webface;//封面
    public String customUrl;
    public int ruleId;//字数规则
    public String menuRule; //计费规则
    public String attribution;//知识产权声明
    public String ftypeName;//分类名
    public int wordsum;// 总字数
    public String updateTime;//更新时间
    public String addTime;// 加入书架时间
    public int dependType;
    public int isImg;//是否有插图
    public String tags; //书籍标签
    public String recommendId; //推荐id
    public String recommend; // 推荐语
    public long startTime;//限时特价开始时间
    public long endTime;//限时特价结束时间
    public int discountType;
    public String xsmfTime;
    public String unReadInfo;
    public int vipMenuCount; //vip章节数量
    public int fansCount;//粉丝数
    public double bookScore;//书籍评分
    public List<String> fans; //粉丝列表
    public int commend;
    public String detail;// 书籍简介
    public int status;// 更新状态
    public int commentCount;// 评论总数
    public List<Comment> longComment;//长评
    public List<Comment> rewardComment;// 打赏
    public String collectionCount;//加入书架的用户数
    public String hitCount;//浏览次数
    public int pageView;
    public int uniqueVisitor;//独立访客
    public int slammingCount;
    public List<BookMenu> menuInfoList; // 书目录列表
    public int menuCount;//全部章节数
    public int payMonthly;//是否为包月：1：是，0：不是
    public int freeMaxMenuId;//包月免费章节
    public int maxMenuId;  //更新章节
    public int revealCount;//揭露次数
    public String updateMenuCount;// 更新的章节数

    public String maxMenuTime;
    public String collectTime; //收藏时间

    public int order;
    public int shortBook;
    /**
     * A double here, while BookHistory keeps its progress in the String field percent, so moving
     * progress between the two classes needs a conversion.
     */
    public double readPercent;// 阅读进度
    public String readTime;
    public String nativeFilePath;// 本地文件路径

    public String newMenu;// 更新的章节
    public boolean isDelete; // 是否删除操作
    public boolean isDeleteUpdate;//是否有更新标记
    public boolean isNewMenuHasOrder;// 该章节是否已预定
    public boolean isEdit;// 是否为编辑状态
    public int isAutoOrder;// 是否自动订阅
    public int orderMenuCount;//预定章节数
    public int orderCount;
    public int isNewMenuVip;// 更新章节是否vip
    public int isNewUpdate;// 是否为更新的
    public int currentMenuId;//当前章节ID
    public String currentMenu;//当前章节标题
    public String tjc;

    public int money;
    public int ticket;

    //===========阅读记录数据==========
    public String history;
    public String historyReadTime;
    /**
     * historyMenuId is a String while currentMenuId and maxMenuId are ints, so comparing them
     * needs parsing.
     */
    public String historyMenuId;
    public String historyMenuName;
    public int attr;

    @Override
    public String toString() {
        // Reflection prints every field, including the comment and chapter lists, so the output
        // can be very long for a book with many chapters.
        return ToStringBuilder.reflectionToString(this);
    }
}
