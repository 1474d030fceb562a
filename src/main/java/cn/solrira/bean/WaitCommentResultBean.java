/*
 * Response type carrying one WaitCommentResultInfo page as its result, through plain accessors.
 */
package cn.solrira.bean;

public class WaitCommentResultBean extends BasicHttpResponse {
	private WaitCommentResultInfo result;

	public WaitCommentResultInfo getResult() {
		return result;
	}

	public void setResult(WaitCommentResultInfo result) {
		this.result = result;
	}
	
	
}
