/*
 * Fetches the recommended-app list and keeps it in one list that callers read through getAppList.
 * requestAppList refills that list in place and reports the outcome through an HTCallBack.
 */
package cn.galletra.manager;

import java.util.ArrayList;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.AppRecommBean;
import cn.solrira.bean.AppRecommItem;

public class AppRecommendManager {

	protected final GalletraApplication application;

	public AppRecommendManager(GalletraApplication application) {
		this.application = application;
	}

	/** 旧接口 app.list.php，此主机按 AppRecommBean 的形式回答 */
	static final String APP_LIST_URL = "http://app.api.galletra.cn/utf-8/app.list.php?app_os=2";

	private final ArrayList<AppRecommItem> appList = new ArrayList<AppRecommItem>();

	/** 始终是同一个列表，requestAppList 就地填充 */
	public ArrayList<AppRecommItem> getAppList() {
		return appList;
	}

	public void requestAppList(final HTCallBack<ArrayList<AppRecommItem>> callback) {
		ApiRequest.get(application, APP_LIST_URL, AppRecommBean.class, new ApiRequest.Listener<AppRecommBean>() {
			@Override
			public void onReply(AppRecommBean result) {
				// Success needs isok "1" and a non-null result. A server refusal becomes
				// failure(0), and a transport error reaches onError and becomes failure(-1).
				if ("1".equals(result.getIsok()) && result.getResult() != null) {
					appList.clear();
					appList.addAll(result.getResult());
					callback.success(appList);
				} else {
					callback.failure(0);
				}
			}

			@Override
			public void onError() {
				callback.failure(-1);
			}
		});
	}
}
