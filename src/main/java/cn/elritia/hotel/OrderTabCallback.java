package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 已结束订单第一页载入后切到已结束；失败时也切到该类型并显示出错页，点击重试
 */
class OrderTabCallback implements HTCallBack<Void> {

	private final MyHotelOrderActivity activity;

	OrderTabCallback(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.orderType = 3;
		activity.refreshOrders();
	}

	@Override
	public void failure(int errCode) {
		activity.orderType = 3;
		activity.loadingStateView.showFailure();
	}
}
