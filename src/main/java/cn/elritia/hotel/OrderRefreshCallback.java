/*
 * Refreshes the order list after a load; a failure is ignored and leaves the list as it was.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 订单载入后按当前类型刷新列表
 */
class OrderRefreshCallback implements HTCallBack<Void> {

	private final MyHotelOrderActivity activity;

	OrderRefreshCallback(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.refreshOrders();
	}

	@Override
	public void failure(int errCode) {
	}
}
