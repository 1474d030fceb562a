/*
 * Wraps the order endpoints: one order by id, the hotels the user may upload pictures for, order
 * detail, and order cancellation. Each request carries the order id as fid plus the user id and
 * token taken from the application. uploadHotels and orderDetail stay null until a matching load
 * stores a reply, and the getters return whatever is stored. loadOrderDetail and cancelOrder share
 * orderParams to build their query and orderReply to turn the JSON reply, or a missing one, into a
 * RequestCallback code and message.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.OrdersDetailBean;
import cn.solrira.bean.OrdersDetailInfo;
import cn.solrira.bean.ImageUploadHotelListBean;
import cn.solrira.bean.ImageUploadHotelListItem;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderManager {

	protected final GalletraApplication application;

	public OrderManager(GalletraApplication application) {
		this.application = application;
	}

	/** 订单详情：旧接口 u.myOrderInfo.php，此主机按 OrdersDetailBean 的形式回答 */
	static final String ORDER_QUERY_URL = "http://app.api.galletra.cn/utf-8/u.myOrderInfo.php";

	/** 按订单号查询订单（推送打开时），isok 不为 "1" 时以 0 失败 */
	public void queryOrder(String orderId, final HTCallBack<OrdersDetailInfo> callback) {
		// This query is concatenated by hand, unlike the map-based calls below, so the values go
		// into the URL exactly as given.
		String url = ORDER_QUERY_URL + "?fid=" + orderId + "&uid=" + application.getUserId() + "&key=" + application.getUserToken();
		ApiRequest.get(application, url, OrdersDetailBean.class, new ApiRequest.CallBackReply<OrdersDetailBean, OrdersDetailInfo>(callback) {
			@Override
			OrdersDetailInfo result(OrdersDetailBean bean) {
				return bean.getResult();
			}
		});
	}

	// ---- 可上传图片的入住记录 ----
	static final String UPLOAD_HOTELS_URL = "http://app.api.galletra.cn/utf-8/u.upload.hotels.php";

	private ArrayList<ImageUploadHotelListItem> uploadHotels;

	public void loadUploadHotels(String userId, String token, final HTCallBack<Void> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("key", token);
		ApiCall.get(UPLOAD_HOTELS_URL, params, new ApiCall.CallbackReply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				// Each onSuccess replaces the stored list with the hotels from this reply.
				uploadHotels = ApiCall.GSON.fromJson(root, ImageUploadHotelListBean.class).getResult().getHotels();
			}
		});
	}

	public ArrayList<ImageUploadHotelListItem> getUploadHotels() {
		return uploadHotels;
	}

	// ---- 订单详情与取消订单 ----
	/** 取消订单：旧接口 a.CancelOrder.php，此主机按 CancelOrdersResultBean 回答 */
	static final String ORDER_CANCEL_URL = "http://app.api.galletra.cn/utf-8/a.CancelOrder.php";

	private OrdersDetailInfo orderDetail;

	/** 载入订单详情；成功时 repCode 为 1、repMsg 为服务器的 "Success" */
	public void loadOrderDetail(String orderId, final RequestCallback callback) {
		ApiCall.get(ORDER_QUERY_URL, orderParams(orderId), new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				// Only an ok reply overwrites the stored detail, so a failed load leaves the
				// previous order's detail in place.
				if (ApiCall.isOk(root)) {
					orderDetail = ApiCall.result(root, OrdersDetailInfo.class);
				}
				// The caller hears of every reply, ok or not.
				orderReply(root, callback);
			}
		});
	}

	public OrdersDetailInfo getOrderDetail() {
		return orderDetail;
	}

	public void cancelOrder(String orderId, final RequestCallback callback) {
		ApiCall.get(ORDER_CANCEL_URL, orderParams(orderId), new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				orderReply(root, callback);
			}
		});
	}

	/**
	 * A new map is built on each call, with keys fid, uid and key.
	 */
	private HashMap<String, String> orderParams(String orderId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fid", orderId);
		params.put("uid", application.getUserId());
		params.put("key", application.getUserToken());
		return params;
	}

	private static void orderReply(JsonObject root, RequestCallback callback) {
		// A null root is reported as ERR_NETWORK with the NET_ERROR text.
		if (root == null) {
			callback.onResult(ApiCall.ERR_NETWORK, RegisterManager.NET_ERROR);
		} else {
			// An ok reply gives code 1, otherwise the server's error code; the reply must have a
			// "msg" member, or get returns null and getAsString throws.
			callback.onResult(ApiCall.isOk(root) ? 1 : ApiCall.errCode(root), root.get("msg").getAsString());
		}
	}
}
