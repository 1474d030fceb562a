package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

/**
 * 账户：注册、登录、登录状态
 */
public class RegisterManager {

	protected final GalletraApplication application;
	private String userId;
	private String userToken;

	public RegisterManager(GalletraApplication application) {
		this.application = application;
	}

	public boolean isLogin() {
		return userId != null && userId.length() > 0 && userToken != null && userToken.length() > 0;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}
}
