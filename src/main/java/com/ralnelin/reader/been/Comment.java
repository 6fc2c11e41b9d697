/*
 * Holds one comment, long review or reply as a serializable bean. Most fields carry @Column and
 * commentId carries @PrimaryKey, while star, commentChild, isSupport, isOppose, vipLevel, score
 * and topicName carry neither. Replies nest as a list of Comment inside each Comment, starting
 * empty rather than null, so a thread forms a tree that serialization writes out in full.
 */
package com.ralnelin.reader.been;

import com.ralnelin.reader.common.db.PrimaryKey;
import com.ralnelin.reader.common.db.Column;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论实体类
 * 
 */
public class Comment implements Serializable{
	@Column private static final long serialVersionUID = 7166559830831782486L;

	// 评论ID
    @PrimaryKey
	public int commentId;
	// 用户昵称
    @Column
	public String userName;
	// 用户ID
    @Column
	public String userId;
	// 头像
    @Column
	public String avatar;
	// 评论内容
    @Column
	public String content;
	// 加精
    @Column
	public int boutique;
	// 类型
    @Column
	public int type;
	// 褒贬
    @Column
	public int commonLevel;
	// 星数
	public int star;
	// 楼层数
    @Column
	public int floor;
	// 评论渠道
    @Column
	public int channel;
	// 评论时间
    @Column
	public String commentTime;
	// 最后回复时间
    @Column
	public String lastReplyTime;
	// 回复次数
    @Column
	public int replyCount;
	// 点赞次数
    @Column
	public int supportCount;
	// 点踩次数
    @Column
	public int opposeCount;
	// 置顶
    @Column
	public int setTop;
	// 长评:长评章节
    @Column
	public String menuId;
	// 长评:长评标签
    @Column
	public String label;
	// 长评:长评标题
    @Column
	public String commentTitle;
	// 长评:长评关于
    @Column
	public String about;
    /**
     * menuId and bookId are Strings here, while BookMenu and BookInfo hold them as ints, so
     * matching across these classes needs Integer.parseInt or String.valueOf.
     */
    @Column
	public String bookId;
    @Column
	public boolean isVip;
	// 回复集合
	public List<Comment> commentChild=new ArrayList<Comment>();
    @Column
    public String replyToUser;
    @Column
    public String lastReply;
    @Column
    public String lastReplyUserName;

	
	public boolean isSupport;
	
	public boolean isOppose;
	
	public int vipLevel; //用户等级
	
	public int score;
	
	/**
	 * Accessors like this one read and write the same public field, so a value set through either
	 * the field or the method shows up through both.
	 */
	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public boolean isSupport() {
		return isSupport;
	}

	/**
	 * A bean-style pair for the field isSupport: the getter is isSupport() and the setter is
	 * setSupport(), not setIsSupport(); the isOppose pair follows the same pattern.
	 */
	public void setSupport(boolean isSupport) {
		this.isSupport = isSupport;
	}

	public boolean isOppose() {
		return isOppose;
	}

	public void setOppose(boolean isOppose) {
		this.isOppose = isOppose;
	}
	
	public String topicName;

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	
}
