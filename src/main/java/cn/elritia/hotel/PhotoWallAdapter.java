/*
 * Adapter over the wall activity's shared photoList; each row shows one hotel's cover picture,
 * name, photo count and upload time.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galletra.photo.ImageLoader2;
import cn.solrira.bean.MyPhotoListItem;

/**
 * 照片墙列表：酒店封面、名称、照片数与最近上传时间
 */
public class PhotoWallAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final HotelPhotoWallActivity activity;

	public PhotoWallAdapter(Context context, HotelPhotoWallActivity activity) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.photoList.size();
	}

	@Override
	public MyPhotoListItem getItem(int position) {
		return activity.photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is given; recycled rows are rebound field
		// by field below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_wall_item, parent, false);
		}
		// getItem and getCount both read photoList directly, so they follow whatever the activity
		// has put in it.
		MyPhotoListItem item = getItem(position);
		// photo_default is the cover placeholder; the count line reads 共N张, so 12 photos display
		// as 共12张.
		ImageLoader2.displayImage((ImageView) convertView.findViewById(R.id.photo_wall_picture), item.getPicture(),
				R.drawable.photo_default);
		((TextView) convertView.findViewById(R.id.photo_wall_hotel)).setText(item.getHotelname());
		((TextView) convertView.findViewById(R.id.photo_wall_nums)).setText("共" + item.getNums() + "张");
		((TextView) convertView.findViewById(R.id.photo_wall_time)).setText(item.getUptime());
		return convertView;
	}
}
