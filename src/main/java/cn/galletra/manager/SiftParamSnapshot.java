/*
 * Holds one complete set of hotel search filters plus the search centre, and can copy itself.
 * clone creates an empty snapshot and fills it through restoreFrom, so both share a single copying
 * path. In a copy, brandParams is a new list holding the same elements, and otherItems is a new
 * list of new items that keep each selected flag. keyWordParam and the strings are shared
 * references. clearSift resets the filter part and can spare either the landmark choice or the
 * brand choice.
 */
package cn.galletra.manager;

import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.galletra.manager.bean.SiftBrandParamBean;
import cn.galletra.manager.bean.SiftOtherBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件：价格/星级、品牌、地标、其它、满房过滤，以及搜索中心点。clone() 深拷贝，restoreFrom() 原地恢复
 */
public class SiftParamSnapshot implements Cloneable {
	/** 价格或星级；null 为不限 */
	public PriceSearchType priceType;
	/** 1 地标，2 酒店名 */
	private int searchType;
	private boolean fullRoomFilter;
	private String minPrice;
	private String maxPrice;
	/** 0 不限，5/4/3 星，2 经济型 */
	private int starLevel;
	private String priceStarText;
	private String brandText;
	private String landmarkText;
	private String otherNames;
	private String otherParamNames;
	private boolean needRefresh;
	private double latitude;
	private double longitude;
	private double distance;
	/** 0 我的位置，1 地图上选的目的地 */
	private int destType;
	private KeyWordSearchParamBean keyWordParam;
	private int landmarkTypeIndex;
	private List<SiftBrandParamBean> brandParams;
	private int brandTypeIndex;
	/**
	 * Starts as the three default items, so a new snapshot never holds a null list; restoreFrom
	 * depends on this when it iterates src.otherItems.
	 */
	private List<SiftOtherBean> otherItems = defaultOtherItems();

	/**
	 * Builds a new list of new, unselected items on every call, so two snapshots never share
	 * default items.
	 */
	static List<SiftOtherBean> defaultOtherItems() {
		List<SiftOtherBean> items = new ArrayList<SiftOtherBean>();
		items.add(new SiftOtherBean("免费宽带", "wifi"));
		items.add(new SiftOtherBean("停车场", "carpark"));
		items.add(new SiftOtherBean("有返现", "fanxian"));
		return items;
	}

	@Override
	public Object clone() {
		// Copies through restoreFrom rather than super.clone, so the two lists are rebuilt and
		// CloneNotSupportedException never comes up.
		SiftParamSnapshot copy = new SiftParamSnapshot();
		copy.restoreFrom(this);
		return copy;
	}

	/** 把 src 的全部条件复制到本对象（列表复制一份） */
	public void restoreFrom(SiftParamSnapshot src) {
		priceType = src.priceType;
		searchType = src.searchType;
		fullRoomFilter = src.fullRoomFilter;
		minPrice = src.minPrice;
		maxPrice = src.maxPrice;
		starLevel = src.starLevel;
		priceStarText = src.priceStarText;
		brandText = src.brandText;
		landmarkText = src.landmarkText;
		otherNames = src.otherNames;
		otherParamNames = src.otherParamNames;
		needRefresh = src.needRefresh;
		latitude = src.latitude;
		longitude = src.longitude;
		distance = src.distance;
		destType = src.destType;
		keyWordParam = src.keyWordParam;
		landmarkTypeIndex = src.landmarkTypeIndex;
		// A null list stays null. Otherwise the list is new, but its SiftBrandParamBean elements
		// are shared with src, so editing one element shows in both snapshots.
		brandParams = src.brandParams == null ? null : new ArrayList<SiftBrandParamBean>(src.brandParams);
		brandTypeIndex = src.brandTypeIndex;
		// Each item is rebuilt from name and paramName and then given its selected flag, because
		// the constructor leaves selected false.
		otherItems = new ArrayList<SiftOtherBean>();
		for (SiftOtherBean item : src.otherItems) {
			SiftOtherBean c = new SiftOtherBean(item.getName(), item.getParamName());
			c.setSelected(item.isSelected());
			otherItems.add(c);
		}
	}

