/*
 * Handles the first-page result for one photo type, where type 2 reads room photos and any other
 * value reads hotel photos.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingStateView;
import cn.solrira.bean.HotelDetailPhotoListInfo;

/**
 * 酒店图片 / 房间图片第一页的加载结果
 */
public class PhotoLoadCallback extends PostedLoadCallback {
	private final HotelDetailPhotoListActivity activity;
	private final int type;

	public PhotoLoadCallback(HotelDetailPhotoListActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected LoadingStateView loadingView() {
		return activity.loadingState;
	}

	@Override
	protected void showResult() {
		HotelDetailPhotoListInfo info = type == 2 ? activity.photoManager.roomPhotos : activity.photoManager.hotelPhotos;
		// Page counters for the loaded type are reset to page 1 with the new total even when the
		// user has moved to the other tab, so later paging for that tab starts from the right
		// place.
		if (type == 2) {
			activity.rightPage = 1;
			activity.rightTotal = info.getTotalpage();
		} else {
			activity.leftPage = 1;
			activity.leftTotal = info.getTotalpage();
		}
		// 只显示当前所在页签的结果
		if (type != activity.photoType) {
			return;
		}
		// A null or empty list shows the empty message rather than a blank grid.
		if (info.getList() == null || info.getList().isEmpty()) {
			activity.loadingState.showNull(R.string.photo_list_empty);
		} else {
			activity.loadingState.hide();
			activity.showPhotoList(type);
		}
	}

	@Override
	protected void showFailure() {
		// A failure for a tab that is no longer shown is ignored.
		if (type == activity.photoType) {
			super.showFailure();
		}
	}
}
