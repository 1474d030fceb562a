/*
 * Adapter over the keyword activity's detailItems. Each row is drawn with NewSearchListRows, and
 * the row matching the saved selection is highlighted.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 关键字页右侧的条目列表；上次选中的条目（同一 tab 同一类型）高亮
 */
class KeywordDetailAdapter extends BaseAdapter {
	private final Context context;
	private final KeyWordSearchActivity activity;

	KeywordDetailAdapter(Context context, KeyWordSearchActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any details load.
		return activity.detailItems == null ? 0 : activity.detailItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.detailItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Tab 1 compares against locationType; any other tab compares against nameType.
		int type = activity.currentTab == 1 ? activity.locationType : activity.nameType;
		// Highlighting needs tab, type and position all equal to the saved ones. For example,
		// saved tab 1, type 2 and detail 4 marks row 4 only while tab 1 shows type 2.
		boolean selected = activity.currentTab == activity.savedTab && type == activity.savedType
				&& position == activity.savedDetail;
		return NewSearchListRows.bind(context, convertView, parent, activity.detailItems.get(position).getName(),
				selected);
	}
}
