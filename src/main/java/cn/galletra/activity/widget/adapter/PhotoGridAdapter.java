/*
 * A grid in two modes. With a list of hotel photos it shows network thumbnails and titles. With an
 * album it shows local photos that can be ticked, up to maxCount. Album mode takes precedence in
 * count, item and view whenever an album is set, and each tick change reports the new selected
 * total to the listener.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.PhotoActivity;
import cn.elritia.hotel.R;
import cn.galletra.activity.widget.PhotoGridItem;
import cn.galletra.application.GalletraApplication;
import cn.galletra.photo.Album;
import cn.galletra.photo.ImageLoader2;
import cn.galletra.photo.PhotoItem;
import cn.solrira.bean.HotelDetailPhotoListItem;

import java.util.ArrayList;

/**
 * 图片网格：酒店详情的网络图片（setData），或相册中可多选的本地照片（Album）
 */
public class PhotoGridAdapter extends BaseAdapter {

	public interface OnSelectChangedListener {
		void onSelectChanged(int count);
	}

	private final Context context;
	private ArrayList<HotelDetailPhotoListItem> photos;
	private Album album;
	private int maxCount;
	private OnSelectChangedListener selectListener;

	public PhotoGridAdapter(Context context, ArrayList<HotelDetailPhotoListItem> photos) {
		this.context = context;
		this.photos = photos;
	}

	public PhotoGridAdapter(Context context, Album album, int maxCount) {
		this.context = context;
		this.album = album;
		this.maxCount = maxCount;
		((GalletraApplication) context.getApplicationContext()).getPhotoManager().setAlbum(album);
	}

	public void setData(ArrayList<HotelDetailPhotoListItem> photos) {
		// Affects only the network mode; an album, once set, still takes precedence.
		this.photos = photos;
	}

	public void setOnSelectChangedListener(OnSelectChangedListener listener) {
		selectListener = listener;
	}

	@Override
	public int getCount() {
		if (album != null) {
			return album.getPhotos().size();
		}
		// A null photo list counts as empty.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return album != null ? album.getPhotos().get(position) : photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (album != null) {
			return getPhotoItemView(position, convertView);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_photo_grid_item, parent, false);
		}
		HotelDetailPhotoListItem item = photos.get(position);
		ImageLoader2.displayImage((ImageView) convertView.findViewById(R.id.hotel_photo_image), item.getPicsmall(),
				R.drawable.photo_default);
		((TextView) convertView.findViewById(R.id.hotel_photo_title)).setText(item.getTitle());
		return convertView;
	}

	private View getPhotoItemView(int position, View convertView) {
		// In album mode every convertView is a PhotoGridItem made here, so the cast holds.
		PhotoGridItem view = convertView == null ? new PhotoGridItem(context) : (PhotoGridItem) convertView;
		final PhotoItem item = album.getPhotos().get(position);
		// A missing thumbnail is requested from the hosting PhotoActivity, so in album mode the
		// context must be that activity.
		if (item.getThumbnail() == null) {
			((PhotoActivity) context).applyPhotoItem(item);
		}
		view.setPhoto(item.getThumbnail());
		view.setChecked(item.isSelected());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(item, (PhotoGridItem) v);
			}
		});
		return view;
	}

	private void toggle(PhotoItem item, PhotoGridItem view) {
		// Unselecting is always allowed; with maxCount 3 and 3 ticked, tapping an unticked photo
		// only shows the toast.
		if (!item.isSelected() && selectedCount() >= maxCount) {
			Toast.makeText(context, String.format("最多只能选择%d张照片", maxCount), Toast.LENGTH_SHORT).show();
			return;
		}
		item.setSelected(!item.isSelected());
		view.setChecked(item.isSelected());
		if (selectListener != null) {
			// The total is counted again after the flip, so unticking one of three reports 2.
			selectListener.onSelectChanged(selectedCount());
		}
	}

	private int selectedCount() {
		int count = 0;
		// Scans the whole album on each call, so the cost grows with the album size.
		for (PhotoItem item : album.getPhotos()) {
			if (item.isSelected()) {
				count++;
			}
		}
		return count;
	}
}
