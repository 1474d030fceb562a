/*
 * Holds one sift screen's choices as instance fields and turns them into search URLs, together
 * with the static city, date and price fields of CGSearchHotelParams. getSiftHotelUrl gives page
 * one without sorting, and getMoreOrPxHotelUrl serves later pages and sort orders with the same
 * conditions. The two clean methods differ in scope: cleanSiftAreaParam drops only the area
 * choice, while cleanSiftParam also drops brandWord, startWord, rank, siftLsid and fromTypeStr.
 */
package cn.elritia.hotel.dao;

/**
 * 筛选搜索参数：常规查询的城市、日期、价格，加上星级、品牌与一个区域条件
 */
public class CGSiftSearchHotelParams {
	private String siftAreaTypeStr, areaWord, brandWord, startWord, rank;
	private String siftEareaid, siftEsdid, siftHid, siftKey, siftLsid, siftMapbarid;
	private String fromTypeStr;

	public CGSiftSearchHotelParams() {
	}

	public void cleanSiftParam() {
		cleanSiftAreaParam();
		brandWord = null;
		startWord = null;
		rank = null;
		siftLsid = null;
		fromTypeStr = null;
	}

	/**
	 * siftLsid is left alone here because it is also sent on its own as lsid; only cleanSiftParam
	 * clears it.
	 */
	public void cleanSiftAreaParam() {
		areaWord = null;
		siftAreaTypeStr = null;
		siftEareaid = null;
		siftEsdid = null;
		siftHid = null;
		siftKey = null;
		siftMapbarid = null;
	}

	public String getSiftHotelUrl() {
		// Page 1 with px -1, so no "px" parameter is sent.
		return getMoreOrPxHotelUrl(1, -1);
	}

	/** px 为 -1 时不带排序参数 */
	public String getMoreOrPxHotelUrl(int pg, int px) {
		StringBuilder url = CGSearchHotelParams.getBaseUrl();
		CGSearchHotelParams.addParam(url, "rank", rank);
		// siftLsid is sent as lsid whatever siftAreaTypeStr holds.
		CGSearchHotelParams.addParam(url, "lsid", siftLsid);
		// An area of type "lsid" would repeat the lsid pair just added, so it is skipped. A null
		// or empty type adds nothing either, because addParam ignores an empty name.
		if (!"lsid".equals(siftAreaTypeStr)) {
			CGSearchHotelParams.addParam(url, siftAreaTypeStr, CGSearchHotelParams.getTypeValue(siftAreaTypeStr,
					siftKey, siftLsid, siftEareaid, siftEsdid, siftHid, siftMapbarid));
		}
		// pg is always present. For example, pg 3 with px 2 ends the URL with "&pg=3&px=2".
		CGSearchHotelParams.addParam(url, "pg", String.valueOf(pg));
		if (px != -1) {
			CGSearchHotelParams.addParam(url, "px", String.valueOf(px));
		}
		return url.toString();
	}

	public String getSiftAreaTypeStr() {
		return siftAreaTypeStr;
	}

	public void setSiftAreaTypeStr(String siftAreaTypeStr) {
		this.siftAreaTypeStr = siftAreaTypeStr;
	}

	public String getAreaWord() {
		return areaWord;
	}

	public void setAreaWord(String areaWord) {
		this.areaWord = areaWord;
	}

	public String getBrandWord() {
		return brandWord;
	}

	public void setBrandWord(String brandWord) {
		this.brandWord = brandWord;
	}

	public String getStartWord() {
		return startWord;
	}

	public void setStartWord(String startWord) {
		this.startWord = startWord;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getSiftEareaid() {
		return siftEareaid;
	}

	public void setSiftEareaid(String siftEareaid) {
		this.siftEareaid = siftEareaid;
	}

	public String getSiftEsdid() {
		return siftEsdid;
	}

	public void setSiftEsdid(String siftEsdid) {
		this.siftEsdid = siftEsdid;
	}

	public String getSiftHid() {
		return siftHid;
	}

	public void setSiftHid(String siftHid) {
		this.siftHid = siftHid;
	}

	public String getSiftKey() {
		return siftKey;
	}

	public void setSiftKey(String siftKey) {
		this.siftKey = siftKey;
	}

	public String getSiftLsid() {
		return siftLsid;
	}

	public void setSiftLsid(String siftLsid) {
		this.siftLsid = siftLsid;
	}

	public String getSiftMapbarid() {
		return siftMapbarid;
	}

	public void setSiftMapbarid(String siftMapbarid) {
		this.siftMapbarid = siftMapbarid;
	}

	public void setFromTypeStr(String fromTypeStr) {
		this.fromTypeStr = fromTypeStr;
	}
}
