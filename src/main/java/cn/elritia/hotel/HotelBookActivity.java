/*
 * Runs the hotel search form, which shows the chosen city, check-in and check-out dates, price
 * range and keyword, and opens SearchHotelResultActivity for either a city/keyword search or a
 * nearby search. The dates and the city-search price range live on the application object, myApp.
 * Each search writes its parameters into the static fields of CGSearchHotelParams or
 * CurrentPositionSearchHotelParams just before the result screen starts. Other screens are started
 * through getParent(), and their results come back through onTabActivityResult with request codes
 * 0 (city), 2 (check-in) and 3 (check-out). The location listener registered in onResume fills
 * Constant.lng and Constant.lat, and on the first usable fix it may switch the current city. The
 * city picker's list is built on a worker thread, and the handler then opens SelectCityActivity on
 * the UI thread.
 */
package cn.elritia.hotel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.dao.CurrentPositionSearchHotelParams;
import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.domain.MyGeoPoint;
import cn.elritia.hotel.engine.MySQLiteOpenHelper;
import cn.elritia.hotel.engine.PriceSeekbarPointListener;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.ui.MySeekBar;
import cn.elritia.hotel.util.BDLocationInfoSingle;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.GlobalParams;
import cn.elritia.hotel.util.OnTabActivityResultListener;
import cn.elritia.hotel.util.Pix2Dip;
import cn.elritia.hotel.util.RegularUtil;
import cn.elritia.hotel.util.TimeUtil;

