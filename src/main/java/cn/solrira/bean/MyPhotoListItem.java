/*
 * One entry in a MyPhotoListResultInfo page: hid, hotel name, nums, picture and uptime, all
 * strings held without checks.
 */
package cn.solrira.bean;

public class MyPhotoListItem {

	private String hid;
	private String hotelname;
	private String nums;
	private String picture;
	private String uptime;

	public String getHid() {
		return hid;
	}

	public String getHotelname() {
		return hotelname;
	}

	/**
	 * A count held as text; parse it before arithmetic, since null or "" makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public String getNums() {
		return nums;
	}

	public String getPicture() {
		return picture;
	}

	public String getUptime() {
		return uptime;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

}
