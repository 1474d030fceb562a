/*
 * On success, opens the order detail screen with the returned order id and a from_activity value
 * of isRemind. On failure, it only logs the error code.
 */
package cn.galletra.receiver;

import android.content.Intent;

import cn.elritia.hotel.OrdersDetailActivity;
import cn.galletra.manager.HTCallBack;
import cn.galletra.util.AppLog;
import cn.solrira.bean.OrdersDetailInfo;

/**
 * 推送的订单查到后打开订单详情
 */
class OrderCallback implements HTCallBack<OrdersDetailInfo> {

	private final MyReceiver receiver;

	OrderCallback(MyReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void success(OrdersDetailInfo result) {
		Intent intent = new Intent(receiver.context, OrdersDetailActivity.class);
		intent.putExtra("orderId", result.getOrderid());
		intent.putExtra("from_activity", "isRemind");
		// Required when an activity is started from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		receiver.context.startActivity(intent);
	}

	@Override
	public void failure(int errCode) {
		AppLog.log("MyReceiver", "order query failed: " + errCode);
	}
}
