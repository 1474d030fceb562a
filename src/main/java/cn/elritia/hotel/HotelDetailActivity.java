/*
 * Shows one hotel and the room types that can be booked for a stay between an entry date and a
 * leave date, and starts the order form for a chosen room. The hotel arrives either as a
 * serialized SearchHotelResult extra or as hotel_id and hotel_name strings; init settles hid and
 * the dates from one of the two, and showHotel fills the header when a SearchHotelResult exists.
 * When the window is attached, loadData requests the rooms; the first time rooms arrive,
 * GetHotelInfoThread fetches the hotel's details and posts to handler, which then starts
 * GetHotelPicUrlsThread, whose result hotelPicHandler puts on screen. Calendar results change the
 * dates, store them in myApp through refreshTime and reload the rooms. MyAdapter renders each
 * HouseType with one of two expandable detail panels.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.SearchParamManager;
import cn.elritia.hotel.domain.FindOrders;
import cn.elritia.hotel.domain.HotelInfo;
import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.engine.AsyncDownloadPicture;
import cn.elritia.hotel.engine.AsyncImageLoader;
import cn.elritia.hotel.parser.HotelInfoParser;
import cn.elritia.hotel.parser.HouseTypeParser;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.GlobalParams;
import cn.elritia.hotel.util.ImageViewUtil;
import cn.elritia.hotel.util.MD5Util;
import cn.elritia.hotel.util.MapHelper;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.Pix2Dip;
import cn.elritia.hotel.util.RegularUtil;
import cn.elritia.hotel.util.TimeUtil;
import cn.elritia.hotel.util.ZUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店详情页面
 */
public class HotelDetailActivity extends BaseActivity {
	/**
	 * The hotel being shown: taken from the intent, or built by toSearchHotelResult once the hotel
	 * info reply arrives; in the hotel_id path it is null until then, which is why the picture
	 * click checks it.
	 */
	private SearchHotelResult searchHotelResult;
	/**
	 * Rooms from the latest loadData reply; MyAdapter and the row click listener both index into
	 * it by list position.
	 */
	private List<HouseType> houseTypeList;
	private LoadingPopwindow loadingPopwindow;
	private ListView lv_housetype;
	private TextView tv_searchHouseType_fail;
	/**
	 * Set on the UI thread by handler on LOAD_SUCCESS; while it is null, each room reply also
	 * starts a hotel info request, and once set, date changes reload only the rooms.
	 */
	private HotelInfo hotelInfo;
	private TextView tv_hotel_detail_ruzhutime;
	private TextView tv_hotel_detail_lidiantime;

	/**
	 * The last time picked in the calendar, in millis, handed back to CalendarActivity when it is
	 * opened again; 0 until a date has been picked.
	 */
	private long currentMonthLong;
	/**
	 * Stay dates in millis; they feed the room query, the header labels, the per-night price and
	 * the order form.
	 */
	private long entryDate;
	private long leaveDate;
	/**
	 * Hotel id; it stays 0 when the intent carries neither searchHotelResult nor hotel_id.
	 */
	private int hid;
	private int xingJi;
	/**
	 * One-based month: Date.getMonth counts from 0, so March gives 2 + 1 = 3.
	 */
	private int currentMonth;
	private String hotelName;
	private String srUrl;
	private String getHotelInfoUrl;
	/**
	 * Base address of the picture list request, already ending in "?" so getHotelProvidePicUrl can
	 * append the query directly.
	 */
	private String hotelProvidePicUrl = "http://app.api.galletra.cn/utf-8/hotel_pic_lists.php?";

	private MyAdapter myAdapter;

	/** 解析房型信息 */
	private HouseTypeParser houseTypeParser;
	/** 解析酒店信息 */
	private HotelInfoParser parser;

	/**
	 * Row clicked last; the click listener collapses other rows only when a different row is
	 * clicked, and it starts at 0 because getView opens row 0's panel.
	 */
	private int myPosition = 0;
	private ImageView iv_hotel_detail_hotelpic;

	/**
	 * The layout must be set before init looks up views, and regListener needs the views init
	 * found, so the three calls keep this order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hoteldetail);
		setContentTitle("酒店详情");
		myApp.addActivity(HotelDetailActivity.this);
		topbarInit();
		init();
		regListener();
	}

	/**
	 * The room request starts here, after onCreate has set hid and the dates, and runs again each
	 * time the window is attached.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("test", "onAttachedToWindow");
		// 设置适配器到ListView
		loadData();
	}

	/**
	 * Finds the views, works out which hotel and which stay the screen shows, and creates the
	 * adapter, which loadData attaches to the list only when rooms exist.
	 */
	private void init() {
		// 实例化加载弹出窗
		loadingPopwindow = new LoadingPopwindow();

		lv_housetype = (ListView) findViewById(R.id.lv_housetype);
		tv_searchHouseType_fail = (TextView) findViewById(R.id.tv_searchHouseType_fail);
		iv_hotel_detail_hotelpic = (ImageView) findViewById(R.id.iv_hotel_detail_hotelpic);

		tv_hotel_detail_ruzhutime = (TextView) findViewById(R.id.tv_hotel_detail_ruzhutime);
		tv_hotel_detail_lidiantime = (TextView) findViewById(R.id.tv_hotel_detail_lidiantime);
		// 当前系统月
		currentMonth = new Date().getMonth() + 1;

		// The extra may be absent; the hotel_id branch below then supplies hid and the dates.
		searchHotelResult = (SearchHotelResult) getIntent().getSerializableExtra("searchHotelResult");
		// The newer screens pass only hotel_id (String) and hotel_name: the rooms load for that hid,
		// and the header is filled once hotelinfo.php has answered (see handler).
		if (searchHotelResult == null && getIntent().getStringExtra("hotel_id") != null) {
			// Integer.parseInt throws NumberFormatException unless hotel_id is a plain decimal
			// integer.
			hid = Integer.parseInt(getIntent().getStringExtra("hotel_id"));
			((TextView) findViewById(R.id.tv_hotel_detail_name)).setText(getIntent().getStringExtra("hotel_name"));
			houseTypeParser = new HouseTypeParser();
			// The newer screens keep the stay in their search conditions.
			SearchParamManager params = ((GalletraApplication) getApplication()).getCityManager();
			// Dates come from the application's search conditions as Calendars; showHotel skips
			// its block in this path, so they are not overwritten.
			entryDate = params.getCheckInTime().getTimeInMillis();
			leaveDate = params.getLeaveTime().getTimeInMillis();
		}
		// showHotel only replaces hid, the parser and the dates when searchHotelResult is set, so
		// the two sources never mix.
		showHotel();
		// 初始化入住，离店日期
		refreshTime();

		// ListView控件的适配器
		myAdapter = new MyAdapter();
	}

