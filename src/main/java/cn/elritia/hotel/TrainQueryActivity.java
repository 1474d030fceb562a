/*
 * Builds a train-search screen with three modes: point-to-point, by train number and by station.
 * Clicking a tab button swaps that mode's body view into one shared container. A single onClick
 * handles every control. Tabs set the static querytype and currentab, city and station fields
 * fetch a hot-city list and open SelectCityActivity for a result, and the time fields open a popup
 * list whose choice goes into positionStartTime or positionArriveTime according to tag. The query
 * button builds a URL from the active mode's fields and passes it with querytype to
 * TrainListActivity.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.parser.TrainStationParser;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.RegularUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 火车查询
 */
public class TrainQueryActivity extends BaseActivity implements View.OnClickListener {

	private Button train_query_bt_p2p;// 点到点查询
	private Button train_query_bt_bytrainnum;// 车次查询
	private Button train_query_bt_bystation;// 车站查询
	private LinearLayout train_query_bt_query;// 查询
	private LinearLayout train_query_ll_body;// 放查询方式的容器
	/**
	 * Inflated once in initStation and re-added to the body whenever the point-to-point tab is
	 * chosen, so the cities and times entered there survive tab switches.
	 */
	private ViewGroup viewStationToStation;// 点对点界面

	private TextView train_query_p2p_tv_cityfrom;// 点到点.出发城市
	private TextView train_query_p2p_tv_cityto;// 点到点.到达
	private TextView train_query_p2p_tv_begintime;// 点到点.发出时间
	private TextView train_query_p2p_tv_endtime;// 点到点.到达时间

	private PopupWindow popuoWindow;// 选择发车到达时间对话框

	private Button train_pop_bt_cancel;// 对话框-取消
	private TextView train_pop_tv_title;// 对话框-标题
	private Button train_pop_bt_ok;// 对话框-确认

	private ListView lv_query_train_time;// 对话框时间的list

	/**
	 * Null until the train-number tab is first opened, then replaced with the newly inflated field
	 * on every visit to that tab; hideSoftInputIfExist checks it for null for this reason.
	 */
	private EditText train_query_bytrainnum_et_trainname;// 车次查询.车次名

	private TextView train_query_bystation_tv_station;// 车站查询
	/**
	 * Inflated once like the point-to-point view, so the chosen station stays in place across tab
	 * switches.
	 */
	private View viewStation; // 车站查询

	public static final int QUERYTYPE_BY_WRONG = -1;// 请求错误
	public static final int QUERYTYPE_BY_P2P = 0;// 点到点
	public static final int QUERYTYPE_BY_TRAINNUM = 1;// 车次
	public static final int QUERYTYPE_BY_STATION = 2;// 车站
	/**
	 * Static, so its value is shared across instances of this class; the tab branches set it and
	 * the query button reads it to choose which URL to build.
	 */
	public static int querytype = QUERYTYPE_BY_P2P;// 点击事件：点到点查询/车次查询/车站查询 页面跳转判断

	/**
	 * Labels shown in the time fields, indexed in parallel with poptimearea, so both arrays must
	 * keep the same length and order; index 0 means no limit and sends an empty time parameter.
	 */
	String[] timearea = { "不限", "(6-12)AM", "(12-18)PM", "(18-6)PM" };// 时间范围

	String[] poptimearea = { "不限", "06:00-12:00", "12:00-18:00", "18:00-06:00" };// 弹出时间范围

	/**
	 * Set to 0 or 1 just before the popup is shown; the adapter, the item listener and the OK
	 * button all read it to pick which of the two position fields they use.
	 */
	private int tag = 0;// 表示是 出发时间 0还是 到达时间 1 ,确定弹出对话框时时间段选择显示内容

	/**
	 * Holds the resource id of the active tab; starting at 0 lets the simulated point-to-point
	 * click in regListener pass that branch's guard and lay out the first body.
	 */
	int currentab = 0;// 当前按钮

	/**
	 * Empty means no limit; otherwise one poptimearea range, appended as is to the point-to-point
	 * URL.
	 */
	private String starttime = ""; // 出发时间
	private String endtime = ""; // 到达时间

	/**
	 * Both default to 0, the first row, until the user taps another row.
	 */
	private int positionStartTime; // 出发时间条目位置
	private int positionArriveTime; // 到达时间条目位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_query); // 布局文件

