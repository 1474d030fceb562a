/*
 * Handles a tap on an activity row. It marks the row as opened in the adapter and redraws the
 * list. It then opens WonderfulActivity, passing the activity's URL and name as the extras
 * activity_url and activity_title.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.solrira.bean.ActivityInfo;

/**
 * 点击活动：打开活动页
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {

	private final MessageCenterActivity activity;

	ActivityItemClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityInfo info = activity.activityInfos.get(position);
		// Both position and id are stored, so the mark holds only while the same item stays at
		// that position.
		activity.activityAdapter.refresh(position, info.getId());
		activity.activityAdapter.notifyDataSetChanged();
		Intent intent = new Intent(activity, WonderfulActivity.class);
		intent.putExtra("activity_url", info.getActivity_url());
		intent.putExtra("activity_title", info.getActivity_name());
		activity.startActivityWithAnim(intent, true);
	}
}
