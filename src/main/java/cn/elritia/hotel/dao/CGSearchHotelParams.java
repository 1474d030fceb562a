/*
 * Builds the first-page hotel search query string from static fields that the query and area pages
 * fill in before calling getCGSearchUrl. getBaseUrl appends city, dates and price, and
 * getCGSearchUrl then adds rank, one area condition and pg=1. The area condition is chosen by
 * typeStr through getTypeValue, and every pair goes through addParam, which drops empty values.
 * The sift and nearby parameter classes reuse SEARCH_URL, getBaseUrl, getTypeValue and addParam,
 * so all three follow the same encoding and separator rule.
 */
package cn.elritia.hotel.dao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 常规查询（城市/关键词）参数，查询页与各区域选择页共用
 */
public class CGSearchHotelParams {
	/** 酒店查询接口 */
	public static final String SEARCH_URL = "http://app.api.galletra.cn/utf-8/hotel.search.php?";

	public static String cid, city, tm1, tm2, minprice, maxprice;
	/** 新首页选的星级，与筛选的 rank 同义 */
	public static String rank;
	/** 关键词栏显示的文字 */
	public static String showKeyWord;
	/** 区域条件的类型：key, mapbarid, hid, eareaid, esdid, lsid 或空 */
	public static String typeStr;
	public static String key, lsid, eareaid, esdid, hid, mapbarid;

	/**
	 * Resets only the keyword, area and rank fields, setting each to an empty string that addParam
	 * then omits; city, dates and prices keep their values.
	 */
	public static void cleanCGSearchParams() {
		showKeyWord = "";
		typeStr = "";
		key = "";
		lsid = "";
		eareaid = "";
		esdid = "";
		hid = "";
		mapbarid = "";
		rank = "";
	}

	/** 第一页 */
	public static String getCGSearchUrl() {
		StringBuilder url = getBaseUrl();
		addParam(url, "rank", rank);
		// typeStr is also the query-parameter name. When it is empty or not one of the six known
		// types, getTypeValue returns null and nothing is added.
		addParam(url, typeStr, getTypeValue(typeStr, key, lsid, eareaid, esdid, hid, mapbarid));
		addParam(url, "pg", "1");
		return url.toString();
	}

	/** 城市、日期、价格 */
	static StringBuilder getBaseUrl() {
		StringBuilder url = new StringBuilder(SEARCH_URL);
		addParam(url, "cityid", cid);
		addParam(url, "city", city);
		addParam(url, "tm1", tm1);
		addParam(url, "tm2", tm2);
		addParam(url, "minprice", minprice);
		addParam(url, "maxprice", maxprice);
		return url;
	}

	static String getTypeValue(String type, String key, String lsid, String eareaid, String esdid,
			String hid, String mapbarid) {
		if ("key".equals(type)) {
			return key;
		} else if ("lsid".equals(type)) {
			return lsid;
		} else if ("eareaid".equals(type)) {
			return eareaid;
		} else if ("esdid".equals(type)) {
			return esdid;
		} else if ("hid".equals(type)) {
			return hid;
		} else if ("mapbarid".equals(type)) {
			return mapbarid;
		}
		return null;
	}

	/** 空值不加入 */
	static void addParam(StringBuilder url, String name, String value) {
		if (name == null || name.length() == 0 || value == null || value.length() == 0) {
			return;
		}
		// SEARCH_URL ends in '?', so the first pair gets no '&'. For example, cid "5" followed by
		// a city gives "?cityid=5&city=...".
		if (url.charAt(url.length() - 1) != '?') {
			url.append('&');
		}
		try {
			// Values are URL-encoded as UTF-8, so a space becomes '+' and non-ASCII text becomes
			// percent escapes.
			url.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
