/*
 * Two strings returned for a cancelled order, fid and orderstatus, each with a get/set pair and no
 * parsing.
 */
package cn.solrira.bean;

public class CancelOrdersResultInfo{
	
	private String fid;
	private String orderstatus;
	public String getFid() {
		return fid;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	
	
}
