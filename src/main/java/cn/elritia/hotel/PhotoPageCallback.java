package cn.elritia.hotel;

import android.view.View;

import cn.galletra.manager.HTCallBack;

/**
 * 照片墙第一页的加载结果
 * 结果经加载视图的队列显示，排在画面先发出的“加载中”之后（回复可能早于画面首次绘制）
 */
public class PhotoPageCallback implements HTCallBack<Void> {
	private final HotelPhotoWallActivity activity;

	public PhotoPageCallback(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.mLoadingView.post(new Runnable() {
			@Override
			public void run() {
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
