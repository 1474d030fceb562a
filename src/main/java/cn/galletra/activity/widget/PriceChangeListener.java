package cn.galletra.activity.widget;

/**
 * 价格区间变化；maxPrice 为 Integer.MAX_VALUE 表示不限
 */
public interface PriceChangeListener {

	void onPriceChanged(int minPrice, int maxPrice);
}
