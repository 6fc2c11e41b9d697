/*
 * Opens a monthly subscription for the current user by posting the encryptId to
 * BookOrder/addPayMonthly and handing the Result to the handler as C.WHAT_MONTHLY_CONFIRM.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 开通包月功能
 */
public class MonthlyPayTask extends com.minggo.pluto.task.PlutoTask<Void, Void, Result> {
	private Handler handler;

	public MonthlyPayTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Result doInBackground(Void... params) {
		Map<String, Object> pairs = RequestParams.createParams();
		pairs.put("encryptId", UserManager.getEncryptId());
		// Goes through RequestParams.post instead of requestResult; the Result it yields is
		// returned unchanged.
		return RequestParams.post("BookOrder/addPayMonthly", pairs);
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		handler.obtainMessage(C.WHAT_MONTHLY_CONFIRM, result).sendToTarget();
	}

}
