/*
 * Opens hotel details for a clicked nearby hotel, passing its name, its id and an around-search
 * flag in the intent.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.solrira.bean.SearchHotelItem;

/**
 * 点周边酒店打开酒店详情；列表底部不算
 */
class HotelItemClickListener implements AdapterView.OnItemClickListener {
	private final AroundHotelActivity activity;

	HotelItemClickListener(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the item count belong to extra rows beyond hotelItems. With 20
		// hotels, position 20 is ignored.
		if (position >= activity.hotelItems.size()) {
			return;
		}
		SearchHotelItem item = activity.hotelItems.get(position);
		Intent intent = new Intent(activity, HotelDetailActivity.class);
		intent.putExtra("hotel_name", item.getHotelname());
		intent.putExtra("hotel_id", item.getId());
		intent.putExtra("isAroundSearch", true);
		activity.startActivityWithAnim(intent, true);
	}
}
