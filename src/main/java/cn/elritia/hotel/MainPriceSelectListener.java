/*
 * Applies a price or star choice from the popup to the displayed condition text and to the shared
 * search parameters.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.PricePopupWindow;
import cn.galletra.manager.PriceSearchType;
import cn.galletra.manager.SiftParamSnapshot;

/**
 * 价格/星级弹窗的选择：显示在搜索条件上，并记入搜索条件
 */
class MainPriceSelectListener implements PricePopupWindow.OnSiftListener {

	private final MainSearchActivity activity;

	MainPriceSelectListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPriceSift(int minPrice, int maxPrice, String text) {
		activity.priceParam.setParamentText(text);
		// siftParams is the search manager's own object, so the changes apply to the next search
		// without any further step.
		SiftParamSnapshot params = activity.searchParamManager.siftParams;
		// priceType records which of the two filters is active; the star level stored by
		// onStarSift is not cleared here, nor are prices in the other method.
		params.priceType = PriceSearchType.PRICE_SEARCH;
		// Prices are stored as strings, so 150 and 300 become "150" and "300".
		params.setMinPrice(String.valueOf(minPrice));
		params.setMaxPrice(String.valueOf(maxPrice));
		params.setPriceStarText(text);
	}

	@Override
	public void onStarSift(int starLevel, String text) {
		activity.priceParam.setParamentText(text);
		SiftParamSnapshot params = activity.searchParamManager.siftParams;
		params.priceType = PriceSearchType.STAR_SEARCH;
		params.setStarLevel(starLevel);
		params.setPriceStarText(text);
	}
}
