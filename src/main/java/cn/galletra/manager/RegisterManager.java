/*
 * Holds the logged-in user's id, token and info, and calls the user endpoints for login,
 * registration, auth codes, password reset and info refresh. The constructor restores a user saved
 * in the "user" preferences, so a remembered login survives a restart. setUser is the single path
 * that sets a user: it updates the fields, mirrors them into BaseActivity.userInfo, saves the user
 * when asked to or when a saved copy already exists, and then notifies the listener. UserReply and
 * PlainReply report results as 1 for success, 0 when the server refuses, and -1 for a network
 * error.
 */
package cn.galletra.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.elritia.hotel.BaseActivity;
import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.BasicHttpResponse;
import cn.solrira.bean.UserInfo;
import cn.solrira.bean.UserInfoBean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户：注册、登录、登录状态
 */
public class RegisterManager {

	protected final GalletraApplication application;
	private String userId;
	private String userToken;

	public RegisterManager(GalletraApplication application) {
		this.application = application;
		// This runs before any listener can be set, so no listener hears of the restored login.
		restoreAutoLogin();
	}

	public boolean isLogin() {
		// Both the id and the token must be non-empty to count as logged in.
		return userId != null && userId.length() > 0 && userToken != null && userToken.length() > 0;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	static final String USER_URL = "http://app.api.galletra.cn/utf-8/";
	static final String NET_ERROR = "网络不给力，请稍后再试";

	/** 登录用户变化（登录、登出、刷新用户信息） */
	public interface OnUserChangeListener {
		void onUserChanged();
	}

	private UserInfo userInfo;
	private OnUserChangeListener listener;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Returns the same object as getUserInfo.
	 */
	public UserInfo getLoginInfo() {
		return userInfo;
	}

	public void setLoginInfo(UserInfo info) {
		// A null argument is ignored; the info is saved only if a saved copy already exists.
		if (info != null) {
			setUser(info, false);
		}
	}

	public void setListener(OnUserChangeListener listener) {
		this.listener = listener;
	}

	/** 登录成功：autoLogin 时记住令牌，下次启动仍为登录状态 */
	public void login(final boolean autoLogin, final String phone, String pwd, final RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", pwd);
		// autoLogin becomes UserReply's remember flag.
		ApiRequest.post(application, USER_URL + "user.login.php", params, UserInfoBean.class, new UserReply(callback, autoLogin));
	}

	/** 注册成功即为登录状态 */
	public void register(String phone, String pwd, String pwdConfirm, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", pwd);
		params.put("repassword", pwdConfirm);
		// remember is false, so the new user is kept only for this session unless a saved copy
		// already exists.
		ApiRequest.post(application, USER_URL + "user.register.php", params, UserInfoBean.class, new UserReply(callback, false));
	}

	public void sendAuthCode(String phone, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		ApiRequest.post(application, USER_URL + "user.authcode.php", params, BasicHttpResponse.class, new PlainReply(callback));
	}

	public void resetPassword(String phone, String pwd, String pwd2, String authCode, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", pwd);
		params.put("repassword", pwd2);
		params.put("code", authCode);
		ApiRequest.post(application, USER_URL + "user.resetpwd.php", params, BasicHttpResponse.class, new PlainReply(callback));
	}

	/** 按令牌重新读取用户信息（余额） */
	public void refreshUserInfo() {
		if (!isLogin()) {
			return;
		}
		// The id and token are concatenated into the query as they are.
		ApiRequest.get(application, USER_URL + "user.info.php?uid=" + userId + "&key=" + userToken, UserInfoBean.class,
				new ApiRequest.Listener<UserInfoBean>() {
					@Override
					public void onReply(UserInfoBean bean) {
						// isLogin is checked again on reply, so a logout made while the request
						// was in flight is not undone.
						if ("1".equals(bean.getIsok()) && bean.getResult() != null && isLogin()) {
							setUser(bean.getResult(), false);
						}
					}

					@Override
					public void onError() {
					}
				});
	}

	public void logout() {
		userId = null;
		userToken = null;
		userInfo = null;
		BaseActivity.userInfo = null;
		// Clearing the whole "user" file means the next start restores nobody.
		application.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
		notifyChanged();
	}

	private void setUser(UserInfo info, boolean remember) {
		userInfo = info;
		userId = info.getUid();
		userToken = info.getKey();
		// The same user is also mirrored into the older domain type held statically by
		// BaseActivity.
		cn.elritia.hotel.domain.UserInfo old = new cn.elritia.hotel.domain.UserInfo();
		old.setUid(userId);
		old.setKey(userToken);
		old.setUsername(info.getUsername());
		old.setMoney(info.getMoney());
		BaseActivity.userInfo = old;
		SharedPreferences prefs = application.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Example: remember false with a saved copy present still rewrites it, keeping it current;
		// remember false with no saved copy keeps the user in memory only.
		if (remember || prefs.contains("user")) {
			prefs.edit().putString("user", new Gson().toJson(info)).commit();
		}
		notifyChanged();
	}

	private void restoreAutoLogin() {
		String saved = application.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", null);
		if (saved != null) {
			// The restored user is set with remember false, but its saved copy exists, so setUser
			// writes it back.
			setUser(new Gson().fromJson(saved, UserInfo.class), false);
		}
	}

	private void notifyChanged() {
		if (listener != null) {
			listener.onUserChanged();
		}
	}

	private class UserReply implements ApiRequest.Listener<UserInfoBean> {
		private final RequestCallback callback;
		private final boolean remember;

		UserReply(RequestCallback callback, boolean remember) {
			this.callback = callback;
			this.remember = remember;
		}

		@Override
		public void onReply(UserInfoBean bean) {
			if ("1".equals(bean.getIsok()) && bean.getResult() != null) {
				setUser(bean.getResult(), remember);
				// The username is also stored under "number" in the "SP" preferences.
				application.getSharedPreferences("SP", Context.MODE_PRIVATE).edit()
						.putString("number", bean.getResult().getUsername()).commit();
				callback.onResult(1, bean.getMsg());
			} else {
				// An isok other than "1", or a missing result, is reported as 0 with the server's
				// message.
				callback.onResult(0, bean.getMsg());
			}
		}

		@Override
		public void onError() {
			callback.onResult(-1, NET_ERROR);
		}
	}

	private static class PlainReply implements ApiRequest.Listener<BasicHttpResponse> {
		private final RequestCallback callback;

		PlainReply(RequestCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onReply(BasicHttpResponse bean) {
			// Only isok matters here; no user state changes.
			callback.onResult("1".equals(bean.getIsok()) ? 1 : 0, bean.getMsg());
		}

		@Override
		public void onError() {
			callback.onResult(-1, NET_ERROR);
		}
	}
}
