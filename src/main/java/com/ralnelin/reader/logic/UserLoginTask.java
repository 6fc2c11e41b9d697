/*
 * Logs in with a user name and password. login() signs the request, may first post a cached User
 * as an early success, then calls User/login and, on a successful non-blank reply, parses a User
 * and a UserExtra from the same JSON and stores them. The reply stays in the response field, and
 * onPostExecute reads it with the returned User to post either success plus extra data or a
 * failure with a parse, server or network message.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.ApiException;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.StringUtils;

import java.util.Map;

/**
 * 请求线程，
 * 请求成功后把用户信息存到本地，登陆成功
 * 还有扩展信息则进行回调
 * 失败则回调错误信息
 */
public class UserLoginTask extends com.minggo.pluto.task.PlutoTask<String, Void, User> {
	public static final int MSG_LOGIN_SUCCESS = R.id.w_UserLoginSuccess;
	public static final int MSG_LOGIN_FAILED = R.id.w_UserLoginFailed;
	public static final int MSG_LOGIN_SUCCESS_EXTRA = R.id.w_UserLoginSuccessExtra;
	/**
	 * context对象
	 */
	private Context context;
	/**
	 * Handler
	 */
	private Handler handler;

	/**
	 * Used both as a request parameter and as the key for the cached user lookup.
	 */
	private String encryptId;
	/**
	 * 登录结果，用于从线程中获取数据
	 */
	private Result response;
	/**
	 * 是否静默登录
	 */
	private boolean silent;
	private String userName;
	private String password;
	/**
	 * 用户扩展信息
	 */
	private UserExtra extra = new UserExtra();
	
	public UserLoginTask(Context context, Handler handler, String userName, String password, String encryptId, boolean silent) {
		super();
		this.context = context;
		this.handler = handler;
		this.userName = userName;
		this.password = password;
		this.silent = silent;
		this.encryptId = encryptId;
	}

	private User login() {
		Map<String, Object> params = RequestParams.createParams();
		params.put("user_name", userName);
		params.put("pass_word", password);
		params.put("encryptId", encryptId);
		params.put("UUID", DeviceUtil.getUuid(context));
		params.put("pid", AppConfig.getInstance().getPid());
		// Signed after the five keys above are in, so the signature covers them; pass is added
		// only after sign returns.
		params.put("pass", RequestParams.sign(params));

		User user = UserManager.getCachedUser(context, encryptId); //先得到缓存中的user信息
		// When not silent and a cached user exists, the handler can get MSG_LOGIN_SUCCESS twice:
		// first with the cached user, then with the fresh one if the request succeeds.
		if (!silent && user != null) {
			//缓存存在，而且不是静默登陆，则先把缓存中的用户登陆信息回调用
			PreferenceUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);
			handler.obtainMessage(MSG_LOGIN_SUCCESS, user).sendToTarget();  //先回调以前的
		}
		try {
			// An ApiException is only printed; response then keeps its earlier value, null on a
			// first run, and onPostExecute(User) reports a network failure.
			response = HttpRequester.request("User/login", params, false, true);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		// A successful reply with blank content still ends with null, which onPostExecute reports
		// as R.string.parse_data_failed.
		if (response != null && response.success && !StringUtils.isBlank(response.content)) {
			user = gson.fromJson(response.content, User.class);
			extra = gson.fromJson(response.content, UserExtra.class);//解析扩展数据

			PreferenceUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);

			//非第三方登录且非游客时保存用户名
			if (TextUtils.isEmpty(user.openid) && user.getIsVistor() == 0) {
				PreferenceUtil.putString(context, "USER_CONFIG", "username", user.userName);
			}
			UserManager.saveUser(context, user); //将最新的用户信息保存到缓存中
		} else {
			// Drops the cached user, so an unsuccessful request always returns null even when a
			// cached copy was posted earlier.
			user = null;
		}
		return user;
	}

	@Override
	protected User doInBackground(String... params) {
		return login();
	}

	@Override
	protected void onPostExecute(User result) {
		super.onPostExecute(result);
		// No response gives the network failure text, an unsuccessful one gives its errorMsg, and
		// a successful one with no User gives the parse failure text.
		if (response != null) {
			if (response.success) {
				if (result != null) {
					handler.obtainMessage(MSG_LOGIN_SUCCESS, result).sendToTarget();
					// Sent only on success and after the user message, so the handler gets the
					// user before the extra data.
					handler.obtainMessage(MSG_LOGIN_SUCCESS_EXTRA, extra).sendToTarget();  //回调扩展接口数据
				} else {
					handler.obtainMessage(MSG_LOGIN_FAILED, context.getResources().getString(R.string.parse_data_failed))
							.sendToTarget();
				}
			} else {
				handler.obtainMessage(MSG_LOGIN_FAILED, response.errorMsg).sendToTarget();
			}
		} else {
			handler.obtainMessage(MSG_LOGIN_FAILED, context.getResources().getString(R.string.network_request_failed))
					.sendToTarget();
		}
	}
}
