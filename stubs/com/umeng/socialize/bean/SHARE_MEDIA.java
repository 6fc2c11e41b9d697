// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA, not served): share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
