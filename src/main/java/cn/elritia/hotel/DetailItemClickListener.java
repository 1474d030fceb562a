/*
 * Tap handler for right-hand detail rows on three pages. The keyword page builds and saves a
 * search parameter from the row, then returns to the main page. The brand page toggles the row's
 * check. The landmark page applies the row through applyDetail.
 */
package cn.elritia.hotel;

import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.solrira.bean.SiftDetailItem;

/**
 * 右侧条目列表的点击：关键字页选定并返回首页；品牌筛选切换勾选；地标筛选选定并返回
 */
class DetailItemClickListener extends NewSearchItemClickListener {

	DetailItemClickListener(KeyWordSearchActivity activity) {
		super(activity);
	}

	DetailItemClickListener(SiftHotelBrandActivity activity) {
		super(activity);
	}

	DetailItemClickListener(SiftLandmarkActivity activity) {
		super(activity);
	}

	@Override
	void onKeywordItem(int position) {
		KeyWordSearchParamBean param = keyword.buildParamBean(position);
		keyword.saveSearchParam(param);
		keyword.returnToMain();
	}

	@Override
	void onBrandItem(int position) {
		SiftDetailItem item = brand.detailItems.get(position);
		item.setSelected(!item.isSelected());
		// Stores the whole detail list under the current type's key, so the checks are kept when
		// the user switches to another type and back.
		brand.selectedItems.put(brand.typeItems.get(brand.typeIndex).getKey(), brand.detailItems);
		brand.detailAdapter.notifyDataSetChanged();
	}

	@Override
	void onLandmarkItem(int position) {
		landmark.applyDetail(position);
	}
}
