/*
 * Holds one hotel entry from a search as a serializable bean: name, address, picture path, several
 * coordinate pairs, star and lowest-price numbers, a rating string and a distance string. Nearly
 * every member is a plain getter or setter. Only two carry logic: hasJuli reports whether a
 * distance string is present, and getUrlPictrue turns a relative picture path into an absolute one
 * and stores that back into the field.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

public class SearchHotelResult implements Serializable {
	/**
	 * An int field, so an entry built without setId reads 0 rather than null.
	 */
	private int id;

	private String hotelName;//酒店名字 
	private String hotelAddress;//酒店地址
	private String urlPictrue;// 酒店图片地址
	private String x;
	private String y;
	private String cbd;
	private String liansuo;
	/**
	 * Like id, an unset int here reads 0.
	 */
	private int xingji;
	/**
	 * Reads 0 when never set, the same value as a real price of 0.
	 */
	private int min_jiage;
	private String ecityid;
	private String cityname;
	private String df_haoping;
	private String lng;
	private String lat;
	private String baidu_lng;
	private String baidu_lat;
	private String fanXian;
	private String eareaname;

	/**
	 * Returns false for both null and the empty string, so one call can guard a distance display;
	 * a string of spaces still counts as present.
	 */
	public final boolean hasJuli(){
		return juli != null && juli.length() > 0;
	}
	
	private String juli;

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	/**
	 * A hotel without a picture gives null. The getter rewrites the field, so toString shows the
	 * completed value only after the first call. The check looks for "http" anywhere in the
	 * string, not only at the start.
	 */
	public String getUrlPictrue() {
		// 相对路径补全为图片服务器地址
		if(urlPictrue!=null&&!urlPictrue.contains("http"))
		{
			urlPictrue = "http://img.example" + urlPictrue ;
		}
		return urlPictrue;
	}

	/**
	 * Stores the raw value, so a relative path set after an earlier get is completed again on the
	 * next get.
	 */
	public void setUrlPictrue(String urlPictrue) {
		this.urlPictrue = urlPictrue;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getCbd() {
		return cbd;
	}

	public void setCbd(String cbd) {
		this.cbd = cbd;
	}

	public String getLiansuo() {
		return liansuo;
	}

	public void setLiansuo(String liansuo) {
		this.liansuo = liansuo;
	}

	public int getXingji() {
		return xingji;
	}

	public void setXingji(int xingji) {
		this.xingji = xingji;
	}

	public int getMin_jiage() {
		return min_jiage;
	}

	public void setMin_jiage(int min_jiage) {
		this.min_jiage = min_jiage;
	}

	public String getEcityid() {
		return ecityid;
	}

	public void setEcityid(String ecityid) {
		this.ecityid = ecityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getDf_haoping() {
		return df_haoping;
	}

	public void setDf_haoping(String df_haoping) {
		this.df_haoping = df_haoping;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getBaidu_lng() {
		return baidu_lng;
	}

	public void setBaidu_lng(String baidu_lng) {
		this.baidu_lng = baidu_lng;
	}

	public String getBaidu_lat() {
		return baidu_lat;
	}

	public void setBaidu_lat(String baidu_lat) {
		this.baidu_lat = baidu_lat;
	}

	public String getFanXian() {
		return fanXian;
	}

	public void setFanXian(String fanXian) {
		this.fanXian = fanXian;
	}
	public String getEareaname() {
		return eareaname;
	}

	public void setEareaname(String eareaname) {
		this.eareaname = eareaname;
	}

	/**
	 * Reads the fields directly rather than through the getters, and leaves out cityname and
	 * fanXian.
	 */
	@Override
	public String toString() {
		return "SearchHotelResult [eareaname=" + eareaname + ", id=" + id
				+ ", hotelName=" + hotelName + ", hotelAddress=" + hotelAddress
				+ ", urlPictrue=" + urlPictrue + ", x=" + x + ", y=" + y
				+ ", cbd=" + cbd + ", liansuo=" + liansuo + ", xingji="
				+ xingji + ", min_jiage=" + min_jiage + ", ecityid=" + ecityid
				+ ", df_haoping=" + df_haoping + ", lng=" + lng + ", lat="
				+ lat + ", baidu_lng=" + baidu_lng + ", baidu_lat=" + baidu_lat
				+ ", juli=" + juli + "]";
	}

	

}
