/*
 * Loads the next page of type-1 photos when PageEndScrollListener reports a stop at the bottom.
 */
package cn.elritia.hotel;

/**
 * 滚动停在底部时加载下一页酒店图片
 */
public class LeftGridScrollListener extends PageEndScrollListener {
	final HotelDetailPhotoListActivity activity;

	public LeftGridScrollListener(HotelDetailPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStopAtBottom() {
		loadNextPage(1, activity.leftPage, activity.leftTotal);
	}

	/** 还有下一页且没有正在加载时，加载该类图片的下一页 */
	void loadNextPage(int photoType, int page, int total) {
		// Skipped on the last page or while loadingMore is showing. On page 3 of 5 it requests
		// page 4.
		if (page < total && !activity.loadingMore.isShowingNow()) {
			activity.loadPhotoPage(photoType, page + 1);
		}
	}
}
