package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击房间图片看大图
 */
public class RightGridItemClickListener implements AdapterView.OnItemClickListener {
	private final HotelDetailPhotoListActivity activity;

	public RightGridItemClickListener(HotelDetailPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, HotelDetailBigPhotoActivity.class);
		intent.putExtra("photo_type", 2);
		intent.putExtra("photo_index", position);
		intent.putExtra("hotel_id", activity.hotelId);
		activity.startActivity(intent);
	}
}
