/*
 * Adds one HotelDetailItem result to the inherited BasicHttpResponse fields; result is null until
 * set.
 */
package cn.solrira.bean;

public class HotelDetailBean extends BasicHttpResponse {

	private HotelDetailItem result;

	public HotelDetailItem getResult() {
		return result;
	}

	public void setResult(HotelDetailItem result) {
		this.result = result;
	}
	
}
