/*
 * Summary record for one hotel in a search result list, covering names, address, pricing, ratings,
 * location and amenity fields, all as strings with plain getters and setters. It implements
 * Serializable, so an item can be written with Java serialization and rebuilt elsewhere. Every
 * field is a String, which keeps the whole object serializable with no further work. Nothing is
 * validated or derived, and unset fields stay null.
 */
package cn.solrira.bean;

import java.io.Serializable;

public class SearchHotelItem implements Serializable {
	/**
	 * Fixed at 1L, so streams written before a field is added or removed still deserialize: fields
	 * missing from the stream come back null and extra stream fields are dropped. Changing the
	 * value makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String baidu_lat;
	private String baidu_lng;
	private String carpark;
	private String cityname;
	private String comment_count;
	private String comment_scores;
	private String eareaname;
	private String ecityid;
	private String esdname;
	private String fanxian;
	private String hotelname;
	private String id;
	/**
	 * Kept as text, so callers compare it against the exact string the source sends; no boolean
	 * conversion happens here.
	 */
	private String isfull;
	private String juli;
	/**
	 * Stored apart from the Baidu pair at the top; no conversion links the two pairs, so pick the
	 * one that matches the map in use.
	 */
	private String lat;
	private String lng;
	/**
	 * Text, so sort hotels by the parsed value: compared as strings, "1000" comes before "299".
	 */
	private String min_jiage;
	private String pic153;
	private String picture;
	private String shortname;
	private String wifi;
	private String xingji;
	private String zhuangxiu;

	public String getAddress() {
		return address;
	}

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

	public String getComment_count() {
		return comment_count;
	}

	public String getComment_scores() {
		return comment_scores;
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

	public String getId() {
		return id;
	}

	public String getIsfull() {
		return isfull;
	}

	public String getJuli() {
		return juli;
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

	public String getPicture() {
		return picture;
	}

	public String getShortname() {
		return shortname;
	}

	public String getWifi() {
		return wifi;
	}

	public String getXingji() {
		return xingji;
	}

	public String getZhuangxiu() {
		return zhuangxiu;
	}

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

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setComment_scores(String comment_scores) {
		this.comment_scores = comment_scores;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setIsfull(String isfull) {
		this.isfull = isfull;
	}

	public void setJuli(String juli) {
		this.juli = juli;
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

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public void setXingji(String xingji) {
		this.xingji = xingji;
	}

	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}
}
