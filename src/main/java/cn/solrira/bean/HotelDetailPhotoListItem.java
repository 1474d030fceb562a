/*
 * Describes one photo entry with picbig, picsmall, pstime and title, all Strings that stay null
 * until set.
 */
package cn.solrira.bean;

public class HotelDetailPhotoListItem {
	/**
	 * Nothing links picsmall to picbig, so each must be set on its own.
	 */
	private String picbig;
	private String picsmall;
	private String pstime;
	private String title;
	public String getPicbig() {
		return picbig;
	}
	public String getPicsmall() {
		return picsmall;
	}
	public String getPstime() {
		return pstime;
	}
	public String getTitle() {
		return title;
	}
	public void setPicbig(String picbig) {
		this.picbig = picbig;
	}
	public void setPicsmall(String picsmall) {
		this.picsmall = picsmall;
	}
	public void setPstime(String pstime) {
		this.pstime = pstime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
