/*
 * Holds one entry waiting for a comment as four string fields. It is Serializable, so it can be
 * stored or passed along as a serialized object, and it also implements a dialog click listener.
 */
package cn.solrira.bean;

import android.content.DialogInterface;

import java.io.Serializable;

public class WaitCommentItem implements DialogInterface.OnClickListener, Serializable {
	/**
	 * A fixed serial version keeps earlier serialized forms readable while the set of fields stays
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	private String hotelname;
	
	private String jiangjin;
	
	private String orderid;
	
	private String rztm1;

	public String getHotelname() {
		return hotelname;
	}

	public String getJiangjin() {		
		return jiangjin;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getRztm1() {
		return rztm1;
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

	public void setRztm1(String rztm1) {
		this.rztm1 = rztm1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
		
}
