/*
 * Posted task that shows the loading state on the order screen's status view.
 */
package cn.elritia.hotel;

/**
 * 订单列表隐藏后显示加载中
 */
class OrderListPostRunnable implements Runnable {

	private final MyHotelOrderActivity activity;

	OrderListPostRunnable(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingStateView.showLoading();
	}
}
