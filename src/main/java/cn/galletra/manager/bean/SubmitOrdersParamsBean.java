/*
 * Mutable holder for the values of one order submission: guest and contact details, hotel and room
 * identifiers, stay dates, card and ID data, and amounts. Each of the thirty fields has a plain
 * get/set pair with no checking, conversion or cross-field logic, so whatever a caller sets is
 * exactly what is read back. Only has_card starts with a value; the other strings start as null
 * and the int fields as 0.
 */
package cn.galletra.manager.bean;

public class SubmitOrdersParamsBean {
	
	/**
	 * Starts at "0", so a bean whose setter is never called reads as the no-card case; the setter
	 * accepts any string, including null.
	 */
	private String has_card="0";//是否有担保卡（0：否 1：是）
	/**
	 * The amount fields carry no currency of their own; this field is the only place it is held.
	 */
	private String currencyType;//币别
	/**
	 * An int that defaults to 0, while CurrentPositionHotelItem holds a field of the same name as
	 * a String, so copying between them needs parsing.
	 */
	private int fanxian;
	private String pid;
	private String guestname;
	private String key;
	private String rid;
	private String hid;
	private String unionid;
	/**
	 * As an int it cannot hold a fractional amount, and it is independent of totalGarantee;
	 * nothing here adds or compares the two.
	 */
	private int totalPrice;
	private String latetime;
	private String mobile;
	private String puidtype;//受益人证件类型
	private String puidno;//客人证件号
	private String puname;
	private String pucode;
	/**
	 * Stored apart from pucardno; nothing in this class derives it from the card number or checks
	 * that the two agree.
	 */
	private String last_four;
	private String bank;
	private String ishold;//是否保留
	private String houseType;//房型id
	private String puyear;
	private String pucardno;//银行卡号
	private String pumonth;//有效期
	private String agentid;
	/**
	 * Kept as text, so a caller that needs a count must parse it, for example "2" to 2.
	 */
	private String roomNum;//预定间数
	/**
	 * tm1 and tm2 are free strings with no format enforced and no check that tm2 falls after tm1.
	 */
	private String tm1;//开始时间
	private String tm2;//结束时间
	private int totalGarantee;//总担保费用
	private String hotelName;
	private String uid;
	
	
	
	/**
	 * The accessor names keep the underscore, as in getHas_card and getLast_four, so any code that
	 * finds them by name must use that exact spelling.
	 */
	public String getHas_card() {
		return has_card;
	}
	public void setHas_card(String has_card) {
		this.has_card = has_card;
	}
	public String getPuidtype() {
		return puidtype;
	}
	public void setPuidtype(String puidtype) {
		this.puidtype = puidtype;
	}
	public String getPuidno() {
		return puidno;
	}
	public void setPuidno(String puidno) {
		this.puidno = puidno;
	}
	public String getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}
	public String getTm1() {
		return tm1;
	}
	public void setTm1(String tm1) {
		this.tm1 = tm1;
	}
	public String getTm2() {
		return tm2;
	}
	public void setTm2(String tm2) {
		this.tm2 = tm2;
	}
	public int getTotalGarantee() {
		return totalGarantee;
	}
	public void setTotalGarantee(int totalGarantee) {
		this.totalGarantee = totalGarantee;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getAgentid() {
		return agentid;
	}
	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}
	public String getPumonth() {
		return pumonth;
	}
	public void setPumonth(String pumonth) {
		this.pumonth = pumonth;
	}
	public String getPucardno() {
		return pucardno;
	}
	public void setPucardno(String pucardno) {
		this.pucardno = pucardno;
	}
	public String getPuyear() {
		return puyear;
	}
	public void setPuyear(String puyear) {
		this.puyear = puyear;
	}
	public String getHouseType() {
		return houseType;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCurrencyType() {
		return currencyType;
	}
	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}
	public String getIshold() {
		return ishold;
	}
	public void setIshold(String ishold) {
		this.ishold = ishold;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getLast_four() {
		return last_four;
	}
	public void setLast_four(String last_four) {
		this.last_four = last_four;
	}
	public String getPucode() {
		return pucode;
	}
	public void setPucode(String pucode) {
		this.pucode = pucode;
	}
	public String getPuname() {
		return puname;
	}
	public void setPuname(String puname) {
		this.puname = puname;
	}
	public int getFanxian() {
		return fanxian;
	}
	public void setFanxian(int fanxian) {
		this.fanxian = fanxian;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getGuestname() {
		return guestname;
	}
	public void setGuestname(String guestname) {
		this.guestname = guestname;
	}
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getUnionid() {
		return unionid;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
	public int getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	public String getLatetime() {
		return latetime;
	}
	public void setLatetime(String latetime) {
		this.latetime = latetime;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	

}
