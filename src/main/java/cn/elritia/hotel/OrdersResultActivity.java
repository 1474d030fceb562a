/*
 * Shows the outcome of a submitted hotel booking. initData reads the order type, sets bookingType
 * to 2 and starts the result request through the bank manager; on a reply with code 1 the submit
 * result fills the views and the again-booking button gets its label. The guest name and mobile of
 * the submitted order are kept for later bookings, through the user manager when nobody is logged
 * in, or in shared preferences when going back to search. Buttons lead to the order detail page,
 * the hotel detail page, the fill-orders page or the phone dialer, and the hardware back key is
 * swallowed.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.BankManager;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.HotelInfoManager;
import cn.galletra.manager.OrderManager;
import cn.galletra.manager.PhoneManager;
import cn.galletra.manager.RequestCallback;
import cn.solrira.bean.SubmitOrdersResultBean;

/**
 * 预定结果页
 */
public class OrdersResultActivity extends SuperActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private ImageView callButton;
	ImageView resultIcon;
	TextView resultTextView;
	TextView orderIdView;
	RelativeLayout resultLayout;
	RelativeLayout ordersInfoLayout;
	TextView priceButton;
	TextView submitOrderButton;

	TextView hotelNameView;
	TextView roomNameView;
	TextView roomsView;
	TextView priceValueView;
	TextView cashbackValueView;
	TextView stateView;
	TextView againBookingButton;
	TextView cashbackView;
	TextView infoView;
	LinearLayout bottomButtonLayout;

	BankManager accountManager;
	private OrderManager ordersManager;
	PhoneManager phoneManager;
	HotelInfoManager hotelManager;

	/**
	 * 判断从哪个界面跳转过来，要显示不同类型的按钮。 
	 * 1:搜索酒店列表
	 * 2:填写订单界面
	 * 3:直接返回
	 * 4:酒店详情
	 */
	int bookingType;
	/**
	 * Set from the submit result in showOrderResult; until then the order-detail button does
	 * nothing.
	 */
	String orderId;
	/**
	 * Chooses where the back button goes: true saves the contact and opens the main search page,
	 * false opens the hotel detail page.
	 */
	boolean returnToSearch;
	/**
	 * Order type from the launching intent, passed unchanged to requestOrderResult.
	 */
	private String ordersType;

	/**
	 * Only when no user is logged in, the guest name and mobile of the submitted order are saved
	 * as a contact through the user manager.
	 */
	private void syncContactInfo() {
		if (!((GalletraApplication) getApplication()).isLoggedIn()) {
			((GalletraApplication) getApplication()).getUserManager().saveContact(
					accountManager.getOrderResult().getGuestname(),
					accountManager.getOrderResult().getMobile());
		}
	}

	/**
	 * Does nothing without network; otherwise a loading dialog stays up until the reply. A code
	 * other than 1 only shows the server's message, leaving the views empty and orderId unset.
	 */
	private void loadOrderResult() {
		if (!checkNetwork(this, true)) {
			return;
		}
		// Cancelling the dialog does not stop the request; the callback still dismisses it when
		// the reply comes.
		final LoadingDialog dialog = DialogFactory.createLoadingDialog(this,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		dialog.show();

		accountManager.requestOrderResult(ordersType, new RequestCallback() {

			@Override
			public void onResult(int repCode, String repMsg) {
				dialog.dismiss();
				// Unlike the detail page, success here needs only code 1, whatever the message
				// says.
				if (repCode == 1) {
					showOrderResult();
					updateAgainButtonText();
				} else {
					Toast.makeText(OrdersResultActivity.this, repMsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 预订成功：显示服务器返回的订单
	 */
	private void showOrderResult() {
		// Reads two manager results: the submit result for the order fields and the submitted
		// order for the currency.
		SubmitOrdersResultBean result = accountManager.getSubmitResult();
		String currency = accountManager.getOrderResult().getCurrencyType();
		orderId = result.getOrder_id();
		orderIdView.setText("订单号：" + orderId);
		hotelNameView.setText(result.getHotelname());
		roomNameView.setText(result.getXinghao());
		roomsView.setText(result.getRooms() + "间");
		// The currency is prefixed as stored, without the ￥ mapping the detail page applies, so
		// RMB and 450 read RMB450; rooms get the 间 suffix, so 2 reads 2间.
		priceValueView.setText(currency + result.getZ_price());
		cashbackValueView.setText(currency + result.getJiangjin());
		stateView.setText(result.getOrderstatus());
	}

	/**
	 * Picks the again-booking label for bookingType 1 to 4; any other value keeps the label from
	 * the layout. With bookingType set to 2 in initData, it shows the back-to-fill-orders text.
	 */
	final void updateAgainButtonText() {
		if (bookingType == 1) {
			againBookingButton.setText(getResources().getString(
					R.string.back_to_hotellist));
		} else if (bookingType == 2) {
			againBookingButton.setText(getResources().getString(
					R.string.back_to_fillorders));
		} else if (bookingType == 3) {
			againBookingButton.setText(getResources().getString(R.string.back));
		} else if (bookingType == 4) {
			againBookingButton.setText(getResources().getString(
					R.string.back_to_hoteldetail));
		}
	}

	/**
	 * Stores the guest name and mobile under fixed keys in a private preferences file; commit
	 * writes synchronously, before the search page is started.
	 */
	private void saveContactsToPrefs() {
		SharedPreferences contactsPrefs = getSharedPreferences(
				"NAME_CONTACRS", Context.MODE_PRIVATE);
		Editor editor = contactsPrefs.edit();
		editor.putString("contacrs_name", accountManager.getOrderResult()
				.getGuestname());
		editor.putString("contacrs_phone", accountManager.getOrderResult()
				.getMobile());
		editor.commit();
	}

	/**
	 * Opens the hotel that the hotel info manager currently holds, with hotel_order set; without
	 * network nothing opens.
	 */
	private void openHotelDetail() {
		if (checkNetwork(this, true)) {
			Intent intent = new Intent(this, HotelDetailActivity.class);
			intent.putExtra("hotel_name", hotelManager.getHotelName());
			intent.putExtra("hotel_id", hotelManager.getHotelId());
			intent.putExtra("hotel_order", true);
			this.startActivity(intent);
		}
	}

	private void callHotline() {
		// ACTION_DIAL only fills in the dialer; the user still has to place the call.
		Intent phoneInt = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:4000000000"));
		startActivity(phoneInt);
	}

	@Override
	protected void initData() {
		ordersType = getIntent().getStringExtra("ordersType");
		// 结果页只由填写订单页及其担保页打开
		bookingType = 2;
		accountManager = ((GalletraApplication) getApplication()).getBankManager();
		hotelManager = ((GalletraApplication) getApplication()).getHotelInfoManager();
		ordersManager =((GalletraApplication) getApplication()).getOrderManager();
		// The request starts before the contact sync, which reads the submitted order rather than
		// the reply and so does not wait for it.
		loadOrderResult();
		syncContactInfo();
	}

	@Override
	protected void initViews() {
		/* 返回按钮 */
		backButton = (ImageView) findViewById(R.id.back_btn);
		/* 页面标题栏 */
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.orders_result));
		/* 电话按钮 */
		callButton = (ImageView) findViewById(R.id.right_call_btn);
		callButton.setBackgroundResource(R.drawable.navigation_bar_call);
		callButton.setVisibility(View.VISIBLE);
		/* 结果图标 */
		resultIcon = (ImageView) findViewById(R.id.orders_result_ico);
		/* 结果文字 */
		resultTextView = (TextView) findViewById(R.id.orders_result_tv);
		/* 订单号 */
		orderIdView = (TextView) findViewById(R.id.orders_result_orderid);
		/* 预定结果栏布局 */
		resultLayout = (RelativeLayout) findViewById(R.id.orders_result);
		/* 订单信息栏布局 */
		ordersInfoLayout = (RelativeLayout) findViewById(R.id.orders_result_ordersinfo);
		/* 订单详情按钮 */
		priceButton = (TextView) findViewById(R.id.fill_orders_price);
		/* 酒店详情按钮 */
		submitOrderButton = (TextView) findViewById(R.id.fill_orders_submit_order);
		/* 酒店名称 */
		hotelNameView = (TextView) findViewById(R.id.orders_result_hotelname);
		/* 房间名称 */
		roomNameView = (TextView) findViewById(R.id.orders_result_hotelroom);
		/* 房间数量 */
		roomsView = (TextView) findViewById(R.id.orders_result_rooms);
		/* 价格 */
		priceValueView = (TextView) findViewById(R.id.orders_result_price_value);
		/* 返现 */
		cashbackValueView = (TextView) findViewById(R.id.orders_result_fanxian_value);
		/* 状态 */
		stateView = (TextView) findViewById(R.id.orders_result_state);
		/* 再次预订 */
		againBookingButton = (TextView) findViewById(R.id.again_booking);
		/* 返现 */
		cashbackView = (TextView) findViewById(R.id.orders_result_fan);
		/* 提示信息 */
		infoView = (TextView) findViewById(R.id.orders_result_info);
		/* 按钮层 */
		bottomButtonLayout = (LinearLayout) findViewById(R.id.bottom_layout_button);

	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
		againBookingButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fill_orders_price:
			if (!checkNetwork(this, true)) {
				break;
			}
			// orderId is set only by a successful result, so before that this button does nothing.
			if (orderId == null || orderId.length() <= 0) {
				break;
			}
			Intent intent = new Intent();
			// The from_activity value ordersResult makes the detail page return to the hotel
			// detail with CLEAR_TOP when its hotel name is tapped.
			intent.putExtra("from_activity", "ordersResult");
			intent.putExtra("orderId", orderId);
			intent.setClass(OrdersResultActivity.this, OrdersDetailActivity.class);
			startActivityWithAnim(intent, true);
			break;
		case R.id.fill_orders_submit_order:
			openHotelDetail();
			break;
		case R.id.back_btn:
			// Both branches then finish this page.
			if (returnToSearch) {
				saveContactsToPrefs();
				Intent i2searh = new Intent();
				i2searh.setClass(OrdersResultActivity.this,
						MainSearchActivity.class);
				startActivity(i2searh);
			} else {
				openHotelDetail();
			}
			finishWithAnim(true);
			break;
		case R.id.again_booking:
			/* 返回酒店列表 */
			if (bookingType == 1) {
				// Types 1 and 2 bring back an earlier screen with CLEAR_TOP and close this one;
				// type 3 only closes it; type 4 opens the hotel detail and keeps this page open.
				Intent searchHotelResultIntent = new Intent(this,
						SearchHotelResultActivity.class);
				searchHotelResultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityWithAnim(searchHotelResultIntent, true);
				finishWithAnim(true);
				/* 返回填写订单 */
			} else if (bookingType == 2) {
				Intent fillOrdersIntent = new Intent(this,
						FillOrdersActivity.class);
				fillOrdersIntent.putExtra("hotel_name", hotelManager.getHotelName());
				fillOrdersIntent.putExtra("hotel_id", hotelManager.getHotelId());
				fillOrdersIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityWithAnim(fillOrdersIntent, true);
				finishWithAnim(true);
			} else if (bookingType == 3) {
				finishWithAnim(true);
				/* 返回酒店详情 */
			} else if (bookingType == 4) {
				openHotelDetail();
			}
			break;
		case R.id.right_call_btn:
			callHotline();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's onCreate runs, so its views exist if that call
		// leads to initViews.
		this.setContentView(R.layout.orders_result_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and does nothing, so the page can be left only through its own
		// buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
