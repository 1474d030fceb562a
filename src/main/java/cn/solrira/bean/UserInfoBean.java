/*
 * Response wrapper whose result carries a single UserInfo record.
 */
package cn.solrira.bean;

/**
 * 登录、注册、用户信息的返回
 */
public class UserInfoBean extends BasicHttpResponse {
	private UserInfo result;

	public UserInfo getResult() {
		return result;
	}
}
