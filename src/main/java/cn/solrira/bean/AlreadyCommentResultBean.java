/*
 * Response whose result is a single AlreadyCommentResultInfo, which holds one page of entries.
 */
package cn.solrira.bean;

public class AlreadyCommentResultBean extends BasicHttpResponse{
	private AlreadyCommentResultInfo result;

	public AlreadyCommentResultInfo getResult() {
		return result;
	}

	public void setResult(AlreadyCommentResultInfo result) {
		this.result = result;
	}
	
}
