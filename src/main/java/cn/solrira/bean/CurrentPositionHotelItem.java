/*
 * Holder for one hotel entry, used as the element type of GetHotelListBean.reqdata. All twenty
 * fields are strings with plain get/set pairs, so distances, prices and coordinates arrive as text
 * and callers parse them. Two separate coordinate pairs are kept, and nothing here converts one
 * into the other.
 */
package cn.solrira.bean;

public class CurrentPositionHotelItem {
	/**
	 * These four fields start with a capital letter, unlike the rest, but their getters still
	 * follow the usual pattern, for example getAddress.
	 */
	private String Address;
	private String HotelName;
	private String ID;
	private String Picture;
	/**
	 * Kept apart from lat and lng; a caller chooses which pair to read.
	 */
	private String baidu_lat;
	private String baidu_lng;
	private String cbd;
	private String cityname;
	private String df_haoping;
	private String eareaname;
	private String ecityid;
	/**
	 * A String here, while SubmitOrdersParamsBean holds fanxian as an int, so moving a value
	 * across needs parsing, for example "15" to 15.
	 */
	private String fanxian;
	private String juli;
	private String lat;
	private String liansuo;
	private String lng;
	private String min_jiage;
	private String x;
	private String xingji;
	private String y;
	public String getAddress() {
		return Address;
	}
	public String getBaidu_lat() {
		return baidu_lat;
	}
	public String getBaidu_lng() {
		return baidu_lng;
	}
	public String getCbd() {
		return cbd;
	}
	public String getCityname() {
		return cityname;
	}
	public String getDf_haoping() {
		return df_haoping;
	}
	public String getEareaname() {
		return eareaname;
	}
	public String getEcityid() {
		return ecityid;
	}
	public String getFanxian() {
		return fanxian;
	}
	public String getHotelName() {
		return HotelName;
	}
	public String getID() {
		return ID;
	}
	public String getJuli() {
		return juli;
	}
	public String getLat() {
		return lat;
	}
	public String getLiansuo() {
		return liansuo;
	}
	public String getLng() {
		return lng;
	}
	public String getMin_jiage() {
		return min_jiage;
	}
	public String getPicture() {
		return Picture;
	}
	public String getX() {
		return x;
	}
	public String getXingji() {
		return xingji;
	}
	public String getY() {
		return y;
	}
	/**
	 * The parameter is lowercase address, and Java is case-sensitive, so it does not shadow the
	 * field Address, and the assignment works without this.
	 */
	public void setAddress(String address) {
		Address = address;
	}
	public void setBaidu_lat(String baidu_lat) {
		this.baidu_lat = baidu_lat;
	}
	public void setBaidu_lng(String baidu_lng) {
		this.baidu_lng = baidu_lng;
	}
	public void setCbd(String cbd) {
		this.cbd = cbd;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public void setDf_haoping(String df_haoping) {
		this.df_haoping = df_haoping;
	}
	public void setEareaname(String eareaname) {
		this.eareaname = eareaname;
	}
	public void setEcityid(String ecityid) {
		this.ecityid = ecityid;
	}
	public void setFanxian(String fanxian) {
		this.fanxian = fanxian;
	}
	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLiansuo(String liansuo) {
		this.liansuo = liansuo;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setMin_jiage(String min_jiage) {
		this.min_jiage = min_jiage;
	}
	public void setPicture(String picture) {
		Picture = picture;
	}
	public void setX(String x) {
		this.x = x;
	}
	public void setXingji(String xingji) {
		this.xingji = xingji;
	}
	public void setY(String y) {
		this.y = y;
	}

	
	
}
