/*
 * Represents one graded review: content, per-aspect values, zongfen, identifiers, username and
 * time, plus a list of pictures described by the nested HotelGradePic. All scalar values are
 * Strings with plain accessors. pic holds whatever list reference it was given, or null if it was
 * never set.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class HotelGradeItem {
	private String content;
	private String formid;
	private String fuwu;
	private String hotelid;
	private String huanjing;
	/**
	 * The list is stored and returned as the same object, not a copy, so adding to the list
	 * obtained from getPic changes this item.
	 */
	private ArrayList<HotelGradePic> pic;
	private String sheshi;
	private String time;
	private String username;
	private String weisheng;
	/**
	 * zongfen is stored apart from fuwu, huanjing, sheshi and weisheng, and nothing here derives
	 * it from them. Changing an aspect value leaves zongfen as it was.
	 */
	private String zongfen;
	public String getContent() {
		return content;
	}
	public String getFormid() {
		return formid;
	}
	public String getFuwu() {
		return fuwu;
	}
	public String getHotelid() {
		return hotelid;
	}
	public String getHuanjing() {
		return huanjing;
	}
	public ArrayList<HotelGradePic> getPic() {
		return pic;
	}
	public String getSheshi() {
		return sheshi;
	}
	public String getTime() {
		return time;
	}
	public String getUsername() {
		return username;
	}
	public String getWeisheng() {
		return weisheng;
	}
	public String getZongfen() {
		return zongfen;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFormid(String formid) {
		this.formid = formid;
	}
	public void setFuwu(String fuwu) {
		this.fuwu = fuwu;
	}
	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}
	public void setHuanjing(String huanjing) {
		this.huanjing = huanjing;
	}
	public void setPic(ArrayList<HotelGradePic> pic) {
		this.pic = pic;
	}
	public void setSheshi(String sheshi) {
		this.sheshi = sheshi;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setWeisheng(String weisheng) {
		this.weisheng = weisheng;
	}
	public void setZongfen(String zongfen) {
		this.zongfen = zongfen;
	}
	
	/**
	 * HotelGradePic is a non-static inner class, so its only constructor takes an enclosing
	 * HotelGradeItem as a hidden parameter. Code outside this class must create one with item.new
	 * HotelGradePic().
	 */
	public class HotelGradePic {
		private String big;
		private String small;
		private String title;
		public String getBig() {
			return big;
		}
		public String getSmall() {
			return small;
		}
		public String getTitle() {
			return title;
		}
		public void setBig(String big) {
			this.big = big;
		}
		public void setSmall(String small) {
			this.small = small;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
	}
	
}
