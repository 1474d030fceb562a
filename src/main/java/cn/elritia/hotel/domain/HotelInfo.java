/*
 * Holds the full record for one hotel: names and descriptions, facilities text, city and area ids,
 * rating and star fields, chain, pictures and several coordinate pairs. It is Serializable and
 * exposes each field through a getter and setter that store values as given. There is no
 * validation, no derived field and no toString. Numeric fields are primitives, so an unset value
 * reads as 0 or 0.0, never null.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

public class HotelInfo implements Serializable{
	private int id;
	private String hotelname;
	private String address;
	private String content;
	private String mapbz;
	/**
	 * The field is capitalised as Service, while its accessors are getService and setService. The
	 * setter can assign without this only because its parameter is the lowercase service. A rename
	 * must keep the two names distinct, or the assignment would set the parameter to itself.
	 */
	private String Service;
	private String card;
	private String canyin;
	private String yulejianshen;
	private String kaiye;
	private String zhuangxiu;
	private String traffic;
	/**
	 * cityid and cid are both int ids kept independently. Nothing here relates them, and 0 is the
	 * default when neither is set.
	 */
	private int cityid;
	private int cid;
	private String cbd;
	private String traffic_zhinan;
	/**
	 * xingji and df_scores are plain ints with no bounds enforced.
	 */
	private int xingji;
	private int df_scores;
	private String df_haoping;
	private String liansuo;
	private int liansuoid;
	private String picture;
	private String jianshu;
	/**
	 * x and y are longs kept apart from the lat/lng and baidu_lat/baidu_lng pairs. No conversion
	 * between these coordinate sets happens in this class.
	 */
	private long x;
	private long y;
	private double lat;
	private double lng;
	/**
	 * These are primitive doubles, while City uses boxed Double for baidu_lat and baidu_lng.
	 * Passing a null City value into these setters therefore throws NullPointerException on
	 * unboxing.
	 */
	private double baidu_lat;
	private double baidu_lng;
	/**
	 * fanxian is an int with no range check, so negative values are stored as given.
	 */
	private int fanxian;
	private String teshe;
	/**
	 * esdid, eareaid, esdname and eareaname are Strings set separately. An id and its name are not
	 * kept in step by this class.
	 */
	private String esdid;
	private String eareaid;
	private String esdname;
	private String eareaname;
	public int getId() {
		return id;
	}
	public String getHotelname() {
		return hotelname;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMapbz() {
		return mapbz;
	}
	public void setMapbz(String mapbz) {
		this.mapbz = mapbz;
	}
	public String getService() {
		return Service;
	}
	public void setService(String service) {
		Service = service;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getCanyin() {
		return canyin;
	}
	public void setCanyin(String canyin) {
		this.canyin = canyin;
	}
	public String getYulejianshen() {
		return yulejianshen;
	}
	public void setYulejianshen(String yulejianshen) {
		this.yulejianshen = yulejianshen;
	}
	public String getKaiye() {
		return kaiye;
	}
	public void setKaiye(String kaiye) {
		this.kaiye = kaiye;
	}
	public String getZhuangxiu() {
		return zhuangxiu;
	}
	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}
	public String getTraffic() {
		return traffic;
	}
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
	public int getCityid() {
		return cityid;
	}
	public void setCityid(int cityid) {
		this.cityid = cityid;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public String getCbd() {
		return cbd;
	}
	public void setCbd(String cbd) {
		this.cbd = cbd;
	}
	public String getTraffic_zhinan() {
		return traffic_zhinan;
	}
	public void setTraffic_zhinan(String traffic_zhinan) {
		this.traffic_zhinan = traffic_zhinan;
	}
	public int getXingji() {
		return xingji;
	}
	public void setXingji(int xingji) {
		this.xingji = xingji;
	}
	public int getDf_scores() {
		return df_scores;
	}
	public void setDf_scores(int df_scores) {
		this.df_scores = df_scores;
	}
	public String getDf_haoping() {
		return df_haoping;
	}
	public void setDf_haoping(String df_haoping) {
		this.df_haoping = df_haoping;
	}
	public String getLiansuo() {
		return liansuo;
	}
	public void setLiansuo(String liansuo) {
		this.liansuo = liansuo;
	}
	public int getLiansuoid() {
		return liansuoid;
	}
	public void setLiansuoid(int liansuoid) {
		this.liansuoid = liansuoid;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getJianshu() {
		return jianshu;
	}
	public void setJianshu(String jianshu) {
		this.jianshu = jianshu;
	}
	public long getX() {
		return x;
	}
	public void setX(long x) {
		this.x = x;
	}
	public long getY() {
		return y;
	}
	public void setY(long y) {
		this.y = y;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public double getBaidu_lat() {
		return baidu_lat;
	}
	public void setBaidu_lat(double baidu_lat) {
		this.baidu_lat = baidu_lat;
	}
	public double getBaidu_lng() {
		return baidu_lng;
	}
	public void setBaidu_lng(double baidu_lng) {
		this.baidu_lng = baidu_lng;
	}
	public int getFanxian() {
		return fanxian;
	}
	public void setFanxian(int fanxian) {
		this.fanxian = fanxian;
	}
	public String getTeshe() {
		return teshe;
	}
	public void setTeshe(String teshe) {
		this.teshe = teshe;
	}
	public String getEsdid() {
		return esdid;
	}
	public void setEsdid(String esdid) {
		this.esdid = esdid;
	}
	public String getEareaid() {
		return eareaid;
	}
	public void setEareaid(String eareaid) {
		this.eareaid = eareaid;
	}
	public String getEsdname() {
		return esdname;
	}
	public void setEsdname(String esdname) {
		this.esdname = esdname;
	}
	public String getEareaname() {
		return eareaname;
	}
	public void setEareaname(String eareaname) {
		this.eareaname = eareaname;
	}
	
}
