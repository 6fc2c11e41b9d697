package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.f.d;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;

import java.util.List;
import java.util.Map;

/**
 * 排行榜书籍列表
 */
public class RankListTask extends d<Void, Void, List<BookInfo>> {
    public static final int MSG_RANK_LIST = 1001;
    private Handler handler;
    private Map<String, String> params;

    public RankListTask(Handler handler, Map<String, String> params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    protected List<BookInfo> a(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.putAll(this.params);
        return RequestParams.requestList("Rank/bookRankList", pairs, BookInfo.class);
    }

    @Override
    protected void a(List<BookInfo> result) {
        super.a(result);
        handler.obtainMessage(MSG_RANK_LIST, result).sendToTarget();
    }
}
