/*
 * Handles a further page of comments: refreshes the list and sets the footer state from the page
 * counts.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 下一页点评的加载结果
 */
public class GradeCommentCallback implements HTCallBack<Void> {
	private final HotelGradeActivity activity;

	public GradeCommentCallback(HotelGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.adapter.notifyDataSetChanged();
		// More pages remain only while pageCount exceeds loadedPageCount. With 5 pages and 3
		// loaded the footer returns to normal; with 5 and 5 it shows no more.
		if (activity.gradeManager.getPageCount() > activity.gradeManager.getLoadedPageCount()) {
			activity.setLoadState(LoadState.LV_NORMAL);
		} else {
			activity.setLoadState(LoadState.NO_MORE);
		}
	}

	@Override
	public void failure(int errCode) {
		activity.setLoadState(LoadState.LV_LOADING_ERROR);
	}
}
