/*
 * Holds one hotel's summary record as twenty-six String fields, each with a plain getter and
 * setter and no other logic. No constructor is declared, so the implicit no-argument one leaves
 * every field null until its setter runs. Nothing is parsed, trimmed or checked on the way in or
 * out. A caller that needs a number from a field such as lat, lng or min_jiage must convert the
 * String itself and handle null or malformed text.
 */
package cn.solrira.bean;

public class HotelBaseInfo {
	private String address;
	/**
	 * baidu_lat and baidu_lng are kept apart from lat and lng. Nothing here keeps the two pairs in
	 * step, so setting one pair leaves the other unchanged.
	 */
	private String baidu_lat;
	private String baidu_lng;
	private String carpark;
	private String cityname;
	private String eareaname;
	private String ecityid;
	private String esdname;
	private String fanxian;
	private String hotelname;
	private String jiaotong;
	private String lat;
	private String lng;
	/**
	 * This is held as text, so comparing two values as Strings sorts them lexically: "90" orders
	 * after "100" because '9' is greater than '1'.
	 */
	private String min_jiage;
	private String pic153;
	private String pictotal;
	private String picture;
	/**
	 * Turning pingfentotal or pingluntotal into a number needs an explicit parse such as
	 * Integer.parseInt, which throws NumberFormatException for null, empty or non-digit text.
	 */
	private String pingfentotal;
	private String pingluntotal;
	private String sheshi;
	private String shortname;
	private String weisheng;
	private String wifi;
	private String xingji;
	private String xingjia;
	private String zhuangxiu;
	/**
	 * Getters return the stored reference as is, including null. Strings are immutable, so handing
	 * them out can't change this object.
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * Accessor names copy the field names exactly, underscores included, so under JavaBeans naming
	 * the property is baidu_lat, not baiduLat. Renaming either the field or its accessor changes
	 * the property name that reflection-based tools see.
	 */
	public String getBaidu_lat() {
		return baidu_lat;
	}
	public String getBaidu_lng() {
		return baidu_lng;
	}
	public String getCarpark() {
		return carpark;
	}
	public String getCityname() {
		return cityname;
	}
	public String getEareaname() {
		return eareaname;
	}
	public String getEcityid() {
		return ecityid;
	}
	public String getEsdname() {
		return esdname;
	}
	public String getFanxian() {
		return fanxian;
	}
	public String getHotelname() {
		return hotelname;
	}
	public String getJiaotong() {
		return jiaotong;
	}
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public String getMin_jiage() {
		return min_jiage;
	}
	public String getPic153() {
		return pic153;
	}
	public String getPictotal() {
		return pictotal;
	}
	public String getPicture() {
		return picture;
	}
	public String getPingfentotal() {
		return pingfentotal;
	}
	public String getPingluntotal() {
		return pingluntotal;
	}
	public String getSheshi() {
		return sheshi;
	}
	public String getShortname() {
		return shortname;
	}
	public String getWeisheng() {
		return weisheng;
	}
	public String getWifi() {
		return wifi;
	}
	public String getXingji() {
		return xingji;
	}
	public String getXingjia() {
		return xingjia;
	}
	public String getZhuangxiu() {
		return zhuangxiu;
	}
	/**
	 * Setters overwrite without any check, so passing null clears a field and the matching getter
	 * then returns null.
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBaidu_lat(String baidu_lat) {
		this.baidu_lat = baidu_lat;
	}
	public void setBaidu_lng(String baidu_lng) {
		this.baidu_lng = baidu_lng;
	}
	public void setCarpark(String carpark) {
		this.carpark = carpark;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public void setEareaname(String eareaname) {
		this.eareaname = eareaname;
	}
	public void setEcityid(String ecityid) {
		this.ecityid = ecityid;
	}
	public void setEsdname(String esdname) {
		this.esdname = esdname;
	}
	public void setFanxian(String fanxian) {
		this.fanxian = fanxian;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public void setJiaotong(String jiaotong) {
		this.jiaotong = jiaotong;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setMin_jiage(String min_jiage) {
		this.min_jiage = min_jiage;
	}
	public void setPic153(String pic153) {
		this.pic153 = pic153;
	}
	public void setPictotal(String pictotal) {
		this.pictotal = pictotal;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setPingfentotal(String pingfentotal) {
		this.pingfentotal = pingfentotal;
	}
	public void setPingluntotal(String pingluntotal) {
		this.pingluntotal = pingluntotal;
	}
	public void setSheshi(String sheshi) {
		this.sheshi = sheshi;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public void setWeisheng(String weisheng) {
		this.weisheng = weisheng;
	}
	public void setWifi(String wifi) {
		this.wifi = wifi;
	}
	public void setXingji(String xingji) {
		this.xingji = xingji;
	}
	public void setXingjia(String xingjia) {
		this.xingjia = xingjia;
	}
	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}
	
	
}
