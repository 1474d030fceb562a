package cn.elritia.hotel.domain;

import java.io.Serializable;

/**
 * 商圈；只有 letter 的一条是分组头
 */
public class CbdResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String letter;
	private String sid;
	private String cid;
	private String cbdName;
	private int hotelnum;
	private String suoxie;
	private String abcd;
	private String pinyin;

	public CbdResult() {
	}

	/** 分组头：letter 与 abcd 同值 */
	public CbdResult(String letter) {
		this.letter = letter;
		this.abcd = letter;
	}

	public String getLetter() {
		return letter;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCbdName() {
		return cbdName;
	}

	public void setCbdName(String cbdName) {
		this.cbdName = cbdName;
	}

	public void setHotelnum(int hotelnum) {
		this.hotelnum = hotelnum;
	}

	public void setSuoxie(String suoxie) {
		this.suoxie = suoxie;
	}

	public String getAbcd() {
		return abcd;
	}

	public void setAbcd(String abcd) {
		this.abcd = abcd;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
