/*
 * Holds one hotel review: the city, the hotel, the author, the text, the time and several reward
 * and rating fields. The city appears twice, as a String ecityid and as an Integer cityid. It is a
 * plain holder with accessors and no checks. toString joins every field, including content, into
 * one line.
 */
package cn.elritia.hotel.domain;

public class HotelComment {
	/**
	 * ecityid and cityid are separate fields with different types, and setting one does not update
	 * the other.
	 */
	private String ecityid;
	private Integer cityid;
	private Integer hid;
	private String hotelname;
	/**
	 * time is an Integer with no unit or format enforced here, and it is null when unset.
	 */
	private Integer time;
	private String username;
	private String content;
	private Integer picjj;
	private String df_haoping;
	/**
	 * df_jiangjin and jiangjin are two distinct Integer fields, and nothing in this class links
	 * them.
	 */
	private Integer df_jiangjin;
	private String yinxiang;
	
	private String renqun;
	private Integer jiangjin;
	public String getEcityid() {
		return ecityid;
	}
	public void setEcityid(String ecityid) {
		this.ecityid = ecityid;
	}
	public Integer getCityid() {
		return cityid;
	}
	public void setCityid(Integer cityid) {
		this.cityid = cityid;
	}
	public Integer getHid() {
		return hid;
	}
	public void setHid(Integer hid) {
		this.hid = hid;
	}
	public String getHotelname() {
		return hotelname;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public Integer getTime() {
		return time;
	}
	public void setTime(Integer time) {
		this.time = time;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Integer getPicjj() {
		return picjj;
	}
	public void setPicjj(Integer picjj) {
		this.picjj = picjj;
	}
	public String getDf_haoping() {
		return df_haoping;
	}
	public void setDf_haoping(String df_haoping) {
		this.df_haoping = df_haoping;
	}
	public Integer getDf_jiangjin() {
		return df_jiangjin;
	}
	public void setDf_jiangjin(Integer df_jiangjin) {
		this.df_jiangjin = df_jiangjin;
	}
	public String getYinxiang() {
		return yinxiang;
	}
	public void setYinxiang(String yinxiang) {
		this.yinxiang = yinxiang;
	}
	public String getRenqun() {
		return renqun;
	}
	public void setRenqun(String renqun) {
		this.renqun = renqun;
	}
	public Integer getJiangjin() {
		return jiangjin;
	}
	public void setJiangjin(Integer jiangjin) {
		this.jiangjin = jiangjin;
	}
	@Override
	public String toString() {
		return "HotelComment [ecityid=" + ecityid + ", cityid=" + cityid
				+ ", hid=" + hid + ", hotelname=" + hotelname + ", time="
				+ time + ", username=" + username + ", content=" + content
				+ ", picjj=" + picjj + ", df_haoping=" + df_haoping
				+ ", df_jiangjin=" + df_jiangjin + ", yinxiang=" + yinxiang
				+ ", renqun=" + renqun + ", jiangjin=" + jiangjin + "]";
	}
	
}
