/*
 * Describes a city record: ids, province and city names, coordinates and counts, all held as set
 * with no validation. Three constructors fill different subsets. The no-argument one leaves every
 * field null or 0, the (cid, cName, areaid) one fills those three, and the single-String one fills
 * letter and abcd together. All other fields are set one by one through the setters.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

public class City implements Serializable {
	private int id;
	private String cid;
	private String pid;
	private String pName;
	private String cName;
	private String areaid;
	private String letter; 	
	private String abcd;
	private String suoxie;
	private String pinyin;
	/**
	 * hotelNum is stored as a String, not a number, so a caller must parse it before doing
	 * arithmetic with it.
	 */
	private String hotelNum;
	private String newRecord;
	private String acName;
	/**
	 * Boxed Double, so an unset coordinate is null rather than 0.0, and unboxing it into a double
	 * throws NullPointerException.
	 */
	private Double baidu_lat;
	private Double baidu_lng;
	private String xianid;
	
	/**
	 * Copies the same value into letter and abcd. Later setAbcd calls change only abcd, so the two
	 * can diverge.
	 */
	public City(String letter) {
		super();
		this.letter = letter;
		this.abcd = letter;
	}

	/**
	 * letter has no setter, so only the one-argument constructor gives it a value. It is also left
	 * out of toString.
	 */
	public final String getLetter() {
		return letter;
	}

	public City() {}
	
	public City(String cid, String cName, String areaid) {
		super();
		this.cid = cid;
		this.cName = cName;
		this.areaid = areaid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAbcd() {
		return abcd;
	}

	public void setAbcd(String abcd) {
		this.abcd = abcd;
	}

	public String getSuoxie() {
		return suoxie;
	}

	public void setSuoxie(String suoxie) {
		this.suoxie = suoxie;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getHotelNum() {
		return hotelNum;
	}

	public void setHotelNum(String hotelNum) {
		this.hotelNum = hotelNum;
	}

	public String getNewRecord() {
		return newRecord;
	}

	public void setNewRecord(String newRecord) {
		this.newRecord = newRecord;
	}

	public String getAcName() {
		return acName;
	}

	public void setAcName(String acName) {
		this.acName = acName;
	}

	
	public Double getBaidu_lat() {
		return baidu_lat;
	}

	public void setBaidu_lat(Double baidu_lat) {
		this.baidu_lat = baidu_lat;
	}

	public Double getBaidu_lng() {
		return baidu_lng;
	}

	public void setBaidu_lng(Double baidu_lng) {
		this.baidu_lng = baidu_lng;
	}

	public String getXianid() {
		return xianid;
	}

	public void setXianid(String xianid) {
		this.xianid = xianid;
	}

	@Override
	public String toString() {
		return "City [id=" + id + ", cid=" + cid + ", pid=" + pid + ", pName="
				+ pName + ", cName=" + cName + ", areaid=" + areaid + ", abcd="
				+ abcd + ", suoxie=" + suoxie + ", pinyin=" + pinyin
				+ ", hotelNum=" + hotelNum + ", newRecord=" + newRecord
				+ ", acName=" + acName + ", baidu_lat=" + baidu_lat
				+ ", baidu_lng=" + baidu_lng + ", xianid=" + xianid + "]";
	}

	

	
	
	
}
