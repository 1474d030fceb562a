/*
 * Adds a photo result to the inherited BasicHttpResponse fields. The result holds curpage, pages
 * and total as Strings, plus a list of HotelPhotoItem orders.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class HotelPhotoBean extends BasicHttpResponse {
	private HotelPhotoResult result;

	public HotelPhotoResult getResult() {
		return result;
	}

	public void setResult(HotelPhotoResult result) {
		this.result = result;
	}

	/**
	 * HotelPhotoResult is a non-static inner class, so it can only be created with an enclosing
	 * HotelPhotoBean, as bean.new HotelPhotoResult().
	 */
	public class HotelPhotoResult {
		private String curpage;
		private ArrayList<HotelPhotoItem> orders;
		private String pages;
		private String total;

		public String getCurpage() {
			return curpage;
		}

		public ArrayList<HotelPhotoItem> getOrders() {
			return orders;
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

		public void setOrders(ArrayList<HotelPhotoItem> orders) {
			this.orders = orders;
		}

		public void setPages(String pages) {
			this.pages = pages;
		}

		public void setTotal(String total) {
			this.total = total;
		}

	}

}