	/** Fills the header from searchHotelResult. */
	private void showHotel() {
		// Called from init and again from handler after a SearchHotelResult has been built from
		// the info reply, which repaints the whole header.
		TextView tv_hotel_detail_name = (TextView) findViewById(R.id.tv_hotel_detail_name);
		TextView tv_hotel_detail_address = (TextView) findViewById(R.id.tv_hotel_detail_address);
		TextView tv_hotel_detail_position = (TextView) findViewById(R.id.tv_hotel_detail_position);
		TextView tv_hoteldetail_xingji = (TextView) findViewById(R.id.tv_hoteldetail_xingji);
		TextView tv_hoteldetail_haoping = (TextView) findViewById(R.id.tv_hoteldetail_haoping);

		if (searchHotelResult != null) {
			hid = searchHotelResult.getId();
			hotelName = searchHotelResult.getHotelName();

			tv_hotel_detail_name.setText(hotelName);
			tv_hotel_detail_address.setText(searchHotelResult.getHotelAddress());
			// When the rating field is exactly "0", hp stays empty and the rating label shows
			// nothing.
			String hp = "";
			String haoping = searchHotelResult.getDf_haoping();
			if (!haoping.equals("0")) {
				// The field holds three counts joined by "$" (good, medium, bad); the "$" is
				// escaped because split takes a regex, and all three parts must be present and
				// numeric. Example "8$1$1": total 10, (8 + 1) / 10 * 100 = 90, shown as "90%";
				// "0$0$0" shows "100%".
				String[] str = haoping.split("\\$");
				int hao = Integer.parseInt(str[0]);
				int zhong = Integer.parseInt(str[1]);
				int cha = Integer.parseInt(str[2]);
				// 好评率=(好评+中评)/总数
				int total = hao + zhong + cha;
				if (total == 0) {
					hp = "100%";
				} else {
					// The cast truncates: "2$0$1" gives 2 / 3 * 100 = 66.67, shown as "66%".
					int j = (int) ((float) (hao + zhong) / total * 100.0F);
					String s = String.valueOf(j);
					hp = new StringBuilder(s).append("%").toString();
				}
			}
			String s = String.valueOf(hp);
			tv_hoteldetail_haoping.setText(new StringBuilder(s).toString());

			// A positive Constant.lat is taken to mean the user's position is known. The distance
			// is divided by 1000 and shown with two decimals: 3.14159 becomes round(314.159) =
			// 314, then 314 / 100.0 = 3.14.
			if (Constant.lat > 0) {
				double distence = MapHelper.getDistance(Constant.lat, Constant.lng,
						Double.parseDouble(searchHotelResult.getBaidu_lat()),
						Double.parseDouble(searchHotelResult.getBaidu_lng())) / 1000;

				tv_hotel_detail_position.setText("[商圈] "
						+ searchHotelResult.getCbd() + "     "
						+ "距您：" + Math.round(100 * distence) / (double) 100
						+ "公里");
			} else {
				tv_hotel_detail_position.setText("[商圈] "
						+ searchHotelResult.getCbd() + "     " + "距您：你的位置获取失败!");
			}

			// Star values other than 0, 3, 4 and 5 leave the label with whatever the layout gave
			// it.
			xingJi = Constant.getXingJi(searchHotelResult);
			if (xingJi == 3) {
				tv_hoteldetail_xingji.setText("三星级");
			} else if (xingJi == 4) {
				tv_hoteldetail_xingji.setText("四星级");
			} else if (xingJi == 5) {
				tv_hoteldetail_xingji.setText("五星级");
			} else if (xingJi == 0) {
				tv_hoteldetail_xingji.setVisibility(View.GONE);
			}

			searchHotelResult.getHotelAddress();

			// Stay dates come from myApp here. refreshTime keeps myApp in step with the fields, so
			// the second call from handler reads back the same dates.
			houseTypeParser = new HouseTypeParser();
			entryDate = myApp.getEntryTime();
			leaveDate = myApp.getLeaveTime();
		}
	}

