/*
 * Adapter over filteredHistory that draws each entry's name with NewSearchListRows, never
 * highlighted.
 */
package cn.elritia.hotel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 关键字页当前 tab 的搜索历史
 */
class KeywordHistoryAdapter extends BaseAdapter {
	private final KeyWordSearchActivity activity;

	KeywordHistoryAdapter(KeyWordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// There is no null check here, so filteredHistory must be non-null before the list asks
		// for a count.
		return activity.filteredHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.filteredHistory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The activity itself is passed as the Context for building rows.
		return NewSearchListRows.bind(activity, convertView, parent, activity.filteredHistory.get(position).getName(),
				false);
	}
}
