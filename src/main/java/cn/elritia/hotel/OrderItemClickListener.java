/*
 * Opens order detail for a tapped order.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击订单打开详情；底部加载行（id 为 -1）不响应
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

	private final MyHotelOrderActivity activity;

	OrderItemClickListener(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A negative id marks the footer loading row; real rows pass their position to
		// openOrderDetail.
		if (id >= 0) {
			activity.openOrderDetail(position);
		}
	}
}