	/** The hotel as the list would have given it, built from a hotelinfo.php reply. */
	private SearchHotelResult toSearchHotelResult(HotelInfo info) {
		// Copies the hotel info reply into the type the map, comment, picture and order screens
		// receive, turning numeric fields into strings so both entry paths hand those screens the
		// same extra.
		SearchHotelResult result = new SearchHotelResult();
		result.setId(info.getId());
		result.setHotelName(info.getHotelname());
		result.setHotelAddress(info.getAddress());
		result.setUrlPictrue(info.getPicture());
		result.setX(String.valueOf(info.getX()));
		result.setY(String.valueOf(info.getY()));
		result.setCbd(info.getCbd());
		result.setLiansuo(info.getLiansuo());
		result.setXingji(info.getXingji());
		result.setEcityid(String.valueOf(info.getCityid()));
		result.setDf_haoping(info.getDf_haoping());
		result.setLat(String.valueOf(info.getLat()));
		result.setLng(String.valueOf(info.getLng()));
		result.setBaidu_lat(String.valueOf(info.getBaidu_lat()));
		result.setBaidu_lng(String.valueOf(info.getBaidu_lng()));
		result.setFanXian(String.valueOf(info.getFanxian()));
		result.setEareaname(info.getEareaname());
		return result;
	}

	/**
	 * Builds the room query from hid and the two dates formatted by TimeUtil.Time2Str. getJson,
	 * from the base class, obtains the list through getData and passes it to haveData; noneData
	 * does nothing.
	 */
	private void loadData() {
		srUrl = "http://www.api.galletra.cn/e/json_app.php?" + "hid=" + hid + "&tm1="
				+ TimeUtil.Time2Str(entryDate) + "&tm2=" + TimeUtil.Time2Str(leaveDate) + "&orderfrom=521";

		getJson(new NetUtil.NetDataListener<HouseType>() {

			@Override
			public List<HouseType> getData() {
				return NetUtil.getJson(srUrl, houseTypeParser);
			}

			@Override
			public void haveData(List<HouseType> result) {
				houseTypeList = result;
				// An empty reply shows the "no bookable rooms" message with the dates and hides
				// the list; any other reply shows the list with the adapter attached.
				if (result != null && result.size() == 0) {
					tv_searchHouseType_fail.setVisibility(View.VISIBLE);
					tv_searchHouseType_fail.setText("抱歉" + TimeUtil.Time2Str(entryDate) + "到"
							+ TimeUtil.Time2Str(leaveDate) + "，没有可预订的房型");
					lv_housetype.setVisibility(View.GONE);
				} else {
					tv_searchHouseType_fail.setVisibility(View.GONE);
					lv_housetype.setVisibility(View.VISIBLE);
					lv_housetype.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
					ZUtil.setListViewHeight(lv_housetype);
				}
				// Hotel info is requested only once; later date changes reach here with hotelInfo
				// already set.
				if (hotelInfo == null) {
					// hid stays 0 when neither searchHotelResult nor hotel_id was passed, and that case goes
					// straight to the failure toast.
					if (hid != 0) {
						// Both outcomes of the info request close this popup in handler.
						loadingPopwindow.showLoadingAnimi(HotelDetailActivity.this);
						getHotelInfoUrl = "http://app.api.galletra.cn/utf-8/hotelinfo.php?hid=" + hid;
						parser = new HotelInfoParser();
						GetHotelInfoThread thread = new GetHotelInfoThread();
						thread.start();
					} else {
						handler.sendEmptyMessage(LOAD_FAIL);
					}
				}
			}

			@Override
			public void noneData(Activity content) {
			}
		}, null);
	}

