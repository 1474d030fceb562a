/*
 * Lists the search history held in HotelListSearchActivity.mSearchHistoryList. The list is read on
 * every call, so the activity can replace it and then notify this adapter. A null list counts as
 * empty, and rows are built by NewSearchListRows.bind with no row marked selected.
 */
package cn.elritia.hotel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 酒店列表搜索页当前类型的搜索历史
 */
class SearchHistoryAdapter extends BaseAdapter {
	private final HotelListSearchActivity activity;

	SearchHistoryAdapter(HotelListSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.mSearchHistoryList == null ? 0 : activity.mSearchHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.mSearchHistoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return NewSearchListRows.bind(activity, convertView, parent,
				activity.mSearchHistoryList.get(position).getName(), false);
	}
}
