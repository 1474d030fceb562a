/*
 * List adapter over the sift activity's items list, read live on every call so changes show after
 * notifyDataSetChanged; each row is built by NewSearchListRows.bind from the item's name and
 * selected flag.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.galletra.manager.bean.SiftOtherBean;

/**
 * “其它”筛选项列表，已选项打勾
 */
class OtherAdapter extends BaseAdapter {
	private final Context context;
	private final SiftOtherActivity activity;

	OtherAdapter(Context context, SiftOtherActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be attached before the items arrive.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SiftOtherBean item = activity.items.get(position);
		return NewSearchListRows.bind(context, convertView, parent, item.getName(), item.isSelected());
	}
}
