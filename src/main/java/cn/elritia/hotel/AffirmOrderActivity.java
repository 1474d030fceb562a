/*
 * Shows a summary of a pending hotel booking put together by the previous screen, and posts it as
 * a form to the booking server when the user confirms. init reads "dataBundle" from the launching
 * intent, and also "assureBundle" when a card guarantee is needed. It fills the labels and calls
 * initSubmitParameter, which builds the form fields that MThread later posts from a background
 * thread. MThread parses the reply, saves a successful order through the local SQLite helper and
 * sends an outcome code to handler. On the main thread, handler then opens the success or failure
 * screen or shows a toast. init must run before any click, since params, action and
 * loadingPopwindow are set there.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.domain.SubmitResult;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.elritia.hotel.parser.SubmitResultParser;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.RegularUtil;
import cn.elritia.hotel.util.TimeUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AffirmOrderActivity extends BaseActivity {
	private Button bt_affirm_order;
	private TextView bar_ontop_tv_content_text;
	private ImageButton bar_ontop_iv_button2, bar_ontop_iv_button1;
	private TextView tv_affirm_order_roomPrice, tv_affirm_order_jiangjin,
			tv_affirm_order_payway, tv_affirm_order_hotelName,
			tv_affirm_order_hotelAddress, tv_affirm_order_entryTime,
			tv_affirm_order_leaveTime, tv_affirm_ordere_arriveTime,
			tv_affirm_order_houseType, tv_affirm_order_cusName,
			tv_affirm_order_phoneNumber;
	private LinearLayout ll_assureWay;
	private final int LOAD_SUCCESS = 0, LOAD_FAIL = 1, LOAD_ERROR = 2;
	/**
	 * iscard is copied from WriteOrderActivity's static flag when this instance is created; it
	 * decides whether guarantee card data is read, shown and submitted. isHkOrMacau turns off the
	 * currency prefix on the price labels.
	 */
	private boolean iscard = WriteOrderActivity.iscard,
			isHkOrMacau = false;
	private Bundle dataBundle, assureBundle;
	private int hid, rid, pid, roomCount, z_Price, jiangjin, liveDays;
	private long entryDate, leaveDate;
	private String tm1, tm2, cusName, phoneNumber, entryTime, uid, key;
	private SearchHotelResult searchHotelResult;
	private HouseType houseType;
	private LoadingPopwindow loadingPopwindow;
	private String identityCode;
	private boolean is7;

	// 担保相关
	private String pucardno, puname, pucode, puidno;
	private int puyear, pumonth, puidtype;

	private final String TAG = "AffirmOrder";

	/**
	 * Static reference to the live instance, set in onCreate; onDestroy clears it only if it still
	 * points to this instance, so an older instance being destroyed does not wipe a newer one's
	 * reference.
	 */
	public static Activity affirmOrderActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.affirm_order);
		myApp.addActivity(this);
		init();
		regListener();
		affirmOrderActivity = this;
	}

	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		if (affirmOrderActivity == this) {
			affirmOrderActivity = null;
		}
		super.onDestroy();
	}

	private void init() {
		bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
		bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);
		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setText("确认订单");

		tv_affirm_order_roomPrice = (TextView) findViewById(R.id.tv_affirm_order_roomPrice);
		tv_affirm_order_jiangjin = (TextView) findViewById(R.id.tv_affirm_order_jiangjin);
		tv_affirm_order_payway = (TextView) findViewById(R.id.tv_affirm_order_payway);
		tv_affirm_order_hotelName = (TextView) findViewById(R.id.tv_affirm_order_hotelName);
		tv_affirm_order_hotelAddress = (TextView) findViewById(R.id.tv_affirm_order_hotelAddress);
		tv_affirm_order_entryTime = (TextView) findViewById(R.id.tv_affirm_order_entryTime);
		tv_affirm_order_leaveTime = (TextView) findViewById(R.id.tv_affirm_order_leaveTime);
		tv_affirm_ordere_arriveTime = (TextView) findViewById(R.id.tv_affirm_ordere_arriveTime);
		tv_affirm_order_houseType = (TextView) findViewById(R.id.tv_affirm_order_houseType);
		tv_affirm_order_cusName = (TextView) findViewById(R.id.tv_affirm_order_cusName);
		tv_affirm_order_phoneNumber = (TextView) findViewById(R.id.tv_affirm_order_phoneNumber);

		ll_assureWay = (LinearLayout) findViewById(R.id.ll_assureWay);
		bt_affirm_order = (Button) findViewById(R.id.bt_affirm_order);

		Intent dataIntent = getIntent();
		dataBundle = dataIntent.getBundleExtra("dataBundle");
		houseType = (HouseType) dataBundle.getSerializable("houseType");

		phoneNumber = dataBundle.getString("phoneNumber");
		entryTime = dataBundle.getString("entryTime");
		System.out.println("entryTime=" + entryTime);
		searchHotelResult = (SearchHotelResult) dataBundle
				.getSerializable("searchHotelResult");
		// Only for hotels whose name contains this text is the identity code read from the bundle;
		// it is later sent as puidno when there is no card guarantee.
		is7 = searchHotelResult.getHotelName().contains("7天");
		if (is7) {
			identityCode = dataBundle.getString("identityCode");
		}

		String cName = searchHotelResult.getHotelName();
		if (cName.contains("香港")) {
			isHkOrMacau = true;
		} else if (cName.contains("澳门")) {
			isHkOrMacau = true;
		}

		roomCount = dataBundle.getInt("roomCount");
		// Entry and leave dates come from the application object as millisecond timestamps, not
		// from the bundle.
		entryDate = myApp.getEntryTime();
		leaveDate = myApp.getLeaveTime();
		if (iscard) {
			assureBundle = dataIntent.getBundleExtra("assureBundle");
		}
		liveDays = getDayNum(entryDate, leaveDate);
		cusName = dataBundle.getString("cusName");

		tv_affirm_order_cusName.setText(cusName);
		if (iscard) {
			if (ll_assureWay.getVisibility() == View.GONE)
				ll_assureWay.setVisibility(View.VISIBLE);
		} else {
			if (ll_assureWay.getVisibility() == View.VISIBLE) {
				ll_assureWay.setVisibility(View.GONE);
			}
		}
		// Must run before the date labels below are set, because it computes tm1 and tm2; it also
		// reads assureBundle, which is loaded above when iscard is true.
		initSubmitParameter();

		// Price is the per-room total times the room count, e.g. 300 with 2 rooms shows "RMB 600".
		// The bonus below is the per-night amount times nights times rooms, e.g. 10 × 3 × 2 = 60.
		z_Price = houseType.getTotalprice() * roomCount;
		if (isHkOrMacau) {
			tv_affirm_order_roomPrice.setText(z_Price + "");
		} else {
			tv_affirm_order_roomPrice.setText("RMB " + z_Price);
		}

		jiangjin = houseType.getJiangjin() * liveDays * roomCount;
		if (isHkOrMacau) {
			tv_affirm_order_jiangjin.setText(String.valueOf(jiangjin));
		} else {
			tv_affirm_order_jiangjin.setText("￥ " + String.valueOf(jiangjin));
		}

		tv_affirm_order_payway.setText("前台自付");
		tv_affirm_order_hotelName.setText(searchHotelResult.getHotelName());
		tv_affirm_order_hotelAddress.setText(searchHotelResult
				.getHotelAddress());
		tv_affirm_order_entryTime.setText(tm1);
		tv_affirm_order_leaveTime.setText(tm2);
		tv_affirm_order_houseType.setText(houseType.getTitle());
		tv_affirm_order_phoneNumber.setText(phoneNumber);
		tv_affirm_ordere_arriveTime.setText(entryTime);

		// Target address that MThread posts params to.
		action = "http://app.api.hotel-booking.example/utf-8/postBook_app2.php";
		loadingPopwindow = new LoadingPopwindow();
	}

	/**
	 * Counts nights by day-of-year. In the same year it is the difference, with 0 raised to 1,
	 * e.g. day 100 to day 103 gives 3. Across years it is the days left in the entry year plus the
	 * leave day-of-year, e.g. entry on day 364 of a 365-day year and leave on day 2 gives 365 -
	 * 364 + 2 = 3.
	 */
	private int getDayNum(long entry, long leave) {
		int days = 1;
		Calendar entryCal = Calendar.getInstance();
		entryCal.setTimeInMillis(entry);
		int entryYear = entryCal.get(Calendar.YEAR);
		int entryDays = entryCal.get(Calendar.DAY_OF_YEAR);

		Calendar leaveCal = Calendar.getInstance();
		leaveCal.setTimeInMillis(leave);
		int leaveYear = leaveCal.get(Calendar.YEAR);
		int leaveDays = leaveCal.get(Calendar.DAY_OF_YEAR);

		if (entryYear == leaveYear) { // 判断是否同年
			if (leaveDays - entryDays == 0) {
				return days;
			} else {
				return leaveDays - entryDays;
			}
		} else {
			// 是否闰年
			if (entryYear % 400 == 0 || entryYear % 4 == 0
					&& entryYear % 100 != 0) {
				return 366 - entryDays + leaveDays;
			} else {
				return 365 - entryDays + leaveDays;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private List<NameValuePair> params;
	private String action;

	/**
	 * Copies ids, formatted dates, user credentials and, when iscard is set, the guarantee card
	 * fields into fields, then builds params, the form body MThread sends. uid is added only when
	 * userInfo is non-null.
	 */
	private void initSubmitParameter() {
		hid = searchHotelResult.getId();
		rid = houseType.getRid();
		pid = houseType.getPid();
		tm1 = TimeUtil.Time2Str(entryDate);
		tm2 = TimeUtil.Time2Str(leaveDate);

		if (userInfo != null) {
			uid = userInfo.getUid();
			key = userInfo.getKey();
		}
		if (iscard) {
			pucardno = assureBundle.getString("creditCardNumber");
			puname = assureBundle.getString("ownPerson");
			puidtype = assureBundle.getInt("certificateTypeTag");
			puidno = assureBundle.getString("certificateNumber");
			pucode = assureBundle.getString("cvv2");
			puyear = assureBundle.getInt("validDate_year");
			pumonth = assureBundle.getInt("validDate_month");
		}

		params = new ArrayList<NameValuePair>();
		if (userInfo != null) {
			params.add(new BasicNameValuePair("uid", uid));
		}
		params.add(new BasicNameValuePair("hid", hid + ""));
		params.add(new BasicNameValuePair("rid", rid + ""));
		params.add(new BasicNameValuePair("pid", pid + ""));
		params.add(new BasicNameValuePair("agentid", "YOUR_AGENT_ID"));
		params.add(new BasicNameValuePair("unionid", "0"));
		params.add(new BasicNameValuePair("tm1", tm1));
		params.add(new BasicNameValuePair("tm2", tm2));
		params.add(new BasicNameValuePair("latetime", entryTime));
		params.add(new BasicNameValuePair("rm", roomCount + ""));
		params.add(new BasicNameValuePair("guest", cusName));
		params.add(new BasicNameValuePair("mobile", phoneNumber));
		// With a guarantee, puidno instead carries the certificate number from the card bundle, so
		// the field is sent at most once.
		if (is7 && !iscard) {
			params.add(new BasicNameValuePair("puidno", identityCode));
		}

		if (iscard) {
			System.out.println("提交订单需要担保");
			params.add(new BasicNameValuePair("pucardno", pucardno));
			params.add(new BasicNameValuePair("puyear", puyear + ""));
			params.add(new BasicNameValuePair("pumonth", pumonth + ""));
			params.add(new BasicNameValuePair("puname", puname));
			params.add(new BasicNameValuePair("puidtype", puidtype + ""));
			params.add(new BasicNameValuePair("puidno", puidno));
			params.add(new BasicNameValuePair("pucode", pucode));

		}

	}

	private void regListener() {
		bar_ontop_iv_button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bar_ontop_iv_button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callUp();
			}
		});
		// Shows the loading popup, then starts a new MThread so the network call runs off the main
		// thread; every click starts another thread with the same params.
		bt_affirm_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingPopwindow.showLoadingAnimi(AffirmOrderActivity.this);
				MThread mt = new MThread();
				try {
					MThread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mt.start();
			}
		});
		// Opens the guarantee detail screen with the card bundle, room type, night count and
		// hotel.
		ll_assureWay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(AffirmOrderActivity.this,
						HotelAssureAffirmActivity.class);
				mIntent.putExtra("assureBundle", assureBundle);
				mIntent.putExtra("houseType", houseType);
				mIntent.putExtra("liveDays", liveDays);
				mIntent.putExtra("searchHotelResult", searchHotelResult);
				AffirmOrderActivity.this.startActivity(mIntent);

			}
		});
	}

	/**
	 * Each instance obtains its own Message when constructed, and run sends it exactly once on
	 * every path.
	 */
	class MThread extends Thread {
		Message msg = Message.obtain();

		@Override
		public void run() {
			try {
				MThread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Clearing these first means a request that fails with an exception leaves error null
			// and ends in LOAD_ERROR, not in results left over from an earlier click.
			strResult = null;
			error = null;
			httpRequest = new HttpPost(action);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(params,
						"UTF-8"));
				httpResponse = httpClient.execute(httpRequest);
				// Only a 200 response body is read; any other status leaves strResult null.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
				}
				Log.d("test", "affirmOrderResult:" + strResult);
				if (strResult != null) {
					submitResult = SubmitResultParser.getSubmitResult(strResult);
					error = submitResult.getError();
					// A null error from the parser becomes "", so after a parsed reply error is
					// never null; null here means no reply was parsed.
					error = RegularUtil.setNull2Empty(error);
					Loger.info(TAG, submitResult.toString());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

			// Outcome rule: a null error gives LOAD_ERROR; an empty error with an empty order id
			// also gives LOAD_ERROR; an empty error with an order id means success; any non-empty
			// error gives LOAD_FAIL with the server's result.
			if (error != null && !(error.equals("") && RegularUtil.setNull2Empty(submitResult.getOrderid()).equals(""))) {
				if (error.equals("")) { // 预订成功转入成功页面
					HotelOrder order = new HotelOrder();
					order.setOrderid(submitResult.getOrderid());
					order.setKey(submitResult.getKey());
					order.setHotelname(searchHotelResult.getHotelName());
					// Stored price is the price code followed directly by the price.
					order.setPrice(String.valueOf(houseType.getPriceCode())
							+ houseType.getPrice());
					order.setBedtype(houseType.getTitle());
					order.setRoomstate(houseType.getStatus() + "");
					order.setArrivetime(tm1);
					order.setLeavetime(tm2);
					OrdersSQLiteOpenHelper sqliteOpenHelper = new OrdersSQLiteOpenHelper(
							AffirmOrderActivity.this);
					// The order is saved locally before the success message is sent, so the record
					// already exists when the success screen opens.
					sqliteOpenHelper.insertData(order);

					msg.what = LOAD_SUCCESS;
					msg.obj = submitResult;
					handler.sendMessage(msg);
				} else {
					msg.what = LOAD_FAIL;
					msg.obj = submitResult;
					handler.sendMessage(msg);
				}
			} else {
				msg.what = LOAD_ERROR;
				Loger.info(TAG, "errorStr is null!!");
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread, where views can be changed and activities started.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:
				loadingPopwindow.dismissPopwindow();
				SubmitResult success_result = (SubmitResult) msg.obj;
				Intent mIntent = new Intent(AffirmOrderActivity.this,
						BookSuccessActivity.class);
				mIntent.putExtra("z_Price", z_Price);
				mIntent.putExtra("liveDays", liveDays);
				mIntent.putExtra("roomCount", roomCount);
				mIntent.putExtra("jiangjin", jiangjin);
				mIntent.putExtra("searchHotelResult", searchHotelResult);
				mIntent.putExtra("submitResult", success_result);
				mIntent.putExtra("houseType", houseType);
				mIntent.putExtra("submitResult", submitResult);
				AffirmOrderActivity.this.startActivity(mIntent);
				// Success closes this screen; the failure branch below keeps it open underneath
				// the failure screen, so the user can come back and submit again.
				AffirmOrderActivity.this.finish();
				break;
			case LOAD_FAIL:
				SubmitResult fail_result = (SubmitResult) msg.obj;
				loadingPopwindow.dismissPopwindow();
				Intent mIntent2 = new Intent(AffirmOrderActivity.this,
						BookFailActivity.class);
				mIntent2.putExtra("searchHotelResult", searchHotelResult);
				mIntent2.putExtra("submitResult", fail_result);
				AffirmOrderActivity.this.startActivity(mIntent2);
				break;
			case LOAD_ERROR:
				loadingPopwindow.dismissPopwindow();
				Toast.makeText(AffirmOrderActivity.this, "操作失败",
						Toast.LENGTH_LONG).show();
				break;

			}
		}
	};

	/**
	 * Written by MThread on its background thread; submitResult also reaches the handler through
	 * msg.obj.
	 */
	HttpPost httpRequest = null;
	HttpResponse httpResponse = null;
	String strResult, error, orderid;
	SubmitResult submitResult = null;
}
