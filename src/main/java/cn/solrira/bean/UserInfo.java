/*
 * Exposes only getters, so once the four fields are filled this class offers no way to change
 * them.
 */
package cn.solrira.bean;

/**
 * 登录用户：uid 与 key（令牌）随登录返回，username 为手机号，money 为账户余额
 */
public class UserInfo {
	private String uid;
	private String key;
	private String username;
	private String money;

	public String getUid() {
		return uid;
	}

	public String getKey() {
		return key;
	}

	public String getUsername() {
		return username;
	}

	public String getMoney() {
		return money;
	}
}
