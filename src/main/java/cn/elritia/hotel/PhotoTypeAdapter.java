/*
 * Grid adapter over a fixed list of type names; each cell is a TextView whose selected state marks
 * the activity's selectedType.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 图片类型网格，所选类型高亮
 */
public class PhotoTypeAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ImageUploadTypeActivity activity;
	private final List<String> types;

	public PhotoTypeAdapter(Context context, ImageUploadTypeActivity activity, List<String> types) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public String getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is; the cast requires the photo_type_item layout root to be
		// a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.photo_type_item, parent, false));
		view.setText(getItem(position));
		// Selection is read from the activity on every bind, so changing selectedType and
		// notifying the adapter moves the highlight.
		view.setSelected(position == activity.selectedType);
		return view;
	}
}
