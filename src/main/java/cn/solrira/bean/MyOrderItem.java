/*
 * Carries one order for display: hotel details, booking figures, guest details, status fields and
 * permission flags, every one a String. The class only stores and returns references and parses,
 * formats or validates nothing, so a caller that needs numbers, dates, coordinates or booleans
 * must convert the text itself and handle null. No constructor is declared, so each field starts
 * null.
 */
package cn.solrira.bean;

public class MyOrderItem {

	/**
	 * 订单酒店ID
	 */
	private String hotelId;
	/**
	 * 订单酒店名称
	 */
	private String hotelName;
	/**
	 * 酒店地址
	 */
	private String hotelAddress;
	/**
	 * 预订价格
	 */
	private String bookingPrice;
	/**
	 * 预订房间数
	 */
	private String bookingRooms;
	/**
	 * 预订房间ID
	 */
	private String hotelRoomId;
	/**
	 * 预订房间型号
	 */
	private String hotelRoomXiangHao;
	/**
	 * 当日价格
	 */
	private String dailyPrice;
	/**
	 * 酒店纬度
	 */
	private String hotelLat;
	/**
	 * 酒店经度
	 */
	private String hotelLng;
	/**
	 * 订单提交时间
	 */
	private String upTime;
	/**
	 * 入住人姓名
	 */
	private String rzName;
	/**
	 * 入住人电话
	 */
	private String rzTelPhone;
	/**
	 * 入住时间
	 */
	private String rzStartTime;
	/**
	 * 离店时间
	 */
	private String rzEndTime;
	/**
	 * 酒店电话
	 */
	private String hotelTelPhone;
	/**
	 * 酒店主图
	 */
	private String hotelPicture;
	/**
	 * 订单id
	 */
	private String orderId;
	/**
	 * 验证码
	 */
	private String orderKey;
	/**
	 * 订单状态
	 */
	private String orderStatus;
	/**
	 * 订单状态数字
	 */
	private String orderStatusNum;
	/**
	 * （处于订单处理中时的原因）
	 */
	private String causeOrderProcessing;
	/**
	 * 是否打电话
	 */
	private String isPhone;
	/**
	 * 是否已评价
	 */
	private String isComment;
	/**
	 * 订单备注
	 */
	private String notes;
	/**
	 * 奖金
	 */
	private String jiangjin;
	/**
	 * 是否可以点评
	 */
	private String canDianPing;
	/**
	 * 点评是否有上传图片的权限
	 */
	private String canUploadPictureDp;
	/**
	 * 下单时确认类型
	 */
	private String orderConfirmType;

	/**
	 * Prices are text. new BigDecimal("128.50") gives 128.50 for sums, while null throws
	 * NullPointerException and "" throws NumberFormatException.
	 */
	public String getBookingPrice() {
		return bookingPrice;
	}

	public String getBookingRooms() {
		return bookingRooms;
	}

	public String getCanDianPing() {
		return canDianPing;
	}

	public String getCanUploadPictureDp() {
		return canUploadPictureDp;
	}

	/**
	 * This value is filled only by whoever builds the object. Nothing here ties it to orderStatus
	 * or orderStatusNum, so it can hold text whatever the status says.
	 */
	public String getCauseOrderProcessing() {
		return causeOrderProcessing;
	}

	public String getDailyPrice() {
		return dailyPrice;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public String getHotelId() {
		return hotelId;
	}

	/**
	 * Latitude is text: Double.parseDouble("31.23") yields 31.23, but null throws
	 * NullPointerException, so check the value before building a map position. Longitude works the
	 * same way.
	 */
	public String getHotelLat() {
		return hotelLat;
	}

	public String getHotelLng() {
		return hotelLng;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getHotelPicture() {
		return hotelPicture;
	}

	public String getHotelRoomId() {
		return hotelRoomId;
	}

	public String getHotelRoomXiangHao() {
		return hotelRoomXiangHao;
	}

	public String getHotelTelPhone() {
		return hotelTelPhone;
	}

	/**
	 * Flags such as this one, isPhone, canDianPing and canUploadPictureDp are Strings, not
	 * booleans, so test them by comparing text. There is no boolean accessor for any of them.
	 */
	public String getIsComment() {
		return isComment;
	}

	public String getIsPhone() {
		return isPhone;
	}

	public String getJiangjin() {
		return jiangjin;
	}

	public String getNotes() {
		return notes;
	}

	public String getOrderConfirmType() {
		return orderConfirmType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderKey() {
		return orderKey;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * The status code is also text: Integer.parseInt("2") gives 2 for use in a switch. The
	 * readable orderStatus is stored separately, and this class does nothing to keep the two in
	 * step.
	 */
	public String getOrderStatusNum() {
		return orderStatusNum;
	}

	public String getRzEndTime() {
		return rzEndTime;
	}

	public String getRzName() {
		return rzName;
	}

	/**
	 * Stay dates are plain text and are never parsed here, so counting nights needs both strings
	 * parsed by the caller in whatever format the sender used.
	 */
	public String getRzStartTime() {
		return rzStartTime;
	}

	public String getRzTelPhone() {
		return rzTelPhone;
	}

	public String getUpTime() {
		return upTime;
	}

	/**
	 * Each setter only stores the reference it receives; none trims, copies or rejects null, so
	 * passing null clears the field.
	 */
	public void setBookingPrice(String bookingPrice) {
		this.bookingPrice = bookingPrice;
	}

	public void setBookingRooms(String bookingRooms) {
		this.bookingRooms = bookingRooms;
	}

	public void setCanDianPing(String canDianPing) {
		this.canDianPing = canDianPing;
	}

	public void setCanUploadPictureDp(String canUploadPictureDp) {
		this.canUploadPictureDp = canUploadPictureDp;
	}

	public void setCauseOrderProcessing(String causeOrderProcessing) {
		this.causeOrderProcessing = causeOrderProcessing;
	}

	public void setDailyPrice(String dailyPrice) {
		this.dailyPrice = dailyPrice;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setHotelLat(String hotelLat) {
		this.hotelLat = hotelLat;
	}

	public void setHotelLng(String hotelLng) {
		this.hotelLng = hotelLng;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setHotelPicture(String hotelPicture) {
		this.hotelPicture = hotelPicture;
	}

	public void setHotelRoomId(String hotelRoomId) {
		this.hotelRoomId = hotelRoomId;
	}

	public void setHotelRoomXiangHao(String hotelRoomXiangHao) {
		this.hotelRoomXiangHao = hotelRoomXiangHao;
	}

	public void setHotelTelPhone(String hotelTelPhone) {
		this.hotelTelPhone = hotelTelPhone;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public void setIsPhone(String isPhone) {
		this.isPhone = isPhone;
	}

	public void setJiangjin(String jiangjin) {
		this.jiangjin = jiangjin;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setOrderConfirmType(String orderConfirmType) {
		this.orderConfirmType = orderConfirmType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderKey(String orderKey) {
		this.orderKey = orderKey;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderStatusNum(String orderStatusNum) {
		this.orderStatusNum = orderStatusNum;
	}

	public void setRzEndTime(String rzEndTime) {
		this.rzEndTime = rzEndTime;
	}

	public void setRzName(String rzName) {
		this.rzName = rzName;
	}

	public void setRzStartTime(String rzStartTime) {
		this.rzStartTime = rzStartTime;
	}

	public void setRzTelPhone(String rzTelPhone) {
		this.rzTelPhone = rzTelPhone;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

}