	/**
	 * Undoes the registration with myApp made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		myApp.deleteActivity(HotelDetailActivity.this);
		super.onDestroy();
	}

	/**
	 * Request code 2 returns the entry date and 3 the leave date, both in the "data" extra; a
	 * missing result (data null) changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("test", "onActivityResult");
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// A picked time of 0 keeps the old entry date but is still stored in currentMonthLong.
		case 2:
			// 获取入住时间
			long enterTimeM = data.getLongExtra("data", 0);
			if (enterTimeM != 0) {
				entryDate = enterTimeM;
			}

			Calendar enterCal = Calendar.getInstance();
			enterCal.setTimeInMillis(enterTimeM);

			currentMonthLong = enterTimeM;

			// 入住时间不早于离店时间，修改为一天后
			if (entryDate >= leaveDate) {
				// Keeps at least one night: entry moved to the 10th while leave is the 9th makes
				// leave the 11th.
				leaveDate = TimeUtil.addOneDay(entryDate);
			}
			// refreshTime runs first so myApp holds the new dates; loadData then queries with the
			// fields.
			refreshTime();
			// 物价查询
			loadData();
			break;
		case 3:
			long exitTimeM = data.getLongExtra("data", 0);
			if (exitTimeM != 0) {
				leaveDate = exitTimeM;
			}

			Calendar exitCal = Calendar.getInstance();
			exitCal.setTimeInMillis(exitTimeM);

			currentMonthLong = exitTimeM;
			// 离店时间不晚于入住时间，修改为一天前
			if (leaveDate <= entryDate) {
				// A leave date on or before entry pulls entry to one day before the leave date.
				entryDate = TimeUtil.subOneDay(leaveDate);
			} else if (leaveDate > entryDate && leaveDate - entryDate < 24 * 3600 * 1000) {
				// A gap under 24 hours also counts as too short: entry at 14:00 on the 10th and
				// leave at 12:00 on the 11th are 22 hours apart, so entry becomes one day before
				// the leave time.
				entryDate = TimeUtil.subOneDay(leaveDate);
			}
			refreshTime();
			// 物价查询
			loadData();
			break;

		}
	}

	// 控件监听
	private void regListener() {

		// Until searchHotelResult exists, which in the hotel_id path is only after the info reply,
		// tapping the picture does nothing.
		iv_hotel_detail_hotelpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到酒店图片页面
				if (searchHotelResult == null) {
					return;
				}
				Intent pictureIntent = new Intent(HotelDetailActivity.this, HotelPictureActivity.class);
				pictureIntent.putExtra("hotelId", String.valueOf(searchHotelResult.getId()));
				pictureIntent.putExtra("searchHotelResult", searchHotelResult);
				startActivity(pictureIntent);
			}
		});

		// 酒店评论
		findViewById(R.id.ll_hotel_detail_comment).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent commentIntent = new Intent(HotelDetailActivity.this, CommentActivity.class);
						commentIntent.putExtra("searchHotelResult", searchHotelResult);
						startActivity(commentIntent);
					}
				});
		// 酒店简介
		findViewById(R.id.ll_hoteldetail_intro).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent briefIntent = new Intent(HotelDetailActivity.this, BriefActivity.class);
				// hotelInfo is null until the info reply has arrived, and it is sent as it stands.
				briefIntent.putExtra("hotelInfo", hotelInfo);
				briefIntent.putExtra("hotel_id", hid);

				startActivity(briefIntent);

			}
		});
		// 酒店地图
		findViewById(R.id.ll_hoteldetail_map).setOnClickListener(new View.OnClickListener() {

					// 跳转到酒店地图
					@Override
					public void onClick(View v) {
						Intent mapIntent = new Intent(HotelDetailActivity.this, ShowBaiduMap.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("searchHotelResult", searchHotelResult);
						mapIntent.putExtra("showMap", bundle);
						startActivity(mapIntent);

					}
				});
		// 入住时间
		findViewById(R.id.ll_hoteldetail_ruzhutime).setOnClickListener(new View.OnClickListener() {

					// 跳转到日历选择入住日期
					@Override
					public void onClick(View v) {
						// The entry picker uses flag 1, SELECT_DATE 1 and request code 2; the
						// leave picker below uses 2, 0 and 3, and onActivityResult tells the
						// results apart by request code.
						Intent calendarIntent = new Intent(HotelDetailActivity.this, CalendarActivity.class);
						// 日历 标题到月份数
						calendarIntent.putExtra("currentMonthLong", currentMonthLong);
						calendarIntent.putExtra("currentMonth", currentMonth);
						calendarIntent.setFlags(1);
						GlobalParams.SELECT_DATE = 1;
						startActivityForResult(calendarIntent, 2);

					}
				});

		// 离店时间
		findViewById(R.id.ll_hoteldetail_lidiantime).setOnClickListener(new View.OnClickListener() {

					// 跳转到日历选择离店日期
					@Override
					public void onClick(View v) {
						Intent calendarIntent = new Intent(HotelDetailActivity.this, CalendarActivity.class);
						// 日历 标题到月份数
						calendarIntent.putExtra("currentMonthLong", currentMonthLong);
						calendarIntent.putExtra("currentMonth", currentMonth);
						calendarIntent.setFlags(2);
						GlobalParams.SELECT_DATE = 0;
						startActivityForResult(calendarIntent, 3);
					}
				});
		// 房型详情
		lv_housetype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Each row has two detail panels: ll_isVisibility for rooms without a picture
					// and ll_isVisibility2 for rooms with one; the divider shows only while the
					// row's panel is closed.
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ImageView iv_devide_line = null;
						LinearLayout ll_isVisibility = null;
						LinearLayout ll_isVisibility2 = null;
						// Clicking a row other than the last one closes every open panel among the
						// rows currently on screen (getChildCount covers only those), the clicked
						// row included, so that row then falls into the opening branch below.
						if (myPosition != position) {
							for (int i = 0; i < parent.getChildCount(); i++) {
								View childView = parent.getChildAt(i);
								iv_devide_line = (ImageView) childView.findViewById(R.id.iv_devide_line);
								ll_isVisibility = (LinearLayout) childView.findViewById(R.id.ll_isVisibility);
								ll_isVisibility2 = (LinearLayout) childView.findViewById(R.id.ll_isVisibility2);
								if (ll_isVisibility.getVisibility() == View.VISIBLE ||ll_isVisibility2.getVisibility() == View.VISIBLE ) {
									if (ll_isVisibility
											.getVisibility() == View.VISIBLE) {
										ll_isVisibility.setVisibility(View.GONE);
										iv_devide_line.setVisibility(View.VISIBLE);
									}
									if (ll_isVisibility2.getVisibility()==View.VISIBLE) {
										ll_isVisibility2.setVisibility(View.GONE);
										iv_devide_line.setVisibility(View.VISIBLE);
									}
								}
							}
							myPosition = position;
						}

						// Toggles the clicked row: an open panel closes, otherwise the panel that
						// matches houseType.isPic opens.
						iv_devide_line = (ImageView) view.findViewById(R.id.iv_devide_line);
						ll_isVisibility = (LinearLayout) view.findViewById(R.id.ll_isVisibility);
						ll_isVisibility2 = (LinearLayout) view.findViewById(R.id.ll_isVisibility2);
						HouseType houseType = houseTypeList.get(position);
						if (ll_isVisibility.getVisibility() == View.VISIBLE ||ll_isVisibility2.getVisibility() == View.VISIBLE ) {
							if (ll_isVisibility.getVisibility() == View.VISIBLE) {
								ll_isVisibility.setVisibility(View.GONE);
								iv_devide_line.setVisibility(View.VISIBLE);
							} else if (ll_isVisibility2.getVisibility() == View.VISIBLE) {
								ll_isVisibility2.setVisibility(View.GONE);
								iv_devide_line.setVisibility(View.VISIBLE);
							}
						} else {

							if (houseType.isPic()) {
								// ll_isVisibility2
								if (ll_isVisibility2.getVisibility() == View.GONE) {
									ll_isVisibility2.setVisibility(View.VISIBLE);
									iv_devide_line.setVisibility(View.GONE);
								} else {
									ll_isVisibility2.setVisibility(View.GONE);
									iv_devide_line.setVisibility(View.VISIBLE);
								}
							} else {
								// ll_isVisibility
								if (ll_isVisibility.getVisibility() == View.GONE) {
									ll_isVisibility.setVisibility(View.VISIBLE);
									iv_devide_line.setVisibility(View.GONE);
								} else {
									ll_isVisibility.setVisibility(View.GONE);
									iv_devide_line.setVisibility(View.VISIBLE);
								}
							}

						}

					}
				});
	}

	/**
	 * 更新入住，离店日期
	 */
	private void refreshTime() {
		// Writes the dates into myApp, where showHotel reads them back, and labels them as "M月d日",
		// e.g. March 5 becomes "3月5日".
		if (myApp.entryTime != entryDate) {
			myApp.entryTime = entryDate;
		}
		if (myApp.leaveTime != leaveDate) {
			myApp.leaveTime = leaveDate;
		}
		// 初始化设置入住日期，离店日期
		tv_hotel_detail_ruzhutime.setText("入住：" + TimeUtil.Time2StrByFormat(entryDate, "M月d日"));
		tv_hotel_detail_lidiantime.setText("离店：" + TimeUtil.Time2StrByFormat(leaveDate, "M月d日"));

	}

