/*
 * Shows one hotel order's details and lets the user cancel it. When opened from the
 * booking-success screen, it fills the views straight from the passed order and loads the matching
 * local record. Otherwise it fetches details on a background thread, which hands the parsed result
 * to a main-thread handler that hides the loading popup and fills the views. fillData also derives
 * the cancel key and link and decides whether the cancel button shows; a successful cancel marks
 * the local order record and saves it. The back key, and the title-bar button that calls it,
 * returns to the main screen when the page was reached from booking success.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.CancleOrderBackParams;
import cn.elritia.hotel.domain.FindOrders;
import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.elritia.hotel.parser.CancleOrderBackParamsParser;
import cn.elritia.hotel.parser.OrderInfoParser;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.MD5Util;
import cn.elritia.hotel.util.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class OrderDetailActivity extends BaseActivity {
	
	/**
	 * fid and key are set in fillData. key is the MD5 of "LC@" followed by fid, and both go into
	 * the cancel request.
	 */
	private String fid;
	private String key;
	private String cancleUrl;
	private String getOrderInfoUrl;
	private List<CancleOrderBackParams> cancleOrderBackParamsList;
	private CancleOrderBackParamsParser cancleOrderBackParamsParser;
	
	private TextView tv_order_detail_orderCode,tv_order_detail_orderState,
					 tv_order_detail_orderDate,tv_order_detail_price,
					 tv_order_detail_jiangjin,tv_order_detail_hotelName,
					 tv_order_detail_hotelAddress,tv_order_detail_payWay,
					 tv_order_detail_entryDate,tv_order_detail_leaveDate,
					 tv_order_detail_houseType,tv_order_detal_entryCus;
	private Button bt_order_detail_cancle;
	private String orderCode;
	private String orderState;
	private String hotelName;
	private String hotelAddress;
	private String entryDate;
	private String leaveDate;
	private String houseType;
	private String entryCus;
	private Integer jiangjin;
	private String ordreDate = null;  
	private String payWay = "前台自付";
	/** 香港或澳门酒店标记：若为香港或澳门酒店,价格前将不显示符号 */
	private boolean isHkOrMacau = false; 
	
	private Intent dataIntent;
	private String from;
	private HotelOrder hotelOrder;

	/**
	 * Message codes sent from GetOrderInfoThread to handler.
	 */
	private final int LOAD_SUCCESS = 0;	
	private final int LOAD_FAIL = 1;
	private LoadingPopwindow loadingPopwindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		
		// Registered with the application's activity list so backAHome and exit can finish it.
		// onDestroy removes it again.
		myApp.addActivity(this);
		init();
		
	}
	
	
	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}	


	private void init(){
		tv_order_detail_orderCode = (TextView) findViewById(R.id.tv_order_detail_orderCode);
		tv_order_detail_orderState = (TextView) findViewById(R.id.tv_order_detail_orderState);
		tv_order_detail_orderDate = (TextView) findViewById(R.id.tv_order_detail_orderDate);
		tv_order_detail_price = (TextView) findViewById(R.id.tv_order_detail_price);
		tv_order_detail_jiangjin = (TextView) findViewById(R.id.tv_order_detail_jiangjin);
		tv_order_detail_hotelName = (TextView) findViewById(R.id.tv_order_detail_hotelName);
		tv_order_detail_hotelAddress = (TextView) findViewById(R.id.tv_order_detail_hotelAddress);
		tv_order_detail_payWay = (TextView) findViewById(R.id.tv_order_detail_payWay);
		tv_order_detail_entryDate = (TextView) findViewById(R.id.tv_order_detail_entryDate);
		tv_order_detail_leaveDate = (TextView) findViewById(R.id.tv_order_detail_leaveDate);
		tv_order_detail_houseType = (TextView) findViewById(R.id.tv_order_detail_houseType);
		tv_order_detal_entryCus = (TextView) findViewById(R.id.tv_order_detal_entryCus);
		bt_order_detail_cancle = (Button) findViewById(R.id.bt_order_detail_cancle);
		
		findViewById(R.id.bar_ontop_iv_button2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reuses the back-key logic. Passing a null event works because the back branch
				// never reads it.
				OrderDetailActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
		dataIntent = getIntent();
		// Must be present: onAttachedToWindow and onKeyDown call equals on it, so a missing extra
		// ends in a NullPointerException.
		from = dataIntent.getStringExtra("fromActivity");
				
	}



	@Override
	public void onAttachedToWindow() {
		/*
		 * 如果是从 预定成功的页面跳进来的，就直接把传来的订单数据填入
		 * */
		if(from.equals("BookSuccessActivity")){
			// The booking flow passes a FindOrders. The local HotelOrder is looked up by its form
			// id so that a later cancel can update that record.
			FindOrders findOrder = (FindOrders) dataIntent.getSerializableExtra("findOrder");
			hotelOrder = new OrdersSQLiteOpenHelper(this).queryOneOrder(findOrder.getFormid());
			fillData(findOrder);
			
			
		}else{		
			/*如果不是从 预定成功跳进来 
			 * 根据orderid 从服务器获取订单详情后再填充
			 * */
			hotelOrder = (HotelOrder) dataIntent.getSerializableExtra("hotelOrder");
			
			// Built from the passed order's id and key before the thread starts. The thread reads
			// this field.
			getOrderInfoUrl = "http://w.api.galletra.cn/utf-8/u.myOrderInfo.php?fid="+hotelOrder.getOrderid()+"&key="+hotelOrder.getKey();
			
			// The popup stays up until handler receives either result and dismisses it.
			loadingPopwindow = new LoadingPopwindow();
			loadingPopwindow.showLoadingAnimi(this);

			GetOrderInfoThread thread = new GetOrderInfoThread();
			thread.start();
			
			
		}
		
		super.onAttachedToWindow();
	}
	
	/**
	 * Runs one GET and always sends exactly one message. It sends LOAD_SUCCESS with the parsed
	 * order, or LOAD_FAIL when the status is not 200, the parser returns null, or a caught
	 * exception leaves orderInfo unset.
	 */
	class GetOrderInfoThread extends Thread{
		
		InputStream is = null;
		FindOrders orderInfo = null;
		/**
		 * Taken from the message pool when the thread object is built. Each thread sends it once.
		 */
		Message msg = Message.obtain();

		@Override
		public void run() {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpParams param = new BasicHttpParams();  
				// Allows 60 s to connect, and 50 s of socket silence before a read times out.
				HttpConnectionParams.setConnectionTimeout(param, 60000);
				HttpConnectionParams.setSoTimeout(param, 50000);
				HttpGet get = new HttpGet(getOrderInfoUrl);  
				get.setParams(param);   
				HttpResponse response = httpClient.execute(get);   
				
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity(), "UTF-8");
					Loger.info("test","get result----->" + result);
					orderInfo = new OrderInfoParser().parseJSON(result);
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
				// Runs on every path, releasing the client's connections before the result is
				// reported.
				httpClient.getConnectionManager().shutdown();
			}
			if (orderInfo != null) {
				msg.what = LOAD_SUCCESS;
				msg.obj = orderInfo;
			} else {
				msg.what = LOAD_FAIL;
			}
			handler.sendMessage(msg);
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:    
				loadingPopwindow.dismissPopwindow();	
				FindOrders findOrder = (FindOrders) msg.obj;
				fillData(findOrder);
				break;
				
			case LOAD_FAIL:
				loadingPopwindow.dismissPopwindow();
				Toast.makeText(OrderDetailActivity.this, "操作失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	
	private void fillData(FindOrders findOrder){
		orderCode = findOrder.getFormid();
		orderState = findOrder.getOrderstatus(); 
		jiangjin = findOrder.getJiangjin();
		hotelName = findOrder.getHotelname();
		hotelAddress = findOrder.getAddress();
		entryDate = findOrder.getRztm1();
		leaveDate = findOrder.getRztm2();
		houseType = findOrder.getXinghao();
		entryCus = findOrder.getRzname();
		
		// Matches on the name only: any hotel name containing either city name drops the currency
		// sign from the total price.
		if (hotelName.contains("香港") || hotelName.contains("澳门")) {
			isHkOrMacau = true;
		}
				
		// daily_price holds entries split by '$'. The part of the first entry before ':' becomes
		// the order date; for "d1:300$d2:320" this gives "d1".
		String[] daily_prices = findOrder.getDaily_price().split("\\$");
		zPrice = findOrder.getZ_price();
		ordreDate = daily_prices[0].split(":")[0];
		
		fid=findOrder.getFormid();
		// The cancel key is derived locally from the form id, so changing the prefix changes every
		// cancel request.
		key=MD5Util.getMD5("LC@"+fid);
		
		//获取状态码，判断是否显示取消 按钮  
		orderStateNum = findOrder.getOrderstatus_num();
		// Cancel shows for status 1, 2, 3, 5, 9 and 10 and is hidden otherwise. For example,
		// status 4 hides it.
		if (orderStateNum>0&&orderStateNum<4) {
			bt_order_detail_cancle.setVisibility(View.VISIBLE);
		}else if (orderStateNum==5) {
			bt_order_detail_cancle.setVisibility(View.VISIBLE);
		}else if (orderStateNum==9) {
			bt_order_detail_cancle.setVisibility(View.VISIBLE);
		}else if (orderStateNum==10) {
			bt_order_detail_cancle.setVisibility(View.VISIBLE);
		}else{
			bt_order_detail_cancle.setVisibility(View.GONE);
		}
		
		
		cancleUrl="http://w.api.galletra.cn/utf-8/a.CancelOrder.php?fid="+fid+"&key="+key;
		cancleOrderBackParamsParser=new CancleOrderBackParamsParser();
		
		bt_order_detail_cancle.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				
				
				// getData performs the cancel request and parses the response with a fresh parser.
				// The list it returns is passed to haveData.
				getJson(new NetUtil.NetDataListener<CancleOrderBackParams>() {

					@Override
					public List<CancleOrderBackParams> getData() {
						List<CancleOrderBackParams> cancleOrderBackParams = NetUtil.getDataFromServer(cancleUrl,new CancleOrderBackParamsParser());
						return cancleOrderBackParams;
					}

					@Override
					public void haveData(List<CancleOrderBackParams> result) {//回调
						cancleOrderBackParamsList=result;//当前类的一个全局变量
						// An empty response leaves the screen unchanged. Only the first entry is
						// read.
						int testerLength=cancleOrderBackParamsList.size();
						
						if(testerLength!=0){
							String resultCode=cancleOrderBackParamsList.get(0).getResultCode();
							String ResultMessage=cancleOrderBackParamsList.get(0).getResultMessage();
				    		// The result code is parsed as a decimal integer. 0 means the cancel
				    		// was accepted; any other value shows the server's message instead.
				    		if(Integer.parseInt(resultCode)==0){
				    		Toast.makeText(getApplicationContext(), "我们会尽快为您取消该订单！", Toast.LENGTH_LONG).show();
				    		// Marks the local record with state 1 and saves it, so stored order
				    		// lists reflect the cancel request.
				    		hotelOrder.setOrderstate(1); 
							new OrdersSQLiteOpenHelper(OrderDetailActivity.this).updateData(hotelOrder);
				    	}else{
				    		Toast.makeText(getApplicationContext(),ResultMessage, Toast.LENGTH_LONG).show();
				    	}
						} 
						
					}
				}, null);
				
			}
		});
		

		
		
		
		
		tv_order_detail_orderCode.setText(orderCode);
		tv_order_detail_orderState.setText(orderState); 
		// The date part can be the literal text "null", which is replaced with a processing
		// notice.
		if(ordreDate.equals("null")){
			ordreDate = "处理中...";
		}
		tv_order_detail_orderDate.setText(ordreDate);
		if (isHkOrMacau) {
			tv_order_detail_price.setText(String.valueOf(zPrice));			
		} else {
			tv_order_detail_price.setText("￥" + zPrice);
		}
		// The bonus always gets the currency sign, unlike the total price above.
		tv_order_detail_jiangjin.setText("￥" +jiangjin);
		tv_order_detail_hotelName.setText(hotelName);
		tv_order_detail_hotelAddress.setText(hotelAddress);
		tv_order_detail_payWay.setText(payWay);
		tv_order_detail_entryDate.setText(entryDate);
		tv_order_detail_leaveDate.setText(leaveDate);
		tv_order_detail_houseType.setText(houseType);
		tv_order_detal_entryCus.setText(entryCus);		
	}
	/**
	 * Stays 0 until fillData sets it from the order total.
	 */
	private Integer zPrice = 0;
	private Integer orderStateNum;
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		  从预定成功页进来时，返回键跳到首页
		 * */
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			// When coming from booking success, the main screen is started with CLEAR_TOP, which
			// removes activities above it if it is already in the stack. In every case this page
			// then finishes and the key is consumed.
			if(from.equals("BookSuccessActivity")){
				Intent intent = new Intent(this,MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}		
			finish();
		    return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}


}
