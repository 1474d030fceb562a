package cn.elritia.hotel;

import android.view.View;

import cn.galletra.manager.HTCallBack;

/**
 * 一家酒店照片的加载结果
 */
public class PhotoDetailCallback implements HTCallBack<Void> {
	private final HotelPhotoWallDetailActivity activity;

	public PhotoDetailCallback(HotelPhotoWallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.detailAdapter.setData(activity.application.getPhotoDetailManager().getPhotoItems());
		activity.detailAdapter.notifyDataSetChanged();
		activity.mPhotoLV.setVisibility(View.VISIBLE);
		activity.mLoadingView.hide();
	}

	@Override
	public void failure(int errCode) {
		activity.mLoadingView.showFailure();
	}
}
