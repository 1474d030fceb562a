/*
 * Writes the price or star choice from the popup into cityManager.siftParams and shows its label.
 * The two modes exclude each other: a price range resets the star level to 0, and a star level
 * clears both price bounds to null. priceType records which mode applies.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.PricePopupWindow;
import cn.galletra.manager.PriceSearchType;

/**
 * 筛选页的价格/星级弹窗结果：写入筛选条件并显示
 */
class SiftResultListener implements PricePopupWindow.OnSiftListener {
	private final HotelListSiftActivity activity;

	SiftResultListener(HotelListSiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPriceSift(int minPrice, int maxPrice, String text) {
		activity.cityManager.siftParams.priceType = PriceSearchType.PRICE_SEARCH;
		// Bounds are stored as strings; for example onPriceSift(100, 300, text) stores "100" and
		// "300".
		activity.cityManager.siftParams.setMinPrice(String.valueOf(minPrice));
		activity.cityManager.siftParams.setMaxPrice(String.valueOf(maxPrice));
		activity.cityManager.siftParams.setStarLevel(0);
		show(text);
	}

	@Override
	public void onStarSift(int starLevel, String text) {
		activity.cityManager.siftParams.priceType = PriceSearchType.STAR_SEARCH;
		activity.cityManager.siftParams.setStarLevel(starLevel);
		activity.cityManager.siftParams.setMinPrice(null);
		activity.cityManager.siftParams.setMaxPrice(null);
		show(text);
	}

	/**
	 * The label is saved with the filter parameters as well as shown, and its colour is set to
	 * black to mark that a choice exists.
	 */
	private void show(String text) {
		activity.cityManager.siftParams.setPriceStarText(text);
		activity.priceStarTextView.setText(text);
		activity.priceStarTextView.setTextColor(activity.getResources().getColor(R.color.black));
	}
}