	/**
	 * 拼接带签名的酒店图片列表地址
	 */
	private void getHotelProvidePicUrl() {
		// Only a positive hid adds parameters; the key is the MD5 of a fixed string followed by
		// hid.
		if (hid > 0) {
			String key = MD5Util.getMD5("API_SECRET_PLACEHOLDER" + hid);
			hotelProvidePicUrl = new StringBuilder(String.valueOf(hotelProvidePicUrl)).append("hid=").append(hid)
					.append("&key=").append(key).toString();
		}
	}

	// 加载返回成功
	private final int LOAD_SUCCESS = 0;
	// 加载返回失败
	private final int LOAD_FAIL = 1;
	//酒店描述图片地址
	private List<String> picUrlList;

	/**
	 * Created as a field while the activity is constructed on the main thread, so messages posted
	 * by the worker threads are handled on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case LOAD_SUCCESS:
				// 关闭提示框
				loadingPopwindow.dismissPopwindow();
				hotelInfo = (HotelInfo) msg.obj;
				// Only the hotel_id path builds searchHotelResult here, and only when the reply's
				// id matches hid; showHotel then fills the header from it.
				if (searchHotelResult == null && hotelInfo.getId() == hid) {
					searchHotelResult = toSearchHotelResult(hotelInfo);
					showHotel();
				}

				TextView view = (TextView) findViewById(R.id.tv_hoteldetail_phone);

				TextView tv_hoteldetail_kaiye = (TextView) findViewById(R.id.tv_hoteldetail_kaiye);
				TextView tv_hoteldetail_intro = (TextView) findViewById(R.id.tv_hoteldetail_intro);

				tv_hoteldetail_kaiye.setText("开业时间：" + hotelInfo.getKaiye());
				
				tv_hoteldetail_intro.setText("简介：" + RegularUtil.trimSpace(hotelInfo.getContent()));
				
				// The picture request starts only after the hotel info has loaded successfully.
				getHotelProvidePicUrl();
				GetHotelPicUrlsThread thread = new GetHotelPicUrlsThread(hotelProvidePicUrl);
				thread.start();

				break;

			case LOAD_FAIL:
				loadingPopwindow.dismissPopwindow();
				Toast.makeText(HotelDetailActivity.this, "获取酒店详情失败", Toast.LENGTH_LONG).show();

				break;

			default:
				break;
			}
		};
	};
	/**
	 * On success shows the picture count and loads the first address into the header image; on
	 * failure it shows the server's message, if there is one.
	 */
	private Handler hotelPicHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:
				// 关闭提示框
				loadingPopwindow.dismissPopwindow();
				TextView tv_hotel_detail_piccount = (TextView) findViewById(R.id.tv_hotel_detail_piccount);
				tv_hotel_detail_piccount.setText("共"+picUrlList.size()+"张");
				
				// 设置图片
				AsyncImageLoader.INSTANCE.loadBitmap(picUrlList.get(0), iv_hotel_detail_hotelpic,0,0);
				break;

			case LOAD_FAIL:
				loadingPopwindow.dismissPopwindow();
				// obj carries the server's "msg" text when isok is not 1 and is null after network
				// or parse errors, so those end without a toast.
				String info = (String) msg.obj;
				if (info!=null&&info.length()>0) {
					Toast.makeText(HotelDetailActivity.this, info, Toast.LENGTH_LONG).show();
				}
				
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 获取酒店信息
	 */
	class GetHotelInfoThread extends Thread {
		/**
		 * Runs one GET to getHotelInfoUrl with a 60 s connect and 50 s read timeout; a non-200
		 * status or any caught exception leaves this thread's own hotelInfo null, which becomes
		 * LOAD_FAIL. This field is separate from the activity's hotelInfo, which handler sets.
		 */
		InputStream is = null;
		HotelInfo hotelInfo = null;
		// 创建一个Message
		Message msg = Message.obtain();

