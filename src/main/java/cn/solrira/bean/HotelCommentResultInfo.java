/*
 * Carries one comment result: the review text, several per-aspect values and the hotel name, all
 * as Strings with plain accessors. Every field starts null and changes only through its setter,
 * and nothing is parsed or validated.
 */
package cn.solrira.bean;

public class HotelCommentResultInfo {
	private String content;//点评内容
	private String facilities;//设施
	/**
	 * haoping, health, location, price and the other aspect values are text, not numbers, so any
	 * arithmetic on them needs a parse first.
	 */
	private String haoping;//好评
	private String health;//卫生
	private String hotelname;//酒店名称
	private String location;//环境
	private String price;//性价比
	/**
	 * tm1 and tm2 are bare Strings with no format enforced, so code reading them must check or
	 * parse the text itself.
	 */
	private String tm1;
	private String tm2;
	public String getContent() {
		return content;
	}
	public String getFacilities() {
		return facilities;
	}
	public String getHaoping() {
		return haoping;
	}
	public String getHealth() {
		return health;
	}
	public String getHotelname() {
		return hotelname;
	}
	public String getLocation() {
		return location;
	}
	public String getPrice() {
		return price;
	}
	public String getTm1() {
		return tm1;
	}
	public String getTm2() {
		return tm2;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFacilities(String facilities) {
		this.facilities = facilities;
	}
	public void setHaoping(String haoping) {
		this.haoping = haoping;
	}
	public void setHealth(String health) {
		this.health = health;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTm1(String tm1) {
		this.tm1 = tm1;
	}
	public void setTm2(String tm2) {
		this.tm2 = tm2;
	}
	
}
