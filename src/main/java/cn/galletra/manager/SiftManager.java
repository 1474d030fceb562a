/*
 * Fetches a city's filter choices from the server in two levels: first the types of one kind
 * (brand or landmark), then the entries under a chosen type. The four public methods only fix the
 * kind and pass the call on to loadTypes or loadDetails. Those build a query map and send a GET
 * through ApiRequest. A ResultReply then takes the result list out of the parsed bean before the
 * callback gets it. How a failed request reaches the callback is decided inside ResultReply.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.CheckSiftTypeByCityBean;
import cn.solrira.bean.SiftDetailItem;
import cn.solrira.bean.SiftDetailsBean;
import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class SiftManager {

	protected final GalletraApplication application;

	public SiftManager(GalletraApplication application) {
		this.application = application;
	}

	/**
	 * These are relative endpoint names; ApiRequest.url joins each one with the query map.
	 */
	static final String SIFT_TYPES = "siftTypes.php";
	static final String SIFT_DETAILS = "siftDetails.php";
	/** 筛选类别：品牌、地标 */
	static final String KIND_BRAND = "brand";
	static final String KIND_LANDMARK = "landmark";

	/** 品牌的一级类型；失败时回调 null */
	public void loadBrandTypes(String cityId, ResultCallback<ArrayList<SiftTypeItem>> callback) {
		loadTypes(KIND_BRAND, cityId, callback);
	}

	/** 某一品牌类型下的品牌 */
	public void loadBrandDetails(String cityId, String typeKey, ResultCallback<ArrayList<SiftDetailItem>> callback) {
		loadDetails(KIND_BRAND, cityId, typeKey, callback);
	}

	/** 地标的一级类型（商圈、行政区、地铁……） */
	public void requestSiftTypes(String cityId, ResultCallback<ArrayList<SiftTypeItem>> callback) {
		loadTypes(KIND_LANDMARK, cityId, callback);
	}

	/** 某一地标类型下的地标 */
	public void requestSiftDetails(String cityId, String typeKey, ResultCallback<ArrayList<SiftDetailItem>> callback) {
		loadDetails(KIND_LANDMARK, cityId, typeKey, callback);
	}

	/**
	 * Brand and landmark use the same request and differ only in the kind value, for example
	 * kind=brand together with the given cityid.
	 */
	private void loadTypes(String kind, String cityId, final ResultCallback<ArrayList<SiftTypeItem>> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("kind", kind);
		params.put("cityid", cityId);
		ApiRequest.get(application, ApiRequest.url(SIFT_TYPES, params), CheckSiftTypeByCityBean.class,
				new ApiRequest.ResultReply<CheckSiftTypeByCityBean, ArrayList<SiftTypeItem>>(callback) {
					@Override
					ArrayList<SiftTypeItem> result(CheckSiftTypeByCityBean bean) {
						return bean.getResult();
					}
				});
	}

	/**
	 * typeKey is sent as the "key" parameter next to kind and cityid, and it selects the type
	 * whose entries are returned.
	 */
	private void loadDetails(String kind, String cityId, String typeKey,
			final ResultCallback<ArrayList<SiftDetailItem>> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("kind", kind);
		params.put("cityid", cityId);
		params.put("key", typeKey);
		ApiRequest.get(application, ApiRequest.url(SIFT_DETAILS, params), SiftDetailsBean.class,
				new ApiRequest.ResultReply<SiftDetailsBean, ArrayList<SiftDetailItem>>(callback) {
					@Override
					ArrayList<SiftDetailItem> result(SiftDetailsBean bean) {
						return bean.getResult();
					}
				});
	}
}
