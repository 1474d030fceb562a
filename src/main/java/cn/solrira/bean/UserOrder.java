/*
 * Holds one order record with hotel details, location, pricing, guest and stay data, all as
 * strings behind plain accessors. It shares most of its fields with OrdersDetailInfo but also
 * carries a city name and city id. Neither class builds the other, so each must be filled on its
 * own. Setters store values as given with no parsing or checks, and unset fields read null.
 */
package cn.solrira.bean;

/**
 * 入住记录&消费记录的bean
 */
public class UserOrder {
	private String address;// 酒店地址
	private String arrivelatetime;// 最晚到店时间
	/**
	 * Only baidu_lat has a note, but baidu_lng belongs to the same pair; the plain lat and lng
	 * below are kept separately and never converted from it.
	 */
	private String baidu_lat;// 百度坐标
	private String baidu_lng;
	private String carpark;// 停车场覆盖情况
	private String cityname;// 酒店城市名
	private String comment_count;// 评论次数
	private String comment_scores;// 评论综合评分
	private String eareaname;// 行政区名称（区县名称）
	/**
	 * The city id is text like the rest, so comparing it with a numeric id needs parsing first.
	 */
	private String ecityid;// 酒店所在城市ID
	private String esdname;// 商区（商圈名称）
	/**
	 * Amounts such as this and the price fields are strings; compare parsed values, because as
	 * text "1000" sorts before "299".
	 */
	private String fanxian;// 返现金额
	private String hotelname;// 酒店名称
	private String id;// 酒店ID
	/**
	 * A yes/no value kept as text; callers compare the exact string the source uses, since no
	 * boolean is derived here.
	 */
	private String iscard;// 是否支持信用卡支付
	private String lat;
	private String lng;
	private String min_jiage;// 最低价
	private String orderid;// 订单ID
	/**
	 * Read as the source returned it; this class maps no status code to a meaning.
	 */
	private String orderstatus;// 订单状态
	private String pic153;
	private String picture;// 图片
	private String rooms;
	/**
	 * Stay dates are independent strings; no setter checks that the departure date comes after
	 * check-in, and ordering them correctly depends on the text format supplied.
	 */
	private String rzTm1;// 入住日期
	private String rzTm2;// 离店日期
	/**
	 * As text the mobile number keeps leading zeros and any plus sign, which a numeric type would
	 * drop.
	 */
	private String rzmobile;// 入住人手机
	private String rzname;// 入住人
	private String shortname;// 酒店简称
	/**
	 * Kept as text with no parsing, so any ordering by update time must first parse it in the
	 * source's format.
	 */
	private String uptime;
	private String wifi;// wifi覆盖情况
	private String xinghao;
	private String xingji;// 酒店星级
	private String z_price;// 总价
	private String zhuangxiu;
	
	
	public String getAddress() {
		return address;
	}
	public String getArrivelatetime() {
		return arrivelatetime;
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
	public String getIscard() {
		return iscard;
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
	public String getOrderid() {
		return orderid;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public String getPic153() {
		return pic153;
	}
	public String getPicture() {
		return picture;
	}
	public String getRooms() {
		return rooms;
	}
	public String getRzTm1() {
		return rzTm1;
	}
	public String getRzTm2() {
		return rzTm2;
	}
	public String getRzmobile() {
		return rzmobile;
	}
	public String getRzname() {
		return rzname;
	}
	public String getShortname() {
		return shortname;
	}
	public String getUptime() {
		return uptime;
	}
	public String getWifi() {
		return wifi;
	}
	public String getXinghao() {
		return xinghao;
	}
	public String getXingji() {
		return xingji;
	}
	public String getZ_price() {
		return z_price;
	}
	public String getZhuangxiu() {
		return zhuangxiu;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setArrivelatetime(String arrivelatetime) {
		this.arrivelatetime = arrivelatetime;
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
	public void setIscard(String iscard) {
		this.iscard = iscard;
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
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public void setPic153(String pic153) {
		this.pic153 = pic153;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setRooms(String rooms) {
		this.rooms = rooms;
	}
	public void setRzTm1(String rzTm1) {
		this.rzTm1 = rzTm1;
	}
	public void setRzTm2(String rzTm2) {
		this.rzTm2 = rzTm2;
	}
	public void setRzmobile(String rzmobile) {
		this.rzmobile = rzmobile;
	}
	public void setRzname(String rzname) {
		this.rzname = rzname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public void setUptime(String uptime) {
		this.uptime = uptime;
	}
	public void setWifi(String wifi) {
		this.wifi = wifi;
	}
	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
	}
	public void setXingji(String xingji) {
		this.xingji = xingji;
	}
	public void setZ_price(String z_price) {
		this.z_price = z_price;
	}
	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}
	
	
}
