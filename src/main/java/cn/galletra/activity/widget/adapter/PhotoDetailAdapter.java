/*
 * One row per stay in a hotel, with room type, check-in time and a strip of square thumbnails.
 * Tapping a thumbnail opens MyHotelPictureActivity with the whole picture list and the tapped
 * index.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elritia.hotel.MyHotelPictureActivity;
import cn.elritia.hotel.R;
import cn.galletra.photo.ImageLoader2;
import cn.solrira.bean.HotelPhotoItem;

import java.util.ArrayList;

/**
 * 一家酒店里我上传的照片，每次入住一行；点击照片看大图与审核状态
 */
public class PhotoDetailAdapter extends ListItemAdapter<HotelPhotoItem> {

	public PhotoDetailAdapter(Context context, ArrayList<HotelPhotoItem> items) {
		super(context, items);
	}

	public void setData(ArrayList<HotelPhotoItem> items) {
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_detail_item, parent, false);
		}
		final HotelPhotoItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.photo_detail_room)).setText(item.getXinghao());
		((TextView) convertView.findViewById(R.id.photo_detail_time)).setText("入住：" + item.getRztm());
		LinearLayout pics = (LinearLayout) convertView.findViewById(R.id.photo_detail_pics);
		// Recycled rows still hold the previous item's thumbnails, so they are cleared before
		// adding this item's.
		pics.removeAllViews();
		int size = context.getResources().getDimensionPixelSize(R.dimen.photo_thumb_size);
		// A null picture list yields a row with no thumbnails.
		for (int i = 0; item.getPics() != null && i < item.getPics().size(); i++) {
			// A final copy of i is needed for the click listener to capture.
			final int index = i;
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setPadding(2, 2, 2, 2);
			ImageLoader2.displayImage(image, item.getPics().get(i).getPic(), R.drawable.photo_default);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MyHotelPictureActivity.class);
					intent.putExtra("photoItem_pics", item.getPics());
					intent.putExtra("hotel_index", index);
					context.startActivity(intent);
				}
			});
			// Each thumbnail is square, sized by the photo_thumb_size dimension.
			pics.addView(image, new LinearLayout.LayoutParams(size, size));
		}
		return convertView;
	}
}
