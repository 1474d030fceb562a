/*
 * Opens hotel detail for a tapped frequent hotel.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击常住酒店打开酒店详情
 */
class OftenHotelClickListener implements AdapterView.OnItemClickListener {

	private final MyOfenHotelActivity activity;

	OftenHotelClickListener(MyOfenHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the position is passed; the activity resolves it against its own list, so that list
		// must match the adapter's order.
		activity.openHotelDetail(position);
	}
}
