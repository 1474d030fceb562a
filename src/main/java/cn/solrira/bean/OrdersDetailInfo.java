/*
 * Holds the details of a single hotel booking as plain string properties: descriptive hotel data,
 * pricing, guest contact, order identity and state, stay dates and two coordinate pairs. Every
 * field starts as null, and each setter stores its argument as given with no parsing, validation
 * or cross-field check. Callers therefore own both the format and the consistency of the values.
 * Numbers, dates and flags all travel as text, which keeps whatever form the source used but
 * leaves any arithmetic or comparison to the code that reads them.
 */
package cn.solrira.bean;

public class OrdersDetailInfo {
	private String id;// 酒店编号
	private String hotelname;// 酒店名称
	private String shortname;// 酒店短名称
	private String pic153;// 酒店图片
	private String picture;// 主图片地址
	private String address;// 酒店地址
	/**
	 * Like the total and cashback amounts below, the starting price is text and must be parsed
	 * before any comparison: compared as strings, "1000" sorts before "299" because '1' precedes
	 * '2'.
	 */
	private String min_jiage;// 起价
	private String z_price;// 房间总价
	private String fanxian;// 返现金额
	private String wifi;// wifi覆盖情况
	private String carpark;// 停车场覆盖情况
	private String xingji;// 酒店星级
	private String zhuangxiu;
	private String xinghao;// 房间型号
	private String rooms;
	private String iscard;// 是否支持信用卡支付
	private String esdname;// 商区（商圈）
	private String eareaname;// 行政区（所在区县）
	private String comment_scores;// 评论综合评分
	/**
	 * Stored beside the price fields but never applied to them; nothing in this class converts
	 * amounts or tags them with it, so readers must pair the two themselves.
	 */
	private String currencyType;// 货币种类
	private String rzname;// 入住人
	private String rzmobile;// 入住人手机
	private String orderid;// 订单ID
	/**
	 * Held independently of status below; setting one never updates the other, so code that reads
	 * order state must pick the field the source actually filled.
	 */
	private String orderstatus;// 订单状态
	private String status;
	private String comment_count;// 评论次数
	private String uptime;// 更新时间
	/**
	 * The two stay dates are independent strings; no setter checks that the departure date falls
	 * after check-in, and comparing them correctly depends on the text format the source supplies.
	 */
	private String rzTm1;// 入住日期
	private String rzTm2;// 离店日期
	private String arrivelatetime;// 最晚到店时间
	/**
	 * The Baidu pair and the plain lng/lat pair are stored independently and nothing here converts
	 * one into the other, so a map layer must read the pair that matches its coordinate system;
	 * both are text and need parsing, e.g. with Double.parseDouble, before use.
	 */
	private String baidu_lng;// 酒店经度（百度）
	private String baidu_lat;// 酒店纬度（百度）
	private String lng;// 酒店经度
	private String lat;// 酒店纬度
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHotelname() {
		return hotelname;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public String getPic153() {
		return pic153;
	}
	public void setPic153(String pic153) {
		this.pic153 = pic153;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMin_jiage() {
		return min_jiage;
	}
	public void setMin_jiage(String min_jiage) {
		this.min_jiage = min_jiage;
	}
	public String getZ_price() {
		return z_price;
	}
	public void setZ_price(String z_price) {
		this.z_price = z_price;
	}
	public String getFanxian() {
		return fanxian;
	}
	public void setFanxian(String fanxian) {
		this.fanxian = fanxian;
	}
	public String getWifi() {
		return wifi;
	}
	public void setWifi(String wifi) {
		this.wifi = wifi;
	}
	public String getCarpark() {
		return carpark;
	}
	public void setCarpark(String carpark) {
		this.carpark = carpark;
	}
	public String getXingji() {
		return xingji;
	}
	public void setXingji(String xingji) {
		this.xingji = xingji;
	}
	public String getZhuangxiu() {
		return zhuangxiu;
	}
	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}
	public String getXinghao() {
		return xinghao;
	}
	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
	}
	public String getRooms() {
		return rooms;
	}
	public void setRooms(String rooms) {
		this.rooms = rooms;
	}
	public String getIscard() {
		return iscard;
	}
	public void setIscard(String iscard) {
		this.iscard = iscard;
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
	
	public String getComment_scores() {
		return comment_scores;
	}
	public void setComment_scores(String comment_scores) {
		this.comment_scores = comment_scores;
	}
	public String getCurrencyType() {
		return currencyType;
	}
	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public String getUptime() {
		return uptime;
	}
	public void setUptime(String uptime) {
		this.uptime = uptime;
	}
	public String getRzTm1() {
		return rzTm1;
	}
	public void setRzTm1(String rzTm1) {
		this.rzTm1 = rzTm1;
	}
	public String getRzTm2() {
		return rzTm2;
	}
	public void setRzTm2(String rzTm2) {
		this.rzTm2 = rzTm2;
	}
	public String getArrivelatetime() {
		return arrivelatetime;
	}
	public void setArrivelatetime(String arrivelatetime) {
		this.arrivelatetime = arrivelatetime;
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
	public String getRzname() {
		return rzname;
	}
	public void setRzname(String rzname) {
		this.rzname = rzname;
	}
	/**
	 * As text the mobile number keeps leading zeros and any leading plus sign, which a numeric
	 * type would drop.
	 */
	public String getRzmobile() {
		return rzmobile;
	}
	public void setRzmobile(String rzmobile) {
		this.rzmobile = rzmobile;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	/**
	 * Returns null until setStatus is called; there is no fallback to orderstatus.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
