/*
 * Response wrapper that adds a single SearchHotelInfo result to the members inherited from
 * BasicHttpResponse.
 */
package cn.solrira.bean;

/**
 * 搜索酒店的bean
 */
public class SearchHotelBean extends BasicHttpResponse {
	SearchHotelInfo result;

	public SearchHotelInfo getResult() {
		return result;
	}

	public void setResult(SearchHotelInfo result) {
		this.result = result;
	}

}
