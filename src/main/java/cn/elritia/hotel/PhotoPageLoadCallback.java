/*
 * Result of loading a further page of photos for one type; both outcomes hide the load-more
 * indicator.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 下一页图片的加载结果
 */
public class PhotoPageLoadCallback implements HTCallBack<Void> {
	private final HotelDetailPhotoListActivity activity;
	private final int type;

	public PhotoPageLoadCallback(HotelDetailPhotoListActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void success(Void result) {
		activity.loadingMore.hide();
		// The page counter of type 2 or of the other type advances only on success, so a failed
		// request leaves it unchanged.
		if (type == 2) {
			activity.rightPage++;
		} else {
			activity.leftPage++;
		}
		activity.showPhotoList(type);
	}

	@Override
	public void failure(int errCode) {
		activity.loadingMore.hide();
	}
}
