/*
 * Adapter over the keyword activity's typeNames array, with one highlighted row chosen through
 * setSelectedIndex.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 关键字页左侧的类型列表
 */
class KeywordTypeAdapter extends BaseAdapter {
	private final Context context;
	private final KeyWordSearchActivity activity;
	/**
	 * Starts at 0, so the first type is highlighted until another index is set.
	 */
	private int selectedIndex;

	KeywordTypeAdapter(Context context, KeyWordSearchActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows, so the list can be shown before the types arrive.
		return activity.typeNames == null ? 0 : activity.typeNames.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.typeNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return NewSearchListRows.bind(context, convertView, parent, activity.typeNames[position],
				position == selectedIndex);
	}
}
