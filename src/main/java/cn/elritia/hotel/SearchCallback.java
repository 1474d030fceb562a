/*
 * Reacts to the first page of the around-hotel search by refreshing the shared adapter and
 * choosing what the loading view shows. It expects activity.hotelItems to already hold the results
 * when onSearchSuccess runs. Start and hideLoading do nothing here.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.solrira.bean.SearchHotelInfo;

/**
 * 周边酒店第一页：有结果显示列表，没有结果、失败、超时各显示对应状态
 */
class SearchCallback implements cn.galletra.util.SearchCallback<SearchHotelInfo> {
	private final AroundHotelActivity activity;

	SearchCallback(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchStart() {
	}

	@Override
	public void onSearchSuccess(SearchHotelInfo result) {
		activity.adapter.notifyDataSetChanged();
		if (activity.hotelItems.isEmpty()) {
			activity.loadingView.showNull(R.string.data_null);
			return;
		}
		activity.loadingView.hide();
		activity.resultList.setVisibility(View.VISIBLE);
		activity.resultList.setSelection(0);
		// Paging stays on only while fewer items are loaded than exist. Example: 20 loaded of 20
		// total gives NO_MORE, while 10 loaded of 35 gives LV_NORMAL.
		activity.setLoadState(activity.searchManager.getLoadedCount() >= activity.searchManager.getTotalCount()
				? LoadState.NO_MORE : LoadState.LV_NORMAL);
	}

	@Override
	public void onSearchFailed(String error) {
		activity.loadingView.showFailure();
	}

	@Override
	public void onSearchError() {
		activity.loadingView.showFailure();
	}

	@Override
	public void onSearchTimeout() {
		activity.loadingView.showTimeout();
	}

	@Override
	public void hideLoading() {
	}
}
