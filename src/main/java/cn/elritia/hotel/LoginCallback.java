/*
 * Reuses the order-tab callback with order type 2, the logged-in orders type.
 */
package cn.elritia.hotel;

/**
 * 登录后进行中订单第一页载入后显示；失败时也切到该类型并显示出错页，点击重试
 */
class LoginCallback extends OrderTabCallback {

	LoginCallback(MyHotelOrderActivity activity) {
		super(activity, 2);
	}
}
