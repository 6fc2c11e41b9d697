/*
 * Reuses TradeDownloadTask's request and reply with the giveMoney path and MSG_CLAIM_COIN.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

/**
 * 领取下载任务金币，消息数据带 appId
 */
public class ClaimCoinTask extends TradeDownloadTask {
    public static final int MSG_CLAIM_COIN = 1021;

    public ClaimCoinTask(Handler handler, String appId) {
        super(handler, appId, "TradeDownload/giveMoney", MSG_CLAIM_COIN);
    }
}
