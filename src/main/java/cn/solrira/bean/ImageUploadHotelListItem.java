/*
 * A six-string record for one entry in an ImageUploadHotelListInfo page, set and read only through
 * its accessors, with no checks or defaults.
 */
package cn.solrira.bean;

public class ImageUploadHotelListItem {

	private String hotelname;
	private String orderid;
	private String picnums;
	private String roomid;
	private String rztm;
	private String xinghao;

	public String getHotelname() {
		return hotelname;
	}

	public String getOrderid() {
		return orderid;
	}

	/**
	 * A count held as text: Integer.parseInt("4") gives 4, and null or "" throws
	 * NumberFormatException, so parse carefully before comparing or adding.
	 */
	public String getPicnums() {
		return picnums;
	}

	public String getRoomid() {
		return roomid;
	}

	public String getRztm() {
		return rztm;
	}

	public String getXinghao() {
		return xinghao;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPicnums(String picnums) {
		this.picnums = picnums;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public void setRztm(String rztm) {
		this.rztm = rztm;
	}

	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
	}

}
