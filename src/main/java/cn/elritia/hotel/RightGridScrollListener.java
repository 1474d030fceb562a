/*
 * Uses the left grid's scroll paging, but with type 2 and the right-side page counters.
 */
package cn.elritia.hotel;

/**
 * 滚动停在底部时加载下一页房间图片
 */
public class RightGridScrollListener extends LeftGridScrollListener {

	public RightGridScrollListener(HotelDetailPhotoListActivity activity) {
		super(activity);
	}

	@Override
	protected void onStopAtBottom() {
		loadNextPage(2, activity.rightPage, activity.rightTotal);
	}
}
