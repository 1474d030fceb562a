/*
 * Confirms a submitted booking and fills the screen from Intent extras: order id, hotel name, room
 * type with its count, total price and cash-back amount. Pressing the confirm button shows a
 * loading popup and starts a worker thread. That thread fetches the order's details over HTTP
 * using the order id and key, then posts the result to a Handler. On success the Handler opens the
 * order detail screen; on failure it shows a toast. Back and the book-again button both route to
 * the main screen, with the back stack above it cleared.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.FindOrders;
import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.domain.SubmitResult;
import cn.elritia.hotel.parser.OrderInfoParser;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.Loger;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 提交成功
 */
public class BookSuccessActivity extends BaseActivity {

	private TextView tv_book_success_orderid, tv_book_success_money,
			tv_book_success_hotelName;
	private String orderid, orderKey, hotelName;
	private SubmitResult submitResult;
	private SearchHotelResult searchHotelResult;
	private HouseType houseType;
	private int money, roomCount, jiangjin;
	private ImageButton bar_ontop_iv_button2, bar_ontop_iv_button1;
	private TextView bar_ontop_tv_content_text;
	private Button bt_book_success_yes;
	private OrderInfoParser orderInfoParser;
	private LoadingPopwindow loadingPopwindow;
	private String getOrderInfoUrl;
	private final String TAG = "BookSuccess";
	/**
	 * Set when the hotel name contains 香港 or 澳门; amounts for those hotels are shown as bare
	 * numbers without the ￥ prefix.
	 */
	private boolean b = false;

