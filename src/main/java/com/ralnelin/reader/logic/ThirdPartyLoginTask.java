/*
 * Signs a user in through an outside account. Each constructor copies one source's profile
 * (SignInHuaweiId, QQ, WeChat or Weibo) into an OtherUserInfo, using a default avatar address when
 * the profile has no picture, and sets the matching register type. doInBackground sends that
 * profile with device UUID and pid, signed, to User/qqLogin and parses a User from a successful
 * reply. onPostExecute either saves the user and posts R.id.w_UserLoginSuccess, or posts
 * MSG_THIRD_LOGIN with the text chosen by errorResId.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.OtherUserInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.qq.QQLoginInfo;
import com.ralnelin.reader.been.qq.QQUserInfo;
import com.ralnelin.reader.been.wechat.WeChatUserInfo;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.DeviceUtil;

import java.util.Map;

public class ThirdPartyLoginTask extends com.minggo.pluto.task.PlutoTask<String, Void, User> {
    public static final int MSG_THIRD_LOGIN = 1003;
    //@formatter:off
	public static final int REGISTER_TYPE_QQ = 1, 
			REGISTER_TYPE_WEIBO = 2, REGISTER_TYPE_WECHAT = 3;
	/**
	 * Each constructor sets exactly one of these four values, and register_type is the only
	 * request field that names the source of the profile.
	 */
	public static final int REGISTER_TYPE_HUAWEI = 4;
	//@formatter:on
    @RegisterType
    private int registerType;
    private Context context;
    private Handler handler;
    /**
     * Starts as the network failure text; doInBackground switches it to R.string.openIdError when
     * the openid is unusable, and onPostExecute reads it only when no User came back.
     */
    private int errorResId = R.string.network_request_failed;
    private OtherUserInfo otherUserInfo;

    public ThirdPartyLoginTask(Context context, Handler handler, SignInHuaweiId signInHuaweiId) {
        this.otherUserInfo = new OtherUserInfo();
        this.context = context;
        this.handler = handler;
        this.otherUserInfo.setOpenid(signInHuaweiId.getOpenId());
        this.otherUserInfo.setUnion_id("");
        this.otherUserInfo.setNick_name(signInHuaweiId.getDisplayName());
        this.otherUserInfo.setSex("m");
        // The photo address is used when it has text; an empty or null address falls back to the
        // default image.
        if (!(TextUtils.isEmpty(signInHuaweiId.getPhotoUrl()) || signInHuaweiId.getPhotoUrl() == null)) {
            this.otherUserInfo.setFace_img(signInHuaweiId.getPhotoUrl());
        } else {
            this.otherUserInfo.setFace_img("http://img.app.example/userImages/1.jpg");
        }
        this.registerType = REGISTER_TYPE_HUAWEI;
    }

    public ThirdPartyLoginTask(Context context, Handler handler,
                               QQLoginInfo qqInfo, QQUserInfo qqUserInfo) {
        super();
        this.otherUserInfo = new OtherUserInfo();
        this.context = context;
        this.handler = handler;

        this.otherUserInfo.setOpenid(qqInfo.getOpenid());
        this.otherUserInfo.setNick_name(qqUserInfo.getNickname());
        this.otherUserInfo.setSex(qqUserInfo.getGender());
        this.otherUserInfo.setUnion_id("");
        if (TextUtils.isEmpty(qqUserInfo.getFigureurl_qq_2()) || qqUserInfo.getFigureurl_qq_2() == null) {
            this.otherUserInfo.setFace_img("http://img.app.example/userImages/1.jpg");
        } else {
            this.otherUserInfo.setFace_img(qqUserInfo.getFigureurl_qq_2());
        }
        this.registerType = REGISTER_TYPE_QQ;
    }

    public ThirdPartyLoginTask(Context context, Handler handler, WeChatUserInfo wechatUserInfo) {
        super();
        this.otherUserInfo = new OtherUserInfo();
        this.context = context;
        this.handler = handler;
        this.otherUserInfo.setOpenid(wechatUserInfo.getOpenid());
        // WeChat is the only source that supplies a union id; the other three constructors send an
        // empty one.
        this.otherUserInfo.setUnion_id(wechatUserInfo.getUnionid());
        this.otherUserInfo.setNick_name(wechatUserInfo.getNickname());
        // getSex() is turned into its string form by concatenation, so a value 1 becomes "1".
        this.otherUserInfo.setSex(wechatUserInfo.getSex() + "");
        this.otherUserInfo.setFace_img(wechatUserInfo.getHeadimgurl());
        // This replaces the face image set just above: the head image address is kept when it has
        // text, otherwise the default image is used.
        if (TextUtils.isEmpty(wechatUserInfo.getHeadimgurl()) || wechatUserInfo.getHeadimgurl() == null) {
            this.otherUserInfo.setFace_img("http://img.app.example/userImages/1.jpg");
        } else {
            this.otherUserInfo.setFace_img(wechatUserInfo.getHeadimgurl());
        }
        this.registerType = REGISTER_TYPE_WECHAT;
    }

    public ThirdPartyLoginTask(Context context, Handler handler, com.ralnelin.reader.been.weibo.User WeiboUser) {
        super();
        this.otherUserInfo = new OtherUserInfo();
        this.context = context;
        this.handler = handler;
        this.otherUserInfo.setOpenid(WeiboUser.idstr);
        this.otherUserInfo.setNick_name(WeiboUser.screen_name);
        this.otherUserInfo.setSex(WeiboUser.gender);
        this.otherUserInfo.setFace_img(WeiboUser.avatar_hd);
        this.otherUserInfo.setUnion_id("");
        if (TextUtils.isEmpty(WeiboUser.avatar_hd) || WeiboUser.avatar_hd == null) {
            this.otherUserInfo.setFace_img("http://img.app.example/userImages/1.jpg");
        } else {
            this.otherUserInfo.setFace_img(WeiboUser.avatar_hd);
        }
        this.registerType = REGISTER_TYPE_WEIBO;
    }

    @Override
    protected User doInBackground(String... params) {
        String openid = otherUserInfo.getOpenid();
        // An empty openid, or one holding the literal text null, skips the request; errorResId
        // becomes R.string.openIdError and null is returned.
        if (!(TextUtils.isEmpty(openid) || openid.equals("null"))) {
            //提交请求
            Map<String, Object> pairs = RequestParams.createParams();
            pairs.put("openid", openid);
            pairs.put("nick_name", otherUserInfo.getNick_name());
            pairs.put("sex", otherUserInfo.getSex());
            pairs.put("face_img", otherUserInfo.getFace_img());
            pairs.put("register_type", registerType);
            pairs.put("union_id", otherUserInfo.getUnion_id());
            pairs.put("UUID", DeviceUtil.getUuid(context));
            pairs.put("pid", AppConfig.getInstance().getPid());
            // sign(pairs) runs before the put, so the signature covers every key added above but
            // not pass itself; a key added after this line would not be signed.
            pairs.put("pass", RequestParams.sign(pairs));
            Result response = RequestParams.post("User/qqLogin", pairs);
            if (response != null && response.success) {
                // Only a successful reply is parsed; a null or failed reply falls through to
                // return null with errorResId still at the network text.
                User user = gson.fromJson(response.content, User.class);
                return user;
            }
        } else {
            errorResId = R.string.openIdError;
        }
        return null;
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        if (user != null) {
            // The encryptId goes to the same USER_CONFIG preference key that UserLoginTask writes
            // on login, before the user is saved.
            PreferenceUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);
            UserManager.saveUser(context, user);
            handler.obtainMessage(R.id.w_UserLoginSuccess, user).sendToTarget();
        } else {
            // Failures go out as text under MSG_THIRD_LOGIN, not under UserLoginTask's failure id,
            // so the handler needs its own case for them.
            handler.obtainMessage(MSG_THIRD_LOGIN, context.getResources().getString(errorResId))
                    .sendToTarget();
        }
    }

	/**
	 * A memberless annotation, applied only to registerType.
	 */
	@interface RegisterType {
	}

}
