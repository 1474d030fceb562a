/*
 * Handles the recommended-apps request. Success hides the loading view, shows the list and redraws
 * it; failure shows the retry state. The result itself is not stored here.
 */
package cn.elritia.hotel;

import android.view.View;

import java.util.ArrayList;

import cn.galletra.manager.HTCallBack;
import cn.solrira.bean.AppRecommItem;

/**
 * 推荐应用载入完成：显示列表，失败时显示重试
 */
class AppLoadCallback implements HTCallBack<ArrayList<AppRecommItem>> {

	private final AppRecommenActivity activity;

	AppLoadCallback(AppRecommenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(ArrayList<AppRecommItem> result) {
		// Set on both paths, so AppLoadingRunnable will not cover the list or the failure view if
		// it runs after the reply.
		activity.replied = true;
		activity.loadingView.hide();
		activity.listView.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void failure(int errCode) {
		activity.replied = true;
		activity.loadingView.showFailure();
	}
}
