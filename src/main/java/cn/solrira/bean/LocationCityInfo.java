/*
 * Holds the outcome of a location lookup as city identifiers and names plus a success flag. It is
 * Serializable with a fixed serialVersionUID, so Java serialization keeps reading older streams
 * after compatible field additions.
 */
package cn.solrira.bean;

import java.io.Serializable;

/**
 * 介绍：存储定位的城市信息
 */
public class LocationCityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cname;

	private String ecityid;

	private String pname;

	private boolean locateSuccess; // 定位是否成功

	private String name; // 城市名字

	private String zcityid;

	public String getCname() {
		return cname;
	}

	public String getEcityid() {
		return ecityid;
	}

	public String getName() {
		return name;
	}

	public String getPname() {
		return pname;
	}

	public String getZcityid() {
		return zcityid;
	}

	/**
	 * The flag is a primitive, so a newly built object reports false until setLocateSuccess(true)
	 * runs.
	 */
	public boolean isLocateSuccess() {
		return locateSuccess;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setEcityid(String ecityid) {
		this.ecityid = ecityid;
	}

	public void setLocateSuccess(boolean locateSuccess) {
		this.locateSuccess = locateSuccess;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setZcityid(String zcityid) {
		this.zcityid = zcityid;
	}

}
