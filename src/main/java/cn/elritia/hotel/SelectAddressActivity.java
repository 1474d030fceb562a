/*
 * Presents the location and keyword choices for a hotel search and writes the user's choice into
 * shared search state before closing. Typed text filters a keyword suggestion adapter. Picking a
 * suggestion or pressing the confirm button stores the keyword or id in `myApp` and then,
 * depending on `Constant.IS_ISFT`, in either `Constant.cgSiftSearchParams` or the static fields of
 * `CGSearchHotelParams`. Some rows open another selection activity at once. The ShangQuan and
 * brand rows instead fetch JSON over HTTP on a worker thread, parse it, and post the result to
 * `handler`, which opens the next screen with the result as a serializable extra.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.domain.CbdResultTotal;
import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.domain.KeyWordResult;
import cn.elritia.hotel.domain.LianSuoHotelTotal;
import cn.elritia.hotel.parser.BusinessScopeParser;
import cn.elritia.hotel.parser.LianSuoHotelParser;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.Constant;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 位置选择界面
 */
public class SelectAddressActivity extends BaseActivity {
	/**
	 * Each row starts its own selection path in regListener; every path except a failed download
	 * ends by finishing this activity.
	 */
	private LinearLayout ll_select_address_XingZhengqu, ll_select_address_ShangQuan, ll_select_address_DiTie,
			ll_select_address_JiaoTongShuNiu, ll_select_address_hotel_brands;
	/**
	 * Made visible again whenever the search text becomes empty, alongside hiding the suggestion
	 * list.
	 */
	private LinearLayout select_layout;
	/**
	 * Hidden together with the brand row and lastLine in onResume when Constant.BRANDS_ISHIDE is
	 * set.
	 */
	private RelativeLayout et_keyword_layout;
	private EditText et_select_address_search;
	private ImageView iv_select_address_cancle;
	private Button bt_select_address_yes;
	/**
	 * Values for Message.what: each worker thread sends either its own success code or LOAD_FAIL,
	 * and handler switches on them.
	 */
	private final int BUSINESS_LOAD_SUCCESS = 0, LOAD_FAIL = 1,BRAND_LOAD_SUCCESS = 2;
	private final String TAG = "SelectAddress";
	private MyApplication myApp;
	private City city;
	/**
	 * getBusinessScopeUrl is built once in onCreate; getBrandUrl is rebuilt on each brand click
	 * before its thread starts, and the worker threads read both.
	 */
	private String getBusinessScopeUrl,getBrandUrl;
	private LoadingPopwindow loadingPopwindow;
	private BusinessScopeParser businessScopeParser;
	/**
	 * Reset to false in init and set to true once the search box holds text.
	 */
	private boolean editTextChange;
	private ListView lv_search_result_listview;
	private SearchKeyWordListAdapter keyWordAdapter;
	private ImageView lastLine;
	private LianSuoHotelParser lianSuoHotelParser;

