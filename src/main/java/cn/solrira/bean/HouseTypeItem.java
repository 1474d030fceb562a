/*
 * Describes one room within a HouseType: string details such as floor, area and bed, a list of
 * HouseTypeImage pictures, and a list of HouseTypePlans price plans. Data nests HouseType to
 * HouseTypeItem to HouseTypePlans, and each level only stores references set from outside. Every
 * value is a String or a list, and no field is initialised.
 */
package cn.solrira.bean;

import java.util.ArrayList;

/**
 * 介绍：房型信息，包含房型图片和房型下的价格
 */
public class HouseTypeItem {

	private String adsl;

	/**
	 * 楼层：中文
	 */
	private String floor;

	/**
	 * 房间大小
	 */
	private String area;
	/**
	 * 房间标题
	 */
	private String title;
	/**
	 * 床描述
	 */
	private String bed;

	/**
	 * 房间id
	 */
	private String rid;

	/**
	 * 备注
	 */
	private String notes;

	/**
	 * 房型图片信息
	 */
	private ArrayList<HouseTypeImage> img;

	/**
	 * 剩余房间数
	 */
	private String AvailableAmount;
	private String status;

	/**
	 * 各种价格信息
	 */
	private ArrayList<HouseTypePlans> plans;

	public String getAdsl() {
		return adsl;
	}

	public String getArea() {
		return area;
	}

	/**
	 * The count comes back as text: Integer.parseInt("3") gives 3, while null or "" throws
	 * NumberFormatException, so check the value before parsing.
	 */
	public String getAvailableAmount() {
		return AvailableAmount;
	}

	public String getBed() {
		return bed;
	}

	public String getFloor() {
		return floor;
	}

	public ArrayList<HouseTypeImage> getImg() {
		return img;
	}

	public String getNotes() {
		return notes;
	}

	public ArrayList<HouseTypePlans> getPlans() {
		return plans;
	}

	public String getRid() {
		return rid;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setAdsl(String adsl) {
		this.adsl = adsl;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAvailableAmount(String availableAmount) {
		AvailableAmount = availableAmount;
	}

	public void setBed(String bed) {
		this.bed = bed;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setImg(ArrayList<HouseTypeImage> img) {
		this.img = img;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setPlans(ArrayList<HouseTypePlans> plans) {
		this.plans = plans;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
