/*
 * Loads the member's review lists, posts reviews and fetches a single posted review. Waiting and
 * written reviews each have their own accumulating list and page counters, indexed through slot.
 * The status field set by the load methods decides which list a later searchComments fills. Every
 * request is kept as a Future and answered through Reply. This lets cancelRequests both cancel the
 * futures and have any reply still arriving dropped by a generation check.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.AlreadyCommentItem;
import cn.solrira.bean.AlreadyCommentResultBean;
import cn.solrira.bean.AlreadyCommentResultInfo;
import cn.solrira.bean.HotelCommentResultInfo;
import cn.solrira.bean.WaitCommentItem;
import cn.solrira.bean.WaitCommentResultBean;
import cn.solrira.bean.WaitCommentResultInfo;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

public class CommentManager {

	protected final GalletraApplication application;

	public CommentManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 我的点评：待点评 / 已点评、发表与查看点评 ----
	static final String COMMENT_LIST_URL = "http://app.api.galletra.cn/utf-8/u.comment.list.php";
	static final String COMMENT_SUBMIT_URL = "http://app.api.galletra.cn/utf-8/u.comment.add.php";
	static final String COMMENT_VIEW_URL = "http://app.api.galletra.cn/utf-8/u.comment.view.php";

	private final ArrayList<WaitCommentItem> waitComments = new ArrayList<WaitCommentItem>();
	private final ArrayList<AlreadyCommentItem> alreadyComments = new ArrayList<AlreadyCommentItem>();
	/**
	 * Holds only the most recently loaded page, of whichever list it came from. waitComments and
	 * alreadyComments hold all pages loaded so far.
	 */
	private List<?> lastComments = new ArrayList<Object>();
	/** "on" 待点评，"off" 已点评：最近一次列表请求的状态 */
	private String status = "on";
	/** 各状态列表的当前页与总页数：0 待点评，1 已点评 */
	private final int[] curPage = new int[2];
	private final int[] pages = new int[2];
	private HotelCommentResultInfo commentResult;
	/**
	 * Bumped by cancelRequests. Each Reply stores the value current at its creation and ignores
	 * its answer once the value has moved on.
	 */
	private int generation;
	private final ArrayList<Future<?>> requests = new ArrayList<Future<?>>();

	/** 重新加载某状态的列表 */
	public void loadCommentList(String userId, String token, String status, String page, HTCallBack<Void> callback) {
		this.status = status;
		requestList(userId, token, Integer.parseInt(page), null, callback);
	}

	/** 加载某状态列表的某一页，追加到列表 */
	public void loadMoreComments(String userId, String token, String status, int page, HTCallBack<Void> callback) {
		this.status = status;
		requestList(userId, token, page, null, callback);
	}

	/** 在当前状态的列表中按酒店名查找 */
	public void searchComments(String userId, String token, String keyword, HTCallBack<Void> callback) {
		// Reuses the status left by the last load call and asks for page 1, so the matches replace
		// that list rather than being appended.
		requestList(userId, token, 1, keyword, callback);
	}

	public boolean hasNextPage(String status, int page) {
		// pages holds the server's total for that status. With 3 pages, page 3 gives true and page
		// 4 gives false. Before any load the total is 0, so every page gives false.
		return page <= pages[slot(status)];
	}

	public int getCurrentPage(String status) {
		return curPage[slot(status)];
	}

	/**
	 * Anything other than "off", including null, maps to the waiting slot 0.
	 */
	private static int slot(String status) {
		return "off".equals(status) ? 1 : 0;
	}

	public ArrayList<WaitCommentItem> getWaitComments() {
		return waitComments;
	}

	public ArrayList<AlreadyCommentItem> getAlreadyComments() {
		return alreadyComments;
	}

	/** 最近一次加载的那一页 */
	public List<?> getLastComments() {
		return lastComments;
	}

	private void requestList(String userId, String token, final int page, String keyword, final HTCallBack<Void> callback) {
		// Captured now so the reply is filed under the status it was requested with, even if a
		// later call changes status first.
		final String listStatus = status;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("key", token);
		params.put("status", listStatus);
		params.put("page", String.valueOf(page));
		if (keyword != null) {
			params.put("keyword", keyword);
		}
		track(ApiCall.get(COMMENT_LIST_URL, params, new Reply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				String cur, total;
				if ("off".equals(listStatus)) {
					AlreadyCommentResultInfo info = ApiCall.GSON.fromJson(root, AlreadyCommentResultBean.class).getResult();
					ArrayList<AlreadyCommentItem> items = info.getLists() == null ? new ArrayList<AlreadyCommentItem>() : info.getLists();
					// Page 1 starts the list afresh; later pages are appended in the order their
					// replies arrive.
					if (page == 1) {
						alreadyComments.clear();
					}
					alreadyComments.addAll(items);
					lastComments = items;
					cur = info.getCurpage();
					total = info.getPages();
				} else {
					WaitCommentResultInfo info = ApiCall.GSON.fromJson(root, WaitCommentResultBean.class).getResult();
					ArrayList<WaitCommentItem> items = info.getLists() == null ? new ArrayList<WaitCommentItem>() : info.getLists();
					if (page == 1) {
						waitComments.clear();
					}
					waitComments.addAll(items);
					lastComments = items;
					cur = info.getCurpage();
					total = info.getPages();
				}
				curPage[slot(listStatus)] = Integer.parseInt(cur);
				pages[slot(listStatus)] = Integer.parseInt(total);
			}
		}));
	}

	/** 发表点评；参数见 HotelCommentActivity */
	public void submitComment(HashMap<String, String> params, HTCallBack<Void> callback) {
		track(ApiCall.post(COMMENT_SUBMIT_URL, params, new Reply(callback)));
	}

	/** 加载一条已发表的点评，之后由 getCommentResult() 读取 */
	public void loadCommentResult(String userId, String token, String orderId, HTCallBack<Void> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("key", token);
		params.put("orderid", orderId);
		track(ApiCall.get(COMMENT_VIEW_URL, params, new Reply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				commentResult = ApiCall.result(root, HotelCommentResultInfo.class);
			}
		}));
	}

	public HotelCommentResultInfo getCommentResult() {
		return commentResult;
	}

	/** 取消进行中的请求，其结果不再回调 */
	public void cancelRequests() {
		// Incremented before the futures are cancelled, so Reply objects created earlier drop
		// their answers even when cancel(true) comes too late to stop the call.
		generation++;
		for (Future<?> f : requests) {
			f.cancel(true);
		}
		requests.clear();
	}

	public void clearData() {
		waitComments.clear();
		alreadyComments.clear();
		lastComments = new ArrayList<Object>();
		curPage[0] = curPage[1] = 0;
		pages[0] = pages[1] = 0;
		commentResult = null;
	}

	/**
	 * Removes finished futures first, so the list holds only requests that may still be running
	 * plus the new one.
	 */
	private void track(Future<?> request) {
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).isDone()) {
				requests.remove(i);
			}
		}
		requests.add(request);
	}

	/** 请求发出后若被取消则丢弃答复 */
	private class Reply extends ApiCall.CallbackReply {
		private final int sentGeneration = generation;

		Reply(HTCallBack<Void> callback) {
			super(callback);
		}

		@Override
		public void onReply(JsonObject root) {
			// A stale generation returns here without reaching the wrapped callback.
			if (sentGeneration != generation) {
				return;
			}
			super.onReply(root);
		}
	}
}
