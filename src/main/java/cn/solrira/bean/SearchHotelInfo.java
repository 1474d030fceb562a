/*
 * One page of hotel search results: the hotel items plus paging counters and a key name, all set
 * by whoever fills the object.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class SearchHotelInfo {
	/**
	 * Paging values are text, so a check for a further page must parse both; for example, curpage
	 * "2" and pages "5" leave three more pages.
	 */
	private String curpage;
	private ArrayList<SearchHotelItem> hotels;
	private String keyname;
	private String pages;
	private String total;

	public String getCurpage() {
		return curpage;
	}

	public ArrayList<SearchHotelItem> getHotels() {
		return hotels;
	}

	public String getKeyname() {
		return keyname;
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

	public void setHotels(ArrayList<SearchHotelItem> hotels) {
		this.hotels = hotels;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
