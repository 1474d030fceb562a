package cn.elritia.hotel;

import android.view.View;

import cn.galletra.manager.HTCallBack;

/**
 * 一家酒店照片的加载结果
 * 结果经加载视图的队列显示，排在画面先发出的“加载中”之后（回复可能早于画面首次绘制）
 */
public class PhotoDetailCallback implements HTCallBack<Void> {
	private final HotelPhotoWallDetailActivity activity;

	public PhotoDetailCallback(HotelPhotoWallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.mLoadingView.post(new Runnable() {
			@Override
			public void run() {
				activity.detailAdapter.setData(activity.application.getPhotoDetailManager().getPhotoItems());
				activity.detailAdapter.notifyDataSetChanged();
				activity.mPhotoLV.setVisibility(View.VISIBLE);
				activity.mLoadingView.hide();
			}
		});
	}

	@Override
	public void failure(int errCode) {
		activity.mLoadingView.post(new Runnable() {
			@Override
			public void run() {
				activity.mLoadingView.showFailure();
			}
		});
	}
}
