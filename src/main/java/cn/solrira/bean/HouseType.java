/*
 * Plain data holder for a group of rooms: a few string attributes plus a list of HouseTypeItem
 * rooms, each carrying its own images and price plans. Nothing is checked or defaulted, so every
 * field reads null until its setter runs.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class HouseType {

	private String eid;
	
	private String zid;

	private String Promotion;

	private String status;

	private String tm1;

	private String tm2;

	private String ordercount;
	
	/**
	 * This field has package access rather than private, so code in cn.solrira.bean can reach it
	 * without the accessors; getRooms returns this same list, so edits made through it change this
	 * object.
	 */
	ArrayList<HouseTypeItem> rooms;

	public String getEid() {
		return eid;
	}

	public String getOrdercount() {
		return ordercount;
	}

	public String getPromotion() {
		return Promotion;
	}

	public ArrayList<HouseTypeItem> getRooms() {
		return rooms;
	}

	public String getStatus() {
		return status;
	}

	public String getTm1() {
		return tm1;
	}

	public String getTm2() {
		return tm2;
	}

	public String getZid() {
		return zid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setOrdercount(String ordercount) {
		this.ordercount = ordercount;
	}

	public void setPromotion(String promotion) {
		Promotion = promotion;
	}

	public void setRooms(ArrayList<HouseTypeItem> rooms) {
		this.rooms = rooms;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTm1(String tm1) {
		this.tm1 = tm1;
	}

	public void setTm2(String tm2) {
		this.tm2 = tm2;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}
}
