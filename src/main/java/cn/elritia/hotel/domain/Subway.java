/*
 * A serializable bean holding cityid, cityname, ecityid, ecityname, paixu, typename, title and
 * zhuantiid, exposed through plain getters and setters with no other logic.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

public class Subway implements Serializable {

	/**
	 * cityid is an int while ecityid is a String, so moving a value between them needs a
	 * conversion.
	 */
	private int cityid;
	private String cityname;
	private String ecityid;
	private String ecityname;
	/**
	 * The int fields paixu and zhuantiid read 0 when never set.
	 */
	private int paixu;
	private String typename;
	private String title;
	private int zhuantiid;
	

	public int getZhuantiid() {
		return zhuantiid;
	}

	public void setZhuantiid(int zhuantiid) {
		this.zhuantiid = zhuantiid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getEcityid() {
		return ecityid;
	}

	public void setEcityid(String ecityid) {
		this.ecityid = ecityid;
	}

	public String getEcityname() {
		return ecityname;
	}

	public void setEcityname(String ecityname) {
		this.ecityname = ecityname;
	}

	public int getPaixu() {
		return paixu;
	}

	public void setPaixu(int paixu) {
		this.paixu = paixu;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

}
