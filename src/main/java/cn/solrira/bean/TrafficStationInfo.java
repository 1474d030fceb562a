/*
 * Holds a station's name, classname, mapbarid and Baidu coordinate pair as strings with plain
 * accessors.
 */
package cn.solrira.bean;

/**
 * 机场-火车站详细信息
 */
public class TrafficStationInfo {
	private String name;
	private String mapbarid;
	private String classname;
	/**
	 * Coordinates are text; parse them, e.g. with Double.parseDouble, before any distance or map
	 * math, and expect null when unset.
	 */
	private String baidu_lng;
	private String baidu_lat;

	public String getBaidu_lat() {
		return baidu_lat;
	}

	public String getBaidu_lng() {
		return baidu_lng;
	}

	public String getClassname() {
		return classname;
	}

	public String getMapbarid() {
		return mapbarid;
	}

	public String getName() {
		return name;
	}

	public void setBaidu_lat(String baidu_lat) {
		this.baidu_lat = baidu_lat;
	}

	public void setBaidu_lng(String baidu_lng) {
		this.baidu_lng = baidu_lng;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setMapbarid(String mapbarid) {
		this.mapbarid = mapbarid;
	}

	public void setName(String name) {
		this.name = name;
	}

}
