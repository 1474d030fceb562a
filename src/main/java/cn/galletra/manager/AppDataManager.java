/*
 * Runs paged hotel searches and keeps the merged results in one list that adapters hold directly.
 * searchHotels stores the params and requests page 1, replacing the list, while loadMore and
 * showMore request the next page and append to it. request copies the params, adds the page number
 * and, when the reply comes, updates the page counters and calls the SearchCallback. lastParams
 * also acts as a token, so replies from a superseded search are ignored, and reset empties
 * everything and makes pending replies stale.
 */
package cn.galletra.manager;

import android.app.Activity;
import android.widget.Toast;

import cn.galletra.application.GalletraApplication;
import cn.galletra.util.SearchCallback;
import cn.solrira.bean.SearchHotelBean;
import cn.solrira.bean.SearchHotelInfo;
import cn.solrira.bean.SearchHotelItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AppDataManager {

	protected final GalletraApplication application;

	public AppDataManager(GalletraApplication application) {
		this.application = application;
	}

	static final String SEARCH_HOTEL = "searchHotel.php";

	/** 当前搜索结果，列表对象始终是同一个，适配器直接持有 */
	private final ArrayList<SearchHotelItem> hotels = new ArrayList<SearchHotelItem>();
	/**
	 * Compared by identity in request, so a new search or a reset changes it and discards earlier
	 * replies.
	 */
	private HashMap<String, String> lastParams;
	/**
	 * The page number last reported by the server; showMore loads more only while this is below
	 * pageCount.
	 */
	private int currentPage;
	private int pageCount;
	private int totalCount;
	/**
	 * Blocks a second loadMore until the first one's reply, error or timeout arrives.
	 */
	private boolean loadingMore;

	public ArrayList<SearchHotelItem> getHotelList() {
		return hotels;
	}

	/**
	 * Returns the same object as getHotelList.
	 */
	public ArrayList<SearchHotelItem> getSearchHotels() {
		return hotels;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getLoadedCount() {
		return hotels.size();
	}

	/**
	 * Setting lastParams to null also discards replies still in flight, since their captured
	 * params no longer match.
	 */
	public void reset() {
		hotels.clear();
		lastParams = null;
		loadingMore = false;
		currentPage = 0;
		pageCount = 0;
		totalCount = 0;
	}

	/** 按参数搜索第一页，结果替换当前列表 */
	public void searchHotels(HashMap<String, String> params, SearchCallback<SearchHotelInfo> callback) {
		lastParams = params;
		loadingMore = false;
		request(1, true, callback);
	}

	/** 地图页的搜索：周边搜索时用周边条件（中心点为 currentLocation），否则用首页条件，城市为 cityId */
	public void search(String cityId, SearchCallback<SearchHotelInfo> callback) {
		// Both CityManager instances serve as SearchParamManager, and the around one is used only
		// when it reports an around search.
		SearchParamManager manager = application.getAroundCityManager().isAroundSearch() ? application.getAroundCityManager()
				: application.getCityManager();
		HashMap<String, String> params = manager.getSearchParams();
		// An around search keeps its own params, so the city id is set only for the normal search.
		if (cityId != null && !manager.isAroundSearch()) {
			params.put("cityid", cityId);
		}
		searchHotels(params, callback);
	}

	/** 加载下一页，追加到当前列表 */
	public void loadMore(SearchCallback<SearchHotelInfo> callback) {
		if (lastParams == null || loadingMore) {
			return;
		}
		loadingMore = true;
		request(currentPage + 1, false, callback);
	}

	/** 地图页“更多”：还有下一页时加载下一页，否则提示 */
	@SuppressWarnings("unchecked")
	public void showMore(Activity activity) {
		// When there is no further page, or the activity is not a SearchCallback, only a toast is
		// shown.
		if (currentPage < pageCount && activity instanceof SearchCallback) {
			loadMore((SearchCallback<SearchHotelInfo>) activity);
		} else {
			Toast.makeText(activity, "没有更多酒店了", Toast.LENGTH_SHORT).show();
		}
	}

	private void request(final int page, final boolean replace, final SearchCallback<SearchHotelInfo> callback) {
		// Works on a copy, so the page number never ends up in lastParams.
		HashMap<String, String> params = new HashMap<String, String>(lastParams);
		params.put("page", String.valueOf(page));
		// Captured so the reply can be checked against lastParams when it arrives.
		final HashMap<String, String> requestParams = lastParams;
		callback.onSearchStart();
		ApiRequest.get(application, ApiRequest.url(SEARCH_HOTEL, params), SearchHotelBean.class,
				new ApiRequest.Listener<SearchHotelBean>() {
					@Override
					public void onReply(SearchHotelBean bean) {
						// 期间已开始新的搜索时丢弃旧应答
						if (requestParams != lastParams) {
							return;
						}
						// loadingMore is cleared on every current reply, including failed ones and
						// first-page requests.
						loadingMore = false;
						callback.hideLoading();
						if (!"1".equals(bean.getIsok()) || bean.getResult() == null) {
							callback.onSearchFailed(bean.getMsg());
						} else {
							SearchHotelInfo info = bean.getResult();
							if (replace) {
								hotels.clear();
							}
							if (info.getHotels() != null) {
								hotels.addAll(info.getHotels());
							}
							// Missing or bad fields fall back: curpage to the requested page,
							// pages to 0 (which stops showMore), and total to the loaded count.
							currentPage = parse(info.getCurpage(), page);
							pageCount = parse(info.getPages(), 0);
							totalCount = parse(info.getTotal(), hotels.size());
							callback.onSearchSuccess(info);
						}
					}

					@Override
					public void onError() {
						if (requestParams != lastParams) {
							return;
						}
						loadingMore = false;
						callback.hideLoading();
						callback.onSearchError();
					}

					@Override
					public void onTimeout() {
						if (requestParams != lastParams) {
							return;
						}
						loadingMore = false;
						callback.hideLoading();
						callback.onSearchTimeout();
					}
				});
	}

	/**
	 * Null input throws inside the try and yields the fallback; for example, " 12 " gives 12 and
	 * "abc" gives the fallback.
	 */
	private static int parse(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}
}
