/*
 * Shows one hotel order's details. The order id from the launching intent is fetched through the
 * order manager, and on a successful reply bindOrderInfo copies the manager's cached detail into
 * the views. While the request is pending, the loading view and the replied and dataLoaded flags
 * decide what is shown and which taps are honoured; the loading view's retry action repeats the
 * same request. From the bound detail the page opens the route map, the nearby-hotel map, a share
 * popup or the hotel detail page, and can ask the server to cancel the order. initData must run
 * before initViews, because initViews starts the request with the managers and id that initData
 * set.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.SharePopupWindow;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.BankManager;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.OrderManager;
import cn.galletra.manager.RequestCallback;
import cn.galletra.util.AppLog;
import cn.solrira.bean.OrdersDetailInfo;

/**
 * Every listener set in bindListeners points back to this activity, and onClick dispatches on the
 * view id.
 */
public class OrdersDetailActivity extends SuperActivity implements
		OnClickListener {
	
	
	BankManager accountManager;
	/**
	 * Names the screen that opened this one, read from the from_activity extra; onClick compares
	 * it with ordersResult, ordersList and isRemind to choose how the hotel detail page is opened.
	 */
	private String fromActivity = "";
	/**
	 * Id of the order to show, read from the orderId extra and kept so that the retry action can
	 * repeat the same request.
	 */
	String orderId;
	LoadingStateView loadingView;
	private LinearLayout contentLayout;
	OrderManager ordersManager;
	private ImageView backButton;
	private TextView titleView;
	private TextView rightButton;
	private LinearLayout routeNaviLayout;
	private LinearLayout shareLayout;
	private LinearLayout continueBookingLayout;
	private TextView orderIdView;
	TextView orderStateView;
	private TextView hotelNameView;
	private TextView roomTypeView;
	private TextView roomNumView;
	private TextView hotelAddressView;
	private TextView priceView;
	private TextView cashbackView;
	private TextView timeView;
	private TextView checkinTimeView;
	private TextView leaveTimeView;
	private TextView guestNameView;
	private TextView guestTelView;
	private TextView latestArrivalView;
	/**
	 * Starts as the manager's cached detail in initData and is replaced by the fresh one in
	 * bindOrderInfo; cancelOrder and both map intents read it.
	 */
	OrdersDetailInfo ordersDetail;
	private SharePopupWindow sharePopup;
	/**
	 * Set true only after a successful reply has been bound, and reset at each new request; route,
	 * share and hotel-name taps are ignored while it is false.
	 */
	boolean dataLoaded;
	private boolean replied; // the detail's reply, content or failure, has arrived
	/**
	 * Set when the launching intent carries the isLoactionOrder extra, whatever that extra's value
	 * is.
	 */
	boolean locationOrder = false;
	private RelativeLayout hotelNameItem;
	private RelativeLayout hotelAddressItem;
	/**
	 * Assigned only in bindOrderInfo, to the same object as ordersDetail, so the share listener
	 * and openHotelDetail read it only after a successful load.
	 */
	protected OrdersDetailInfo orderInfo;
	private TextView cashbackTitleView;

	private final String logTag = "OrdersDetail";
	

	/**
	 * A null or empty id only logs and returns, leaving the views as they were. Otherwise both
	 * flags are reset before the request, so clicks wait for the new reply and the posted loading
	 * state can still appear.
	 */
	private void loadOrder(String orderId) {
		if (orderId == null || orderId.length() <= 0) {
			AppLog.log(logTag, "ordierId is null......");
			return;
		}
		dataLoaded = false;
		replied = false;
		showLoading();
		// A reply counts as success only when the code is 1 and the message is exactly Success;
		// any other pair, for example code 1 with a different message, shows that message as the
		// error text.
		ordersManager.loadOrderDetail(orderId, new RequestCallback() {

			@Override
			public void onResult(int repCode, String repMsg) {
				// Set first, on success and failure alike, so a showLoading runnable that runs
				// later does not cover the content or the error.
				replied = true;
				if (repCode == 1 && repMsg.equals("Success")) {
					loadingView.showContent();
					bindOrderInfo();
					// Raised only after the views are bound, so a tap never acts on a detail that
					// has not been shown.
					dataLoaded = true;
					return;
				}
				loadingView.showError(repMsg);
			}
		});

	}

	/**
	 * Content is hidden at once, while showLoading is posted to the view's queue and runs on the
	 * UI thread after the current work finishes, unless a reply (detail or error) has arrived by then.
	 */
	private void showLoading() {
		// Made visible again only by bindOrderInfo, so an earlier order is not visible while a new
		// request is pending.
		contentLayout.setVisibility(View.GONE);
		loadingView.post(new Runnable() {
			public void run() {
				if (!replied) {
					loadingView.showLoading();
				}
			}
		});
	}

	/**
	 * Fills every field from the detail the order manager holds after the last successful load; it
	 * is called from the load callback and expects that detail to be present.
	 */
	final void bindOrderInfo() {
		contentLayout.setVisibility(View.VISIBLE);
		ordersDetail = ordersManager.getOrderDetail();
		orderInfo = ordersDetail;

		// Currency prefix: null or empty becomes ￥, RMB becomes ￥, and any other code is used as
		// it is, so USD with a price of 450 reads USD450.
		String signal = ordersDetail.getCurrencyType();
		if (signal == null || signal.length() <= 0) {
			signal = "￥";
		} else {
			signal = signal.equals("RMB") ? "￥" : signal;
		}
		orderIdView.setText("订单号：" + ordersDetail.getOrderid());
		orderStateView.setText(ordersDetail.getOrderstatus());
		hotelNameView.setText(ordersDetail.getHotelname());
		roomTypeView.setText(ordersDetail.getXinghao());
		roomNumView.setText(ordersDetail.getRooms());
		hotelAddressView.setText(ordersDetail.getAddress());
		priceView.setText(signal + ordersDetail.getZ_price());
		// The cashback row is shown only when the value parses to more than zero, for example 30
		// shows ￥30 with the default currency; at 0 both the amount and its label are hidden.
		if (Integer.parseInt(ordersDetail.getFanxian()) > 0) {
			cashbackView.setText(signal + ordersDetail.getFanxian());
		} else {
			cashbackView.setVisibility(View.GONE);
			cashbackTitleView.setVisibility(View.GONE);
		}
		timeView.setText(ordersDetail.getUptime());
		checkinTimeView.setText(ordersDetail.getRzTm1());
		leaveTimeView.setText(ordersDetail.getRzTm2());
		guestNameView.setText(ordersDetail.getRzname());
		guestTelView.setText(ordersDetail.getRzmobile());
		latestArrivalView.setText(ordersDetail.getArrivelatetime());
		// orderState becomes 1 only for status 1, 2, 3, 5, 9 or 10; status 4, 6 or 0, and a null
		// or empty status, leave it at 0 and hide the cancel button.
		int orderState = 0;
		if (ordersDetail.getStatus() != null
				&& ordersDetail.getStatus().length() > 0) {
			int status = Integer.parseInt(ordersDetail.getStatus());
			// 订单取消
			if ((status > 0 && status < 4) || (status == 5) || (status == 9)
					|| (status == 10)) {
				orderState = 1;
			}
		}
		// 如果订单不允许取消，隐藏右上角按钮
		if (orderState == 1) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the hotel's position as one latitude,longitude string, for example 31.2,121.4,
	 * together with the hotel name.
	 */
	private void openRouteMap() {
		Intent intent = new Intent(this, RouteMapActivity.class);
		intent.putExtra(
				"order_lat_lng",
				new StringBuilder().append(ordersDetail.getBaidu_lat())
						.append(",").append(ordersDetail.getBaidu_lng())
						.toString());
		intent.putExtra("order_hotelname", ordersDetail.getHotelname());
		startActivity(intent);
	}

	/**
	 * Sends the same coordinate string and name as openRouteMap, but to the map of hotels around
	 * that point.
	 */
	private void openHotelMap() {
		Intent intent = new Intent(this, MapHotelAroundActivity.class);
		intent.putExtra(
				"order_lat_lng",
				new StringBuilder().append(ordersDetail.getBaidu_lat())
						.append(",").append(ordersDetail.getBaidu_lng())
						.toString());
		intent.putExtra("order_hotelname", ordersDetail.getHotelname());
		startActivity(intent);
	}

	private void showSharePopup() {
		// Anchors the popup to the root layout view and pins it to the bottom edge with no offset.
		sharePopup.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Cancels the order shown on the page, taking the id from the bound detail rather than from
	 * the intent extra.
	 */
	private void cancelOrder() {
		if (!checkNetwork(this, true)) {
			return;
		}
		String orderId = ordersDetail.getOrderid();
		if (orderId == null || orderId.length() <= 0) {
			return;
		}
		// The dialog's cancel listener does nothing, so cancelling the dialog does not stop the
		// request; the reply still dismisses it and shows a toast.
		final LoadingDialog dialog = DialogFactory.createLoadingDialog(this,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		dialog.show();
		ordersManager.cancelOrder(orderId, new RequestCallback() {

			@Override
			public void onResult(int repCode, String repMsg) {
				dialog.dismiss();
				// Success again needs code 1 together with the message Success; otherwise the
				// server's message is shown in the toast as it is.
				if (repCode == 1 && repMsg.equals("Success")) {
					Toast.makeText(OrdersDetailActivity.this, "订单已取消",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrdersDetailActivity.this, repMsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void initData() {
		// The managers come from the application object; ordersDetail starts as whatever detail
		// the manager already holds, until a new load replaces it.
		accountManager = ((GalletraApplication) getApplication()).getBankManager();
		ordersManager = ((GalletraApplication) getApplication()).getOrderManager();
		ordersDetail = ordersManager.getOrderDetail();
		fromActivity = getIntent().getStringExtra("from_activity");
		orderId = getIntent().getStringExtra("orderId");
		// 判断是从位置搜索来的。
		if (getIntent().hasExtra("isLoactionOrder")) {
			this.locationOrder = true;
		}
	}

	@Override
	protected void initViews() {
		/* 返回按钮 */
		backButton = (ImageView) findViewById(R.id.back_btn);
		/* 页面标题栏 */
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.order_form));
		/* 右上角按钮，订单取消按钮 */
		rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setText(getResources().getString(R.string.cancel_orders));
		/* 查看路线 */
		routeNaviLayout = (LinearLayout) findViewById(R.id.to_route_navi);
		/* 分享 */
		shareLayout = (LinearLayout) findViewById(R.id.to_share);
		/* 继续预订 */
		continueBookingLayout = (LinearLayout) findViewById(R.id.continue_to_booking);
		/* 订单号 */
		orderIdView = (TextView) findViewById(R.id.orders_id);
		/* 订单状态 */
		orderStateView = (TextView) findViewById(R.id.orders_state);
		/* 分店名称name */
		hotelNameView = (TextView) findViewById(R.id.orders_hotel_name);
		/* 房型 */
		roomTypeView = (TextView) findViewById(R.id.orders_house_type);
		/* 房间数 */
		roomNumView = (TextView) findViewById(R.id.orders_room_num);
		/* 酒店地址 */
		hotelAddressView = (TextView) findViewById(R.id.orders_hotel_address);
		/* 价格 */
		priceView = (TextView) findViewById(R.id.orders_price);
		/* 返现 */
		cashbackView = (TextView) findViewById(R.id.orders_fanxian);
		/* 订单时间 */
		timeView = (TextView) findViewById(R.id.orders_time);
		/* 入住时间 */
		checkinTimeView = (TextView) findViewById(R.id.orders_checkin_time);
		/* 离店时间 */
		leaveTimeView = (TextView) findViewById(R.id.orders_leave_time);
		/* 客户姓名 */
		guestNameView = (TextView) findViewById(R.id.orders_guest_name);
		/* 客户电话 */
		guestTelView = (TextView) findViewById(R.id.orders_guest_tel);
		/* 最晚到店时间 */
		latestArrivalView = (TextView) findViewById(R.id.orders_orders_latetime);
		cashbackTitleView = (TextView) findViewById(R.id.orders_fanxian_tv);
		/* loading state view */
		loadingView = (LoadingStateView) findViewById(R.id.loading_state_view);
		/* hotel info layout */
		contentLayout = (LinearLayout) findViewById(R.id.order_content);
		
		this.hotelNameItem = (RelativeLayout) findViewById(R.id.hotel_name_item);
		this.hotelAddressItem = (RelativeLayout) findViewById(R.id.hotel_address_item);
		// Cancel only dismisses the popup; any other state shares the hotel name and a page link
		// built from the order's id, passing the state through. The popup opens only while
		// dataLoaded is true, so orderInfo is set when this runs.
		this.sharePopup = new SharePopupWindow(OrdersDetailActivity.this, new SharePopupWindow.OnShareListener() {

			@Override
			public void onShare(int state) {
				if (state == SharePopupWindow.STATE_CANCEL) {
					sharePopup.dismiss();
				} else {
					sharePopup.shareSetText(orderInfo.getHotelname(),
							"http://hotel.example/app-m/" + orderInfo.getId()
									+ ".html", state);
				}
			}
		});
		// The first load starts here, after loadingView and contentLayout have been found, because
		// showLoading and the callback use both.
		loadOrder(orderId);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		routeNaviLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		continueBookingLayout.setOnClickListener(this);
		hotelNameItem.setOnClickListener(this);
		hotelAddressItem.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The loading view's retry action repeats the request for the same order id.
		loadingView.setFullScreenListener(new LoadingStateView.FullScreenListener() {
			@Override
			public void bindOnTryClickListener() {
				loadOrder(orderId);
			}
		});
	}

	/**
	 * Opens the hotel detail for the loaded order with hotel_order set; onClick uses it when the
	 * page was opened from the order list or from a reminder.
	 */
	protected void openHotelDetail() {
		String hotelName = this.orderInfo.getHotelname();
		Intent intent = new Intent(this, HotelDetailActivity.class);
		intent.putExtra("hotel_name", hotelName);
		intent.putExtra("hotel_id", this.orderInfo.getId());
		intent.putExtra("hotel_order", true);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finishWithAnim(true);
			break;
		case R.id.continue_to_booking:
		case R.id.hotel_name_item:
			// Both the continue-booking button and the hotel name row do nothing until the detail
			// has loaded and the network check passes.
			if (!dataLoaded || !checkNetwork(this, true))
				break;
			// Coming from the booking result page, CLEAR_TOP brings back a hotel detail page
			// already in the task and closes the screens above it; from the list or a reminder a
			// new detail page is started; any other origin does nothing.
			if (fromActivity.equals("ordersResult")) {
				Intent intent = new Intent();
				intent.putExtra("hotel_name", this.orderInfo.getHotelname());
				intent.putExtra("hotel_id", this.orderInfo.getId());
				intent.setClass(this, HotelDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityWithAnim(intent, true);
			} else if (fromActivity.equals("ordersList")
					|| fromActivity.equals("isRemind")) {
				openHotelDetail();
			}
			break;
		case R.id.hotel_address_item:
			openHotelMap();
			break;
		case R.id.to_route_navi:
			if (dataLoaded) {
				openRouteMap();
			}
			break;
		case R.id.to_share:
			if (dataLoaded) {
				showSharePopup();
			}
			break;
		// The cancel button is visible only when bindOrderInfo judged the status cancellable.
		case R.id.right_btn:
			cancelOrder();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's onCreate runs, so its views exist if that call
		// leads to initViews and bindListeners.
		this.setContentView(R.layout.orders_detail_layout);
		super.onCreate(savedInstanceState);
	}


}
