/*
 * Handles clicks in the left type list for three pages, with each on…Item method serving one page.
 * On the keyword page, the detail items are rebuilt from the location or hotel groups. On the
 * brand and landmark pages, the clicked index is recorded and the type's details are reused from a
 * cache or loaded by key.
 */
package cn.elritia.hotel;

import cn.solrira.bean.SiftTypeItem;

/**
 * 左侧类型列表的点击（关键字页、品牌筛选、地标筛选）：换类型并显示该类型的条目
 */
class TypeItemClickListener extends NewSearchItemClickListener {

	TypeItemClickListener(KeyWordSearchActivity activity) {
		super(activity);
	}

	TypeItemClickListener(SiftHotelBrandActivity activity) {
		super(activity);
	}

	TypeItemClickListener(SiftLandmarkActivity activity) {
		super(activity);
	}

	@Override
	void onKeywordItem(int position) {
		KeyWordSearchActivity a = keyword;
		// Without keyword data the click does nothing, and the highlight does not change either.
		if (a.keywordData == null) {
			return;
		}
		a.detailItems.clear();
		// Tab 1 takes its details from the location groups and remembers locationType; any other
		// tab uses the hotel groups and nameType. The position indexes the group list directly.
		if (a.currentTab == 1) {
			a.locationType = position;
			a.detailItems.addAll(a.keywordData.getLocation().get(position).getList());
		} else {
			a.nameType = position;
			a.detailItems.addAll(a.keywordData.getHotels().get(position).getList());
		}
		a.typeAdapter.setSelectedIndex(position);
		a.typeAdapter.notifyDataSetChanged();
		a.detailAdapter.notifyDataSetChanged();
	}

	@Override
	void onBrandItem(int position) {
		SiftHotelBrandActivity a = brand;
		a.typeIndex = position;
		a.typeAdapter.notifyDataSetChanged();
		String key = a.typeItems.get(position).getKey();
		a.lastKey = key;
		// A key already in selectedItems reuses its cached list without a new request. detailItems
		// then refers to that same list object, so changes through either name affect both.
		if (a.selectedItems.containsKey(key)) {
			a.detailItems = a.selectedItems.get(key);
			a.detailAdapter.notifyDataSetChanged();
		} else {
			a.loadDetails(key);
		}
	}

	@Override
	void onLandmarkItem(int position) {
		SiftLandmarkActivity a = landmark;
		a.selectedTypeIndex = position;
		a.typeAdapter.notifyDataSetChanged();
		SiftTypeItem type = a.typeItems.get(position);
		if (a.detailsByType.containsKey(type.getKey())) {
			a.detailItems = a.detailsByType.get(type.getKey());
			a.detailAdapter.notifyDataSetChanged();
		} else {
			// A type that is not cached is loaded by its key; the detail list is not changed here.
			a.loadDetailsByKey(type.getKey());
		}
	}
}
