/*
 * Callback for an order load that, on either outcome, stores its order type on the activity;
 * success then refreshes the order list and failure shows the loading view's failure page.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 已结束订单第一页载入后切到已结束；失败时也切到该类型并显示出错页，点击重试
 */
class OrderTabCallback implements HTCallBack<Void> {

	private final MyHotelOrderActivity activity;
	private final int orderType;

	OrderTabCallback(MyHotelOrderActivity activity) {
		// Without an explicit type the callback uses type 3.
		this(activity, 3);
	}

	OrderTabCallback(MyHotelOrderActivity activity, int orderType) {
		this.activity = activity;
		this.orderType = orderType;
	}

	@Override
	public void success(Void result) {
		activity.orderType = orderType;
		activity.refreshOrders();
	}

	@Override
	public void failure(int errCode) {
		activity.orderType = orderType;
		activity.loadingStateView.showFailure();
	}
}
