/*
 * Keeps the order lists for the orders page. Without a login, local orders are read from the
 * device's order database on a background thread. For a logged-in member, running and finished
 * server orders are fetched page by page. Index 0 of loadedPages and totalPages tracks running
 * orders and index 1 tracks stopped ones. loadPage fills these counters from each reply, and
 * hasMore and loadMore read them. release empties the server lists and counters, so the next visit
 * starts again from page 1.
 */
package cn.galletra.manager;

import android.os.Handler;
import android.os.Looper;

import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.UserOrder;

import java.util.ArrayList;

public class OrderManager2 {

	protected final GalletraApplication application;

	public OrderManager2(GalletraApplication application) {
		this.application = application;
	}

	/** 本机订单：未登录时预订、记在本机订单库（orders.db）里的订单，由 load 载入 */
	ArrayList<UserOrder> localOrders = new ArrayList<UserOrder>();

	/** 在后台读本机订单库，完成后在主线程回调 */
	public void load(final HTCallBack<Void> callback) {
		new Thread() {
			@Override
			public void run() {
				final ArrayList<UserOrder> orders = new ArrayList<UserOrder>();
				// The database read runs on this worker thread; only the finished list is handed
				// to the main thread.
				for (HotelOrder row : new OrdersSQLiteOpenHelper(application).queryData()) {
					UserOrder order = new UserOrder();
					order.setOrderid(row.getOrderid());
					order.setHotelname(row.getHotelname());
					// 本机库的价格带着币种符号（如 "￥560"），列表自己加 "￥"
					order.setZ_price(row.getPrice().replaceFirst("^￥", ""));
					order.setRzTm1(row.getArrivetime());
					order.setRzTm2(row.getLeavetime());
					// State 1 shows as cancelled; every other state shows as a new order.
					order.setOrderstatus(row.getOrderstate() == 1 ? "已取消" : "新订单");
					orders.add(order);
				}
				// The list is swapped on the main thread, so code reading it there never sees a
				// half-filled list.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// Clearing and refilling keeps the same list object, so references
						// obtained from getLocalOrders stay current.
						localOrders.clear();
						localOrders.addAll(orders);
						callback.success(null);
					}
				});
			}
		}.start();
	}

	// ---- 登录会员的进行中 / 已结束订单（分页） ----
	/** 旧接口同名，此主机按 UserOrderBean 回答；type 1 进行中，2 已结束 */
	static final String USER_ORDERS_URL = "http://app.api.galletra.cn/utf-8/u.myOrder.php";

	private final ArrayList<UserOrder> runningOrders = new ArrayList<UserOrder>();
	private final ArrayList<UserOrder> stoppedOrders = new ArrayList<UserOrder>();
	private final int[] loadedPages = new int[2];
	private final int[] totalPages = new int[2];
	private UserOrder currentOrder;

	public ArrayList<UserOrder> getLocalOrders() {
		return localOrders;
	}

	public ArrayList<UserOrder> getRunningOrders() {
		return runningOrders;
	}

	public ArrayList<UserOrder> getStoppedOrders() {
		return stoppedOrders;
	}

	/** 登录时载入进行中订单的第一页，否则载入本机订单 */
	public void loadOrders(HTCallBack<Void> callback) {
		if (application.isLoggedIn()) {
			loadPage(true, 1, callback);
		} else {
			load(callback);
		}
	}

	public void loadStoppedOrders(HTCallBack<Void> callback) {
		loadPage(false, 1, callback);
	}

	/** 载入下一页并追加 */
	public void loadMore(boolean running, HTCallBack<Void> callback) {
		// Example: with loadedPages[0] at 2, loadMore(true) asks for page 3; before any load or
		// after release it asks for page 1.
		loadPage(running, loadedPages[running ? 0 : 1] + 1, callback);
	}

	public boolean hasMore(boolean running) {
		int i = running ? 0 : 1;
		// Both counters are 0 before the first load and after release, so this returns false then.
		return loadedPages[i] < totalPages[i];
	}

	public boolean hasStoppedOrders() {
		return !stoppedOrders.isEmpty();
	}

	public void setCurrentOrder(UserOrder order) {
		currentOrder = order;
	}

	/** 离开订单页时清掉服务器订单，下次进入重新载入 */
	public void release() {
		runningOrders.clear();
		stoppedOrders.clear();
		loadedPages[0] = loadedPages[1] = 0;
		totalPages[0] = totalPages[1] = 0;
		currentOrder = null;
	}

	private void loadPage(final boolean running, final int page, final HTCallBack<Void> callback) {
		java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
		params.put("uid", application.getUserId());
		params.put("key", application.getUserToken());
		// Type "1" selects running orders and "2" selects finished ones.
		params.put("type", running ? "1" : "2");
		params.put("page", String.valueOf(page));
		ApiCall.get(USER_ORDERS_URL, params, new ApiCall.Reply() {
			@Override
			public void onReply(com.google.gson.JsonObject root) {
				// A failed reply leaves the list and both counters unchanged.
				if (!ApiCall.isOk(root)) {
					callback.failure(ApiCall.errCode(root));
					return;
				}
				cn.solrira.bean.UserOrderInfo info = ApiCall.result(root, cn.solrira.bean.UserOrderInfo.class);
				ArrayList<UserOrder> list = running ? runningOrders : stoppedOrders;
				int i = running ? 0 : 1;
				// Page 1 replaces the list's contents; later pages append to it.
				if (page == 1) {
					list.clear();
				}
				if (info.getOrders() != null) {
					list.addAll(info.getOrders());
				}
				// Example: curpage "2" and pages "5" make hasMore true; a non-numeric value makes
				// parseInt throw NumberFormatException.
				loadedPages[i] = Integer.parseInt(info.getCurpage());
				totalPages[i] = Integer.parseInt(info.getPages());
				callback.success(null);
			}
		});
	}
}
