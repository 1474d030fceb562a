/*
 * Response wrapper that adds one OrdersDetailInfo, held in result, to whatever BasicHttpResponse
 * holds.
 */
package cn.solrira.bean;

/**
 * 订单详情返回实例
 */
public class OrdersDetailBean extends BasicHttpResponse {

	private OrdersDetailInfo result;

	public OrdersDetailInfo getResult() {
		return result;
	}

	public void setResult(OrdersDetailInfo result) {
		this.result = result;
	}

}
