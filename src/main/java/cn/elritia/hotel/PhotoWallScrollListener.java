/*
 * When the wall list comes to rest at the bottom, posts an empty message to the activity's
 * handler, which loads the next page.
 */
package cn.elritia.hotel;

/**
 * 列表滚到底部并停下时加载下一页
 */
public class PhotoWallScrollListener extends PageEndScrollListener {
	private final HotelPhotoWallActivity activity;

	public PhotoWallScrollListener(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStopAtBottom() {
		activity.handler.sendEmptyMessage(0);
	}
}
