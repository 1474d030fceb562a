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
		activity.cacheManager.siftParams.priceType = PriceSearchType.PRICE_SEARCH;
		activity.cacheManager.siftParams.setMinPrice(String.valueOf(minPrice));
		activity.cacheManager.siftParams.setMaxPrice(String.valueOf(maxPrice));
		activity.cacheManager.siftParams.setStarLevel(0);
		show(text);
	}

	@Override
	public void onStarSift(int starLevel, String text) {
		activity.cacheManager.siftParams.priceType = PriceSearchType.STAR_SEARCH;
		activity.cacheManager.siftParams.setStarLevel(starLevel);
		activity.cacheManager.siftParams.setMinPrice(null);
		activity.cacheManager.siftParams.setMaxPrice(null);
		show(text);
	}

	private void show(String text) {
		activity.cacheManager.siftParams.setPriceStarText(text);
		activity.priceStarTextView.setText(text);
		activity.priceStarTextView.setTextColor(activity.getResources().getColor(R.color.black));
	}
}
