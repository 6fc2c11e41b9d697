/*
 * Loads the user's message list in two steps: doInBackground first posts any list stored in
 * CacheStore as MSG_MESSAGE_CACHE, then fetches User/msg_list through requestCachedList under the
 * same key, and onPostExecute posts that result as MSG_MESSAGE_LIST.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.MessageUtils;

import java.util.List;
import java.util.Map;

public class MessageListTask extends com.minggo.pluto.task.PlutoTask<Void, Void, List<Feedback>> {
	public static final int MSG_MESSAGE_LIST = 0x1001;
	public static final int MSG_MESSAGE_CACHE = 0x1002;
	/**
	 * The key is this prefix plus the current encryptId, so encryptId abc gives
	 * MESSAGE_RESULT_KEY_abc and each user has a separate entry.
	 */
	public static final String CACHE_KEY_PREFIX = "MESSAGE_RESULT_KEY_";
	private Handler handler;
	
	public MessageListTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected List<Feedback> doInBackground(Void... params) {
		List<Feedback> cached = MessageUtils.parseList(CacheStore.getInstance().get(CACHE_KEY_PREFIX + UserManager.getEncryptId()), Feedback.class);
		if (cached != null) handler.obtainMessage(MSG_MESSAGE_CACHE, cached).sendToTarget();
		Map<String, Object> pairs = RequestParams.createParams();
		pairs.put("encryptId", UserManager.getEncryptId());
		return RequestParams.requestCachedList("User/msg_list", pairs, CACHE_KEY_PREFIX + UserManager.getEncryptId(), Feedback.class);
	}
	
	/**
	 * Builds the key from whoever is signed in at call time, so it removes only that user's entry.
	 */
	public static void clearCache() {
		CacheStore.getInstance().remove(CACHE_KEY_PREFIX + UserManager.getEncryptId());
	}

	@Override
	protected void onPostExecute(List<Feedback> result) {
		super.onPostExecute(result);
		handler.obtainMessage(MSG_MESSAGE_LIST, result).sendToTarget();
	}
}
