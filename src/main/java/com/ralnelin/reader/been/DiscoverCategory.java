/*
 * Holds one discover-category entry as mutable properties, each set through its own setter, plus a
 * list of OrderList sort options and an optional Comment. Because the class is Serializable, an
 * instance is written out together with its orderList entries and comment. Those referenced
 * objects must therefore be serializable too, or serialization fails with
 * NotSerializableException.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscoverCategory implements Serializable{
    private String title;
    private String rid;
    private String cid;
    private String webface;
    private String typeId;
    private String url;
    /**
     * Jump type is an int, so an instance whose type was never set reports 0 rather than null,
     * while the string fields stay null until set.
     */
    private int type;           //跳转类型
    private String attr;        //属性分类id
    private String order;       //排序id
    private String book_status; //连载状态
    private String vip_status;  //书籍状态
    /**
     * Created as an empty ArrayList and never reassigned, since there is no setter, so
     * getOrderList never returns null and sort options are added by calling add on the returned
     * list.
     */
    private List<OrderList> orderList = new ArrayList<>(); //可选的排序方式
    private String recommendId; //推荐人id
    private String topicDetail; //话题详情
    private Comment comment;    //评论对象

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebface() {
        return webface;
    }

    public void setWebface(String webface) {
        this.webface = webface;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getBook_status() {
        return book_status;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public String getVip_status() {
        return vip_status;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    /**
     * Returns the live list held by this object, not a copy, so changes a caller makes are seen by
     * every other reader of this instance.
     */
    public List<OrderList> getOrderList() {
        return orderList;
    }

    public String getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(String topicDetail) {
        this.topicDetail = topicDetail;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
