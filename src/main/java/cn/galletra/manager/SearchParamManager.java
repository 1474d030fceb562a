/*
 * Holds the hotel search state: city, stay dates, keyword, sift filters, sort, around-search flag
 * and radius. getSearchParams turns that state into request parameters. The dates default to today
 * and tomorrow when the manager is constructed. siftParams and currentLocation start as the same
 * object; because siftParams is not final, assigning a new one leaves currentLocation on the old
 * object. putKeyword merges keyword beans into the map and joins values for the same key with
 * commas.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.galletra.manager.bean.SiftBrandParamBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SearchParamManager {

	protected final GalletraApplication application;

	public SearchParamManager(GalletraApplication application) {
		this.application = application;
		// 历史记录由搜索历史管理器保存
		this.history = application.getSearchHistoryManager();
		this.checkInTime = Calendar.getInstance();
		this.leaveTime = Calendar.getInstance();
		// Leave time is one day after check-in, and both keep the current time of day.
		this.leaveTime.add(Calendar.DAY_OF_MONTH, 1);
	}

	/** 排序方式：1 价格升序，2 价格降序，3 档次，5 默认 */
	public static class SortOption {
		/**
		 * 5 is the default sort.
		 */
		private int sortType = 5;

		public int getSortType() {
			return sortType;
		}

		public void setSortType(int sortType) {
			this.sortType = sortType;
		}
	}

	/** 筛选条件 */
	public SiftParamSnapshot siftParams = new SiftParamSnapshot();
	/** 搜索中心点，与筛选条件是同一个对象 */
	public final SiftParamSnapshot currentLocation = siftParams;
	public final SortOption sortOption = new SortOption();
	public final SearchHistoryManager history;

	private String cityId;
	private Calendar checkInTime;
	private Calendar leaveTime;
	private KeyWordSearchParamBean keyWordParam;
	private int searchType;
	private boolean aroundSearch;
	/**
	 * The radius is sent only for around search; the sift distance is used otherwise.
	 */
	private int radius = 3000;

	public String getCityId() {
		return cityId;
	}

	public String getCurrentCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public Calendar getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(Calendar checkInTime) {
		this.checkInTime = checkInTime;
	}

	public Calendar getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(Calendar leaveTime) {
		this.leaveTime = leaveTime;
	}

	public KeyWordSearchParamBean getKeyWordParam() {
		return keyWordParam;
	}

	public void setKeyWordParam(KeyWordSearchParamBean keyWordParam) {
		this.keyWordParam = keyWordParam;
	}

	/** 首页搜索用的关键字参数，即 getKeyWordParam() */
	public KeyWordSearchParamBean getSearchParam() {
		return keyWordParam;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public boolean isAroundSearch() {
		return aroundSearch;
	}

	public void setAroundSearch(boolean aroundSearch) {
		this.aroundSearch = aroundSearch;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	/** type 为 0 时清除全部筛选条件，否则保留该搜索类型（1 地标，2 品牌）已定的关键字 */
	public void resetSift(int type) {
		// Filters are cleared before the type is set.
		siftParams.clearSift(type);
		siftParams.setSearchType(type);
	}

	/** 由当前城市、日期、关键字、筛选、周边中心和排序组成的搜索请求参数 */
	public HashMap<String, String> getSearchParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		// A new formatter is created on every call, so no formatter instance is shared between
		// calls.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Around search sends no city; it sends the centre point and radius instead.
		if (!aroundSearch && cityId != null) {
			params.put("cityid", cityId);
		}
		params.put("tm1", format.format(checkInTime.getTime()));
		params.put("tm2", format.format(leaveTime.getTime()));
		params.put("searchtype", String.valueOf(searchType));
		params.put("sort", String.valueOf(sortOption.getSortType()));
		if (aroundSearch) {
			params.put("lat", String.valueOf(siftParams.getLatitude()));
			params.put("lng", String.valueOf(siftParams.getLongitude()));
			params.put("radius", String.valueOf(radius));
		} else if (siftParams.getLatitude() != 0 || siftParams.getLongitude() != 0) {
			params.put("lat", String.valueOf(siftParams.getLatitude()));
			params.put("lng", String.valueOf(siftParams.getLongitude()));
			params.put("radius", String.valueOf((int) siftParams.getDistance()));
		}
		// Keywords are merged in this order: main keyword, sift keyword, then brands; values for
		// the same key are joined in that order.
		putKeyword(params, keyWordParam);
		putKeyword(params, siftParams.getKeyWordParam());
		List<SiftBrandParamBean> brands = siftParams.getBrandParams();
		if (brands != null) {
			for (SiftBrandParamBean brand : brands) {
				putKeyword(params, brand);
			}
		}
		if (siftParams.priceType == PriceSearchType.PRICE_SEARCH) {
			if (siftParams.getMinPrice() != null) {
				params.put("minprice", siftParams.getMinPrice());
			}
			// Integer.MAX_VALUE as text ("2147483647") means no upper bound, so maxprice is
			// omitted.
			if (siftParams.getMaxPrice() != null && !siftParams.getMaxPrice().equals(String.valueOf(Integer.MAX_VALUE))) {
				params.put("maxprice", siftParams.getMaxPrice());
			}
		} else if (siftParams.priceType != null && siftParams.getStarLevel() > 0) {
			params.put("star", String.valueOf(siftParams.getStarLevel()));
		}
		if (siftParams.getOtherParamNames() != null && siftParams.getOtherParamNames().length() > 0) {
			params.put("other", siftParams.getOtherParamNames());
		}
		if (siftParams.isFullRoomFilter()) {
			params.put("nofull", "1");
		}
		return params;
	}

	/** 有 id 时发送 key=id，否则发送 key=名称；同名参数以逗号连接 */
	private static void putKeyword(HashMap<String, String> params, KeyWordSearchParamBean bean) {
		// A bean without a parameter key adds nothing.
		if (bean == null || bean.getParamKey() == null || bean.getParamKey().length() == 0) {
			return;
		}
		// The id is preferred over the name whenever the id is non-empty.
		String value = bean.getParamId() != null && bean.getParamId().length() > 0 ? bean.getParamId() : bean.getParamName();
		if (value == null || value.length() == 0) {
			return;
		}
		String old = params.get(bean.getParamKey());
		// Example: an existing "12" plus a new "34" gives "12,34".
		params.put(bean.getParamKey(), old == null ? value : old + "," + value);
	}
}
