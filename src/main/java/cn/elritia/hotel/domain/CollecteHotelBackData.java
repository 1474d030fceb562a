/*
 * Response of a favourite-hotel request. Callers read it through getIsok and getError; hid, note
 * and uid are only set.
 */
package cn.elritia.hotel.domain;

/**
 * 收藏酒店的返回结果
 */
public class CollecteHotelBackData {
	private String error;
	private String hid;
	/** 1 为收藏成功 */
	private int isok;
	private String note;
	private int uid;

	public String getError() { return error; }
	public void setError(String error) { this.error = error; }
	public void setHid(String hid) { this.hid = hid; }
	/**
	 * isok is 0 until set, which is not the success value 1.
	 */
	public int getIsok() { return isok; }
	public void setIsok(int isok) { this.isok = isok; }
	public void setNote(String note) { this.note = note; }
	public void setUid(int uid) { this.uid = uid; }
}
