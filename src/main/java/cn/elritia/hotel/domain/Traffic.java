/*
 * A transport hub with name, id, classname and coordinates stored as the Strings baidu_lat and
 * baidu_lng. Only name is readable through a getter.
 */
package cn.elritia.hotel.domain;

/**
 * 交通枢纽
 */
public class Traffic {
	private String name;
	private long id;
	private String classname;
	private String baidu_lat;
	private String baidu_lng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setBaidu_lat(String baidu_lat) {
		this.baidu_lat = baidu_lat;
	}

	public void setBaidu_lng(String baidu_lng) {
		this.baidu_lng = baidu_lng;
	}
}
