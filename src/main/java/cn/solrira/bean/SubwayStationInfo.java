/*
 * Holds a station's id, title and mapbarid as strings, each stored and returned unchanged by its
 * setter and getter.
 */
package cn.solrira.bean;

/**
 * 地铁站点信息的bean
 */
public class SubwayStationInfo {
	private String id;
	private String mapbarid;
	private String title;

	public String getId() {
		return id;
	}

	public String getMapbarid() {
		return mapbarid;
	}

	public String getTitle() {
		return title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMapbarid(String mapbarid) {
		this.mapbarid = mapbarid;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
