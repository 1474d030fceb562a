/*
 * Handles a further page of the nearby-hotel search: refreshes the list and sets the footer state.
 * onSearchStart and hideLoading do nothing.
 */
package cn.elritia.hotel;

import cn.galletra.util.SearchCallback;
import cn.solrira.bean.SearchHotelInfo;

/**
 * 周边酒店的下一页：追加后刷新列表，全部加载完或出错时更新列表底部
 */
class LoadMoreCallback implements SearchCallback<SearchHotelInfo> {
	private final AroundHotelActivity activity;

	LoadMoreCallback(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchStart() {
	}

	@Override
	public void onSearchSuccess(SearchHotelInfo result) {
		activity.adapter.notifyDataSetChanged();
		// NO_MORE once the loaded count reaches the total: 40 of 40 gives NO_MORE, 20 of 40 gives
		// LV_NORMAL.
		activity.setLoadState(activity.searchManager.getLoadedCount() >= activity.searchManager.getTotalCount()
				? LoadState.NO_MORE : LoadState.LV_NORMAL);
	}

	@Override
	public void onSearchFailed(String error) {
		// Failure, error and timeout all set the same loading-error footer.
		activity.setLoadState(LoadState.LV_LOADING_ERROR);
	}

	@Override
	public void onSearchError() {
		activity.setLoadState(LoadState.LV_LOADING_ERROR);
	}

	@Override
	public void onSearchTimeout() {
		activity.setLoadState(LoadState.LV_LOADING_ERROR);
	}

	@Override
	public void hideLoading() {
	}
}