	/**
	 * The order matters: city must be set before init, which passes its id to the keyword adapter,
	 * and init must run before the pre-fill and regListener, which use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_address);

		setContentTitle("关键词");
		myApp = (MyApplication) getApplication();
		Log.i(TAG, "key----->" + myApp.getKey() + "    cityID====>" + myApp.getCity().getCid());
		city = myApp.getCity();
		// Only the city id read here goes into the ShangQuan request, so the URL keeps this id for
		// the life of the activity.
		getBusinessScopeUrl = "http://w.api.galletra.cn/wireless/v1.0/abcd.e_cbd.php?cityid=" + city.getCid()
				+ "&agent_id=YOUR_AGENT_ID&agent_md=YOUR_AGENT_MD";

		initTopbar();

		init();

		// 根据分辨率设置
		if (getMetric() == 2.0) {
			setView(this, et_select_address_search, 30, 293);
		}

		// 设置关键词
		if (myApp.getKey() != null && myApp.getKey().length() > 0) {
			// regListener has not run yet, so this setText does not reach the TextWatcher; no
			// filtering happens and the clear icon has to be shown by hand below.
			et_select_address_search.setText(myApp.getKey());
			// 设置光标移动到文字末尾
			et_select_address_search.setSelection(myApp.getKey().length());
			iv_select_address_cancle.setVisibility(View.VISIBLE);
		}

		regListener();
	}

	private void init() {
		et_keyword_layout = (RelativeLayout) findViewById(R.id.et_keyword_layout);
		select_layout = (LinearLayout) findViewById(R.id.select_layout);
		ll_select_address_XingZhengqu = (LinearLayout) findViewById(R.id.ll_select_address_XingZhengqu);
		ll_select_address_ShangQuan = (LinearLayout) findViewById(R.id.ll_select_address_ShangQuan);
		ll_select_address_DiTie = (LinearLayout) findViewById(R.id.ll_select_address_DiTie);
		ll_select_address_JiaoTongShuNiu = (LinearLayout) findViewById(R.id.ll_select_address_JiaoTongShuNiu);
		ll_select_address_hotel_brands = (LinearLayout) findViewById(R.id.ll_select_address_hotel_brands);
		lastLine = (ImageView) findViewById(R.id.last_line);

		lv_search_result_listview = (ListView) findViewById(R.id.lv_search_result_listview);
		// The adapter receives the city id along with the list it fills.
		keyWordAdapter = new SearchKeyWordListAdapter(this, lv_search_result_listview, city.getCid());
		lv_search_result_listview.setAdapter(keyWordAdapter);
		// Runs when a suggestion is picked. The result's type decides which search field gets the
		// value: "key" sets the keyword, "point" sets a mapbarid, and "hotel" sets a hid. Any
		// other type is treated like "key".
		keyWordAdapter.setKeyWordData(new SearchKeyWordListAdapter.SelectedKeyWordDateCallBack() {

			@Override
			public void execute(KeyWordResult keyWordResult) {
				Log.i(TAG, "keyWord Selected---->" + keyWordResult.getValue());

				String type = keyWordResult.getType();
				String value = keyWordResult.getValue();
				// If the type or the value is empty, nothing is stored, but the activity still
				// finishes below.
				if (type != null && type.length() > 0 && value != null && value.length() > 0) {
					myApp.setKey(value);

					if (type.equals("key")) {
						// Constant.IS_ISFT chooses the target: the setters on
						// Constant.cgSiftSearchParams, or the static fields of
						// CGSearchHotelParams. The same split appears in the confirm button.
						if (Constant.IS_ISFT) {
							Constant.cgSiftSearchParams.setSiftKey(value);
							Constant.cgSiftSearchParams.setSiftAreaTypeStr("key");
						} else {
							CGSearchHotelParams.key = value;
							CGSearchHotelParams.typeStr = "key";
							CGSearchHotelParams.showKeyWord = value;
						}
					} else if (type.equals("point")) {
						myApp.setPointid(keyWordResult.getId());
						if (Constant.IS_ISFT) {
							Constant.cgSiftSearchParams.setAreaWord(value);
							Constant.cgSiftSearchParams.setSiftMapbarid(keyWordResult.getId());
							Constant.cgSiftSearchParams.setSiftAreaTypeStr("mapbarid");
						} else {
							CGSearchHotelParams.mapbarid = keyWordResult.getId();
							CGSearchHotelParams.typeStr = "mapbarid";
							CGSearchHotelParams.showKeyWord = value;
						}
					} else if (type.equals("hotel")) {
						myApp.setHotelid(keyWordResult.getId());
						if (Constant.IS_ISFT) {
							Constant.cgSiftSearchParams.setAreaWord(value);
							Constant.cgSiftSearchParams.setSiftHid(keyWordResult.getId());
							Constant.cgSiftSearchParams.setSiftAreaTypeStr("hid");
						} else {
							CGSearchHotelParams.hid = keyWordResult.getId();
							CGSearchHotelParams.typeStr = "hid";
							CGSearchHotelParams.showKeyWord = value;
						}
					} else {
						if (Constant.IS_ISFT) {
							Constant.cgSiftSearchParams.setSiftKey(value);
							Constant.cgSiftSearchParams.setSiftAreaTypeStr("key");
						} else {
							CGSearchHotelParams.key = value;
							CGSearchHotelParams.typeStr = "key";
							CGSearchHotelParams.showKeyWord = value;
						}
					}
				}
				// Finishes on every pick, including one skipped by the empty check.
				finish();
			}
		});

		editTextChange = false;
		myApp = (MyApplication) getApplicationContext();
		loadingPopwindow = new LoadingPopwindow();
		// Looked up here because onCreate uses these three views right after init returns.
		et_select_address_search = (EditText) findViewById(R.id.et_select_address_search);
		bt_select_address_yes = (Button) findViewById(R.id.bt_select_address_yes);
		iv_select_address_cancle = (ImageView) findViewById(R.id.iv_select_address_cancle);
	}

	/**
	 * Runs on every resume, so the brand row, lastLine, the keyword box and the title follow the
	 * current value of Constant.BRANDS_ISHIDE. When it is set, this replaces the title set in
	 * onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(Constant.BRANDS_ISHIDE){
			ll_select_address_hotel_brands.setVisibility(View.GONE);
			lastLine.setVisibility(View.GONE);
			et_keyword_layout.setVisibility(View.GONE);
			setContentTitle("选择区域");
		}else{
			ll_select_address_hotel_brands.setVisibility(View.VISIBLE);
			lastLine.setVisibility(View.VISIBLE);
			et_keyword_layout.setVisibility(View.VISIBLE);
			setContentTitle("关键词");
		}
		
	}

	private void regListener() {
		ll_select_address_XingZhengqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The XingZhengqu, DiTie and JiaoTongShuNiu rows open their screen and finish this
				// one straight away, with no network call.
				Intent mIntent = new Intent(SelectAddressActivity.this, SelectXzqActivity.class);
				startActivity(mIntent);
				finish();
			}
		});

		ll_select_address_ShangQuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading popup stays up until handler dismisses it. A new parser is made
				// before the thread starts because the thread reads businessScopeParser.
				loadingPopwindow.showLoadingAnimi(SelectAddressActivity.this);
				businessScopeParser = new BusinessScopeParser();
				getCBDInfoData();
			}
		});

		ll_select_address_DiTie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getApplicationContext(), SelectSubwayLineActivity.class);
				startActivity(mIntent);
				finish();
			}
		});

		ll_select_address_JiaoTongShuNiu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(SelectAddressActivity.this, TrafficHingeActivity.class);
				startActivity(mIntent);
				finish();
			}
		});

		/***
		 * 设置品牌
		 */
		ll_select_address_hotel_brands.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With an empty city id the click does nothing: no popup and no request.
				if (city.getCid() != null && city.getCid().length() > 0) {
					lianSuoHotelParser = new LianSuoHotelParser();
					// The URL is stored in a field before the thread starts, because
					// GetLiansuoHotelInfoThread reads getBrandUrl when it runs.
					getBrandUrl = "http://w.api.galletra.cn/wireless/v1.0/abcd.liansuo.php?cityid=" + city.getCid();
					
					loadingPopwindow.showLoadingAnimi(SelectAddressActivity.this);
					GetLiansuoHotelInfoThread thread = new GetLiansuoHotelInfoThread();
					thread.start();
				}
			}
		});

		bt_select_address_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) SelectAddressActivity.this.getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
				// The keyboard is hidden only when InputMethodManager reports it active.
				boolean isOpen = imm.isActive();
				// 隐藏输入法
				if (isOpen) {
					imm.hideSoftInputFromWindow(SelectAddressActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				String address = et_select_address_search.getText().toString();
				// Non-empty text becomes a plain keyword search. In the sift branch it is also
				// stored as the area word.
				if (address != null && address.length() > 0) {
					if (Constant.IS_ISFT) {
						Constant.cgSiftSearchParams.setSiftKey(address);
						Constant.cgSiftSearchParams.setSiftAreaTypeStr("key");
						Constant.cgSiftSearchParams.setAreaWord(address);
					} else {
						CGSearchHotelParams.key = address;
						CGSearchHotelParams.typeStr = "key";
						CGSearchHotelParams.showKeyWord = address;
					}
					myApp.setKey(address);
				} else {
					// Empty text clears the keyword and the area, CBD and brand ids in myApp, then
					// resets the area parameters of whichever parameter set IS_ISFT selects.
					myApp.setKey("");
					myApp.setAreaid("");
					myApp.setCbd_id("");
					myApp.setBrandid("");

					if (Constant.IS_ISFT) {
						Log.i(TAG, "清除筛选界面的区域相关参数！");
						Constant.cgSiftSearchParams.cleanSiftAreaParam();
					} else {
						Log.i(TAG, "清除常规查询界面的区域相关参数！");
						CGSearchHotelParams.cleanCGSearchParams();
					}
				}
				// The activity finishes on both branches.
				SelectAddressActivity.this.finish();
			}
		});

		// 添加删除键点击事件
		iv_select_address_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text also fires the watcher's empty branch, which makes the same
				// three visibility changes.
				et_select_address_search.setText("");
				iv_select_address_cancle.setVisibility(View.GONE);
				lv_search_result_listview.setVisibility(View.GONE);
				select_layout.setVisibility(View.VISIBLE);

			}
		});

		/***
		 * 添加edit实时监听事件
		 * */
		et_select_address_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each non-empty change runs the adapter's filter on the full current text. An
				// empty box hides the suggestion list and brings back the selection rows.
				if (s != null && s.length() > 0) {
					keyWordAdapter.getFilter().filter(s);
					editTextChange = true;
					iv_select_address_cancle.setVisibility(View.VISIBLE);
				} else {
					iv_select_address_cancle.setVisibility(View.GONE);
					lv_search_result_listview.setVisibility(View.GONE);
					select_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 设置一个监听软键盘的搜索按钮
		et_select_address_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String s = v.getText().toString();// 搜索 框中内容
				if (s == null) {
					keyWordAdapter.notifyDataSetChanged();
				}

				/* 判断是否是“Done”键 */
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return true;
			}
		});

	}

	/**
	 * Starts a new GetCBDInfoThread on each ShangQuan click; the result arrives later through
	 * handler.
	 */
	private void getCBDInfoData() {
		GetCBDInfoThread thread = new GetCBDInfoThread();
		thread.start();
	}

	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the activity.
	 * Worker results are therefore handled there. Every case dismisses the loading popup first.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BUSINESS_LOAD_SUCCESS:
				loadingPopwindow.dismissPopwindow();
				CbdResultTotal cbdResultTotal = (CbdResultTotal) msg.obj;
				// The parsed CBD result goes to BusinessScopeActivity as a serializable extra
				// under "cbdResultTotal".
				Intent mIntent = new Intent(SelectAddressActivity.this, BusinessScopeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cbdResultTotal", cbdResultTotal);
				mIntent.putExtras(bundle);
				startActivity(mIntent);

				SelectAddressActivity.this.finish();
				break;
			case BRAND_LOAD_SUCCESS:
				loadingPopwindow.dismissPopwindow();
				LianSuoHotelTotal lianSuoHotelTotal = (LianSuoHotelTotal) msg.obj;
				Intent intent = new Intent(SelectAddressActivity.this, SelectBrandActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("lianSuoHotelData", lianSuoHotelTotal);
				intent.putExtras(bundle2);
				//是否从关键词搜索设置品牌参数
				intent.putExtra("is_keyword_search", true);
				startActivity(intent);

				SelectAddressActivity.this.finish();
				break;
			// On failure this activity stays open with a toast, so the user can tap the row again.
			case LOAD_FAIL:
				loadingPopwindow.dismissPopwindow();
				Toast.makeText(SelectAddressActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	/**
	 * One instance per ShangQuan click. It downloads the CBD list for getBusinessScopeUrl and
	 * reports the outcome through handler.
	 */
	class GetCBDInfoThread extends Thread {
		InputStream is = null;
		CbdResultTotal cbdResultTotal = null;
		/**
		 * The Message is taken from the pool when the thread object is built and is sent once at
		 * the end of run.
		 */
		Message msg = Message.obtain();

		public void run() {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				new BasicHttpParams();
				HttpParams params = new BasicHttpParams();
				// Allows 60 seconds to connect and 50 seconds of socket inactivity while reading.
				HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
				HttpConnectionParams.setSoTimeout(params, 50 * 1000);

				HttpGet get = new HttpGet(getBusinessScopeUrl);
				get.setParams(params);

				// 3,执行
				HttpResponse response = client.execute(get);

				// 4,得到反馈结果,判断请求返回等状态是否成功(200代表成功)
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					Loger.info(TAG, "CBD get result----->" + result);
					cbdResultTotal = (CbdResultTotal) businessScopeParser.ParserObject(result);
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
				// The connection manager is shut down on every path, success or exception.
				client.getConnectionManager().shutdown();
			}

			// The result of ParserObject alone decides the message: a null parse gives LOAD_FAIL
			// even after a 200 response.
			if (cbdResultTotal != null) {
				msg.what = BUSINESS_LOAD_SUCCESS;
				msg.obj = cbdResultTotal;
			} else {
				msg.what = LOAD_FAIL;
			}
			handler.sendMessage(msg);
		}

	}
	
	/**
	 * Follows the same steps as GetCBDInfoThread, using getBrandUrl and lianSuoHotelParser, and
	 * reports BRAND_LOAD_SUCCESS or LOAD_FAIL.
	 */
	class GetLiansuoHotelInfoThread extends Thread {
		InputStream is = null;
		LianSuoHotelTotal lianSuoHotelTotal = null;
		Message msg = Message.obtain();

		public void run() {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				new BasicHttpParams();
				HttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
				HttpConnectionParams.setSoTimeout(params, 50 * 1000);

				HttpGet get = new HttpGet(getBrandUrl);
				get.setParams(params);

				// 3,执行
				HttpResponse response = client.execute(get);

				// 4,得到反馈结果,判断请求返回等状态是否成功(200代表成功)
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					Loger.info(TAG, "get result----->" + result);
					// Uses the parser created in the brand click handler just before this thread
					// was started.
					lianSuoHotelTotal = (LianSuoHotelTotal) lianSuoHotelParser.ParserObject(result);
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
				client.getConnectionManager().shutdown();
			}

			if (lianSuoHotelTotal != null) {
				msg.what = BRAND_LOAD_SUCCESS;
				msg.obj = lianSuoHotelTotal;
			} else {
				msg.what = LOAD_FAIL;
			}
			// The message is queued to handler, which opens SelectBrandActivity or shows the
			// failure toast.
			handler.sendMessage(msg);
		}
	}

	/**
	 * Only defers to the base class's back handling; no search parameters are changed when leaving
	 * this way.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
