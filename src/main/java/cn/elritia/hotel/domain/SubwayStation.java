/*
 * A subway station record with cityid, id, ditietitle, mapid (a long), paixu and title. Only title
 * has a getter, so it is the single field read back through this class.
 */
package cn.elritia.hotel.domain;

/**
 * 地铁站
 */
public class SubwayStation {
	private int cityid;
	private int id;
	private String ditietitle;
	private long mapid;
	private int paixu;
	private String title;

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDitietitle(String ditietitle) {
		this.ditietitle = ditietitle;
	}

	public void setMapid(long mapid) {
		this.mapid = mapid;
	}

	public void setPaixu(int paixu) {
		this.paixu = paixu;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
