/*
 * Adds a list of HotelPic entries, each with pic160, pic500 and title Strings, to the inherited
 * BasicHttpResponse fields.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class HotelPicBean extends BasicHttpResponse {
	private ArrayList<HotelPic> result;

	public ArrayList<HotelPic> getResult() {
		return result;
	}

	public void setResult(ArrayList<HotelPic> result) {
		this.result = result;
	}

	/**
	 * Unlike HotelPhotoItem.HotelPic, this HotelPic is a non-static inner class and is not
	 * Serializable. Creating one needs an enclosing instance, as bean.new HotelPic().
	 */
	public class HotelPic {
		private String pic160;
		private String pic500;
		private String title;
		public String getPic160() {
			return pic160;
		}
		public String getPic500() {
			return pic500;
		}
		public String getTitle() {
			return title;
		}
		public void setPic160(String pic160) {
			this.pic160 = pic160;
		}
		public void setPic500(String pic500) {
			this.pic500 = pic500;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
}
