/*
 * Response of deleting a frequent guest. isok is a String here, unlike the int in
 * CollecteHotelBackData, so callers compare text rather than numbers.
 */
package cn.elritia.hotel.domain;

/**
 * 删除常住客人的返回结果
 */
public class DeleteContact {
	private String isok;
	private String error;
	private String uid;
	private String name;
	private String tel;

	public String getIsok() { return isok; }
	public void setIsok(String isok) { this.isok = isok; }
	public void setError(String error) { this.error = error; }
	public void setUid(String uid) { this.uid = uid; }
	public void setName(String name) { this.name = name; }
	public void setTel(String tel) { this.tel = tel; }
}
