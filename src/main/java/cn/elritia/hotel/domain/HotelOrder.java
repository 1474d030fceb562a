/*
 * An order kept locally, one object per record: local id, state, orderid, key, hotel name, price,
 * bed type, room state and stay times. It is Serializable, so a whole order can be passed as one
 * object.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

/**
 * 本地保存的订单（orders.db）
 */
public class HotelOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Local record id, separate from orderid, which is a String.
	 */
	private int id;
	/** 1 为已取消 */
	private int orderstate;
	private String orderid;
	private String key;
	private String hotelname;
	/**
	 * price and the two times are kept as text; nothing in this class parses or checks them.
	 */
	private String price;
	private String bedtype;
	private String roomstate;
	private String arrivetime;
	private String leavetime;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getOrderstate() { return orderstate; }
	public void setOrderstate(int orderstate) { this.orderstate = orderstate; }
	public String getOrderid() { return orderid; }
	public void setOrderid(String orderid) { this.orderid = orderid; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getHotelname() { return hotelname; }
	public void setHotelname(String hotelname) { this.hotelname = hotelname; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getBedtype() { return bedtype; }
	public void setBedtype(String bedtype) { this.bedtype = bedtype; }
	public String getRoomstate() { return roomstate; }
	public void setRoomstate(String roomstate) { this.roomstate = roomstate; }
	public String getArrivetime() { return arrivetime; }
	public void setArrivetime(String arrivetime) { this.arrivetime = arrivetime; }
	public String getLeavetime() { return leavetime; }
	public void setLeavetime(String leavetime) { this.leavetime = leavetime; }
}
