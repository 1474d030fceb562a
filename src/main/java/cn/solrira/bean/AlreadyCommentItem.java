/*
 * Serializable holder for one entry of AlreadyCommentResultInfo.lists: seven string fields with
 * get/set pairs and no logic. Values that look numeric stay text, so callers parse them before
 * doing arithmetic. Implementing Serializable lets an instance, and the list that holds it, go
 * through Java serialization.
 */
package cn.solrira.bean;

import java.io.Serializable;

public class AlreadyCommentItem implements Serializable {
	/**
	 * Fixed at 1; changing it makes forms serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String haoping;
	private String hotelname;
	private String jiangjin;
	private String orderid;
	private String shenhe;
	private String time;
	private String yuanyin;
	public String getHaoping() {
		return haoping;
	}
	public String getHotelname() {
		return hotelname;
	}
	public String getJiangjin() {
		return jiangjin;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getShenhe() {
		return shenhe;
	}
	public String getTime() {
		return time;
	}
	public String getYuanyin() {
		return yuanyin;
	}
	public void setHaoping(String haoping) {
		this.haoping = haoping;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public void setJiangjin(String jiangjin) {
		this.jiangjin = jiangjin;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setShenhe(String shenhe) {
		this.shenhe = shenhe;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setYuanyin(String yuanyin) {
		this.yuanyin = yuanyin;
	}
	
}