	private final int LOAD_SUCCESS = 0;
	private final int LOAD_FAIL = 1;
	/**
	 * Created while the activity is constructed on the main thread, so messages sent from
	 * GetOrderInfoThread are handled on the UI thread. Dismissing the popup and starting
	 * activities must happen there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:
				loadingPopwindow.dismissPopwindow();
				FindOrders findOrder = (FindOrders) msg.obj;
				Intent mIntent = new Intent(BookSuccessActivity.this,
						OrderDetailActivity.class);
				mIntent.putExtra("findOrder", findOrder);
				mIntent.putExtra("fromActivity", "BookSuccessActivity");
				startActivity(mIntent);
				finish();
				// The order confirmation screen is also closed through its static reference when
				// one is set, so it is not left in the back stack behind the order detail.
				if (AffirmOrderActivity.affirmOrderActivity != null) {
					AffirmOrderActivity.affirmOrderActivity.finish();
				}
				break;

			case LOAD_FAIL:
				// Failure covers any network error, any non-200 status, or a parse that returned
				// null; the user stays on this screen and can tap again.
				loadingPopwindow.dismissPopwindow();
				Toast.makeText(BookSuccessActivity.this, "操作失败",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_success);
		myApp.addActivity(this);
		init();
		regListener();

	}

	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	private void init() {
		Intent dataIntent = getIntent();
		searchHotelResult = (SearchHotelResult) dataIntent
				.getSerializableExtra("searchHotelResult");
		SubmitResult success_result = (SubmitResult) dataIntent
				.getSerializableExtra("submitResult");

		// A missing submitResult extra throws here. The order id and key are both placed in the
		// query string of the order-info request.
		orderid = success_result.getOrderid();
		orderKey = success_result.getKey();
		getOrderInfoUrl = "http://w.api.galletra.cn/utf-8/u.myOrderInfo.php?fid="
				+ orderid + "&key=" + orderKey;
		submitResult = (SubmitResult) dataIntent
				.getSerializableExtra("submitResult");

		houseType = (HouseType) dataIntent
				.getSerializableExtra("houseType");
		String cName = searchHotelResult.getHotelName();
		// Example: a name containing 香港 sets b, so a price of 580 is shown as "580" instead of
		// "￥580".
		if (cName.contains("香港")) {
			b = true;
		} else if (cName.contains("澳门")) {
			b = true;
		}
		// Missing extras default to 0; for jiangjin the default is the field's current value,
		// which is still 0 at this point.
		money = dataIntent.getIntExtra("z_Price", 0);
		roomCount = dataIntent.getIntExtra("roomCount", 0);
		jiangjin = dataIntent.getIntExtra("jiangjin", jiangjin);

		hotelName = searchHotelResult.getHotelName();

		TextView tv_book_success_housetype = (TextView) findViewById(R.id.tv_book_success_housetype);
		// For example, a roomCount of 2 renders as the room title followed by "（2间）".
		tv_book_success_housetype.setText(houseType.getTitle() + "（"
				+ roomCount + "间）");

		TextView tv_book_success_fanxian = (TextView) findViewById(R.id.tv_book_success_fanxian);
		if (b) {
			tv_book_success_fanxian.setText(String.valueOf(jiangjin));
		} else {
			tv_book_success_fanxian.setText("￥" + String.valueOf(jiangjin));
		}
		bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
		bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);
		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setText("提交成功");
		tv_book_success_orderid = (TextView) findViewById(R.id.tv_book_success_orderid);
		tv_book_success_orderid.setText(orderid);
		tv_book_success_money = (TextView) findViewById(R.id.tv_book_success_money);
		if (b) {
			tv_book_success_money.setText(String.valueOf(money));
		} else {
			tv_book_success_money.setText("￥" + String.valueOf(money));
		}

		tv_book_success_hotelName = (TextView) findViewById(R.id.tv_book_success_hotelName);
		tv_book_success_hotelName.setText(hotelName);
		bt_book_success_yes = (Button) findViewById(R.id.bt_book_success_yes);
		orderInfoParser = new OrderInfoParser();
		loadingPopwindow = new LoadingPopwindow();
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
		// Each tap shows the loading popup and starts a fresh fetch thread; the Handler closes the
		// popup on either outcome.
		bt_book_success_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingPopwindow.showLoadingAnimi(BookSuccessActivity.this);
				GetOrderInfoThread thread = new GetOrderInfoThread();
				thread.start();
			}
		});
		findViewById(R.id.bt_book_success_yuding).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Base back handling runs first. Then MainActivity is brought forward with CLEAR_TOP,
		// which drops the booking screens above it, and this screen finishes.
		super.onBackPressed();
		Intent mIntent = new Intent(BookSuccessActivity.this, MainActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mIntent);
		finish();
	}

	/**
	 * A non-static inner thread, so it reads getOrderInfoUrl, orderInfoParser and handler from the
	 * enclosing activity. Its Message is obtained once when the thread object is created and is
	 * sent exactly once at the end of run.
	 */
	class GetOrderInfoThread extends Thread {
		InputStream is = null;
		FindOrders orderInfo = null;
		Message msg = Message.obtain();

		@Override
		public void run() {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				BasicHttpParams sendDataParams = new BasicHttpParams();
				HttpParams params = new BasicHttpParams();
				// Waits at most 60 s to connect and 50 s for each socket read. A timeout ends up
				// in the exception handlers below, leaves orderInfo null and so produces
				// LOAD_FAIL.
				HttpConnectionParams.setConnectionTimeout(params, 60000); // 连接超时
				HttpConnectionParams.setSoTimeout(params, 50000); // 读取超时
				HttpGet httpGet = new HttpGet(getOrderInfoUrl);
				httpGet.setParams(params);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// Only a 200 response is parsed; any other status leaves orderInfo null.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(
							httpResponse.getEntity(), "UTF-8");
					Loger.info(TAG, "get result----->" + result);
					orderInfo = orderInfoParser.parseJSON(result);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Shuts down the client's connections whether the request succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}

			// LOAD_SUCCESS is chosen only when parsing produced a non-null object.
			if (orderInfo != null) {
				msg.what = LOAD_SUCCESS;
				msg.obj = orderInfo;
			} else {
				msg.what = LOAD_FAIL;
			}
			handler.sendMessage(msg);

		}

	}

}
