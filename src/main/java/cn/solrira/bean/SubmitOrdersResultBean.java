/*
 * Carries the outcome of an order submission: order identity and state, hotel and room data, price
 * text, payment fields and an int room count, each with a plain getter and setter.
 */
package cn.solrira.bean;

public class SubmitOrdersResultBean {
	private String payStatus;
	/**
	 * The only numeric field; it reads 0 when never set, while the String fields read null.
	 */
	private int roomCount;
	private String payType;
	private String hotelname;
	/**
	 * The field is capitalized but its accessors are getJiangjin and setJiangjin, so the bean
	 * property is jiangjin while tools that read fields directly see Jiangjin.
	 */
	private String Jiangjin;
	private String key;
	private String order_id;
	private String orderstatus;
	private String rooms;
	private String xinghao;
	private String z_price;
	
	public String getPayStatus() {
		return payStatus;
	}
	public int getRoomCount() {
		return roomCount;
	}
	public String getPayType() {
		return payType;
	}
	public String getHotelname() {
		return hotelname;
	}
	public String getJiangjin() {
		return Jiangjin;
	}
	public String getKey() {
		return key;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public String getRooms() {
		return rooms;
	}
	public String getXinghao() {
		return xinghao;
	}
	public String getZ_price() {
		return z_price;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public void setJiangjin(String jiangjin) {
		// No this. prefix is needed because the parameter differs from the field in case, so it
		// does not shadow it.
		Jiangjin = jiangjin;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public void setRooms(String rooms) {
		this.rooms = rooms;
	}
	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
	}
	public void setZ_price(String z_price) {
		this.z_price = z_price;
	}
	
	
	
}
