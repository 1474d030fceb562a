/*
 * Load callback for one hotel's photos; on success, run through the loading view's queue, it hands
 * the manager's photo items to the adapter, shows the list and hides the loading view, and failure
 * uses the inherited failure page.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.activity.widget.LoadingStateView;

/**
 * 一家酒店照片的加载结果
 */
public class PhotoDetailCallback extends PostedLoadCallback {
	private final HotelPhotoWallDetailActivity activity;

	public PhotoDetailCallback(HotelPhotoWallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LoadingStateView loadingView() {
		return activity.mLoadingView;
	}

	@Override
	protected void showResult() {
		activity.detailAdapter.setData(activity.application.getPhotoDetailManager().getPhotoItems());
		activity.detailAdapter.notifyDataSetChanged();
		activity.mPhotoLV.setVisibility(View.VISIBLE);
		activity.mLoadingView.hide();
	}
}
