/*
 * Pages through the hotels where the user has uploaded photos. photoList accumulates every loaded
 * page, while lastPage holds only the most recent one. curPage and pages, taken from the last
 * reply, decide hasMore and which page is requested next. A reload (nextPage false) asks for page
 * 1 and clears the accumulated list only when that reply is handled.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.MyPhotoListItem;
import cn.solrira.bean.MyPhotoListResultBean;
import cn.solrira.bean.MyPhotoListResultInfo;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoWallManager {

	protected final GalletraApplication application;

	public PhotoWallManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 照片墙：用户上传过照片的酒店 ----
	static final String PHOTO_WALL_URL = "http://app.api.galletra.cn/utf-8/u.photo.hotels.php";

	private final ArrayList<MyPhotoListItem> photoList = new ArrayList<MyPhotoListItem>();
	private ArrayList<MyPhotoListItem> lastPage = new ArrayList<MyPhotoListItem>();
	private int curPage;
	private int pages;

	/**
	 * nextPage 为 false 时重新加载第 1 页，否则加载下一页；没有下一页时直接以空页成功
	 */
	public void loadPhotoList(String userId, String token, final boolean nextPage, final HTCallBack<Void> callback) {
		// Before any load, curPage and pages are both 0, so a next-page call sends no request and
		// succeeds with an empty lastPage that appends nothing.
		if (nextPage && !hasMore()) {
			lastPage = new ArrayList<MyPhotoListItem>();
			callback.success(null);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("key", token);
		// Example: with curPage 2, the next page requested is 3.
		params.put("page", String.valueOf(nextPage ? curPage + 1 : 1));
		ApiCall.get(PHOTO_WALL_URL, params, new ApiCall.CallbackReply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				MyPhotoListResultInfo info = ApiCall.GSON.fromJson(root, MyPhotoListResultBean.class).getResult();
				// Clearing here rather than before the request keeps the old list visible until
				// the new first page arrives.
				if (!nextPage) {
					photoList.clear();
				}
				lastPage = info.getHotels() == null ? new ArrayList<MyPhotoListItem>() : info.getHotels();
				photoList.addAll(lastPage);
				// Unparsable counters become 0; for example, pages "abc" makes hasMore false.
				curPage = parse(info.getCurpage());
				pages = parse(info.getPages());
			}
		});
	}

	/** 已加载的全部酒店 */
	public ArrayList<MyPhotoListItem> getPhotoList() {
		return photoList;
	}

	/** 最近一次加载的那一页 */
	public ArrayList<MyPhotoListItem> getLastPage() {
		return lastPage;
	}

	public boolean hasMore() {
		return curPage < pages;
	}

	/**
	 * Integer.parseInt also throws NumberFormatException for null, so a missing value parses to 0
	 * too.
	 */
	private static int parse(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
