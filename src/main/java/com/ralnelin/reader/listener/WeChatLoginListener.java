/*
 * Callback through which WeChat login hands over the user's profile.
 */
package com.ralnelin.reader.listener;

import com.ralnelin.reader.been.wechat.WeChatUserInfo;

public interface WeChatLoginListener {
    void onUserInfo(WeChatUserInfo userInfo);
}
