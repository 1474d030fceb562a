package cn.elritia.hotel.domain;

import java.io.Serializable;

/**
 * 连锁品牌；只有 letter 的一条是分组头
 */
public class LianSuoHotelResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String letter;
	private int id;
	private String lsname;
	private String liansuo;
	private String tupian;
	private int hotelnum;
	private String ls;
	private String suoxie;
	private String abcd;
	private String pinyin;

	public LianSuoHotelResult() {
	}

	/** 分组头：letter 与 abcd 同值 */
	public LianSuoHotelResult(String letter) {
		this.letter = letter;
		this.abcd = letter;
	}

	public String getLetter() {
		return letter;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLsname() {
		return lsname;
	}

	public void setLsname(String lsname) {
		this.lsname = lsname;
	}

	public void setLiansuo(String liansuo) {
		this.liansuo = liansuo;
	}

	public void setTupian(String tupian) {
		this.tupian = tupian;
	}

	public void setHotelnum(int hotelnum) {
		this.hotelnum = hotelnum;
	}

	public void setLs(String ls) {
		this.ls = ls;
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
