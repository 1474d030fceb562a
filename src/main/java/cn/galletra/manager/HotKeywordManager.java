/*
 * Fetches two kinds of search hints for a city: the hot location and hotel-name keywords, and live
 * suggestions for typed text. Each builds its address with ApiRequest.url from an endpoint name
 * and its parameters. A ResultReply then takes the result field out of the parsed bean and hands
 * it to the ResultCallback.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.HotKeyWordSearByLocationOrName;
import cn.solrira.bean.HotInfo;
import cn.solrira.bean.HotKeyWordSearchBean;
import cn.solrira.bean.KeyWordLXSearchBean;

import java.util.ArrayList;
import java.util.HashMap;

public class HotKeywordManager {

	protected final GalletraApplication application;

	public HotKeywordManager(GalletraApplication application) {
		this.application = application;
	}

	/**
	 * Endpoint names only; they are passed to ApiRequest.url together with the request parameters.
	 */
	static final String HOT_KEYWORDS = "hotKeywords.php";
	static final String SUGGESTIONS = "keywordSuggest.php";

	/** 城市的热门位置与酒店名称关键字；失败时回调 null */
	public void loadHotKeywords(String cityId, final ResultCallback<HotKeyWordSearByLocationOrName> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityid", cityId);
		ApiRequest.get(application, ApiRequest.url(HOT_KEYWORDS, params), HotKeyWordSearchBean.class,
				new ApiRequest.ResultReply<HotKeyWordSearchBean, HotKeyWordSearByLocationOrName>(callback) {
					@Override
					HotKeyWordSearByLocationOrName result(HotKeyWordSearchBean bean) {
						return bean.getResult();
					}
				});
	}

	/** 输入联想：城市中名称含 text 的酒店、品牌和位置；失败时回调 null */
	public void loadSuggestions(String cityId, String text, final ResultCallback<ArrayList<HotInfo>> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityid", cityId);
		// The text being typed is sent as parameter s.
		params.put("s", text);
		ApiRequest.get(application, ApiRequest.url(SUGGESTIONS, params), KeyWordLXSearchBean.class,
				new ApiRequest.ResultReply<KeyWordLXSearchBean, ArrayList<HotInfo>>(callback) {
					@Override
					ArrayList<HotInfo> result(KeyWordLXSearchBean bean) {
						return bean.getResult();
					}
				});
	}
}
