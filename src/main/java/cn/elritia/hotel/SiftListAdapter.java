/*
 * Base adapter for the brand and landmark filter lists. Each constructor sets one of brand or
 * landmark and leaves the other null, and subclasses test which one is set to pick their data.
 * items() is read on every call, and a null list gives a count of zero.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 品牌筛选、地标筛选的列表：条目取自所在的那一个页面
 */
abstract class SiftListAdapter<T> extends BaseAdapter {
	final Context context;
	SiftHotelBrandActivity brand;
	SiftLandmarkActivity landmark;

	SiftListAdapter(Context context, SiftHotelBrandActivity activity) {
		this.context = context;
		brand = activity;
	}

	SiftListAdapter(Context context, SiftLandmarkActivity activity) {
		this.context = context;
		landmark = activity;
	}

	abstract ArrayList<T> items();

	@Override
	public int getCount() {
		return items() == null ? 0 : items().size();
	}

	@Override
	public Object getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
