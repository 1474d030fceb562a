/*
 * Carries the same seven string fields as ActivityInfo and serves as the element type of
 * ActivityBean's result list. Each field has a plain get/set pair, and no value is checked or
 * converted.
 */
package cn.solrira.bean;

public class ActivityItem {
	private String activity_endtime;
	private String activity_imgurl;
	/**
	 * Since this is a String, callers must compare its text to act on it, and no set of allowed
	 * values is enforced here.
	 */
	private String activity_ismain;//是否活动主图

	private String activity_name;
	private String activity_starttime;
	/**
	 * Passed through as-is; nothing here checks that it is a well-formed address.
	 */
	private String activity_url;
	private String id;
	public String getActivity_endtime() {
		return activity_endtime;
	}
	public String getActivity_imgurl() {
		return activity_imgurl;
	}
	public String getActivity_ismain() {
		return activity_ismain;
	}
	public String getActivity_name() {
		return activity_name;
	}
	public String getActivity_starttime() {
		return activity_starttime;
	}
	public String getActivity_url() {
		return activity_url;
	}
	public String getId() {
		return id;
	}
	public void setActivity_endtime(String activity_endtime) {
		this.activity_endtime = activity_endtime;
	}
	public void setActivity_imgurl(String activity_imgurl) {
		this.activity_imgurl = activity_imgurl;
	}
	public void setActivity_ismain(String activity_ismain) {
		this.activity_ismain = activity_ismain;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public void setActivity_starttime(String activity_starttime) {
		this.activity_starttime = activity_starttime;
	}
	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
