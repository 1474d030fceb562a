/*
 * One page of MyPhotoListItem entries with the paging values pages, curpage and total stored as
 * strings. Unlike the upload list, the getter and setter here share the name hotels.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class MyPhotoListResultInfo {

	private ArrayList<MyPhotoListItem> hotels;
	private String pages;
	private String curpage;
	private String total;

	public String getCurpage() {
		return curpage;
	}

	public ArrayList<MyPhotoListItem> getHotels() {
		return hotels;
	}

	public String getPages() {
		return pages;
	}

	public String getTotal() {
		return total;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public void setHotels(ArrayList<MyPhotoListItem> hotels) {
		this.hotels = hotels;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
