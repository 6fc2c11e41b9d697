/*
 * Claims the sign-in gift for the current user by sending only the encryptId to
 * UserSign/getMissionGift and passing the Result to the handler as R.id.w_MissionGift.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 签到赠书
 */
public class MissionGiftTask extends com.minggo.pluto.task.PlutoTask<Void, Void, Result> {

	private Handler handler;

	public MissionGiftTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected Result doInBackground(Void... params) {
		Map<String, Object> pairs = RequestParams.createParams();
		pairs.put("encryptId", UserManager.getEncryptId());
		return RequestParams.requestResult("UserSign/getMissionGift", pairs);
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// The Result is forwarded unchecked; telling success from failure is left to the handler.
		handler.obtainMessage(R.id.w_MissionGift, result).sendToTarget();
	}

}
