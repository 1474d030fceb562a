/*
 * Plain public statics that every screen shares with no locking: location, paging, sort order,
 * city-list letters and sift parameters last for the life of the process, and the last writer
 * wins.
 */
package cn.elritia.hotel.util;

import cn.elritia.hotel.dao.CGSiftSearchHotelParams;
import cn.elritia.hotel.domain.MyGeoPoint;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.ui.MapListItemOverlay;

/**
 * 全局状态：定位、搜索分页与排序、城市列表字母等
 */
public class Constant {
	public static boolean BRANDS_ISHIDE;
	public static boolean IS_ISFT;
	public static boolean isCityChanged;
	public static boolean isLocationCity;
	/** 侧边字母栏距顶部的偏移 */
	public static int DIF;
	/** 当前页 */
	public static int pg = 1;
	/** 排序方式，-1 为默认 */
	public static int px = -1;
	/** 城市列表的分组字母 */
	public static String[] l;
	public static double lat;
	public static double lng;
	public static MyGeoPoint location;
	public static CGSiftSearchHotelParams cgSiftSearchParams;

	public static int getXingJi(SearchHotelResult shr) {
		return MapListItemOverlay.getXingJi(shr);
	}

	public static boolean isNumeric(String str) {
		// matches needs the whole string to be digits, so "123" is true while "12a", "" and null
		// are false.
		return str != null && str.matches("\\d+");
	}

	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		// Only these three CJK ideograph blocks count, so Chinese punctuation such as a full-width
		// comma gives false.
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
	}
}
