/*
 * Handles suggestion results on the hotel list search page. History is hidden while there is at
 * least one suggestion and shown when there are none. A chosen suggestion becomes search
 * parameters, is tagged with the page's current search type, and starts the search.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.activity.widget.adapter.SearchResultAdapter;
import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.solrira.bean.HotInfo;

/**
 * 酒店列表搜索页的联想结果：有结果时盖住历史；点中一条按当前类型开始搜索
 */
class SearchResultHeightListener implements SearchResultAdapter.OnResultListener {
	private final HotelListSearchActivity activity;

	SearchResultHeightListener(HotelListSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultCount(int count) {
		activity.mSearchHistoryListView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onResultSelected(HotInfo info) {
		KeyWordSearchParamBean bean = HistoryItemClickListener.toParam(info);
		bean.setTab(String.valueOf(activity.mSearchType));
		activity.startSearch(bean);
	}
}
