/*
 * Holds a page of HotelGradeItem entries together with overall fuwu, huanjing, sheshi and weisheng
 * values and String paging fields.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class HotelGradeInfo {
	private String fuwu;
	private String huanjing;
	/**
	 * setList stores the caller's list itself, so later changes to that list show through getList.
	 */
	private ArrayList<HotelGradeItem> list;
	/**
	 * nowPage and totalpage are Strings here, unlike the int paging fields of
	 * HotelDetailPhotoListInfo, so comparing pages needs Integer.parseInt. The capital P in
	 * nowPage gives the property name nowPage.
	 */
	private String nowPage;
	private String sheshi;
	private String totalpage;
	private String weisheng;
	
	public String getFuwu() {
		return fuwu;
	}
	public String getHuanjing() {
		return huanjing;
	}
	public ArrayList<HotelGradeItem> getList() {
		return list;
	}
	public String getNowPage() {
		return nowPage;
	}
	public String getSheshi() {
		return sheshi;
	}
	public String getTotalpage() {
		return totalpage;
	}
	public String getWeisheng() {
		return weisheng;
	}
	public void setFuwu(String fuwu) {
		this.fuwu = fuwu;
	}
	public void setHuanjing(String huanjing) {
		this.huanjing = huanjing;
	}
	public void setList(ArrayList<HotelGradeItem> list) {
		this.list = list;
	}
	public void setNowPage(String nowPage) {
		this.nowPage = nowPage;
	}
	public void setSheshi(String sheshi) {
		this.sheshi = sheshi;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	public void setWeisheng(String weisheng) {
		this.weisheng = weisheng;
	}
	
}
