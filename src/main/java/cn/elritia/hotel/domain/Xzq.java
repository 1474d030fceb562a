/*
 * An administrative district with areaid, areaname, cityid and an int hotel field; hotel is only
 * set and has no getter here.
 */
package cn.elritia.hotel.domain;

/**
 * 行政区
 */
public class Xzq {
	private String areaid;
	private String areaname;
	private String cityid;
	private int hotel;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public void setHotel(int hotel) {
		this.hotel = hotel;
	}
}
