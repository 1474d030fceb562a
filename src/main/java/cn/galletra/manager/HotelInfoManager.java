/*
 * Holds the booking in progress between pages: hotel name and id, chosen room type, its price plan
 * and the stay dates. The booking entry sets these and the order form reads them. Nothing is
 * fetched here; every value is a plain field written through a setter or, for the plan, directly
 * on the holder.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class HotelInfoManager {

	protected final GalletraApplication application;

	public HotelInfoManager(GalletraApplication application) {
		this.application = application;
	}

	// maps: the hotel the around map shows when it is not opened from an order
	private cn.solrira.bean.HotelBaseInfo hotelInfo;

	public cn.solrira.bean.HotelBaseInfo getHotelInfo() {
		return hotelInfo;
	}

	// ---- 正在预订的酒店、房型、价格计划与日期（由预订入口设置，填写订单页读取） ----

	/** 价格计划的持有者：mPlans 为所选房型下的价格计划 */
	public static class PlanInfo {
		/**
		 * Callers set this field directly. The holder object itself stays the same for the
		 * manager's lifetime, because planInfo is final.
		 */
		public cn.solrira.bean.HouseTypePlans mPlans;
	}

	private String hotelName;
	private String hotelId;
	private cn.solrira.bean.HouseTypeItem roomInfo;
	private final PlanInfo planInfo = new PlanInfo();
	private java.util.Calendar checkinDate;
	private java.util.Calendar checkoutDate;

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public cn.solrira.bean.HouseTypeItem getRoomInfo() {
		return roomInfo;
	}

	public void setRoomInfo(cn.solrira.bean.HouseTypeItem roomInfo) {
		this.roomInfo = roomInfo;
	}

	public PlanInfo getPlanInfo() {
		return planInfo;
	}

	public java.util.Calendar getCheckinDate() {
		return checkinDate;
	}

	public java.util.Calendar getCheckoutDate() {
		return checkoutDate;
	}

	/**
	 * Stores the Calendar references as given, so a caller that later changes either Calendar
	 * changes the stored date too.
	 */
	public void setDates(java.util.Calendar checkinDate, java.util.Calendar checkoutDate) {
		this.checkinDate = checkinDate;
		this.checkoutDate = checkoutDate;
	}
}
