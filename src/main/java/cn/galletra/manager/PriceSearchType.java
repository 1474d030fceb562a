/*
 * In SearchParamManager.getSearchParams, PRICE_SEARCH sends the price bounds and STAR_SEARCH sends
 * the star level.
 */
package cn.galletra.manager;

/**
 * 价格/星级弹窗的选择方式：按价格区间或按星级
 */
public enum PriceSearchType {
	PRICE_SEARCH, STAR_SEARCH
}
