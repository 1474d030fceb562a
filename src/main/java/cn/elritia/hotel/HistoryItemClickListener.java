/*
 * Turns a clicked search-history entry into a keyword search parameter. The keyword activity saves
 * it and returns to the main screen, while the list-search activity searches with it at once.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.solrira.bean.HotInfo;

/**
 * 搜索历史的点击：用该条历史作为关键字（关键字页返回首页，酒店列表搜索页开始搜索）
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private KeyWordSearchActivity keyword;
	private HotelListSearchActivity listSearch;

	HistoryItemClickListener(KeyWordSearchActivity activity) {
		keyword = activity;
	}

	HistoryItemClickListener(HotelListSearchActivity activity) {
		listSearch = activity;
	}

	/**
	 * Copies the history entry's tab, paramKey, id and name into a new parameter bean.
	 */
	static KeyWordSearchParamBean toParam(HotInfo info) {
		KeyWordSearchParamBean param = new KeyWordSearchParamBean();
		param.setTab(info.getTab());
		param.setParamKey(info.getParamKey());
		param.setParamId(info.getId());
		param.setParamName(info.getName());
		return param;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes filteredHistory here and mSearchHistoryList below, so each list must
		// match the rows its list shows. The else branch assumes listSearch was set.
		if (keyword != null) {
			HotInfo info = keyword.filteredHistory.get(position);
			keyword.saveSelection(keyword.currentTab, 0, -1, info.getName());
			keyword.saveSearchParam(toParam(info));
			keyword.returnToMain();
		} else {
			listSearch.startSearch(toParam(listSearch.mSearchHistoryList.get(position)));
		}
	}
}