		myApp.addActivity(this); // 加入Activity栈
		// init must run before regListener, which attaches listeners to the views init looks up
		// and then simulates a tab click on them.
		init(); // 初始化组件
		topbarInit(); // 自定义标题栏
		regListener(); // 注册点击事件

	}

	/**
	 * 系统退出
	 */
	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	/**
	 * 初始化组件
	 */
	private void init() {
		train_query_bt_p2p = (Button) findViewById(R.id.train_query_bt_p2p);
		train_query_bt_bytrainnum = (Button) findViewById(R.id.train_query_bt_bytrainnum);
		train_query_bt_bystation = (Button) findViewById(R.id.train_query_bt_bystation);
		train_query_bt_query = (LinearLayout) findViewById(R.id.train_query_bt_query);
		train_query_ll_body = (LinearLayout) findViewById(R.id.train_query_ll_body);

		initStation();// 点对点动态界面
		// Added once here; the simulated point-to-point click in regListener removes it again and
		// re-adds it with explicit layout params.
		train_query_ll_body.addView(viewStationToStation);// 查询方式窗口

		initPopupWindow();// 选择发车到达时间对话框
	}

	/**
	 * 选择发车到达时间对话框
	 */
	private void initPopupWindow() {
		// 对话框布局文件和组件
		View view = View.inflate(this, R.layout.popwd_query_train_select_time,
				null);

		train_pop_bt_cancel = (Button) view.findViewById(R.id.train_pop_bt_cancel);
		train_pop_tv_title = (TextView) view.findViewById(R.id.train_pop_tv_title);
		train_pop_bt_ok = (Button) view.findViewById(R.id.train_pop_bt_ok);
		lv_query_train_time = (ListView) view.findViewById(R.id.lv_query_train_time);

		// 对话框窗口布局
		popuoWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// The window is full width, wraps its content height and is focusable, so it receives the
		// back key while shown; onBackPressed also closes it first.
		popuoWindow.setAnimationStyle(R.style.AnimationFade);
		// 点对点查询字段选择-点选时间listview
		lv_query_train_time.setAdapter(new TimeAdapter());
	}

	/**
	 * 点对点查询动态界面
	 */
	private void initStation() {
		// Only the point-to-point and by-station bodies are built here; the train-number body is
		// inflated in onClick each time its tab is chosen.
		viewStationToStation = (ViewGroup) View.inflate(this,
				R.layout.station_to_station, null);
		train_query_p2p_tv_cityfrom = (TextView) viewStationToStation
				.findViewById(R.id.train_query_p2p_tv_cityfrom);
		train_query_p2p_tv_cityto = (TextView) viewStationToStation
				.findViewById(R.id.train_query_p2p_tv_cityto);
		train_query_p2p_tv_begintime = (TextView) viewStationToStation
				.findViewById(R.id.train_query_p2p_tv_begintime);
		train_query_p2p_tv_endtime = (TextView) viewStationToStation
				.findViewById(R.id.train_query_p2p_tv_endtime);

		viewStation = getLayoutInflater().inflate(
				R.layout.train_query_bystation, null);
		train_query_bystation_tv_station = (TextView) viewStation
				.findViewById(R.id.train_query_bystation_tv_station);

	}

	/**
	 * 注册点击事件
	 */
	private void regListener() {

		train_query_bt_p2p.setOnClickListener(this);
		train_query_bt_bytrainnum.setOnClickListener(this);
		train_query_bt_bystation.setOnClickListener(this);
		train_query_bt_query.setOnClickListener(this);

		train_query_p2p_tv_cityfrom.setOnClickListener(this);
		train_query_p2p_tv_cityto.setOnClickListener(this);
		train_query_p2p_tv_begintime.setOnClickListener(this);
		train_query_p2p_tv_endtime.setOnClickListener(this);

		train_pop_bt_cancel.setOnClickListener(this);
		train_pop_bt_ok.setOnClickListener(this);

		train_query_bystation_tv_station.setOnClickListener(this);

		// 默认模拟点击一下，点到点查询
		onClick(train_query_bt_p2p);

		// 选择查询字段时间点选监听
		lv_query_train_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the tapped row for whichever popup is open; the time text and URL
				// parameter change only when OK is pressed.
				if (tag == 0) {
					positionStartTime = position;
				} else {
					positionArriveTime = position;
				}
				// 遍历每个控件，判断位置做快速改变
				for (int i = 0; i < parent.getChildCount(); i++) {
					// Sets the tick on the child whose index equals position and clears it on the
					// others, changing the existing row views without rebuilding the list.
					ImageView iv = (ImageView) parent.getChildAt(i)
							.findViewById(R.id.iv_tag2);
					if (i == position) {
						iv.setImageResource(R.drawable.dui_gou);
					} else {
						iv.setImageResource(R.drawable.dui_gou_no);
					}
				}
			}
		});
	}

	/**
	 * 车次查询设置
	 */
	private void initQueryByTrainname(View view) {
		// Points the field at the EditText just inflated, so text typed on an earlier visit to
		// this tab is not kept.
		train_query_bytrainnum_et_trainname = (EditText) view
				.findViewById(R.id.train_query_bytrainnum_et_trainname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.train_pop_bt_cancel:// 选择时间取消按钮
			// Cancel leaves the time text and parameter unchanged, but the stored position keeps
			// the last tapped row, so that row is ticked when the popup reopens.
			popuoWindow.dismiss();
			break;
		case R.id.train_pop_bt_ok:// 选择时间确定按钮
			if (tag == 0) {
				// Example: confirming row 2 shows "(12-18)PM" in the field and sets starttime to
				// "12:00-18:00"; confirming row 0 shows the first label and clears starttime.
				train_query_p2p_tv_begintime.setText(timearea[positionStartTime]);
				if (positionStartTime == 0) {
					starttime = "";
				} else {
					starttime = poptimearea[positionStartTime];
				}
			} else {
				train_query_p2p_tv_endtime.setText(timearea[positionArriveTime]);
				if (positionArriveTime == 0) {
					endtime = "";
				} else {
					endtime = poptimearea[positionArriveTime];
				}
			}
			popuoWindow.dismiss();
			break;
		case R.id.train_query_p2p_tv_cityfrom: // 点到点出发地
			// The string becomes the picker's title; which field gets the chosen city is decided
			// by the resultCode handled in onActivityResult.
			getDataFromNet("出发城市");
			break;
		case R.id.train_query_p2p_tv_cityto: // 点到点目的地
			getDataFromNet("到达城市");
			break;

		case R.id.train_query_p2p_tv_begintime: // 点到点-发车时间
			// tag must be set before the adapter refresh so that getView ticks the row saved for
			// departure rather than arrival.
			tag = 0;
			((BaseAdapter) lv_query_train_time.getAdapter()).notifyDataSetChanged();
			train_pop_tv_title.setText("出发时间");
			popuoWindow.showAtLocation(findViewById(R.id.ll_view), Gravity.BOTTOM
					| Gravity.RIGHT, 0, 0);
			break;
		case R.id.train_query_p2p_tv_endtime:// 点到点-到达时间
			tag = 1;
			((BaseAdapter) lv_query_train_time.getAdapter()).notifyDataSetChanged();
			train_pop_tv_title.setText("到达时间");
			popuoWindow.showAtLocation(findViewById(R.id.ll_view), Gravity.BOTTOM
					| Gravity.RIGHT, 0, 0);
			break;
		case R.id.train_query_bt_p2p:// 点到点
			// The guard makes a repeated click on the active tab do nothing.
			if (currentab != R.id.train_query_bt_p2p) {
				train_query_bt_p2p
						.setBackgroundResource(R.drawable.j_cha_03);
				train_query_bt_bytrainnum
						.setBackgroundResource(R.drawable.j_cha_05);
				train_query_bt_bystation
						.setBackgroundResource(R.drawable.j_cha_04);
				train_query_bt_p2p.setTextColor(Color.WHITE);
				train_query_bt_bytrainnum.setTextColor(Color.BLACK);
				train_query_bt_bystation.setTextColor(Color.BLACK);
				hideSoftInputIfExist();// 隐藏软键盘
				// The container holds one mode body at a time, so the old body is removed before
				// the new one is added.
				train_query_ll_body.removeAllViews();
				train_query_ll_body.addView(viewStationToStation,
						new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
				currentab = R.id.train_query_bt_p2p;
				// 点到点查询 类型
				querytype = QUERYTYPE_BY_P2P;
			}
			break;
		case R.id.train_query_bt_bytrainnum:// 车次查询
			if (currentab != R.id.train_query_bt_bytrainnum) {
				train_query_bt_p2p
						.setBackgroundResource(R.drawable.j_chah_03);
				train_query_bt_bytrainnum
						.setBackgroundResource(R.drawable.j_chah_05);
				train_query_bt_bystation
						.setBackgroundResource(R.drawable.j_cha_04);
				train_query_bt_p2p.setTextColor(Color.BLACK);
				train_query_bt_bytrainnum.setTextColor(Color.WHITE);
				train_query_bt_bystation.setTextColor(Color.BLACK);
				
				// Unlike the other two modes, this body is inflated anew on each switch, so the
				// train number field starts empty every time.
				View body =  getLayoutInflater().inflate(R.layout.train_query_bytrainnum, null);
				
				train_query_ll_body.removeAllViews();
				train_query_ll_body.addView(body,
						new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
				currentab = R.id.train_query_bt_bytrainnum;
				// 车次查询 类型
				initQueryByTrainname(body);
				querytype = QUERYTYPE_BY_TRAINNUM;
			}
			break;
		case R.id.train_query_bt_bystation:// 车站查询
			if (currentab != R.id.train_query_bt_bystation) {
				train_query_bt_p2p
						.setBackgroundResource(R.drawable.j_chah_03);
				train_query_bt_bytrainnum
						.setBackgroundResource(R.drawable.j_cha_05);
				train_query_bt_bystation
						.setBackgroundResource(R.drawable.j_chah_04);
				train_query_bt_p2p.setTextColor(Color.BLACK);
				train_query_bt_bytrainnum.setTextColor(Color.BLACK);
				train_query_bt_bystation.setTextColor(Color.WHITE);
				hideSoftInputIfExist();// 隐藏软键盘
				train_query_ll_body.removeAllViews();
				train_query_ll_body.addView(viewStation,
						new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
				currentab = R.id.train_query_bt_bystation;
				// 车站查询 类型
				querytype = QUERYTYPE_BY_STATION;
			}
			break;
		case R.id.train_query_bt_query:// 查询
			// Each mode branch starts from its own fixed endpoint and appends its parameters; url
			// stays null only if querytype matches none of the three modes.
			String url = null;
			Intent intent = new Intent(this, TrainListActivity.class);
			// 点到点查询 类型
			if (querytype == QUERYTYPE_BY_P2P) {
				url = "http://union.api.galletra.cn/index.php?m=train.SelectTrainInfoByStartEnd";
				final String startstation = train_query_p2p_tv_cityfrom
						.getText().toString();
				final String endstation = train_query_p2p_tv_cityto.getText()
						.toString();
				// Both station names pass through NetUtil.getUtf8String before being appended; an
				// unchosen field is still sent.
				String startstationUtf8 = NetUtil.getUtf8String(startstation);
				String endstationUtf8 = NetUtil.getUtf8String(endstation);

				url += "&startstation=" + startstationUtf8 + "&endstation="
						+ endstationUtf8;
				// Time ranges are appended as they are; with no limit chosen on either side the
				// tail is "&starttime=&endtime=".
				url += "&starttime=" + starttime + "&endtime=" + endtime;
			} else if (querytype == QUERYTYPE_BY_TRAINNUM) {// 车次查询 类型
				url = "http://union.api.galletra.cn/index.php?m=train.SelectTrainBasicInfo";
				String trainname = RegularUtil
						.setNull2Empty(train_query_bytrainnum_et_trainname
								.getText().toString());
				// The breaks below leave the switch, so no activity starts when the train number
				// is empty or only one character long.
				if (trainname.equals("")) {
					Toast.makeText(getApplicationContext(), "输入内容不能为空。", 0)
							.show();
					break;
				} else if (trainname.length() < 2) {
					Toast.makeText(getApplicationContext(), "最少输入两个字符", 0)
							.show();
					break;
				}

				String trainnameUtf8 = NetUtil.getUtf8String(trainname);
				url += "&trainname=" + trainnameUtf8;
			} else if (querytype == QUERYTYPE_BY_STATION) {// 车站查询 类型
				url = "http://union.api.galletra.cn/index.php?m=train.SelectTrainInfoByStation";
				final String stationname = train_query_bystation_tv_station
						.getText().toString();
				String stationnameUtf8 = NetUtil.getUtf8String(stationname);

				url += "&stationname=" + stationnameUtf8;
			}
			// The intent carries both the URL and the mode, so TrainListActivity receives both.
			if (querytype != QUERYTYPE_BY_WRONG) {
				intent.putExtra("url", url);
				intent.putExtra("querytype", querytype);
				startActivity(intent);
			}

			break;

		case R.id.train_query_bystation_tv_station: // 车站查询
			getDataFromNet("车站查询");
			break;
		default:
			break;
		}

	}

	/**
	 * 加载车站数据
	 */
	private void getDataFromNet(final String selectCity) {
		// The same parser object is used for the fetch and then read for its letter index in
		// haveData, so both steps must share it.
		final TrainStationParser trainStationParser = new TrainStationParser();
		getJson(new NetUtil.NetDataListener<City>() {

			/**
			 * 获取城市数据
			 */
			@Override
			public List<City> getData() {
				// All three pickers load the same hot-city list from one fixed endpoint, whichever
				// field was clicked.
				return NetUtil.getJson(
						"http://union.api.galletra.cn/index.php?m=train.GetTrainHotCityInfo",
						trainStationParser);
			}

			/**
			 * 获取好了城市数据
			 */
			@Override
			public void haveData(List<City> result) {
				// A null or empty result does nothing, so a failed fetch leaves the screen
				// unchanged.
				if (result != null && result.size() > 0) {
					// 获取解析到字母数据的相对位置
					Constant.l = trainStationParser.getCaseArray();
					// 页面跳转准备
					Intent mIntent = new Intent(TrainQueryActivity.this,
							SelectCityActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("city_list_data", (Serializable) result);
					mIntent.putExtra("data", bundle);
					// Request code 0 is used for all three pickers; onActivityResult tells them
					// apart by resultCode.
					mIntent.putExtra("title", selectCity);

					// 页面结果跳转
					startActivityForResult(mIntent, 0);
				}
			}
		}, null);
	}

	/**
	 * 隐藏软键盘（有的话）
	 * 
	 * 使用EditText时会有隐藏
	 */
	private void hideSoftInputIfExist() {
		// Skips when the train-number tab has never been opened, because the field is still null
		// then.
		if (train_query_bytrainnum_et_trainname != null) {
			// 隐藏输入框
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(train_query_bytrainnum_et_trainname
					.getWindowToken(), 0);

		}
	}

	/**
	 * 点击选择城市后，赋给输入框值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Returns early when the picker closed without data or without a City in it.
		if (data == null) {
			return;
		}
		City city = (City) data.getSerializableExtra("selected_city");
		if (city == null) {
			return;
		}
		// Codes 2, 3 and 4 fill the departure, arrival and station fields; any other code is
		// ignored.
		switch (resultCode) {
		case 2:// 出发城市
			train_query_p2p_tv_cityfrom.setText(city.getcName());
			break;
		case 3:// 到达城市
			train_query_p2p_tv_cityto.setText(city.getcName());
			break;
		case 4:// 车站城市
			train_query_bystation_tv_station.setText(city.getcName());
			break;
		default:
			break;
		}

	}

	@Override
	void topbarInit() {
		initTopbar();
		setTopbar3("列车查询");
	}

	/**
	 * Lists the four poptimearea ranges and ticks the row equal to the saved position of the popup
	 * selected by tag.
	 */
	class TimeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return poptimearea.length;
		}

		@Override
		public Object getItem(int position) {
			return poptimearea[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused, so every call inflates a fresh row.
			View view = View.inflate(TrainQueryActivity.this,
					R.layout.item_query_train_time, null);
			ImageView iv_tag2 = (ImageView) view.findViewById(R.id.iv_tag2);
			int selected = tag == 0 ? positionStartTime : positionArriveTime;
			iv_tag2.setImageResource(position == selected ? R.drawable.dui_gou
					: R.drawable.dui_gou_no);
			TextView tv_query_train_time = (TextView) view
					.findViewById(R.id.tv_query_train_time);
			tv_query_train_time.setText(poptimearea[position]);
			return view;
		}
	}

	/**
	 * 按回退建自动消失，不回到主界面
	 */
	@Override
	public void onBackPressed() {
		// Back first closes an open time popup; only a later press leaves the screen.
		if (popuoWindow.isShowing()) {
			popuoWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

}
