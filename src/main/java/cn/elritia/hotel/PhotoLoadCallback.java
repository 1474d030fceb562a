package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;
import cn.solrira.bean.HotelDetailPhotoListInfo;

/**
 * 酒店图片 / 房间图片第一页的加载结果
 * 结果经加载视图的队列显示，排在画面先发出的“加载中”之后（回复可能早于画面首次绘制）
 */
public class PhotoLoadCallback implements HTCallBack<Void> {
	private final HotelDetailPhotoListActivity activity;
	private final int type;

	public PhotoLoadCallback(HotelDetailPhotoListActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void success(Void result) {
		activity.loadingState.post(new Runnable() {
			@Override
			public void run() {
				HotelDetailPhotoListInfo info = type == 2 ? activity.photoManager.roomPhotos : activity.photoManager.hotelPhotos;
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
				if (info.getList() == null || info.getList().isEmpty()) {
					activity.loadingState.showNull(R.string.photo_list_empty);
				} else {
					activity.loadingState.hide();
					activity.showPhotoList(type);
				}
			}
		});
	}

	@Override
	public void failure(int errCode) {
		activity.loadingState.post(new Runnable() {
			@Override
			public void run() {
				if (type == activity.photoType) {
					activity.loadingState.showFailure();
				}
			}
		});
	}
}
