/*
 * One nearby place with a name and a phone; latitude and longitude stay strings, so callers must
 * parse them.
 */
package cn.solrira.bean;

/**
 * 周边服务（美食、娱乐、景点、购物、ATM）的一个地点；经纬度为十进制字符串
 */
public class AroundServiceItem {
	private String name;
	private String telephone;
	private String lat;
	private String lng;

	public String getName() {
		return name;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
