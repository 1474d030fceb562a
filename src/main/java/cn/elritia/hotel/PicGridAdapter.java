/*
 * Grid adapter for pictures waiting to upload, plus an optional trailing add cell represented by
 * one shared UploadRequest. Tapping the add cell opens the picture-picking popup, a failed upload
 * shows its error, and a pending one opens the type picker for its index. Upload state and the
 * limit are read from the activity on each call, so the cell count and click handling change as
 * soon as uploading starts.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.galletra.activity.widget.OnImageClickListener;
import cn.galletra.activity.widget.UploadImageView;
import cn.galletra.photo.UploadRequest;

import java.util.ArrayList;

/**
 * 待上传图片网格；未满且未全部上传时末尾是“添加图片”格
 */
public class PicGridAdapter extends BaseAdapter {
	private final Context context;
	private final HotelPicUploadActivity activity;
	/**
	 * typeNames and typeValues come from parallel resource arrays and are matched by index.
	 */
	private final String[] typeNames;
	private final int[] typeValues;
	private ArrayList<UploadRequest> items = new ArrayList<UploadRequest>();
	private final UploadRequest addItem = new UploadRequest();

	public PicGridAdapter(Context context, HotelPicUploadActivity activity) {
		this.context = context;
		this.activity = activity;
		typeNames = context.getResources().getStringArray(R.array.photo_type);
		typeValues = context.getResources().getIntArray(R.array.photo_type_index);
		addItem.setPath("add");
	}

	public void setItems(ArrayList<UploadRequest> items) {
		// The adapter keeps the caller's list itself, so later edits to it show after
		// notifyDataSetChanged.
		this.items = items;
	}

	private boolean showAddCell() {
		// picnums is parsed on every call; a non-numeric value throws NumberFormatException.
		int max = Integer.parseInt(activity.hotelPicManager.getSelectedHotel().getPicnums());
		return !activity.uploading && items.size() < max;
	}

	@Override
	public int getCount() {
		// With a limit of 5, 3 items and no upload running there are 4 cells, the last being the
		// add cell; with 5 items, or while uploading, there are only the items.
		return items.size() + (showAddCell() ? 1 : 0);
	}

	@Override
	public UploadRequest getItem(int position) {
		return position < items.size() ? items.get(position) : addItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UploadImageView view = convertView == null ? new UploadImageView(context) : (UploadImageView) convertView;
		final UploadRequest item = getItem(position);
		// Each bind sets the remark to the display name for the item's type, or null when none
		// matches.
		item.setRemark(typeName(item.getType()));
		// Only real requests are wired to this view's callback, so the shared add item never holds
		// a view's callback.
		if (item != addItem) {
			item.setCallback(view.getCallback());
		}
		view.setUploadRequest(item);
		view.setImageViewClickListener(new OnImageClickListener() {
			@Override
			public void onImageClick(View v) {
				// position and item are captured per bind, so a recycled view reports the cell it
				// currently shows.
				onCellClick(position, item);
			}
		});
		return view;
	}

	private void onCellClick(int position, UploadRequest item) {
		if (item == addItem) {
			activity.picSelectPopup.showAtLocation(activity.findViewById(R.id.hotel_pic_view),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (item.getGrade().getState() == -1) {
			activity.showUploadError(item);
		} else if (!activity.uploading && !item.isUploaded()) {
			Intent intent = new Intent(context, ImageUploadTypeActivity.class);
			intent.putExtra("image_index", position);
			activity.startActivityForResult(intent, 10001);
		}
	}

	private String typeName(int type) {
		for (int i = 0; i < typeValues.length; i++) {
			// Type 0 never matches, so it yields null just as an unknown value does.
			if (type != 0 && typeValues[i] == type) {
				return typeNames[i];
			}
		}
		return null;
	}
}
