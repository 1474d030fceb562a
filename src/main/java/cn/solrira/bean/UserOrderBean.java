/*
 * Response wrapper whose result is a UserOrderInfo page of order records.
 */
package cn.solrira.bean;

/**
 * 入住记录&消费记录的响应bean
 */
public class UserOrderBean extends BasicHttpResponse {
	private UserOrderInfo result;

	public UserOrderInfo getResult() {
		return result;
	}

	public void setResult(UserOrderInfo result) {
		this.result = result;
	}
}
