/*
 * Holder of five string fields for one entry in AppRecommBean's result, each with a plain get/set
 * pair and no logic.
 */
package cn.solrira.bean;

public class AppRecommItem {

	private String app_desc;
	/**
	 * Passed through as text; nothing here checks it before a caller uses it.
	 */
	private String app_downurl;
	private String app_icon;
	private String app_name;
	private String id;
	public String getApp_desc() {
		return app_desc;
	}
	public String getApp_downurl() {
		return app_downurl;
	}
	public String getApp_icon() {
		return app_icon;
	}
	public String getApp_name() {
		return app_name;
	}
	public String getId() {
		return id;
	}
	public void setApp_desc(String app_desc) {
		this.app_desc = app_desc;
	}
	public void setApp_downurl(String app_downurl) {
		this.app_downurl = app_downurl;
	}
	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
