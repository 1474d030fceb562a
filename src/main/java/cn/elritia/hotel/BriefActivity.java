/*
 * Displays one hotel's details in a tab layout, using either a HotelInfo passed in the Intent or
 * one downloaded by id. onCreate binds the views in init and fills them at once. If no HotelInfo
 * arrived, onAttachedToWindow calls getData, which shows a loading popup and starts
 * GetHotelInfoThread. The thread runs a blocking HTTP GET, parses the body with HotelInfoParser
 * and posts one Message to handler. The handler runs on the main thread, hides the popup, and then
 * either calls fillData or shows a failure toast. fillData sets only non-empty texts and picks the
 * star icons from getXingji.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.HotelInfo;
import cn.elritia.hotel.parser.HotelInfoParser;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.Loger;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Shows one hotel's name, address, description, service, traffic text and star icons, taken from
 * the HotelInfo passed in the launching Intent, or fetched by hotel_id when none is passed.
 */
public class BriefActivity extends BaseActivity {

	private LinearLayout ll_bar_ontop_normal;
	private LinearLayout ll_bar_ontop_tabhost;
	private TextView tv_tabhost_hotelname; //实际酒店名称
	private ImageView iv_xing1;
	private ImageView iv_xing2;
	private ImageView iv_xing3;
	private ImageView iv_xing4;
	private ImageView iv_xing5;
	private TextView tv_hotelname_content;//酒店名称
	private TextView tv_hoteladdress_content;//酒店地址
	private TextView tv_hotelbrief_content;//酒店简介
	private TextView tv_hotelservice_content;//特色服务
	private TextView tv_hoteltraffic_content;//交通
	private int hotelID;//酒店id
	private LoadingPopwindow loadingPopwindow;//加载提示框
	private String getHotelInfoUrl;
	private HotelInfo hotelInfo; //酒店详细信息
	private HotelInfoParser parser;//酒店详细信息解析器
	private final int LOAD_SUCCESS = 0;
	private final int LOAD_FAIL = 1;
	private final String TAG = "BriefActivity";
	/**
	 * Created with the activity, so it handles messages on the main thread; it is the only route
	 * by which the worker thread's result reaches the views. Both cases dismiss the popup before
	 * doing anything else.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:
				loadingPopwindow.dismissPopwindow();
				// The fetched object travels in msg.obj; the activity's own hotelInfo field is
				// left as it was, which is null on this path.
				HotelInfo hotelInfo = (HotelInfo) msg.obj;
				fillData(hotelInfo);
				break;

			case LOAD_FAIL:
				loadingPopwindow.dismissPopwindow();
				Toast.makeText(BriefActivity.this, "获取数据失败", Toast.LENGTH_LONG)
						.show();
				break;

			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost_brief);
		myApp.addActivity(this);
		Intent dataIntent = getIntent();
		/**
		 * 获取数据
		 */
		hotelID = dataIntent.getIntExtra("hotel_id", 0);
		// Null when the launcher passed only hotel_id; fillData below then does nothing, and the
		// data is fetched later from onAttachedToWindow. A missing hotel_id gives 0.
		hotelInfo = (HotelInfo) dataIntent.getSerializableExtra("hotelInfo");
		initTopbar();
		// Must run before fillData, because fillData writes to the views that init looks up.
		init();
		regListener();
		fillData(hotelInfo);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// As a tab (or before the detail screen has its hotelInfo) only hotel_id arrives, so the
		// hotel is fetched here, once the window can show the loading popup.
		if (hotelInfo == null) {
			getData();
		}
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		tv_tabhost_hotelname = (TextView) findViewById(R.id.tv_tabhost_hotelname);
		ll_bar_ontop_tabhost = (LinearLayout) findViewById(R.id.ll_bar_ontop_tabhost);
		ll_bar_ontop_normal = (LinearLayout) findViewById(R.id.ll_bar_ontop_normal);
		/**
		 * 显示ll_bar_ontop_tabhost 隐藏ll_bar_ontop_normal
		 */
		ll_bar_ontop_tabhost.setVisibility(View.VISIBLE);
		ll_bar_ontop_normal.setVisibility(View.GONE);

		tv_hotelname_content = (TextView) findViewById(R.id.tv_hotelname_content);
		tv_hoteladdress_content = (TextView) findViewById(R.id.tv_hoteladdress_content);
		tv_hotelbrief_content = (TextView) findViewById(R.id.tv_hotelbrief_content);
		tv_hotelservice_content = (TextView) findViewById(R.id.tv_hotelservice_content);
		tv_hoteltraffic_content = (TextView) findViewById(R.id.tv_hoteltraffic_content);

		
		iv_xing1 = (ImageView) findViewById(R.id.iv_xing1);
		iv_xing2 = (ImageView) findViewById(R.id.iv_xing2);
		iv_xing3 = (ImageView) findViewById(R.id.iv_xing3);
		iv_xing4 = (ImageView) findViewById(R.id.iv_xing4);
		iv_xing5 = (ImageView) findViewById(R.id.iv_xing5);

