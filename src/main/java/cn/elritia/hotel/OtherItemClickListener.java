/*
 * Toggles the clicked item's selected flag in place and notifies the shared adapter so the row's
 * check mark redraws.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

import cn.galletra.manager.bean.SiftOtherBean;

/**
 * 点“其它”筛选项：切换勾选
 */
class OtherItemClickListener implements AdapterView.OnItemClickListener {
	private final SiftOtherActivity activity;

	OtherItemClickListener(SiftOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SiftOtherBean item = activity.items.get(position);
		item.setSelected(!item.isSelected());
		// The adapter reads this same items list, so this refresh is enough to show the new state.
		activity.adapter.notifyDataSetChanged();
	}
}
