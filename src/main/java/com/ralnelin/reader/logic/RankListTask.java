/*
 * A ranking-list request built entirely on BookInfoListTask, which is given the endpoint path and
 * MSG_RANK_LIST.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import java.util.Map;

/**
 * 排行榜书籍列表
 */
public class RankListTask extends BookInfoListTask {
    public static final int MSG_RANK_LIST = 1001;

    public RankListTask(Handler handler, Map<String, String> params) {
        super(handler, params, "Rank/bookRankList", MSG_RANK_LIST);
    }
}
