/*
 * Loads the signed-in user's daily points missions and posts the list, possibly null, to the
 * handler.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.IntegralMission;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

/**
 * 每日积分任务状态
 */
public class IntegralMissionTask extends PlutoTask<Void, Void, List<IntegralMission>> {
    private Handler handler;

    public IntegralMissionTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<IntegralMission> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // The user id is read when the task runs, not when it is constructed, so it reflects
        // whoever is signed in at that moment.
        pairs.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestList("Commodity/userIntegralDay", pairs, IntegralMission.class);
    }

    @Override
    protected void onPostExecute(List<IntegralMission> result) {
        super.onPostExecute(result);
        // A resource id doubles as the message what, so the handler must match on
        // R.id.w_IntegralMission rather than on a constant of this class.
        handler.obtainMessage(R.id.w_IntegralMission, result).sendToTarget();
    }
}
