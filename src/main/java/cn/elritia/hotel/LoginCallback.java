package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 登录后进行中订单第一页载入后显示；失败时也切到该类型并显示出错页，点击重试
 */
class LoginCallback implements HTCallBack<Void> {

	private final MyHotelOrderActivity activity;

	LoginCallback(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.orderType = 2;
		activity.refreshOrders();
	}

	@Override
	public void failure(int errCode) {
		activity.orderType = 2;
		activity.loadingStateView.showFailure();
	}
}
