package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.OrdersDetailBean;
import cn.solrira.bean.OrdersDetailInfo;

public class OrderManager {

	protected final GalletraApplication application;

	public OrderManager(GalletraApplication application) {
		this.application = application;
	}

	/** 订单详情：旧接口 u.myOrderInfo.php，此主机按 OrdersDetailBean 的形式回答 */
	static final String ORDER_QUERY_URL = "http://app.api.galletra.cn/utf-8/u.myOrderInfo.php";

	/** 按订单号查询订单（推送打开时），isok 不为 "1" 时以 0 失败 */
	public void queryOrder(String orderId, final HTCallBack<OrdersDetailInfo> callback) {
		String url = ORDER_QUERY_URL + "?fid=" + orderId + "&uid=" + application.getUserId() + "&key=" + application.getUserToken();
		ApiRequest.get(application, url, OrdersDetailBean.class, new ApiRequest.Listener<OrdersDetailBean>() {
			@Override
			public void onReply(OrdersDetailBean result) {
				if ("1".equals(result.getIsok()) && result.getResult() != null) {
					callback.success(result.getResult());
				} else {
					callback.failure(0);
				}
			}

			@Override
			public void onError() {
				callback.failure(-1);
			}
		});
	}
}
