/*
 * One page of hotel search results: paging figures as strings, and the items in reqdata rather
 * than in a field named result like the other response beans.
 */
package cn.solrira.bean;

import java.util.List;

public class GetHotelListBean extends BasicHttpResponse{
	private String page;
	private String pagesize;
	/**
	 * Each element is a CurrentPositionHotelItem; the list is null until set.
	 */
	private List<CurrentPositionHotelItem> reqdata;
	private String totalpg;
	private String totalput;
	public String getPage() {
		return page;
	}
	public String getPagesize() {
		return pagesize;
	}
	public List<CurrentPositionHotelItem> getReqdata() {
		return reqdata;
	}
	public String getTotalpg() {
		return totalpg;
	}
	public String getTotalput() {
		return totalput;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	public void setReqdata(List<CurrentPositionHotelItem> reqdata) {
		this.reqdata = reqdata;
	}
	public void setTotalpg(String totalpg) {
		this.totalpg = totalpg;
	}
	public void setTotalput(String totalput) {
		this.totalput = totalput;
	}
	
	
}