		// Created here but shown only by getData, before the worker thread starts.
		loadingPopwindow = new LoadingPopwindow();
	}
	
	/**
	 * 
	 * 功能：从网络获取数据
	 */
	private void getData(){
		// An id of 0 means nothing can be requested, so the failure message is sent at once: the
		// popup is dismissed and the toast shown without any network call.
		if(hotelID!=0){
			loadingPopwindow.showLoadingAnimi(this);
			// GetHotelInfoThread reads this field, so it has to be set before the thread starts;
			// the id is appended as a decimal query value.
			getHotelInfoUrl = "http://app.api.galletra.cn/utf-8/hotelinfo.php?hid="+hotelID;
			parser = new HotelInfoParser();
			GetHotelInfoThread thread = new GetHotelInfoThread();
			thread.start();
		}else{
			handler.sendEmptyMessage(LOAD_FAIL);
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	/**
	 * 功能：根据评星级别显示星星
	 * 
	 * @param xingNum
	 */
	private void getXingJi2(int xingNum) {

		// xingNum is mapped in bands: 1–2 gives five full stars, 3–4 four, 5–6 three, and 0 or
		// 7–16 none. Negative values, or 17 and above, match no branch and leave the icons as they
		// were. For example, 4 falls in the second band and shows four full stars and one empty.
		if (xingNum > 0 && xingNum < 3) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing);
			iv_xing5.setImageResource(R.drawable.xing);

		} else if (2 < xingNum && xingNum < 5) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing);
			iv_xing5.setImageResource(R.drawable.xing_kong);

		} else if (4 < xingNum && xingNum < 7) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing_kong);
			iv_xing5.setImageResource(R.drawable.xing_kong);

		} else if (6 < xingNum && xingNum < 17 || xingNum == 0) {
			iv_xing1.setImageResource(R.drawable.xing_kong);
			iv_xing2.setImageResource(R.drawable.xing_kong);
			iv_xing3.setImageResource(R.drawable.xing_kong);
			iv_xing4.setImageResource(R.drawable.xing_kong);
			iv_xing5.setImageResource(R.drawable.xing_kong);

		}

	}
	
	private void regListener() {
	}


	/**
	 * 填数据
	 * 
	 * @param hotelInfo
	 */
	private void fillData(HotelInfo hotelInfo) {
		// A null argument, as from onCreate without the extra, leaves every view untouched.
		if (hotelInfo != null) {
			String hotelName = hotelInfo.getHotelname();
			// Each text is set only when non-null and non-empty, so a missing value keeps whatever
			// the layout already shows.
			if (hotelName != null && hotelName.length() > 0) {
				tv_tabhost_hotelname.setText(hotelName);
				tv_hotelname_content.setText(hotelName);
			}
			String hotelAddress = hotelInfo.getAddress();
			if (hotelAddress != null && hotelAddress.length() > 0) {
				tv_hoteladdress_content.setText(hotelAddress);

			}
			String hotelContent = hotelInfo.getContent();
			if (hotelContent != null && hotelContent.length() > 0) {
				tv_hotelbrief_content.setText(hotelContent);

			}
			String hotelService = hotelInfo.getService();
			if (hotelService != null && hotelService.length() > 0) {
				tv_hotelservice_content.setText(hotelService);

			}
			String hotelTraffic = hotelInfo.getTraffic();
			if (hotelTraffic != null && hotelTraffic.length() > 0) {
				tv_hoteltraffic_content.setText(hotelTraffic);
				Log.d("test", hotelTraffic);
			}

			getXingJi2(hotelInfo.getXingji()); // 显示评星
		}

	}
	
	
	/**
	 * 
	 * 功能：获取酒店详细信息
	 * 
	 */
	class GetHotelInfoThread extends Thread {
		/**
		 * These fields belong to the thread object; this hotelInfo shadows the activity's field
		 * and stays null unless a 200 response is parsed.
		 */
		InputStream is = null;
		HotelInfo hotelInfo = null;
		HttpResponse response;
		HttpEntity entity;
		/**
		 * Taken from the message pool when the thread object is constructed, and sent once at the
		 * end of run.
		 */
		Message msg = Message.obtain();

		@Override
		public void run() {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpParams httpParameters = new BasicHttpParams();
				httpParameters = new BasicHttpParams();
				// Connect timeout of 60 s and socket read timeout of 50 s, given in milliseconds.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 60000); // 请求超时
				HttpConnectionParams.setSoTimeout(httpParameters, 50000); // 读取超时
				HttpGet get = new HttpGet(getHotelInfoUrl);
				get.setParams(httpParameters);
				response = httpClient.execute(get);
				// Any other status skips parsing, so hotelInfo stays null and the failure message
				// is sent.
				if (response.getStatusLine().getStatusCode() == 200) {
					entity = response.getEntity();
					String data = EntityUtils.toString(entity, "UTF-8");
					Loger.info(TAG, "CBD get result----->" + data);
					hotelInfo = parser.ParserObject(data);

				}

			} catch (ClientProtocolException e) {
				// Each caught exception is only printed; the result stays null and the check below
				// reports LOAD_FAIL.
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on both success and failure, so the client's connections are released
				// before the result is posted.
				httpClient.getConnectionManager().shutdown();
			}
			// Success depends only on whether the parser produced an object; for example, a read
			// timeout leaves it null and sends LOAD_FAIL.
			if(hotelInfo!=null){
				msg.what = LOAD_SUCCESS;
				msg.obj = hotelInfo;
			}else{
				msg.what = LOAD_FAIL;
			}
			
			handler.sendMessage(msg);
		}

	}


}