import com.baidu.location.BDLocation;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotelBookActivity extends BaseActivity implements OnTabActivityResultListener {

	/**
	 * 0 while the form is in city/keyword mode and 1 once a nearby search has been launched; it is
	 * copied to myApp.setRequestId, reset to 0 by onResume, and the price popup buttons act only
	 * while it is 0.
	 */
	int REQUEST_ID = 0;
	private ImageButton bar_ontop_iv_button1, bar_ontop_iv_button2;
	private TextView bar_ontop_tv_content_text, tv_city, tv_normal_query_price, tv_normal_query_in_month,
			tv_normal_query_out_month, tv_normal_query_in_day, tv_normal_query_out_day, tv_normal_query_in_week,
			tv_normal_query_out_week, tv_selectPrice_priceScopeHigh, tv_selectPrice_priceScopeLow, tv_selectPrice_devide,
			tv_normal_query_address, tv_hotelhotel_address;
	private LinearLayout ll_normale_query_selectPrice, ll_selectPrice, ll_normal_query_selectCity,
			ll_normal_query_selectAddress;
	private LinearLayout ll_normal_query_ruzhudate, ll_normal_query_livedate, ll_hotelbook_besidequery;
	private Button bt_selectprice_ok, bt_selectprice_priceUnlimited, bt_hotelbool_querySubmit;
	private LayoutInflater inflater;
	private PopupWindow popwd_selectPrice;
	private MySeekBar iv_selectPrice;

	public static final int LOAD_FAIL = 0;
	public static final int LOAD_SUCCESS = 1;
	// 输入
	private int isSelectAddress = 0;
	/**
	 * Copy of CGSearchHotelParams.showKeyWord taken by refleshAddress; the submit handler declares
	 * its own local key instead of using this field.
	 */
	private String key; // 关键字、酒店查询参数

	/**
	 * Set to 5000 each time the nearby search runs and sent both as
	 * CurrentPositionSearchHotelParams.juli and as the "distance" extra.
	 */
	private float distance;// 周边查询参数
	private String location;// 周边查询参数
	/**
	 * Static, so the chosen city is shared by every instance of this activity; it stays null until
	 * refleshCity or a city result assigns it.
	 */
	private static City currentCity = null;// 城市查询参数
	/**
	 * Price bounds for the nearby search, sent both in CurrentPositionSearchHotelParams and as
	 * intent extras; the city search uses myApp.cgMinPrice and cgMaxPrice instead.
	 */
	private String zbMinPrice, zbMaxPrice;

	// 入住时间、离开时间
	Date inDate = null, outDate = null;

	/**
	 * A new instance is created on each tap of the city row and dismissed by the handler once the
	 * list load finishes.
	 */
	private LoadingPopwindow loadingPopwindow;
	private SelectCityActivity.CityListAdapter adapter;
	private List<City> cityList = new ArrayList<City>();

	/**
	 * db, cursor and mySQLiteOpenHelper fields are used only by getCurrentCity; resfreshList opens
	 * its own local helper and database.
	 */
	private SQLiteDatabase db;

	/**
	 * 1-based month, computed once in onCreate and passed to both calendar screens.
	 */
	private int currentMonth;
	/**
	 * Last date returned by a calendar screen, stored as raw milliseconds even when the extra was
	 * missing and read as 0.
	 */
	private long currentMonthLong;

	/**
	 * City name from the latest location fix with the "市" character removed.
	 */
	private String currentCityName;
	private Cursor cursor;

	private MyApplication app;

	private MySQLiteOpenHelper mySQLiteOpenHelper;

	final private String TAG = "HotelBook";

	/**
	 * regListener must run after init, because init binds every view the listeners are attached
	 * to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotelbook);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
		currentMonth = cal.get(Calendar.MONTH)+1;
		myApp.addActivity(this);
		init();
		regListener();
	}

	/**
	 * Location updates are stopped before the activity leaves myApp's list.
	 */
	@Override
	protected void onDestroy() {
		myApp.mBdLocationInfo.stop();
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	/**
	 * Binds the views, then fills them: the price label from myApp, the dates, the city and the
	 * keyword; it finishes by asking for a location fix.
	 */
	private void init() {

		bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
		bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);
		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setText("酒店查询");

		tv_hotelhotel_address = (TextView) findViewById(R.id.tv_hotelbook_address);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ll_normal_query_selectCity = (LinearLayout) findViewById(R.id.ll_normal_query_selectCity);
		ll_normal_query_ruzhudate = (LinearLayout) findViewById(R.id.ll_normal_query_ruzhudate);
		ll_normal_query_livedate = (LinearLayout) findViewById(R.id.ll_normal_query_livedate);
		ll_normale_query_selectPrice = (LinearLayout) findViewById(R.id.ll_normal_query_selectPrice);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_normal_query_price = (TextView) findViewById(R.id.tv_normal_query_price);
		// Only the maximum decides the label: a null or empty cgMaxPrice shows no limit, otherwise
		// min "100" and max "300" show "100--300".
		if (RegularUtil.setNull2Empty(myApp.cgMaxPrice).equals("")) {

			tv_normal_query_price.setText("价格不限");
		} else {
			tv_normal_query_price.setText(myApp.cgMinPrice + "--" + myApp.cgMaxPrice);
		}

		initLocation();// 刷新位置信息
		tv_normal_query_in_month = (TextView) findViewById(R.id.tv_normal_query_in_month);
		tv_normal_query_in_day = (TextView) findViewById(R.id.tv_normal_query_in_day);
		tv_normal_query_in_week = (TextView) findViewById(R.id.tv_normal_query_in_week);
		tv_normal_query_out_month = (TextView) findViewById(R.id.tv_normal_query_out_month);
		tv_normal_query_out_day = (TextView) findViewById(R.id.tv_normal_query_out_day);
		tv_normal_query_out_week = (TextView) findViewById(R.id.tv_normal_query_out_week);

		ll_normal_query_selectAddress = (LinearLayout) findViewById(R.id.ll_normal_query_selectAddress);
		tv_normal_query_address = (TextView) findViewById(R.id.tv_normal_query_address);

		bt_hotelbool_querySubmit = (Button) findViewById(R.id.bt_hotelbool_querySubmit);
		ll_hotelbook_besidequery = (LinearLayout) findViewById(R.id.ll_hotelbook_besidequery);
		// refleshCity resets the address label to the prompt text, so refleshAddress has to run
		// after it or a stored keyword would be hidden.
		initDate();
		refleshCity();
		refleshAddress();
		myApp.mBdLocationInfo.requestLocation();
	}

	/**
	 * 启动百度地图管理器
	 */
	private void initLocation() {
		// Keeps the application reference in the app field and starts its map manager; onPause
		// stops it and onResume starts it again.
		app = (MyApplication) this.getApplication();
		app.mBMapMan.start();
	}

	/**
	 * Both the map manager and location updates are stopped while the screen is hidden; onResume
	 * restarts them.
	 */
	@Override
	protected void onPause() {
		MyApplication app = (MyApplication) this.getApplication();
		app.mBMapMan.stop();
		myApp.mBdLocationInfo.stop();
		super.onPause();
	}

	/**
	 * Re-reads the dates from myApp and the keyword from CGSearchHotelParams on every return to
	 * the screen, and replaces the location listener each time.
	 */
	@Override
	protected void onResume() {
		REQUEST_ID = 0;
		initDate();
		refleshAddress();
		MyApplication app = (MyApplication) this.getApplication();
		app.mBMapMan.start();

		myApp.mBdLocationInfo.setOnRequestListener(new BDLocationInfoSingle.OnRequestListener() {

			@Override
			public void onSuccess(BDLocation location) {

				// A fix without an address string is ignored entirely, so the coordinates and city
				// stay as they were.
				if (location != null && location.getAddrStr() != null) {
					myApp.mBdLocationInfo.setScanSpan(100);
					// Constant.location keeps the raw coordinates, while lng and lat get the
					// constant offsets; the nearby search reads only lng and lat.
					Constant.location = new MyGeoPoint((location.getLatitude()), (location.getLongitude()));
					// 百度坐标偏移修正
					Constant.lng = (double) ((location.getLongitude() - 0.0065));
					Constant.lat = (double) ((location.getLatitude() - 0.0060));

					tv_hotelhotel_address.setText("位置：" + location.getAddrStr());
					if (location.getCity() != null) {
						// "北京市" becomes "北京", so getCurrentCity can compare the name by exact
						// equality with cName values in the city table.
						currentCityName = location.getCity().replace("市", "");
						// Constant.isLocationCity is set true by getCurrentCity whether or not a
						// row matched, so at most one automatic city switch happens until that
						// flag is cleared.
						if (!Constant.isLocationCity) {
							getCurrentCity(currentCityName);
						}
					}
					Log.d("test", currentCityName + ":" + location.getCityCode());
				}
			}
		});
		myApp.mBdLocationInfo.start();
		super.onResume();
	}

	/**
	 * A non-empty keyword is shown on one line, cut with an ellipsis at the end; a null or empty
	 * one shows the prompt string, which the submit handler compares against.
	 */
	private void refleshAddress() {

		key = CGSearchHotelParams.showKeyWord;
		try {
			if (key != null && key.length() > 0) {
				tv_normal_query_address.setEllipsize(TextUtils.TruncateAt.END);
				tv_normal_query_address.setSingleLine();
				tv_normal_query_address.setPadding(3, 0, 3, 0);
				tv_normal_query_address.setText(key);
			} else {
				tv_normal_query_address.setText(getResources().getString(R.string.address_keyword_shearch));
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			tv_normal_query_address.setText(getResources().getString(R.string.address_keyword_shearch));
		}
	}

	/**
	 * When the city-changed flag is set, the city search parameters are cleared once and the flag
	 * is reset. The address label always returns to the prompt, and the city falls back to 北京 with
	 * cid "0101" when none is set yet.
	 */
	private void refleshCity() {
		if (Constant.isCityChanged) {
			CGSearchHotelParams.cleanCGSearchParams();
			Constant.isCityChanged = false;
		}

		tv_normal_query_address.setText(getResources().getString(R.string.address_keyword_shearch));
		if (currentCity == null) {
			currentCity = new City("0101", "北京", "53");
			tv_city.setText(currentCity.getcName());
			myApp.setCity(currentCity);
		} else {

			tv_city.setText(currentCity.getcName());
			myApp.setCity(currentCity);
		}
	}

	/* 将当前时间+1天的时间值返回 */
	private long addOneDay(long today) {
		Calendar caltemp = Calendar.getInstance();
		caltemp.setTimeInMillis(today);
		caltemp.add(Calendar.DAY_OF_MONTH, +1);
		return caltemp.getTimeInMillis();
	}

	/* 将当前时间-1天的时间值返回 */
	private long subOneDay(long today) {
		Calendar caltemp = Calendar.getInstance();
		caltemp.setTimeInMillis(today);
		caltemp.add(Calendar.DAY_OF_MONTH, -1);
		return caltemp.getTimeInMillis();
	}

	/* 初始化默认的入住时间为当前系统时间，离开时间为系统时间的后一天（自动获取当前系统时间） */
	private void initDate() {
		if (myApp.getEntryTime() == 0 && myApp.getLeaveTime() == 0) {
			long ENTER_TIME = System.currentTimeMillis();
			long EXIT_TIME = addOneDay(ENTER_TIME);
			myApp.setEntryTime(ENTER_TIME);
			myApp.setLeaveTime(EXIT_TIME);
		}
		refleshTime();
	}

	private void regListener() {
		// 按名称搜索
		bt_hotelbool_querySubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no network, a toast is shown and nothing else is changed.
				if (!isNetConnection()) {
					Toast.makeText(HotelBookActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
				} else {
					REQUEST_ID = 0;
					myApp.setRequestId(REQUEST_ID);
					// currentCity is never null here, because refleshCity in init assigns a
					// default.
					String cid = currentCity.getCid();

					String key = (String) tv_normal_query_address.getText();
					if (!key.equals(getResources().getString(R.string.address_keyword_shearch))) {
						try {
							key = URLEncoder.encode(key, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					String cName = (String) tv_city.getText();
					Log.i(TAG, "cid: " + cid + "  city: " + cName + " tm1: " + myApp.getEntryTime() + "  tm2: "
							+ myApp.getLeaveTime() + " minprice: " + myApp.cgMinPrice + " maxprice: "
							+ myApp.cgMaxPrice);

					// The result screen gets its query from these static fields, so they must be
					// filled before startActivity; rank is cleared on every city search.
					CGSearchHotelParams.cid = cid;
					CGSearchHotelParams.city = cName;
					CGSearchHotelParams.tm1 = TimeUtil.Time2Str(myApp.getEntryTime());
					CGSearchHotelParams.tm2 = TimeUtil.Time2Str(myApp.getLeaveTime());
					CGSearchHotelParams.minprice = myApp.cgMinPrice;
					CGSearchHotelParams.maxprice = myApp.cgMaxPrice;
					CGSearchHotelParams.rank = "";

					Intent mIntent = new Intent(HotelBookActivity.this, SearchHotelResultActivity.class);
					// setFlags replaces every intent flag; this search sends 0, and the nearby
					// search sends 0x01.
					mIntent.setFlags(0x0);
					mIntent.putExtra("cName", cName);
					mIntent.putExtra("minPrice", myApp.cgMinPrice);
					mIntent.putExtra("maxPrice", myApp.cgMaxPrice);
					mIntent.putExtra("cid", cid);
					// Started through the parent activity that hosts this screen, as are the other
					// screens opened here.
					getParent().startActivity(mIntent);

				}

			}
		});
		// 查询周边
		ll_hotelbook_besidequery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!isNetConnection()) {
					Toast.makeText(HotelBookActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
				} else {
					distance = 5000;
					String cid = currentCity.getCid();

					// The int casts mean that if both coordinates are between -1 and 1, they count
					// as no fix yet; in that case a new fix is requested and the user has to tap
					// again.
					if ((int) Constant.lng == 0 && (int) Constant.lat == 0) {
						Toast.makeText(HotelBookActivity.this, "获取当前位置失败，请稍候再试", Toast.LENGTH_LONG).show();
						myApp.mBdLocationInfo.requestLocation();
					} else {
						// Left at 1 until onResume, which keeps the price popup buttons inactive
						// in the meantime.
						REQUEST_ID = 1;
						myApp.setRequestId(REQUEST_ID);
						CurrentPositionSearchHotelParams.juli = distance;
						CurrentPositionSearchHotelParams.lng = Constant.lng;
						CurrentPositionSearchHotelParams.lat = Constant.lat;
						CurrentPositionSearchHotelParams.minprice = zbMinPrice;
						CurrentPositionSearchHotelParams.maxprice = zbMaxPrice;
						// Reads myApp.entryTime and leaveTime directly, not through the getters
						// used by the city search.
						CurrentPositionSearchHotelParams.tm1 = TimeUtil.Time2Str(myApp.entryTime);
						CurrentPositionSearchHotelParams.tm2 = TimeUtil.Time2Str(myApp.leaveTime);
						Intent mIntent = new Intent(HotelBookActivity.this, SearchHotelResultActivity.class);
						mIntent.setFlags(0x01);
						mIntent.putExtra("minPrice", zbMinPrice);
						mIntent.putExtra("maxPrice", zbMaxPrice);
						mIntent.putExtra("distance", distance);
						mIntent.putExtra("lng", Constant.lng);
						mIntent.putExtra("lat", Constant.lat);
						mIntent.putExtra("cid", cid);
						mIntent.putExtra("location", location);
						getParent().startActivity(mIntent);
					}
				}
			}
		});

		// 拨打电话
		bar_ontop_iv_button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callUp();
			}
		});
		// 跳转到关于我们
		bar_ontop_iv_button2.setImageResource(R.drawable.icon_about);
		bar_ontop_iv_button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getParent().startActivity(new Intent(HotelBookActivity.this, AboutUsActivity.class));
			}
		});

		// Shows the loading popup first; the handler dismisses it after the worker thread posts
		// its message.
		ll_normal_query_selectCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingPopwindow = new LoadingPopwindow();
				loadingPopwindow.showLoadingAnimi(HotelBookActivity.this);
				getCityListData();

			}
		});
		// 选择入住时间
		ll_normal_query_ruzhudate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check-in picker: it starts from the stored entry time, uses flags 1 and
				// SELECT_DATE 1, and its result returns with request code 2.
				Intent calendarIntent = new Intent(HotelBookActivity.this, CalendarActivity.class);
				calendarIntent.putExtra("currentMonthLong", myApp.getEntryTime());

				calendarIntent.putExtra("currentMonth", currentMonth);
				calendarIntent.setFlags(1);
				GlobalParams.SELECT_DATE = 1;

				getParent().startActivityForResult(calendarIntent, 2);
			}
		});
		// 选择离开时间
		ll_normal_query_livedate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Check-out picker: it starts from the stored leave time, uses flags 2 and
				// SELECT_DATE 0, and its result returns with request code 3.
				Intent calendarIntent = new Intent(HotelBookActivity.this, CalendarActivity.class);
				calendarIntent.putExtra("currentMonthLong", myApp.getLeaveTime());
				calendarIntent.putExtra("currentMonth", currentMonth);
				calendarIntent.setFlags(2);
				GlobalParams.SELECT_DATE = 0;

				getParent().startActivityForResult(calendarIntent, 3);
			}
		});

		// 选择价格区间
		ll_normale_query_selectPrice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showPopupWindow();

			}
		});

		// Uses request code 0, the same as the city picker; onTabActivityResult acts on code 0
		// only when the result code is 1.
		ll_normal_query_selectAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isSelectAddress = 1;
				myApp.setRequestCode(1);
				Constant.BRANDS_ISHIDE = false;
				Intent mIntent = new Intent(HotelBookActivity.this, SelectAddressActivity.class);
				getParent().startActivityForResult(mIntent, 0);
			}
		});
	}

	/**
	 * 显示选择价格区间的popwindow
	 */
	private void showPopupWindow() {
		ll_selectPrice = (LinearLayout) inflater.inflate(R.layout.popwd_selectprice, null);
		bt_selectprice_ok = (Button) ll_selectPrice.findViewById(R.id.bt_selectprice_ok);
		bt_selectprice_priceUnlimited = (Button) ll_selectPrice.findViewById(R.id.bt_selectprice_priceUnlimited);
		iv_selectPrice = (MySeekBar) ll_selectPrice.findViewById(R.id.myseekbar_selectPrice);
		tv_selectPrice_priceScopeLow = (TextView) ll_selectPrice.findViewById(R.id.tv_selectPrice_priceScopeLow);
		tv_selectPrice_priceScopeHigh = (TextView) ll_selectPrice.findViewById(R.id.tv_selectPrice_priceScopeHigh);
		tv_selectPrice_devide = (TextView) ll_selectPrice.findViewById(R.id.tv_selectPrice_devide);
		/* 为气泡设置监听器 */
		iv_selectPrice.setPointListener(new PriceSeekbarPointListener(tv_selectPrice_priceScopeLow,
				tv_selectPrice_priceScopeHigh, tv_selectPrice_devide));
		tv_selectPrice_priceScopeLow.setText("");
		tv_selectPrice_priceScopeHigh.setText("");
		tv_selectPrice_devide.setText("价格不限");

		// 确认选择价格区间
		bt_selectprice_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The range is stored and the popup closed only when REQUEST_ID is 0; onResume
				// sets it back to 0 after a nearby search.
				if (REQUEST_ID == 0) {
					String popMinPrice = tv_selectPrice_priceScopeLow.getText().toString().trim();
					String popMaxPrice = tv_selectPrice_priceScopeHigh.getText().toString().trim();
					// If either bound is blank, the range counts as no limit; for example, low
					// "200" with an empty high clears both prices.
					if (popMinPrice.equals("") || popMaxPrice.equals("")) {
						tv_normal_query_price.setText("价格不限");
						myApp.cgMinPrice = "";
						myApp.cgMaxPrice = "";
					} else {
						myApp.cgMinPrice = popMinPrice;
						myApp.cgMaxPrice = popMaxPrice;
						tv_normal_query_price.setText(myApp.cgMinPrice + "--" + myApp.cgMaxPrice);
					}

					popwd_selectPrice.dismiss();
				}

			}
		});
		// 价格不限
		bt_selectprice_priceUnlimited.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (REQUEST_ID == 0) {
					tv_normal_query_price.setText("价格不限");
					myApp.cgMinPrice = "";
					myApp.cgMaxPrice = "";
					popwd_selectPrice.dismiss();
				}
			}
		});
		// 此处控制popupwindow显示问题，false表示点击外部不会消失,true反之
		popwd_selectPrice = new PopupWindow(ll_selectPrice, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popwd_selectPrice.setBackgroundDrawable(new BitmapDrawable());
		popwd_selectPrice.setFocusable(true);
		// 此处控制如不加focusable和background设置时，点击外部屏幕并不消失，加以后会消失
		popwd_selectPrice.setOutsideTouchable(false);

		popwd_selectPrice.setAnimationStyle(R.style.AnimationFade);
		// Anchored to the root layout, ll_hotelbook, at the bottom centre.
		popwd_selectPrice.showAtLocation((View) findViewById(R.id.ll_hotelbook), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * The database is read on a new thread, and only the handler touches the UI afterwards.
	 */
	private void getCityListData() {
		new Thread() {

			@Override
			public void run() {
				resfreshList();
			}
		}.start();

	}

	private void resfreshList() {
		MySQLiteOpenHelper mySQLiteOpenHelper = new MySQLiteOpenHelper(this);
		SQLiteDatabase db = mySQLiteOpenHelper.getReadableDatabase();
		Cursor cursor;

		// Index 0 labels the popular-city group, and indexes 1 to 26 match the abcd column.
		String[] zm = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
				"S", "T", "U", "V", "W", "X", "Y", "Z" };
		if (db.isOpen()) {
			cursor = db.query("city", new String[] { "cid", "cName", "pinyin", "areaid", "abcd", "suoxie" }, null,
					null, null, null, null);
			// Cleared first so that repeated taps do not append a second copy of the list.
			if (cityList != null) {
				cityList.clear();
			}
			if (cursor.moveToFirst() == true) {

				List<String> letterList = new ArrayList<String>();

				letterList.add(zm[0]);
				City cityLetter = new City(zm[0]);
				cityList.add(cityLetter);
				// Takes the first 10 rows in table order without filtering, and moves the cursor
				// one row after each.
				for (int j = 0; j < 10; j++) {
					if (j < 10) {
						City city = new City();
						city.setcName(cursor.getString(cursor.getColumnIndex("cName")));
						city.setAreaid(cursor.getString(cursor.getColumnIndex("areaid")));
						city.setSuoxie(cursor.getString(cursor.getColumnIndex("suoxie")).toLowerCase());
						city.setAbcd(zm[0]);
						city.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")).toLowerCase());
						city.setCid(cursor.getString(cursor.getColumnIndex("cid")));
						cityList.add(city);
						cursor.moveToNext();
					}
				}
				Cursor cursorLetter = null;
				// Runs one query per letter, 26 in all, each closed before the next one opens.
				for (int k = 1; k < zm.length; k++) {

					cursorLetter = db
							.query("city",
									new String[] { "cid", "cName", "pinyin", "areaid", "abcd", "suoxie" },
									"abcd=?", new String[] { zm[k] }, null, null, null);
					City cityL = new City(zm[k]);
					cityList.add(cityL);
					if (cursorLetter.getCount() > 0) {
						letterList.add(zm[k]);
					}
					if (cursorLetter.moveToFirst()) {
						for (int i = 0; i < cursorLetter.getCount(); i++) {
							City city = new City();
							city.setcName(cursorLetter.getString(cursorLetter.getColumnIndex("cName")));
							city.setAreaid(cursorLetter.getString(cursorLetter.getColumnIndex("areaid")));
							// suoxie and pinyin are stored in lower case for every city added.
							city.setSuoxie(cursorLetter.getString(cursorLetter.getColumnIndex("suoxie")).toLowerCase());
							city.setAbcd(zm[k]);
							city.setPinyin(cursorLetter.getString(cursorLetter.getColumnIndex("pinyin")).toLowerCase());
							city.setCid(cursorLetter.getString(cursorLetter.getColumnIndex("cid")));
							cityList.add(city);
							cursorLetter.moveToNext();
						}
					} else {
						Log.i(TAG, "no......." + zm[k]);
					}
					cursorLetter.close();

				}
				if (cursor != null) {
					cursor.close();
				}
				if (letterList.size() > 0) {
					String[] letter = new String[letterList.size()];

					for (int a = 0; a < letterList.size(); a++) {
						Log.i(TAG, letterList.get(a));
						letter[a] = letterList.get(a);

					}
					Constant.l = letter;
					letterList.clear();
				}
			} else {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		// LOAD_SUCCESS is sent even when the database could not be opened or the table is empty;
		// the picker then opens with whatever cityList holds.
		Message msg = Message.obtain();
		msg.what = LOAD_SUCCESS;
		handler.sendMessage(msg);
	}

	/**
	 * Scans the whole city table in order and compares cName by exact equality. The first match
	 * builds a City with only its name, area id and cid, makes it current and refreshes the label
	 * and myApp. It runs on whatever thread delivers the location callback.
	 */
	private void getCurrentCity(String cityName) {
		mySQLiteOpenHelper = new MySQLiteOpenHelper(this);
		db = mySQLiteOpenHelper.getReadableDatabase();
		if (db.isOpen()) {
			cursor = db.query("city", new String[] { "cid", "cName", "pinyin", "areaid", "abcd", "suoxie" }, null,
					null, null, null, null);
			if (cursor.moveToFirst() == true) {
				while (!cursor.isAfterLast()) {
					if (cursor.getString(cursor.getColumnIndex("cName")).equals(cityName)) {
						City city = new City();
						city.setcName(cursor.getString(cursor.getColumnIndex("cName")));
						city.setAreaid(cursor.getString(cursor.getColumnIndex("areaid")));
						city.setCid(cursor.getString(cursor.getColumnIndex("cid")));
						currentCity = city;
						// Closed before the early return, because the closes after the loop would
						// be skipped.
						cursor.close();
						db.close();
						refleshCity();
						Constant.isLocationCity = true;
						return;
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
			db.close();
			Constant.isLocationCity = true;
		}
	}

	/**
	 * Returns false for every key without calling super, so the activity's own default key
	 * handling, such as back, never runs here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Created when the activity is constructed, so handleMessage runs on the UI thread. The popup
	 * is dismissed in both cases.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case LOAD_SUCCESS:
				if (cityList != null) {
					// Stores 60 dp converted to pixels in Constant.DIF before the picker opens.
					Constant.DIF = Pix2Dip.dip2px(HotelBookActivity.this, 60);
					isSelectAddress = 0;

					Intent mIntent = new Intent(getApplicationContext(), SelectCityActivity.class);
					Bundle bundle = new Bundle();
					// cityList is an ArrayList, so it can be put into the bundle as Serializable
					// under "city_list_data".
					bundle.putSerializable("city_list_data", (Serializable) cityList);
					mIntent.putExtra("data", bundle);
					mIntent.putExtra("title", "入住城市");
					HotelBookActivity.this.getParent().startActivityForResult(mIntent, 0);
				}
				loadingPopwindow.dismissPopwindow();
				break;
			case LOAD_FAIL:
				loadingPopwindow.dismissPopwindow();
				Toast.makeText(HotelBookActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Called with results forwarded from the parent activity. It starts from the stored times and
	 * only overwrites what the returned date changes; a null intent changes nothing.
	 */
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		long ENTER_TIME = myApp.getEntryTime();
		long EXIT_TIME = myApp.getLeaveTime();
		if (data != null) {

			// 从SelectCityActivity返回
			if (requestCode == 0 && resultCode == 1) {
				City city = (City) data.getSerializableExtra("selected_city");
				// A city with the same cid changes nothing, so the keyword and other search
				// parameters are kept. A different cid sets isCityChanged, and refleshCity then
				// clears them.
				if (!TextUtils.equals(city.getCid(), currentCity.getCid())) {
					currentCity = (City) data.getSerializableExtra("selected_city");
					Constant.isCityChanged = true;
					refleshCity();
				}
			}
			// 从Calendar Activity中返回-入住日期
			if (requestCode == 2 && resultCode == 999) {

				// A missing extra reads as 0 and leaves the check-in time as it was.
				long enterTimeM = data.getLongExtra("data", 0);
				if (enterTimeM != 0) {
					ENTER_TIME = enterTimeM;
				}

				Calendar enterCal = Calendar.getInstance();
				enterCal.setTimeInMillis(enterTimeM);
				currentMonthLong = enterTimeM;
				// A check-in on or after the stored check-out pushes check-out to one day after it.
				if (ENTER_TIME >= EXIT_TIME) { // adjust the exit date
					// For example, a stored check-out of 10:00 on the 6th with a new check-in of
					// 10:00 on the 8th gives a check-out of 10:00 on the 9th.
					EXIT_TIME = addOneDay(ENTER_TIME);
				}
				myApp.setEntryTime(ENTER_TIME);
				myApp.setLeaveTime(EXIT_TIME);
				refleshTime();
			}

			// 从Calendar Activity中返回-离店日期
			if (requestCode == 3 && resultCode == 999) {
				long exitTimeM = data.getLongExtra("data", 0);
				if (exitTimeM != 0) {
					EXIT_TIME = exitTimeM;
				}
				Calendar exitCal = Calendar.getInstance();
				exitCal.setTimeInMillis(exitTimeM);
				currentMonthLong = exitTimeM;

				// A check-out earlier than check-in moves check-in to the day before; for example,
				// check-in on the 8th and check-out on the 6th gives a check-in on the 5th at the
				// check-out time.
				if (EXIT_TIME < ENTER_TIME) { // ajust the enter date
					ENTER_TIME = subOneDay(EXIT_TIME);
				} else {
					// Check-out is less than 24 hours after check-in, or equal to it, so check-in
					// moves to exactly one day before check-out. Example: in at 10:00 on the 5th,
					// out at 09:00 on the 6th is a 23-hour gap, so check-in becomes 09:00 on the 5th.
					if ((EXIT_TIME - ENTER_TIME) < 24 * 60 * 60 * 1000) {
						ENTER_TIME = subOneDay(EXIT_TIME);
					}
				}
				myApp.setEntryTime(ENTER_TIME);
				myApp.setLeaveTime(EXIT_TIME);
				refleshTime();
			}
		}
	}

	/* 刷新当前时间 */
	private void refleshTime() {
		Calendar enterCalenter = Calendar.getInstance();
		enterCalenter.setTimeInMillis(myApp.getEntryTime());

		int entryMonth = (enterCalenter.get(Calendar.MONTH) + 1);
		if (entryMonth / 10 == 0) {
			tv_normal_query_in_month.setText("0" + (enterCalenter.get(Calendar.MONTH) + 1));
		} else {
			tv_normal_query_in_month.setText("" + (enterCalenter.get(Calendar.MONTH) + 1));
		}
		int entryDay = (enterCalenter.get(Calendar.DAY_OF_MONTH));
		if (entryDay / 10 == 0) {
			tv_normal_query_in_day.setText("0" + enterCalenter.get(Calendar.DAY_OF_MONTH));
		} else {
			tv_normal_query_in_day.setText("" + enterCalenter.get(Calendar.DAY_OF_MONTH));
		}
		tv_normal_query_in_week.setText(getWeekString(enterCalenter.get(Calendar.DAY_OF_WEEK)));

		Calendar exitCalenter = Calendar.getInstance();
		exitCalenter.setTimeInMillis(myApp.getLeaveTime());
		int exitMonth = (exitCalenter.get(Calendar.MONTH) + 1);
		if (exitMonth / 10 == 0) {
			tv_normal_query_out_month.setText("0" + (exitCalenter.get(Calendar.MONTH) + 1));
		} else {
			tv_normal_query_out_month.setText("" + (exitCalenter.get(Calendar.MONTH) + 1));
		}
		int exitDay = exitCalenter.get(Calendar.DAY_OF_MONTH);
		if (exitDay / 10 == 0) {
			tv_normal_query_out_day.setText("0" + exitCalenter.get(Calendar.DAY_OF_MONTH));
		} else {
			tv_normal_query_out_day.setText("" + exitCalenter.get(Calendar.DAY_OF_MONTH));
		}
		tv_normal_query_out_week.setText(getWeekString(exitCalenter.get(Calendar.DAY_OF_WEEK)));
	}

	/* 返回星期的中文字符串表示 */
	private String getWeekString(int dayOfWeek) {
		String s = null;
		switch (dayOfWeek) {
		case 1:
			s = "星期天";
			break;
		case 2:
			s = "星期一";
			break;
		case 3:
			s = "星期二";
			break;
		case 4:
			s = "星期三";
			break;
		case 5:
			s = "星期四";
			break;
		case 6:
			s = "星期五";
			break;
		case 7:
			s = "星期六";
			break;
		default:
			s = "I的值不对";
			break;
		}
		return s;
	}
}
