/*
 * Opens the big-photo activity for a tapped grid image, passing the photo type, the tapped
 * position and the hotel id.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击酒店图片看大图
 */
public class LeftGridItemClickListener implements AdapterView.OnItemClickListener {
	private final HotelDetailPhotoListActivity activity;
	private final int photoType;

	public LeftGridItemClickListener(HotelDetailPhotoListActivity activity) {
		// The public constructor fixes photo type 1; the package-private one lets other grids pass
		// their own type.
		this(activity, 1);
	}

	LeftGridItemClickListener(HotelDetailPhotoListActivity activity, int photoType) {
		this.activity = activity;
		this.photoType = photoType;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, HotelDetailBigPhotoActivity.class);
		intent.putExtra("photo_type", photoType);
		// The grid position is sent as the index of the photo to show first.
		intent.putExtra("photo_index", position);
		intent.putExtra("hotel_id", activity.hotelId);
		activity.startActivity(intent);
	}
}
