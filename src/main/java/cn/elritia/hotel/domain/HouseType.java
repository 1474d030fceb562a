/*
 * One price plan of a room type: plan id and name, prices, status, card and rule fields, room
 * details and the guarantee options in garanteeDetailsList. It is Serializable with a fixed
 * serialVersionUID, so it can travel as one object together with its GaranteeDetails.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 房型（一个价格计划一条）
 */
public class HouseType implements Serializable {
	private static final long serialVersionUID = 1L;
	private int pid;
	private String planName;
	/**
	 * totalprice is an int while price and firstDayPrice are Strings, so comparing them needs
	 * parsing first.
	 */
	private int totalprice;
	private String priceCode;
	/** 非0为满房 */
	private int status;
	private int jiangjin;
	/**
	 * iscard has only a setter, so it is never read back here; carddesc can be read.
	 */
	private int iscard;
	private String carddesc;
	private String rooms;
	private int norule;
	/**
	 * stattime, endtime, day and week have setters only and are not readable through this class.
	 */
	private String stattime;
	private String endtime;
	private String firstDayPrice;
	private String day;
	private String week;
	private String price;
	/**
	 * Serializing a HouseType also serializes this list, so the List implementation must itself be
	 * Serializable, as ArrayList is; a null list serializes as null.
	 */
	private List<GaranteeDetails> garanteeDetailsList;
	private int rid;
	private String title;
	private String adsl;
	private String bed;
	private String area;
	private String floor;
	private String imgurl;
	/**
	 * Defaults to false; it is exposed through isPic as a boolean bean property.
	 */
	private boolean pic;

	public int getPid() { return pid; }
	public void setPid(int pid) { this.pid = pid; }
	public String getPlanName() { return planName; }
	public void setPlanName(String planName) { this.planName = planName; }
	public int getTotalprice() { return totalprice; }
	public void setTotalprice(int totalprice) { this.totalprice = totalprice; }
	public String getPriceCode() { return priceCode; }
	public void setPriceCode(String priceCode) { this.priceCode = priceCode; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getJiangjin() { return jiangjin; }
	public void setJiangjin(int jiangjin) { this.jiangjin = jiangjin; }
	public void setIscard(int iscard) { this.iscard = iscard; }
	public String getCarddesc() { return carddesc; }
	public void setCarddesc(String carddesc) { this.carddesc = carddesc; }
	public String getRooms() { return rooms; }
	public void setRooms(String rooms) { this.rooms = rooms; }
	public int getNorule() { return norule; }
	public void setNorule(int norule) { this.norule = norule; }
	public void setStattime(String stattime) { this.stattime = stattime; }
	public void setEndtime(String endtime) { this.endtime = endtime; }
	public String getFirstDayPrice() { return firstDayPrice; }
	public void setFirstDayPrice(String firstDayPrice) { this.firstDayPrice = firstDayPrice; }
	public void setDay(String day) { this.day = day; }
	public void setWeek(String week) { this.week = week; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public List<GaranteeDetails> getGaranteeDetailsList() { return garanteeDetailsList; }
	public void setGaranteeDetailsList(List<GaranteeDetails> garanteeDetailsList) { this.garanteeDetailsList = garanteeDetailsList; }
	public int getRid() { return rid; }
	public void setRid(int rid) { this.rid = rid; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAdsl() { return adsl; }
	public void setAdsl(String adsl) { this.adsl = adsl; }
	public String getBed() { return bed; }
	public void setBed(String bed) { this.bed = bed; }
	public String getArea() { return area; }
	public void setArea(String area) { this.area = area; }
	public String getFloor() { return floor; }
	public void setFloor(String floor) { this.floor = floor; }
	public String getImgurl() { return imgurl; }
	public void setImgurl(String imgurl) { this.imgurl = imgurl; }
	public boolean isPic() { return pic; }
	public void setPic(boolean pic) { this.pic = pic; }
}
