package com.ralnelin.reader.been;

import java.util.List;

/**
 * 用户提示：新消息与需提示的任务
 */
public class UserPrompt {
    private boolean msgNew;
    private List<String> showTip;

    public boolean isMsgNew() {
        return msgNew;
    }

    public boolean isShowTip(String mission) {
        return showTip != null && showTip.contains(mission);
    }
}
