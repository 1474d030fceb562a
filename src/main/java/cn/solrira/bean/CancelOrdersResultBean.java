/*
 * Response whose result is a single CancelOrdersResultInfo with the inherited isok and msg.
 */
package cn.solrira.bean;

public class CancelOrdersResultBean extends BasicHttpResponse{
	private CancelOrdersResultInfo result;

	public CancelOrdersResultInfo getResult() {
		return result;
	}

	public void setResult(CancelOrdersResultInfo result) {
		this.result = result;
	}
	
}
