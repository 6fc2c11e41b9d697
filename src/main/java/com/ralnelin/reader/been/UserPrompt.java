/*
 * Holds an unread-message flag and the list of missions that need a tip.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.List;

/**
 * 用户提示：新消息与需提示的任务
 */
public class UserPrompt implements Serializable {
    private boolean msgNew;
    private List<String> showTip;

    public boolean isMsgNew() {
        return msgNew;
    }

    /**
     * A null list means no tips. Matching is by exact string through List.contains.
     */
    public boolean isShowTip(String mission) {
        return showTip != null && showTip.contains(mission);
    }
}
