/*
 * Response wrapper that adds one ImageUploadHotelListInfo page, held in result, to whatever
 * BasicHttpResponse holds.
 */
package cn.solrira.bean;

public class ImageUploadHotelListBean extends BasicHttpResponse {

	private ImageUploadHotelListInfo result;

	public ImageUploadHotelListInfo getResult() {
		return result;
	}

	public void setResult(ImageUploadHotelListInfo result) {
		this.result = result;
	}

}
