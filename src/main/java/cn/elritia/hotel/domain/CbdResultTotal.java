/*
 * Carries a list result made of two int counters, an array of letters and a list of CbdResult
 * entries. Each is stored and handed back by reference through plain accessors.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;
import java.util.List;

public class CbdResultTotal implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int totalput;
	private int retmsg;
	private String[] letters;
	private List<CbdResult> districts;
	public int getTotalput() {
		return totalput;
	}
	public void setTotalput(int totalput) {
		this.totalput = totalput;
	}
	public int getRetmsg() {
		return retmsg;
	}
	public void setRetmsg(int retmsg) {
		this.retmsg = retmsg;
	}
	/**
	 * Returns the stored array itself, so changes a caller makes to it show up in this object.
	 */
	public String[] getLetters() {
		return letters;
	}
	public void setLetters(String[] letters) {
		this.letters = letters;
	}
	public List<CbdResult> getDistricts() {
		return districts;
	}
	public void setDistricts(List<CbdResult> districts) {
		this.districts = districts;
	}
	
	
	
	
	
}
