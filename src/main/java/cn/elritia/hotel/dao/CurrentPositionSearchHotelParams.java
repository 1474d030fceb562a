/*
 * Builds nearby-search URLs from static position, radius, date, price and sift fields, reusing
 * SEARCH_URL and addParam from CGSearchHotelParams. Callers set the statics first.
 * getCurrentPositionSearchHotelUrl leaves out the sift fields, while getMoreOrPxHotelUrl adds them
 * together with a page and an optional sort.
 */
package cn.elritia.hotel.dao;

/**
 * 周边查询参数：当前位置、距离（米）、日期、价格，筛选的星级与品牌
 */
public class CurrentPositionSearchHotelParams {
	public static double lng, lat;
	public static float juli;
	public static String minprice, maxprice, tm1, tm2;
	/** 筛选星级及其文字 */
	public static String siftPositionStart, startKeyWord;
	/** 筛选品牌 id 及其文字 */
	public static String siftPositionBrand, brandKeyWord;

	/** 不带筛选条件的第一页（地图长按选点后） */
	public static String getCurrentPositionSearchHotelUrl() {
		StringBuilder url = getBaseUrl();
		CGSearchHotelParams.addParam(url, "pg", "1");
		return url.toString();
	}

	public static String getCurrentPositionSiftUrl() {
		return getMoreOrPxHotelUrl(1, -1);
	}

	/** px 为 -1 时不带排序参数 */
	public static String getMoreOrPxHotelUrl(int pg, int px) {
		StringBuilder url = getBaseUrl();
		CGSearchHotelParams.addParam(url, "rank", siftPositionStart);
		CGSearchHotelParams.addParam(url, "lsid", siftPositionBrand);
		CGSearchHotelParams.addParam(url, "pg", String.valueOf(pg));
		if (px != -1) {
			CGSearchHotelParams.addParam(url, "px", String.valueOf(px));
		}
		return url.toString();
	}

	private static StringBuilder getBaseUrl() {
		StringBuilder url = new StringBuilder(CGSearchHotelParams.SEARCH_URL);
		// lng, lat and juli are never skipped, because String.valueOf of a number is never empty.
		// Unset values therefore go out as "0.0" and "0".
		CGSearchHotelParams.addParam(url, "lng", String.valueOf(lng));
		CGSearchHotelParams.addParam(url, "lat", String.valueOf(lat));
		// The cast truncates the metres, so 1500.7f becomes "1500".
		CGSearchHotelParams.addParam(url, "juli", String.valueOf((int) juli));
		CGSearchHotelParams.addParam(url, "tm1", tm1);
		CGSearchHotelParams.addParam(url, "tm2", tm2);
		CGSearchHotelParams.addParam(url, "minprice", minprice);
		CGSearchHotelParams.addParam(url, "maxprice", maxprice);
		return url;
	}
}
