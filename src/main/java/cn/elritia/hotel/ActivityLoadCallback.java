/*
 * Handles the reply to the message center's activity-list request. Success replaces activityInfos
 * and shows the list; failure shows the retry state.
 */
package cn.elritia.hotel;

import android.view.View;

import java.util.ArrayList;

import cn.galletra.manager.HTCallBack;
import cn.solrira.bean.ActivityInfo;

/**
 * 活动列表载入完成：填充并显示，失败时显示重试
 */
class ActivityLoadCallback implements HTCallBack<ArrayList<ActivityInfo>> {

	private final MessageCenterActivity activity;

	ActivityLoadCallback(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(ArrayList<ActivityInfo> result) {
		// Records that a reply arrived; the failure path does the same.
		activity.activitiesReplied = true;
		// Clearing before addAll makes a reload replace the list instead of appending duplicates.
		activity.activityInfos.clear();
		activity.activityInfos.addAll(result);
		activity.loadingStateView.hide();
		activity.activityListView.setVisibility(View.VISIBLE);
		activity.activityAdapter.notifyDataSetChanged();
	}

	@Override
	public void failure(int errCode) {
		activity.activitiesReplied = true;
		activity.loadingStateView.showFailure();
	}
}
