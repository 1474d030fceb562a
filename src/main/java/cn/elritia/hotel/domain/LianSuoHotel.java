/*
 * Describes one hotel chain with a count of its hotels and a status field. It is a plain holder
 * whose setters store values unchecked.
 */
package cn.elritia.hotel.domain;

/**
 * 连锁酒店Bean
 */
public class LianSuoHotel {
	private int id;
    private String lsname;//临时备注
    private String liansuo;//连锁酒店
    private int hotelnum;//酒店数量
    private String ls;//连锁首拼
    /**
     * The setter accepts any int, not only the three listed states.
     */
    private int jibie;//状态 0 未录入 1 录入未确认 2 已确认录入
    /**
     * lsid is a String kept apart from the int id, and nothing here ties the two.
     */
    private String lsid;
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
	public String getLiansuo() {
		return liansuo;
	}
	public void setLiansuo(String liansuo) {
		this.liansuo = liansuo;
	}
	public int getHotelnum() {
		return hotelnum;
	}
	public void setHotelnum(int hotelnum) {
		this.hotelnum = hotelnum;
	}
	public String getLs() {
		return ls;
	}
	public void setLs(String ls) {
		this.ls = ls;
	}
	public int getJibie() {
		return jibie;
	}
	public void setJibie(int jibie) {
		this.jibie = jibie;
	}
	public String getLsid() {
		return lsid;
	}
	public void setLsid(String lsid) {
		this.lsid = lsid;
	}
	
}
