/*
 * Holds a user's account data: uid and key, names, email with its verification flag, registration
 * time, money values, member level, an error string, sex and password. Unlike the other domain
 * beans here, it is not Serializable. Every String getter passes its field through
 * RegularUtil.setNull2Empty, while the two int fields are returned as is. Setters store raw
 * values, and toString prints the raw fields, key and password included.
 */
package cn.elritia.hotel.domain;

import cn.elritia.hotel.util.RegularUtil;

public class UserInfo {
	private String uid;
	private String key;
	private String username;// 用户名
	private String RealName;// 真实姓名
	private String Email;// 邮箱
	/**
	 * An int flag that reads 0 when never set.
	 */
	private int checked;// 邮箱是否验证
	private String RegTime;// 注册时间
	/**
	 * Money and txMoney are strings, so callers parse amounts and no numeric range is kept here.
	 */
	private String Money;// 金额
	private String txMoney;
	private String MemberLevel;
	private String error;
	/**
	 * Reads 0 when never set, like checked.
	 */
	private int sex;// 性别
	
	private String password;

	public String getUid() {
		return RegularUtil.setNull2Empty(uid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getKey() {
		return RegularUtil.setNull2Empty(key);
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUsername() {
		return RegularUtil.setNull2Empty(username);
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealName() {
		return RegularUtil.setNull2Empty(RealName);
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getEmail() {
		return RegularUtil.setNull2Empty(Email);
	}

	public void setEmail(String email) {
		Email = email;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public String getRegTime() {
		return RegularUtil.setNull2Empty(RegTime);
	}

	public void setRegTime(String regTime) {
		RegTime = regTime;
	}

	public String getMoney() {
		return RegularUtil.setNull2Empty(Money);
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getTxMoney() {
		return RegularUtil.setNull2Empty(txMoney);
	}

	public void setTxMoney(String txMoney) {
		this.txMoney = txMoney;
	}

	public String getMemberLevel() {
		return RegularUtil.setNull2Empty(MemberLevel);
	}

	public void setMemberLevel(String memberLevel) {
		MemberLevel = memberLevel;
	}

	public String getError() {
		return RegularUtil.setNull2Empty(error);
	}

	public void setError(String error) {
		this.error = error;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPassword() {
		return RegularUtil.setNull2Empty(password);
	}

	public void setPassword(String password) {
		// Stores the value as given; only the getter goes through RegularUtil.setNull2Empty.
		this.password = password;
	}

	/**
	 * Reads the fields directly, so unset strings print as "null" rather than what the getters
	 * return; key and password appear in the output.
	 */
	@Override
	public String toString() {
		return "UserInfo [uid=" + uid + ", key=" + key + ", username="
				+ username + ", RealName=" + RealName + ", Email=" + Email
				+ ", sex=" + sex + ", checked=" + checked + ", RegTime="
				+ RegTime + ", Money=" + Money + ", txMoney=" + txMoney
				+ ", MemberLevel=" + MemberLevel + ", error=" + error + ", password=" + password
				+ "]";
	}
	
	
	
}
