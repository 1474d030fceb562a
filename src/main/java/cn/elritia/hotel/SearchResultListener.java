/*
 * Handles suggestion results on the keyword page. History shows only when there are no suggestions
 * and the box is blank, so a typed query with no matches shows neither. A chosen suggestion saves
 * its name as the current tab's selection, saves its search parameters, and returns to the main
 * page.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.activity.widget.adapter.SearchResultAdapter;
import cn.solrira.bean.HotInfo;

/**
 * 关键字页的联想结果：有结果时盖住历史；点中一条即作为关键字返回首页
 */
class SearchResultListener implements SearchResultAdapter.OnResultListener {
	private final KeyWordSearchActivity activity;

	SearchResultListener(KeyWordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResultCount(int count) {
		boolean empty = activity.searchInput.getText().toString().trim().length() == 0;
		activity.historyLayout.setVisibility(count == 0 && empty ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResultSelected(HotInfo info) {
		activity.saveSelection(activity.currentTab, 0, -1, info.getName());
		activity.saveSearchParam(HistoryItemClickListener.toParam(info));
		activity.returnToMain();
	}
}
