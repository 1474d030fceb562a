/*
 * On a first-page success, replaces the wall list with the manager's photo list and refreshes the
 * adapter, then shows either the empty image or the list.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.activity.widget.LoadingStateView;

/**
 * 照片墙第一页的加载结果
 */
public class PhotoPageCallback extends PostedLoadCallback {
	private final HotelPhotoWallActivity activity;

	public PhotoPageCallback(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LoadingStateView loadingView() {
		return activity.mLoadingView;
	}

	@Override
	protected void showResult() {
		// Clearing first means a reload replaces old rows rather than appending to them.
		activity.photoList.clear();
		activity.photoList.addAll(activity.photoWallManager.getPhotoList());
		activity.photoAdapter.notifyDataSetChanged();
		if (activity.photoList.isEmpty()) {
			activity.mLoadingView.showCustomNullImage(R.drawable.photo_list_null);
		} else {
			activity.mPhotoLV.setVisibility(View.VISIBLE);
			activity.mLoadingView.hide();
		}
	}
}
