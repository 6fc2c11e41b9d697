/*
 * Loads the VIP page entries for the current user through the cached list request and posts the
 * list to a Handler. The cache key includes the encryptId, so each user gets a separate cache
 * entry kept for C.CACHE_HOUR_WEEK. The Handler and MSG_VIP_REQUEST are also handed to the request
 * helper.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.VipPrivilege;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.data.user.UserManager;
import com.minggo.pluto.task.PlutoTask;

import java.util.List;
import java.util.Map;

/**
 * 获取VIP页面显示信息
 */
public class VipPrivilegeTask extends PlutoTask<String, Void, List<VipPrivilege>> {
    private Handler handler;

    public static final int MSG_VIP_PRIVILEGES = 1001;
    public static final int MSG_VIP_REQUEST = 1002;

    public VipPrivilegeTask(Handler handler) {
        this.handler = handler;
    }
    @Override
    protected List<VipPrivilege> doInBackground(String... params) {
        String key = "UserVipPageUtil_" + UserManager.getEncryptId();
        Map <String, Object> postParams = RequestParams.createParams();
        postParams.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestCachedList("User/vipShowPage", postParams, key, handler, MSG_VIP_REQUEST, C.CACHE_HOUR_WEEK, VipPrivilege.class);
    }


    @Override
    protected void onPostExecute(List<VipPrivilege> privilegeList) {
        super.onPostExecute(privilegeList);
        // The list is posted under MSG_VIP_PRIVILEGES even when it is null.
        handler.obtainMessage(MSG_VIP_PRIVILEGES, privilegeList).sendToTarget();
    }
}
