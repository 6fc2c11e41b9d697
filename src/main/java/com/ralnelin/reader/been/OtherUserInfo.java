/*
 * Common profile shape for third-party logins. Unlike most beans here, every field has a setter,
 * so it can be filled field by field, for instance from the QQ, WeChat or Weibo user beans.
 */
package com.ralnelin.reader.been;

/**
 * 第三方登录用户信息
 */
public class OtherUserInfo {
    private String openid;
    private String union_id;
    private String nick_name;
    /**
     * sex is a String here, while WeChatUserInfo exposes an int, so copying from it needs a
     * conversion.
     */
    private String sex;
    private String face_img;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }
}