	/** 清除价格星级、品牌、地标、其它和满房过滤；keepType 为 1 时保留地标关键字，为 2 时保留品牌 */
	void clearSift(int keepType) {
		// searchType, needRefresh, latitude, longitude, distance and destType stay untouched
		// whatever keepType is.
		priceType = null;
		minPrice = null;
		maxPrice = null;
		starLevel = 0;
		priceStarText = null;
		otherNames = null;
		otherParamNames = null;
		// Installs a fresh default list, so items a caller got earlier from getOtherItems keep
		// their old selection but no longer belong to this snapshot.
		otherItems = defaultOtherItems();
		fullRoomFilter = false;
		// Example: clearSift(1) keeps keyWordParam, landmarkText and landmarkTypeIndex but drops
		// the brand. clearSift(2) keeps the brand. Any other value, such as 0, clears both.
		if (keepType != 1) {
			keyWordParam = null;
			landmarkText = null;
			landmarkTypeIndex = 0;
		}
		if (keepType != 2) {
			brandParams = null;
			brandText = null;
			brandTypeIndex = 0;
		}
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public boolean isFullRoomFilter() {
		return fullRoomFilter;
	}

	public void setFullRoomFilter(boolean fullRoomFilter) {
		this.fullRoomFilter = fullRoomFilter;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public String getPriceStarText() {
		return priceStarText;
	}

	public void setPriceStarText(String priceStarText) {
		this.priceStarText = priceStarText;
	}

	public String getBrandText() {
		return brandText;
	}

	public void setBrandText(String brandText) {
		this.brandText = brandText;
	}

	public String getLandmarkText() {
		return landmarkText;
	}

	public void setLandmarkText(String landmarkText) {
		this.landmarkText = landmarkText;
	}

	/**
	 * Returns otherNames, the display names, while getOtherParamNames returns the request values.
	 */
	public String getOtherText() {
		return otherNames;
	}

	public void setOtherNames(String otherNames) {
		this.otherNames = otherNames;
	}

	public String getOtherParamNames() {
		return otherParamNames;
	}

	public void setOtherParamNames(String otherParamNames) {
		this.otherParamNames = otherParamNames;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getDestType() {
		return destType;
	}

	public void setDestType(int destType) {
		this.destType = destType;
	}

	public KeyWordSearchParamBean getKeyWordParam() {
		return keyWordParam;
	}

	public void setKeyWordParam(KeyWordSearchParamBean keyWordParam) {
		this.keyWordParam = keyWordParam;
	}

	public int getLandmarkTypeIndex() {
		return landmarkTypeIndex;
	}

	public void setLandmarkTypeIndex(int landmarkTypeIndex) {
		this.landmarkTypeIndex = landmarkTypeIndex;
	}

	public List<SiftBrandParamBean> getBrandParams() {
		return brandParams;
	}

	public void setBrandParams(List<SiftBrandParamBean> brandParams) {
		// Stores the given list itself without copying it.
		this.brandParams = brandParams;
	}

	public int getBrandTypeIndex() {
		return brandTypeIndex;
	}

	public void setBrandTypeIndex(int brandTypeIndex) {
		this.brandTypeIndex = brandTypeIndex;
	}

	public List<SiftOtherBean> getOtherItems() {
		// Returns the live list, so changing an item's selection here changes this snapshot
		// directly.
		return otherItems;
	}

	/** null 恢复为未选的默认条目 */
	public void setOtherItems(List<SiftOtherBean> otherItems) {
		// A non-null list is stored as given rather than copied, so the caller and this snapshot
		// share it.
		this.otherItems = otherItems == null ? defaultOtherItems() : otherItems;
	}
}
