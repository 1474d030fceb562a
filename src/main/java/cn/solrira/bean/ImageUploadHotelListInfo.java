/*
 * One page of ImageUploadHotelListItem entries with its paging values pages, total and curpage,
 * all kept as strings.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class ImageUploadHotelListInfo {

	private ArrayList<ImageUploadHotelListItem> hotels;
	private String pages;
	private String total;
	private String curpage;

	public String getCurpage() {
		return curpage;
	}

	public ArrayList<ImageUploadHotelListItem> getHotels() {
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

	/**
	 * This method stores into hotels despite its name, so bean tools that pair it with getHotels
	 * see two separate properties, lists and hotels.
	 */
	public void setLists(ArrayList<ImageUploadHotelListItem> hotels) {
		this.hotels = hotels;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
