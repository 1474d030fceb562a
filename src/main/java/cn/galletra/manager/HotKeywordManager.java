package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.HotKeyWordSearByLocationOrName;
import cn.solrira.bean.HotInfo;
import cn.solrira.bean.HotKeyWordSearchBean;
import cn.solrira.bean.KeyWordLXSearchBean;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

public class HotKeywordManager {

	protected final GalletraApplication application;

	public HotKeywordManager(GalletraApplication application) {
		this.application = application;
	}

	static final String HOT_KEYWORDS = "hotKeywords.php";
	static final String SUGGESTIONS = "keywordSuggest.php";

	/** 城市的热门位置与酒店名称关键字；失败时回调 null */
	public void loadHotKeywords(String cityId, final ResultCallback<HotKeyWordSearByLocationOrName> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityid", cityId);
		SearchHttp.get(application, SearchHttp.url(HOT_KEYWORDS, params), HotKeyWordSearchBean.class,
				new SearchHttp.Listener<HotKeyWordSearchBean>() {
					@Override
					public void onResponse(HotKeyWordSearchBean bean) {
						callback.onResult(bean != null && "1".equals(bean.getIsok()) ? bean.getResult() : null);
					}

					@Override
					public void onError(VolleyError error) {
						callback.onResult(null);
					}
				});
	}

	/** 输入联想：城市中名称含 text 的酒店、品牌和位置；失败时回调 null */
	public void loadSuggestions(String cityId, String text, final ResultCallback<ArrayList<HotInfo>> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityid", cityId);
		params.put("s", text);
		SearchHttp.get(application, SearchHttp.url(SUGGESTIONS, params), KeyWordLXSearchBean.class,
				new SearchHttp.Listener<KeyWordLXSearchBean>() {
					@Override
					public void onResponse(KeyWordLXSearchBean bean) {
						callback.onResult(bean != null && "1".equals(bean.getIsok()) ? bean.getResult() : null);
					}

					@Override
					public void onError(VolleyError error) {
						callback.onResult(null);
					}
				});
	}
}