		@Override
		public void run() {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpParams httpParams = new BasicHttpParams();
				httpParams = new BasicHttpParams();
				// 设置连接超时和 Socket 超时
				HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
				HttpConnectionParams.setSoTimeout(httpParams, 50000);
				HttpGet get = new HttpGet(getHotelInfoUrl);
				get.setParams(httpParams);

				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {

					String result = EntityUtils.toString(response.getEntity(), "UTF-8");

					hotelInfo = parser.ParserObject(result);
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
				// Each thread creates its own client, so its connection manager is shut down
				// whatever the outcome.
				client.getConnectionManager().shutdown();
			}
			if (hotelInfo != null) {
				msg.what = LOAD_SUCCESS;
				msg.obj = hotelInfo;
			} else {
				msg.what = LOAD_FAIL;
			}
			// Hands the result to handler on the UI thread; the worker touches no views.
			handler.sendMessage(msg);

		}
	}
	/**
	 * Reads a JSON reply of the form {isok, num, pics:[{url}]}: with isok 1 it collects the first
	 * num addresses, otherwise it keeps the msg text for the failure toast.
	 */
	class GetHotelPicUrlsThread extends Thread {
		private String url = "";
		InputStream is = null;
		FindOrders orderInfo = null;
		// 创建一个Message
		Message msg = Message.obtain();

		public GetHotelPicUrlsThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// The list is replaced at the start of each run and read by hotelPicHandler after the
			// message arrives.
			picUrlList = new ArrayList<String>();
			String info = null;
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpParams httpParams = new BasicHttpParams();
				httpParams = new BasicHttpParams();
				// 设置连接超时和 Socket 超时
				HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
				HttpConnectionParams.setSoTimeout(httpParams, 50000);
				HttpGet get = new HttpGet(url);
				get.setParams(httpParams);

				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {

					String result = EntityUtils.toString(response.getEntity(), "UTF-8");
					try {
						JSONObject jsonObject = new JSONObject(result);
						// A reply without "isok" or one that is not JSON throws JSONException,
						// caught below, leaving the list empty.
						int isok = jsonObject.getInt("isok");
						if (isok==1) {
							int picUrlNums = jsonObject.getInt("num");
							JSONArray picUrls = jsonObject.getJSONArray("pics");
							// The loop trusts num rather than the array length; with num 5 and 3
							// entries, the fourth getJSONObject throws JSONException, and the 3
							// addresses already added still count as success.
							for (int i = 0; i < picUrlNums; i++) {
								JSONObject obj = picUrls.getJSONObject(i);
								picUrlList.add(obj.getString("url"));
							}
						}else {
							info = jsonObject.getString("msg");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}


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
			// Success depends only on at least one address having been collected.
			if (picUrlList.size()>0) {
				msg.what = LOAD_SUCCESS;
			} else {
				msg.what = LOAD_FAIL;
				msg.obj = info;
			}
			hotelPicHandler.sendMessage(msg);

		}
	}

