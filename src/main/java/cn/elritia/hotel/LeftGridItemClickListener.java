package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击酒店图片看大图
 */
public class LeftGridItemClickListener implements AdapterView.OnItemClickListener {
	private final HotelDetailPhotoListActivity activity;

	public LeftGridItemClickListener(HotelDetailPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, HotelDetailBigPhotoActivity.class);
		intent.putExtra("photo_type", 1);
		intent.putExtra("photo_index", position);
		intent.putExtra("hotel_id", activity.hotelId);
		activity.startActivity(intent);
	}
}
