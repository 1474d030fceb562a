/*
 * Response wrapper that adds one MyPhotoListResultInfo page, held in result, to whatever
 * BasicHttpResponse holds.
 */
package cn.solrira.bean;

public class MyPhotoListResultBean extends BasicHttpResponse {

	private MyPhotoListResultInfo result;

	public MyPhotoListResultInfo getResult() {
		return result;
	}

	public void setResult(MyPhotoListResultInfo result) {
		this.result = result;
	}

}
