/*
 * Response of adding a frequent guest, with uid, name, tel and email. All fields are write-only
 * here, so the class only holds the parsed values.
 */
package cn.elritia.hotel.domain;

/**
 * 添加常住客人的返回结果
 */
public class NewNameBack {
	private int uid;
	private String name;
	private String tel;
	private String email;

	public void setUid(int uid) { this.uid = uid; }
	public void setName(String name) { this.name = name; }
	public void setTel(String tel) { this.tel = tel; }
	public void setEmail(String email) { this.email = email; }
}
