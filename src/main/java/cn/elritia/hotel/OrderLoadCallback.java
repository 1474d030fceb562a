/*
 * Handles the result of loading the next page of orders.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 下一页订单载入后恢复列表状态并刷新；失败时底部提示重新上拉
 */
class OrderLoadCallback implements HTCallBack<Void> {

	private final MyHotelOrderActivity activity;

	OrderLoadCallback(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		// The footer state is reset before refreshOrders. On failure only the state changes, and
		// the list is left as it was.
		activity.setListState(OrderListState.LV_NORMAL);
		activity.refreshOrders();
	}

	@Override
	public void failure(int errCode) {
		activity.setListState(OrderListState.LV_LOADING_ERROR);
	}
}