	/**
	 * Backed by houseTypeList; the position serves as the item id.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return houseTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return houseTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row only when there is no view to recycle and keeps its lookups in a
		 * ViewHolder tag. Every bind resets both panels, the book button and all texts, because a
		 * recycled view still shows its previous room.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(HotelDetailActivity.this, R.layout.housetype_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_devide_line = (ImageView) convertView.findViewById(R.id.iv_devide_line);
				viewHolder.tv_housetype_item_pricecode = (TextView) convertView.findViewById(R.id.tv_housetype_item_pricecode);
				viewHolder.tv_housetype_item_money = (TextView) convertView.findViewById(R.id.tv_housetype_item_money);
				viewHolder.tv_housetype_item_roomtype = (TextView) convertView.findViewById(R.id.tv_housetype_item_roomtype);
				viewHolder.tv_housetype_item_fanxian = (TextView) convertView.findViewById(R.id.tv_housetype_item_fanxian);
				viewHolder.tv_housetype_item_book = (TextView) convertView.findViewById(R.id.bt_housetype_item_book);
				// The book button's original look is captured at inflation so a recycled row that
				// showed "满 房" can be restored for an available room.
				viewHolder.bookBackground = viewHolder.tv_housetype_item_book.getBackground();
				viewHolder.bookText = viewHolder.tv_housetype_item_book.getText();
				viewHolder.bookFocusable = viewHolder.tv_housetype_item_book.isFocusable();
				viewHolder.iv_houseType = (ImageView) convertView.findViewById(R.id.iv_houseType);
				viewHolder.tv_housetype_item_breakfast2 = (TextView) convertView.findViewById(R.id.tv_housetype_item_breakfast2);
				viewHolder.tv_housetype_item_broadband2 = (TextView) convertView.findViewById(R.id.tv_housetype_item_broadband2);
				viewHolder.tv_housetype_item_area2 = (TextView) convertView.findViewById(R.id.tv_housetype_item_area2);
				viewHolder.tv_housetype_item_floor2 = (TextView) convertView.findViewById(R.id.tv_housetype_item_floor2);

				viewHolder.tv_housetype_item_bed2 = (TextView) convertView.findViewById(R.id.tv_housetype_item_bed2);
				viewHolder.ll_isVisibility2 = (LinearLayout) convertView.findViewById(R.id.ll_isVisibility2);
				viewHolder.tv_housetype_item_breakfast = (TextView) convertView.findViewById(R.id.tv_housetype_item_breakfast);
				viewHolder.tv_housetype_item_floor = (TextView) convertView.findViewById(R.id.tv_housetype_item_floor);
				viewHolder.tv_housetype_item_broadband = (TextView) convertView.findViewById(R.id.tv_housetype_item_broadband);
				viewHolder.tv_housetype_item_bed = (TextView) convertView.findViewById(R.id.tv_housetype_item_bed);
				viewHolder.tv_housetype_item_area = (TextView) convertView.findViewById(R.id.tv_housetype_item_area);
				viewHolder.ll_housetype_item_floor= (LinearLayout) convertView.findViewById(R.id.ll_housetype_item_floor);
				viewHolder.ll_isVisibility = (LinearLayout) convertView.findViewById(R.id.ll_isVisibility);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final ImageView iv_houseType = viewHolder.iv_houseType;

			// Number of nights from TimeUtil.getDayNum; it divides the total price and goes to the
			// order form.
			final int liveDays = TimeUtil.getDayNum(entryDate, leaveDate);// 预定天数

			final HouseType houseType = houseTypeList.get(position);

			String priceCode = houseType.getPriceCode();
			int roomMoney = houseType.getTotalprice();
			String typeName = houseType.getTitle();
			int jiangjin = houseType.getJiangjin();

			// 入住信息
			String breakfast = houseType.getPlanName();
			String floor = houseType.getFloor();

			String adsl = houseType.getAdsl();
			// "&nbsp;" is treated as no broadband value, so the row shows "--".
			if (adsl.equals("&nbsp;")) {
				adsl = "";
			}
			String bed = houseType.getBed();

			String area = houseType.getArea();

			String urlPicture = houseType.getImgurl();

			// 房型信息
			final int typeStatus = houseType.getStatus();
			// Any non-zero status marks the room as full.
			if (typeStatus != 0) {
				viewHolder.tv_housetype_item_book.setBackgroundResource(R.drawable.man_fang);
				viewHolder.tv_housetype_item_book.setText("满 房");
				viewHolder.tv_housetype_item_book.setFocusable(false);
			} else {
				viewHolder.tv_housetype_item_book.setBackgroundDrawable(viewHolder.bookBackground);
				viewHolder.tv_housetype_item_book.setText(viewHolder.bookText);
				viewHolder.tv_housetype_item_book.setFocusable(viewHolder.bookFocusable);
			}

			if (houseType.isPic()) {
				// Setting a listener makes the panel clickable, so taps inside the open panel stop
				// there and do not toggle the row.
				viewHolder.ll_isVisibility2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});

				viewHolder.ll_isVisibility.setVisibility(View.GONE);
				// Only row 0 starts open, matching myPosition's initial 0.
				if (position == 0) {
					viewHolder.ll_isVisibility2.setVisibility(View.VISIBLE);
					viewHolder.iv_devide_line.setVisibility(View.GONE);
				} else {
					viewHolder.ll_isVisibility2.setVisibility(View.GONE);
					viewHolder.iv_devide_line.setVisibility(View.VISIBLE);
				}
				viewHolder.iv_houseType.setTag(position);
				if (breakfast != null && breakfast.length() > 0) {
					viewHolder.tv_housetype_item_breakfast2.setText(breakfast);
				} else {
					viewHolder.tv_housetype_item_breakfast2.setText("--");
				}
				if (floor != null && floor.length() > 0) {
					viewHolder.tv_housetype_item_floor2.setText(floor + "层");
				} else {
					viewHolder.tv_housetype_item_floor2.setText("--");
				}
				if (adsl != null && adsl.length() > 0) {
					viewHolder.tv_housetype_item_broadband2.setText(adsl);
				} else {
					viewHolder.tv_housetype_item_broadband2.setText("--");
				}
				if (bed != null && bed.length() > 0) {
					viewHolder.tv_housetype_item_bed2.setText(bed);
				} else {
					viewHolder.tv_housetype_item_bed2.setText("--");
				}
				// Unlike the branch without a picture, this one also treats the literal text
				// "null" as no area.
				if (area != null && area.length() > 0&&!area.equals("null")) {
					viewHolder.tv_housetype_item_area2.setText(area + "平米");
				} else {
					viewHolder.tv_housetype_item_area2.setText("--");
				}

				// The cache file name is the last path segment of the image address, e.g.
				// ".../room/a1.jpg" gives "a1.jpg", stored in a temp folder on external storage.
				final String fileName = urlPicture.substring(urlPicture.lastIndexOf("/") + 1, urlPicture.length());
				final String filePath = Environment.getExternalStorageDirectory().getPath() + "/9tour/temp";
				File filePth = new File(filePath);
				if (!filePth.exists()) {
					filePth.mkdirs();
				}
				File file = new File(filePath, fileName);

				// A cached file is decoded directly; otherwise the picture is downloaded, shown
				// with a placeholder until it arrives, then given rounded corners and saved so
				// later binds read it from disk.
				if (file.exists()) {
					viewHolder.iv_houseType.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
				} else {
					AsyncDownloadPicture asyncDownloadPicture = new AsyncDownloadPicture(new AsyncDownloadPicture.TaskProcess() {
						@Override
						public void onBeforLoad() {
							iv_houseType.setImageResource(R.drawable.picture_loading);
						}

						@Override
						public void onAfterLoad(Bitmap result) {
							// Corner radius 8; the rounded bitmap is saved as JPEG at quality 80
							// under the same name the cache check looks for.
							Bitmap bitmap = ImageViewUtil.getRoundedCornerBitmap(result, 8.0f);
							iv_houseType.setImageBitmap(bitmap);
							try {
								File file = new File(filePath, fileName);
								FileOutputStream fos = new FileOutputStream(file);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
					// Addresses without "http" are treated as relative and get a fixed image host
					// prefixed.
					if (!urlPicture.contains("http")) {
						urlPicture = "http://tp1.znimg.com" + urlPicture;
					}
					asyncDownloadPicture.execute(urlPicture);
				}

			} else {
				viewHolder.ll_isVisibility.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});

				// When the base class's getMetric returns 2, the bed text gets a 10 dp left
				// padding and the floor block a 105 dp width, both converted to pixels.
				if (getMetric() == 2) {
					viewHolder.tv_housetype_item_bed.setPadding(Pix2Dip.dip2px(HotelDetailActivity.this,10), 0, 0, 0);
					ViewGroup.LayoutParams lp = viewHolder.ll_housetype_item_floor.getLayoutParams();
					lp.width = Pix2Dip.dip2px(HotelDetailActivity.this,105);
					viewHolder.ll_housetype_item_floor.setLayoutParams(lp);
				}

				viewHolder.ll_isVisibility2.setVisibility(View.GONE);
				if (position == 0) {
					viewHolder.ll_isVisibility.setVisibility(View.VISIBLE);
					viewHolder.iv_devide_line.setVisibility(View.GONE);
				} else {
					viewHolder.ll_isVisibility.setVisibility(View.GONE);
					viewHolder.iv_devide_line.setVisibility(View.VISIBLE);
				}
				if (breakfast != null && breakfast.length() > 0) {
					viewHolder.tv_housetype_item_breakfast.setText(breakfast);
				} else {
					viewHolder.tv_housetype_item_breakfast.setText("--");
				}
				if (floor != null && floor.length() > 0) {
					viewHolder.tv_housetype_item_floor.setText(floor + "层");
				} else {
					viewHolder.tv_housetype_item_floor.setText("--");
				}
				if (adsl != null && adsl.length() > 0) {
					viewHolder.tv_housetype_item_broadband.setText(adsl);
				} else {
					viewHolder.tv_housetype_item_broadband.setText("--");
				}
				if (bed != null && bed.length() > 0) {
					viewHolder.tv_housetype_item_bed.setText(bed);
				} else {
					viewHolder.tv_housetype_item_bed.setText("--");
				}
				if (area != null && area.length() > 0) {
					viewHolder.tv_housetype_item_area.setText(area + "平米");
				} else {
					viewHolder.tv_housetype_item_area.setText("--");
				}
			}

			viewHolder.tv_housetype_item_pricecode.setText(priceCode);
			try {
				// Shows the average price per night: 598 over 2 nights gives 299, and 599 over 2
				// nights gives round(299.5) = 300.
				viewHolder.tv_housetype_item_money.setText(String.valueOf(Math.round((double) roomMoney / liveDays)));
			} catch (ArithmeticException e) {
				e.printStackTrace();
			}
			viewHolder.tv_housetype_item_roomtype.setText(typeName);
			viewHolder.tv_housetype_item_fanxian.setText("￥  " + String.valueOf(jiangjin));

			viewHolder.tv_housetype_item_book.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					/**
					 * 跳转到填写订单页面携带的数据
					 */
					Intent mIntent = new Intent(HotelDetailActivity.this, WriteOrderActivity.class);
					// typeStatus was captured at bind time; an available room opens the order form
					// with the room, hotel, dates and nights, and a full one only shows a toast.
					if (typeStatus == 0) {
						mIntent.putExtra("houseType", houseType);
						mIntent.putExtra("searchHotelResult", searchHotelResult);
						mIntent.putExtra("entryDate", entryDate);
						mIntent.putExtra("leaveDate", leaveDate);
						mIntent.putExtra("liveDays", liveDays);
						startActivity(mIntent);
					} else {
						Toast.makeText(getApplicationContext(), "该房型已满", Toast.LENGTH_LONG).show();
					}

				}
			});
			return convertView;
		}

		/**
		 * 缓存列表项中的控件，复用convertView时通过TAG取出，避免重复查找。
		 */
		private class ViewHolder {
			ImageView iv_devide_line;
			TextView tv_housetype_item_pricecode;
			TextView tv_housetype_item_money;// 日平均金额
			TextView tv_housetype_item_roomtype;// 房型

			TextView tv_housetype_item_fanxian;// 返现
			TextView tv_housetype_item_book;// 我要预定
			/**
			 * Original background, text and focus state of the book button, restored in getView
			 * for rooms whose status is 0.
			 */
			Drawable bookBackground;
			CharSequence bookText;
			boolean bookFocusable;
			ImageView iv_houseType;

			/**
			 * 分隔线的下面(展开)信息
			 */
			TextView tv_housetype_item_breakfast2;// 早餐
			TextView tv_housetype_item_broadband2;// 宽带
			TextView tv_housetype_item_area2;// 面积
			TextView tv_housetype_item_floor2;// 楼层
			TextView tv_housetype_item_bed2;// 床型
			LinearLayout ll_isVisibility2;

			/**
			 * 分隔线的下面(展开)信息
			 */
			TextView tv_housetype_item_breakfast;// 早餐
			TextView tv_housetype_item_broadband;// 宽带
			TextView tv_housetype_item_area;// 面积
			TextView tv_housetype_item_floor;// 楼层
			TextView tv_housetype_item_bed;// 床型
			LinearLayout ll_housetype_item_floor;
			LinearLayout ll_isVisibility;

		}
	}
}
