/*
 * Represents one hotel order as shown to a user: hotel details and map position, room type and
 * count, prices, guest, stay times, status, and review or reward flags. Every field is set and
 * read through plain accessors, with no validation and no derived values. Fields that relate to
 * each other therefore stay consistent only if callers keep them so. toString lists every field.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

public class FindOrders implements Serializable{
	private Integer id;           //订单id
	private Integer hotelid;      //酒店id
	private String hotelname;     //酒店名
	private String telphone;      //酒店电话
	private String address;       //酒店地址
	/**
	 * lat and lng are primitive doubles, so an unset position reads as 0.0, while the Integer
	 * fields read as null when unset.
	 */
	private double lat;   // 百度地图纬度
	private double lng; //百度地图经度
	private Integer roomid;       //房型id
	private String xinghao;
	private Integer rooms;        //房间数
	/**
	 * The total is not computed here from rooms and daily_price. It is whatever the caller sets,
	 * and as an Integer it holds whole units only.
	 */
	private Integer z_price;      //总价
	private String rzname;        //入住人
	private String rzmobile;      //手机
	/**
	 * Check-in and check-out times are plain Strings. No format is enforced and no ordering
	 * between rztm1 and rztm2 is checked.
	 */
	private String rztm1;         // 入住时间
	private String rztm2;         // 退房时间
	/**
	 * Held as a String while the total is an Integer, so any arithmetic between them needs parsing
	 * first.
	 */
	private String daily_price ;     //单价
	/**
	 * orderstatus and orderstatus_num are independent fields. Each setter changes only its own, so
	 * code that updates one must update the other itself.
	 */
	private String orderstatus;//订单状态
	private String formid;        //业务号
	private Integer jiangjin;     //返现多少金币
	private String confirmtype;    // 酒店是否担保   #ALL为所有酒店需要确认 #vip为vip用户才需要确认
	/**
	 * Integer rather than int, so a missing value is null. Comparing it with an int unboxes it and
	 * throws NullPointerException when it is null.
	 */
	private Integer istel;      //是否提供电话或联系方式
	private String yuanyin; // 为什么需要 电话或其他联系方式
	private String uptime; //修改时间
	/**
	 * isdp and uploadpic are Integer flags, and nothing here limits them to particular values.
	 */
	private Integer isdp; //是否点评
	private String notes; //备注
	private Integer uploadpic; //是否提交图片
	private Integer orderstatus_num;
	private String key;
	
	
	

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getHotelid() {
		return hotelid;
	}

	public void setHotelid(Integer hotelid) {
		this.hotelid = hotelid;
	}

	public String getHotelname() {
		return hotelname;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public Integer getRoomid() {
		return roomid;
	}

	public void setRoomid(Integer roomid) {
		this.roomid = roomid;
	}

	public String getXinghao() {
		return xinghao;
	}

	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
	}

	public Integer getRooms() {
		return rooms;
	}

	public void setRooms(Integer rooms) {
		this.rooms = rooms;
	}

	public Integer getZ_price() {
		return z_price;
	}

	public void setZ_price(Integer z_price) {
		this.z_price = z_price;
	}

	public String getRzname() {
		return rzname;
	}

	public void setRzname(String rzname) {
		this.rzname = rzname;
	}

	public String getRzmobile() {
		return rzmobile;
	}

	public void setRzmobile(String rzmobile) {
		this.rzmobile = rzmobile;
	}

	public String getRztm1() {
		return rztm1;
	}

	public void setRztm1(String rztm1) {
		this.rztm1 = rztm1;
	}

	public String getRztm2() {
		return rztm2;
	}

	public void setRztm2(String rztm2) {
		this.rztm2 = rztm2;
	}

	public String getDaily_price() {
		return daily_price;
	}

	public void setDaily_price(String daily_price) {
		this.daily_price = daily_price;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getFormid() {
		return formid;
	}

	public void setFormid(String formid) {
		this.formid = formid;
	}

	public Integer getJiangjin() {
		return jiangjin;
	}

	public void setJiangjin(Integer jiangjin) {
		this.jiangjin = jiangjin;
	}

	public String getConfirmtype() {
		return confirmtype;
	}

	public void setConfirmtype(String confirmtype) {
		this.confirmtype = confirmtype;
	}

	public Integer getIstel() {
		return istel;
	}

	public void setIstel(Integer istel) {
		this.istel = istel;
	}

	public String getYuanyin() {
		return yuanyin;
	}

	public void setYuanyin(String yuanyin) {
		this.yuanyin = yuanyin;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public Integer getIsdp() {
		return isdp;
	}

	public void setIsdp(Integer isdp) {
		this.isdp = isdp;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Integer getUploadpic() {
		return uploadpic;
	}

	public void setUploadpic(Integer uploadpic) {
		this.uploadpic = uploadpic;
	}

	public Integer getOrderstatus_num() {
		return orderstatus_num;
	}

	public void setOrderstatus_num(Integer orderstatus_num) {
		this.orderstatus_num = orderstatus_num;
	}
	
	

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * The output includes every field, among them rzname and rzmobile, so a logged order carries
	 * those values as well.
	 */
	@Override
	public String toString() {
		return "FindOrders [id=" + id + ", hotelid=" + hotelid + ", hotelname="
				+ hotelname + ", telphone=" + telphone + ", address=" + address
				+ ", lag=" + lat + ", lng=" + lng + ", roomid=" + roomid
				+ ", xinghao=" + xinghao + ", rooms=" + rooms + ", z_price="
				+ z_price + ", rzname=" + rzname + ", rzmobile=" + rzmobile
				+ ", rztm1=" + rztm1 + ", rztm2=" + rztm2 + ", daily_price="
				+ daily_price + ", orderstatus=" + orderstatus + ", formid="
				+ formid + ", jiangjin=" + jiangjin + ", confirmtype="
				+ confirmtype + ", istel=" + istel + ", yuanyin=" + yuanyin
				+ ", uptime=" + uptime + ", isdp=" + isdp + ", notes=" + notes
				+ ", uploadpic=" + uploadpic + ", orderstatus_num="
				+ orderstatus_num + ", key=" + key + "]";
	}

	
	
	
	
	
	
	
}
