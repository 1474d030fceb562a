/*
 * Shows hotel search results in a paged list, for either a regular search or a nearby search,
 * chosen by the launching intent's flags. onCreate resets the shared page and sort state in
 * Constant, finds the views, registers listeners and seeds the shared filter parameters.
 * onAttachedToWindow requests the first page. Requests for the next page, a new sort order or a
 * filter result all go through getJson with a NetDataListener; the URL comes from
 * Constant.cgSiftSearchParams or from CurrentPositionSearchHotelParams, depending on intentFlag.
 * Each reply replaces or extends searchHotelResultList, which GetDataAdapter reads directly, and
 * hasMoreHotels then uses the parser's page count to show or hide the footer button.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.dao.CGSiftSearchHotelParams;
import cn.elritia.hotel.dao.CurrentPositionSearchHotelParams;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.engine.AsyncDownloadPicture;
import cn.elritia.hotel.engine.AsyncImageLoader;
import cn.elritia.hotel.parser.SearchHotelResultParser;
import cn.elritia.hotel.ui.PopwindowSlecetorControlor;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.TimeUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class SearchHotelResultActivity extends BaseActivity {
	public static final String TAG = "SearchHotelResultActivity";
	protected static final int LOAD_SUCCESS = 1;
	protected static final int LOAD_FAIL = 0;
	protected static final int HOTEL_LISTMAP_ACTIVITY = 0;
	/**
	 * 0 selects the regular-search URLs and 1 the nearby ones. The request branches test only for
	 * 0, so any other value takes the nearby path there, while onAttachedToWindow loads nothing
	 * for values other than 0 and 1.
	 */
	private int intentFlag;
	private String cid;
	private String entryDate;
	private String leaveDate;
	private String minPrice;
	private String maxPrice;
	private String key;
	private float distance;
	private double lng;
	private double lat;
	private String cName;
	private SearchHotelResult searchHotelResult;
	private ListView lv_selecthotel_result;
	/**
	 * Page count from the parser's latest usable reply; it stays 0 until hasMoreHotels reads one.
	 */
	private int totalPage;
	/**
	 * Backing list for GetDataAdapter and for item clicks. The first load, a sort, a filter and a
	 * return from the map replace it whole; the more button appends to it.
	 */
	private List<SearchHotelResult> searchHotelResultList;
	private GetDataAdapter getDataAdapter;
	private Button bt_more;
	private TextView tv_entryDate;
	private TextView tv_leaveDate;
	private TextView tv_hotelName;
	private SearchHotelResultParser searchHotelResultParser;
	private LayoutInflater inflater;
	private Button bt_searchhotel_result_filter;
	private Button bt_sort;
	private Button bt_map;
	private ImageButton iv_hotelbook_telephone;
	private ImageButton iv_hotelbook_home;
	private TextView tv_search_fail;
	private int rank;
	private String location;
	private View moreView;
	/**
	 * Created on the first tap of the sort button and reused after that; onBackPressed checks it
	 * to close an open popup first.
	 */
	PopwindowSlecetorControlor popSlecetorCtrl;
	/**
	 * Sort labels shown in the popup; the selected item is turned into a URL sort code by getPx.
	 */
	String[] popwindowItemTexts = { "综合评分排序", "价格从低到高", "价格从高到低", "人气从高到低",
			"销量从高到低", };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchhotel_result);
		myApp.addActivity(this);
		// Page and sort order are shared statics in Constant, so they are reset before any request
		// builds a URL from them. The filter-result path restores this same pg 1, px -1 state.
		Constant.pg = 1;
		Constant.px = -1;
		// init must run first: it finds the views that regListener attaches to and reads
		// intentFlag, which setSiftParam branches on.
		init();
		regListener();
		setSiftParam();
	}

	/**
	 * Builds the shared filter parameters only when none exist yet, so coming back to an existing
	 * filter keeps it; onBackPressed clears them. For a regular search it copies the home screen's
	 * star rank and selected keyword into them. typeStr picks the setter that receives the
	 * matching id from CGSearchHotelParams.
	 */
	private void setSiftParam() {
		if(Constant.cgSiftSearchParams == null) {
		Constant.cgSiftSearchParams = new CGSiftSearchHotelParams();
		if (intentFlag == 0) {
			Constant.cgSiftSearchParams.setRank(CGSearchHotelParams.rank);
			// A null or empty rank counts as 0, which leaves the star word and the app's rank
			// unset.
			int homeRank = CGSearchHotelParams.rank != null && CGSearchHotelParams.rank.length() > 0 ? Integer.parseInt(CGSearchHotelParams.rank) : 0;
			if (homeRank > 0) { // the filter's state after choosing that star there
				Constant.cgSiftSearchParams.setStartWord(HotelFilterActivity.getStrFromRank(homeRank));
				myApp.setHotelRank(homeRank);
			}
			String seleteResult = CGSearchHotelParams.showKeyWord;
			String defaultStr = getResources().getString(
					R.string.address_keyword_shearch);
			if (seleteResult != null && seleteResult.length() > 0) {
				// A keyword equal to the placeholder resource text means nothing was picked, so no
				// area or brand is copied.
				if (!seleteResult.equals(defaultStr)) {
					String selectType = CGSearchHotelParams.typeStr;
					if (selectType != null && selectType.length() > 0) {
						Constant.cgSiftSearchParams.setFromTypeStr(selectType);
						Constant.cgSiftSearchParams.setSiftAreaTypeStr(selectType);
						// Only "lsid" fills the brand word. Each other listed type fills the area
						// word, and an unlisted type sets only the two type strings.
						if (selectType.equals("eareaid")) {// 商圈
							Constant.cgSiftSearchParams.setAreaWord(seleteResult);
							Constant.cgSiftSearchParams
									.setSiftEareaid(CGSearchHotelParams.eareaid);
						} else if (selectType.equals("esdid")) {// 高速站
							Constant.cgSiftSearchParams.setAreaWord(seleteResult);
							Constant.cgSiftSearchParams.setSiftEsdid(CGSearchHotelParams.esdid);
						} else if (selectType.equals("hid")) {// 机场站
							Constant.cgSiftSearchParams.setAreaWord(seleteResult);
							Constant.cgSiftSearchParams.setSiftHid(CGSearchHotelParams.hid);
						} else if (selectType.equals("key")) {// 关键字
							Constant.cgSiftSearchParams.setAreaWord(seleteResult);
							Constant.cgSiftSearchParams.setSiftKey(CGSearchHotelParams.key);
						} else if (selectType.equals("lsid")) {// 品牌/集团
							Constant.cgSiftSearchParams.setBrandWord(seleteResult);
							Constant.cgSiftSearchParams.setSiftLsid(CGSearchHotelParams.lsid);
						} else if (selectType.equals("mapbarid")) {// 区县
							Constant.cgSiftSearchParams.setAreaWord(seleteResult);
							Constant.cgSiftSearchParams
									.setSiftMapbarid(CGSearchHotelParams.mapbarid);
						}
					}
				}
			}
		} else {
			// A nearby search starts with empty brand and star filter strings.
			CurrentPositionSearchHotelParams.siftPositionBrand = "";
			CurrentPositionSearchHotelParams.siftPositionStart = "";
		}
	}
}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void init() {
		iv_hotelbook_telephone = (ImageButton) findViewById(R.id.iv_hotelbook_telephone);
		iv_hotelbook_home = (ImageButton) findViewById(R.id.iv_hotelbook_home);
		lv_selecthotel_result = (ListView) findViewById(R.id.lv_selecthotel_result);

		tv_entryDate = (TextView) findViewById(R.id.tv_entryDate);
		tv_leaveDate = (TextView) findViewById(R.id.tv_leaveDate);
		tv_hotelName = (TextView) findViewById(R.id.tv_hotelName);
		bt_searchhotel_result_filter = (Button) findViewById(R.id.bt_searchhotel_result_filter);
		bt_sort = (Button) findViewById(R.id.searchhotel_result_bt_sort);
		bt_map = (Button) findViewById(R.id.searchhotel_result_bt_map);
		// inflater用来加载View
		tv_search_fail = (TextView) findViewById(R.id.tv_search_fail);
		// Used by GetDataAdapter to inflate each row.
		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		searchHotelResultParser = new SearchHotelResultParser();
		// The footer holding the more button is added here, before onAttachedToWindow sets any
		// adapter on the list.
		moreView = View.inflate(SearchHotelResultActivity.this,
				R.layout.bt_more, null);
		bt_more = (Button) moreView.findViewById(R.id.bt_more);
		// Called before this screen has made any request; when the parser has no page count, the
		// button's visibility stays as inflated.
		hasMoreHotels();
		lv_selecthotel_result.addFooterView(moreView);
		Intent dataIntent = getIntent();

		// The mode is the intent's raw flags value, not an extra.
		intentFlag = dataIntent.getFlags();// 0 为常规搜索，1 为身边搜索
		cid = dataIntent.getStringExtra("cid");
		entryDate = TimeUtil.Time2Str(myApp.getEntryTime());
		leaveDate = TimeUtil.Time2Str(myApp.getLeaveTime());

		minPrice = dataIntent.getStringExtra("minPrice");

		maxPrice = dataIntent.getStringExtra("maxPrice");
		distance = dataIntent.getFloatExtra("distance", 0);
		lng = dataIntent.getDoubleExtra("lng", 0);
		lat = dataIntent.getDoubleExtra("lat", 0);
		cName = dataIntent.getStringExtra("cName");
		location = dataIntent.getStringExtra("location");
		// A regular search shows the city name. A nearby search shows the location text, or "当前位置"
		// when the location is null or empty.
		if(intentFlag == 0) {
			tv_hotelName.setText(cName);
		} else if(location == null || location.equals("")) {
			tv_hotelName.setText("当前位置");
		} else {
			tv_hotelName.setText(location);
		}
		// The app's key is URL-encoded as UTF-8 for use in a query. When the app has no key, the
		// field stays null. UTF-8 is a standard charset, so the catch is not expected to run.
		try {
			String keys = myApp.getKey();
			if (keys != null) {
				key = URLEncoder.encode(keys, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Fills only the date labels; the hotel list is fetched later, in onAttachedToWindow.
		loadDate();
	}

	/**
	 * Shows the more button while Constant.pg is below the parser's total page count and hides it
	 * otherwise. For example, with 3 pages, pg 2 shows it and pg 3 hides it. A null, empty or
	 * literal "null" count leaves visibility untouched. It has to run after each reply, since the
	 * count comes from the parser's latest parse.
	 */
	private void hasMoreHotels() {
		String pages = searchHotelResultParser.gettotalPg();
		if (pages != null && !pages.equals("null") && pages.length() > 0) {
			totalPage = Integer.parseInt(pages);
			if (Constant.pg >= totalPage) {
				bt_more.setVisibility(View.GONE);
			} else if (Constant.pg < totalPage) {
				bt_more.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		Log.i(TAG, "................onDestroy");
		super.onDestroy();
	}

	/**
	 * Formats the app's check-in and check-out times as year, month and day plus a weekday label.
	 * Calendar.MONTH counts from 0, hence the +1 (January gives 1).
	 */
	private void loadDate() {

		Calendar entryC = Calendar.getInstance();
		entryC.setTimeInMillis(myApp.getEntryTime());
		int eYear = entryC.get(Calendar.YEAR);
		int eMonth = entryC.get(Calendar.MONTH) + 1;
		int eDay = entryC.get(Calendar.DAY_OF_MONTH);
		int eDayForWeek = entryC.get(Calendar.DAY_OF_WEEK);
		String eWeekStr = getWeekString(eDayForWeek);
		String eDateWeek = "入店日:" + eYear + "年" + eMonth + "月" + eDay + "日"
				+ " " + eWeekStr;

		tv_entryDate.setText(eDateWeek);

		Calendar leaveC = Calendar.getInstance();
		leaveC.setTimeInMillis(myApp.getLeaveTime());
		int lYear = leaveC.get(Calendar.YEAR);
		int lMonth = leaveC.get(Calendar.MONTH) + 1;
		int lDay = leaveC.get(Calendar.DAY_OF_MONTH);
		int lDayForWeek = leaveC.get(Calendar.DAY_OF_WEEK);
		String lWeekStr = getWeekString(lDayForWeek);

		String lDateWeek = "离店日:" + lYear + "年" + lMonth + "月" + lDay + "日"
				+ " " + lWeekStr;

		tv_leaveDate.setText(lDateWeek);

	}

	/**
	 * Maps Calendar.DAY_OF_WEEK, 1 for Sunday up to 7 for Saturday, to a Chinese weekday label.
	 * Calendar never yields other values, so loadDate does not reach the default branch.
	 */
	private String getWeekString(int i) {
		String iweek;
		switch (i) {
		case 1:
			iweek = "星期" + " 日";
			break;
		case 2:
			iweek = "星期一";
			break;
		case 3:
			iweek = "星期二";
			break;
		case 4:
			iweek = "星期三";
			break;
		case 5:
			iweek = "星期四";
			break;
		case 6:
			iweek = "星期五";
			break;
		case 7:
			iweek = "星期六";
			break;
		default:
			iweek = "I的值不对";
			break;
		}
		return iweek;
	}

	private void regListener() {
		bt_searchhotel_result_filter
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Constant.BRANDS_ISHIDE = true;
						Intent mIntent = new Intent(
								SearchHotelResultActivity.this,
								HotelFilterActivity.class);
						mIntent.putExtra("intentFlag", intentFlag);
						mIntent.putExtra("cid", cid);
						// onActivityResult branches on the result code, not on this request code.
						startActivityForResult(mIntent, 10);
					}
				});

		// 打电话
		iv_hotelbook_telephone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callUp();
			}
		});
		// 返回
		iv_hotelbook_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		lv_selecthotel_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the current list, which is the same list the adapter draws
				// from.
				searchHotelResult = searchHotelResultList.get(position);
				Intent mIntent = new Intent(SearchHotelResultActivity.this,
						HotelDetailActivity.class);
				mIntent.putExtra("searchHotelResult", searchHotelResult);
				startActivity(mIntent);
			}
		});

		bt_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The first load counts as page 1, so each "more" click asks for the page after
				// pg. pg only advances when a non-empty page arrives, so an empty reply makes the
				// next click ask for the same page again.
				final int nextPg = Constant.pg + 1;
				// The URL source follows the search mode, so paging continues with the same
				// regular or nearby query and the current sort code px.
				String moreUrl;
				if(intentFlag == 0) {
					moreUrl = Constant.cgSiftSearchParams
							.getMoreOrPxHotelUrl(nextPg, Constant.px);
					Log.i(TAG, "查看更多(new) url---->" + moreUrl);
				} else {
					moreUrl = CurrentPositionSearchHotelParams
							.getMoreOrPxHotelUrl(nextPg, Constant.px);
					Log.i(TAG, "查看更多(new) 身边   url---->" + moreUrl);
					
				}
				// With no URL, no request is made and the button state is unchanged.
				if (moreUrl != null && moreUrl.length() > 0) {
					final String urlStr = moreUrl;
					getJson(new NetUtil.NetDataListener<SearchHotelResult>() {

						@Override
						public List<SearchHotelResult> getData() {
							return NetUtil.getJson(urlStr, searchHotelResultParser);
						}

						@Override
						public void haveData(List<SearchHotelResult> result) {
							if (result != null && result.size() > 0) {
								searchHotelResultList.addAll(result);
								getDataAdapter.notifyDataSetChanged();
								Constant.pg = nextPg;
							}
							// Runs after every reply, empty or not, so the button reflects the
							// latest page count.
							hasMoreHotels();

						}

					}, null);
				}

			}
		});

		bt_sort.setOnClickListener(new View.OnClickListener() {
			// The same listener serves the sort button and, through setListener, the popup's OK
			// button. tag lives across both clicks: it is attached to the sort button before the
			// popup opens and read back from the OK view, which carries the chosen item.
			PopwindowSlecetorControlor.Tag tag = new PopwindowSlecetorControlor.Tag();

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.popwindow_slecetor_bt_ok:
					tag = (PopwindowSlecetorControlor.Tag) v.getTag();

					int p = tag.getCurrentItem();
					// A new order restarts from page 1 so the list isn't mixed across orders.
					Constant.px = getPx(p);
					Constant.pg = 1;
					getJson(new NetUtil.NetDataListener<SearchHotelResult>() {

						@Override
						public List<SearchHotelResult> getData() {
							// The URL is built inside getData, so it reads pg and px as they are
							// when the fetch runs.
							String url;
							if(intentFlag == 0) {
								url = Constant.cgSiftSearchParams
										.getMoreOrPxHotelUrl(Constant.pg, Constant.px);
								Log.i(TAG, "排序后请求url(new)--->" + url);
							} else {
								url = CurrentPositionSearchHotelParams
										.getMoreOrPxHotelUrl(Constant.pg, Constant.px);
								Log.i(TAG, "排序后请求url(new) 身边--->" + url);
							}
							return NetUtil.getJson(url,
									searchHotelResultParser);
						}

						@Override
						public void haveData(List<SearchHotelResult> result) {
							// Even an empty reply replaces the list; the list view is then hidden.
							searchHotelResultList = result;
							if (searchHotelResultList.size() != 0) {
								lv_selecthotel_result.setVisibility(View.VISIBLE);
								// The adapter is created on the first non-empty result; after that
								// it is only notified and scrolled to the top.
								if (getDataAdapter == null) {
									getDataAdapter = new GetDataAdapter();
									lv_selecthotel_result
											.setAdapter(getDataAdapter);
								} else {
									getDataAdapter.notifyDataSetChanged();
									lv_selecthotel_result.setSelection(0);
								}
								hasMoreHotels();
							} else {
								Toast.makeText(SearchHotelResultActivity.this,
										"抱歉，没有找到符合您要求的酒店！", Toast.LENGTH_LONG)
										.show();
								lv_selecthotel_result.setVisibility(View.GONE);
							}

						}
					}, null);
					break;
				case R.id.searchhotel_result_bt_sort:
					// The popup controller is built once with the sort labels and reused on later
					// taps.
					if (popSlecetorCtrl == null) {
						popSlecetorCtrl = new PopwindowSlecetorControlor(SearchHotelResultActivity.this,
								popwindowItemTexts);
					}
					v.setTag(tag);
					popSlecetorCtrl.showPopwindow(v, "排序");
					popSlecetorCtrl.setListener(this);
					break;
				default:
					break;
				}
			}
		});

		bt_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The map opens only when there are at least two results.
				if (searchHotelResultList != null
						&& searchHotelResultList.size() > 1) {
					Intent intent = new Intent(SearchHotelResultActivity.this,
							HotelListMapActivity.class);
					intent.putExtra("searchHotelResultlist",
							(Serializable) searchHotelResultList);
					// Page, sort code and mode go with the list so the map screen can keep paging;
					// the page it returns is written back in onActivityResult.
					intent.putExtra("current_page", Constant.pg);
					intent.putExtra("current_px", Constant.px);
					intent.putExtra("intentFlag", intentFlag);
					startActivityForResult(intent, HOTEL_LISTMAP_ACTIVITY);
				}

			}
		});

	}

	/**
	 * Turns the popup's selected item into the sort code sent in the URL. The mapping isn't in
	 * order: 3 gives 4, 4 gives 3, 5 gives 9 and 6 gives 8. Any item outside 1 to 6 gives 0.
	 */
	private int getPx(int p) {
		int px = 0;
		switch (p) {
		case 1:
			px = 1;
			break;
		case 2:
			px = 2;
			break;
		case 3:
			px = 4;
			break;
		case 4:
			px = 3;
			break;
		case 5:
			px = 9;
			break;
		case 6:
			px = 8;
			break;
		default:
			break;
		}
		return px;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Does nothing when no data comes back. The branch is chosen by the result code, so the
		// request code is ignored.
		if (data != null) {
			switch (resultCode) {
			case HOTEL_LISTMAP_ACTIVITY:
				// The map screen's list and page replace ours, so the more button goes on from
				// where the map left off.
				List<SearchHotelResult> tmpresultList = (List<SearchHotelResult>) data
						.getSerializableExtra("searchHotelResultList");
				Constant.pg = data.getIntExtra("current_page", Constant.pg);
				intentFlag = data.getIntExtra("intentFlag", 0);
				if (tmpresultList != null) {
					searchHotelResultList = tmpresultList;
					getDataAdapter.notifyDataSetChanged();
				}

				break;
			case 100:

				// A filter result restarts paging and sorting, then reloads with the filter URL
				// for the current mode.
				rank = data.getIntExtra("rank", 0);
				data.getStringExtra("lsid");
				Constant.pg = 1;
				Constant.px = -1;

				getJson(new NetUtil.NetDataListener<SearchHotelResult>() {

					@Override
					public List<SearchHotelResult> getData() {
						Log.i(TAG, "--------------------------");
						String url;
						if(intentFlag == 0) {
							url = Constant.cgSiftSearchParams.getSiftHotelUrl();
							Log.i(TAG, "筛选后的请求地址--常规(new)---->" + url);
						} else {
							url = CurrentPositionSearchHotelParams.getCurrentPositionSiftUrl();
							Log.i(TAG, "筛选后的请求地址--身边(new)---->" + url);
						}
						return NetUtil
								.getJson(url, searchHotelResultParser);
					}

					@Override
					public void haveData(List<SearchHotelResult> result) {
						// The list is replaced even when empty; the list view is then hidden and a
						// toast shown.
						searchHotelResultList = result;
						Log.i(TAG, "size---->" + searchHotelResultList.size());
						if (searchHotelResultList.size() != 0) {
							tv_search_fail.setVisibility(View.GONE);
							lv_selecthotel_result.setVisibility(View.VISIBLE);
							if (getDataAdapter != null) {
								getDataAdapter.notifyDataSetChanged();
								lv_selecthotel_result.setSelection(0);
							} else {
								getDataAdapter = new GetDataAdapter();
								lv_selecthotel_result.setAdapter(getDataAdapter);
							}
							hasMoreHotels();

						} else {
							lv_selecthotel_result.setVisibility(View.GONE);
							Toast.makeText(SearchHotelResultActivity.this,
									"抱歉，没有找到符合您要求的酒店！", Toast.LENGTH_LONG).show();
						}

					}
				}, null);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads the activity's searchHotelResultList field on every call, so assigning a new list and
	 * calling notifyDataSetChanged is enough to redraw.
	 */
	class GetDataAdapter extends BaseAdapter {

		private AsyncDownloadPicture asyncDownloadPicture = null;

		@Override
		public int getCount() {
			return searchHotelResultList.size();
		}

		@Override
		public Object getItem(int position) {
			return searchHotelResultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and their child views cached in a ViewHolder tag, then reused
			// for later positions.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hotel_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_xing1 = (ImageView) convertView
						.findViewById(R.id.iv_xing1);
				viewHolder.iv_xing2 = (ImageView) convertView
						.findViewById(R.id.iv_xing2);
				viewHolder.iv_xing3 = (ImageView) convertView
						.findViewById(R.id.iv_xing3);
				viewHolder.iv_xing4 = (ImageView) convertView
						.findViewById(R.id.iv_xing4);
				viewHolder.iv_xing5 = (ImageView) convertView
						.findViewById(R.id.iv_xing5);
				viewHolder.tv_hotel_item_mark = (TextView) convertView
						.findViewById(R.id.tv_hotel_item_mark);
				viewHolder.tv_hotel_item_starting_price = (TextView) convertView
						.findViewById(R.id.tv_hotel_item_starting_price);
				viewHolder.tv_hotel_item_return_price = (TextView) convertView
						.findViewById(R.id.tv_hotel_item_return_price);
				viewHolder.tv_hotel_item_earaname = (TextView) convertView
						.findViewById(R.id.tv_hotel_item_earaname);
				viewHolder.iv_hotel_item = (ImageView) convertView
						.findViewById(R.id.iv_hotel_item);
				viewHolder.tv_hotel_item_hotelname = (TextView) convertView
						.findViewById(R.id.tv_hotel_item_hotelname);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			SearchHotelResult searchHotelResult = searchHotelResultList
					.get(position);

			int xingJi = searchHotelResult.getXingji();
			getXingJi(viewHolder, xingJi);

			// The image view is tagged with its row position before the image load starts.
			viewHolder.iv_hotel_item.setTag(position);

			final boolean hasJuli = searchHotelResult.hasJuli();
			String hName = searchHotelResult.getHotelName();
			// Names containing 澳门 or 香港 show the price without the ￥ sign.
			boolean special = hName.contains("澳门") || hName.contains("香港");
			String urlPicture = searchHotelResult.getUrlPictrue();
			String hotelName = searchHotelResult.getHotelName();
			String haoping = searchHotelResult.getDf_haoping();
			String hp = "";
			// Ratings arrive as three counts joined by "$". The shown share is good plus medium
			// over the total, truncated. A rating of "0" leaves the text empty, and three zero
			// counts give "100%".
			if (!haoping.equals("0")) {
				String[] parts = haoping.split("\\$");
				int hao = Integer.parseInt(parts[0]);
				int zhong = Integer.parseInt(parts[1]);
				int cha = Integer.parseInt(parts[2]);
				int total = hao + zhong + cha;
				if (total == 0) {
					hp = "100%";
				} else {
					// E.g. "8$1$1": 9 / 10 * 100 = 90, shown as "90%".
					int percent = (int) ((float) (hao + zhong) / total * 100);
					String percentStr = String.valueOf(String.valueOf(percent));
					hp = percentStr + "%";
				}
			}
			String earaName = searchHotelResult.getEareaname();
			int minPrice = searchHotelResult.getMin_jiage();
			final String fanxian = searchHotelResult.getFanXian();
			// set data
			viewHolder.tv_hotel_item_hotelname.setText(hotelName);
			viewHolder.tv_hotel_item_mark.setText("好评: " + hp);
			if (hasJuli) {
				// Integer division by 100, then a float division by 10, keeps one decimal: 1234
				// gives 12, then 1.2, shown as "1.2 km".
				int juli = Integer.parseInt(searchHotelResult.getJuli());
				String juliStr = String.valueOf(juli / 100 / 10f);
				viewHolder.tv_hotel_item_earaname.setText(juliStr + " km");
			} else {
				viewHolder.tv_hotel_item_earaname.setText(earaName);
			}
			if (special) {
				String priceStr = String.valueOf(minPrice);
				viewHolder.tv_hotel_item_starting_price.setText(priceStr);
			} else {
				viewHolder.tv_hotel_item_starting_price.setText("￥" + minPrice);
			}

			// The return amount is hidden when it is the literal "null" or not above 0.
			if (fanxian.equals("null") || Integer.parseInt(fanxian) <= 0) {
				viewHolder.tv_hotel_item_return_price.setVisibility(View.GONE);
			} else {
				viewHolder.tv_hotel_item_return_price
						.setVisibility(View.VISIBLE);
				viewHolder.tv_hotel_item_return_price
						.setText("返 ￥" + fanxian);
			}

			AsyncImageLoader.INSTANCE.loadBitmap(urlPicture, viewHolder.iv_hotel_item,
					0, 0);
			return convertView;
		}

		/**
		 * Stars run inversely to the value: 1–2 show five full stars, 3–4 show four full stars and
		 * one empty, 5–6 show three full stars and two empty. 0 and 7–16 hide all five.
		 */
		private void getXingJi(ViewHolder viewHolder, int xingNum) {
			if (xingNum > 0 && xingNum < 7) {
				viewHolder.iv_xing1.setVisibility(View.VISIBLE);
				viewHolder.iv_xing2.setVisibility(View.VISIBLE);
				viewHolder.iv_xing3.setVisibility(View.VISIBLE);
				viewHolder.iv_xing4.setVisibility(View.VISIBLE);
				viewHolder.iv_xing5.setVisibility(View.VISIBLE);
			}
			if (xingNum > 0 && xingNum < 3) {
				viewHolder.iv_xing1.setImageResource(R.drawable.xing);
				viewHolder.iv_xing2.setImageResource(R.drawable.xing);
				viewHolder.iv_xing3.setImageResource(R.drawable.xing);
				viewHolder.iv_xing4.setImageResource(R.drawable.xing);
				viewHolder.iv_xing5.setImageResource(R.drawable.xing);
			} else if (2 < xingNum && xingNum < 5) {
				viewHolder.iv_xing1.setImageResource(R.drawable.xing);
				viewHolder.iv_xing2.setImageResource(R.drawable.xing);
				viewHolder.iv_xing3.setImageResource(R.drawable.xing);
				viewHolder.iv_xing4.setImageResource(R.drawable.xing);
				viewHolder.iv_xing5.setImageResource(R.drawable.xing_kong);
			} else if (4 < xingNum && xingNum < 7) {
				viewHolder.iv_xing1.setImageResource(R.drawable.xing);
				viewHolder.iv_xing2.setImageResource(R.drawable.xing);
				viewHolder.iv_xing3.setImageResource(R.drawable.xing);
				viewHolder.iv_xing4.setImageResource(R.drawable.xing_kong);
				viewHolder.iv_xing5.setImageResource(R.drawable.xing_kong);
			} else if ((6 < xingNum && xingNum < 17) || xingNum == 0) {
				viewHolder.iv_xing1.setVisibility(View.INVISIBLE);
				viewHolder.iv_xing2.setVisibility(View.INVISIBLE);
				viewHolder.iv_xing3.setVisibility(View.INVISIBLE);
				viewHolder.iv_xing4.setVisibility(View.INVISIBLE);
				viewHolder.iv_xing5.setVisibility(View.INVISIBLE);
			}

		}

		/**
		 * 缓存布局控件的类
		 */
		private class ViewHolder {
			ImageView iv_xing1;
			ImageView iv_xing2;
			ImageView iv_xing3;
			ImageView iv_xing4;
			ImageView iv_xing5;
			TextView tv_hotel_item_mark;
			TextView tv_hotel_item_starting_price;
			TextView tv_hotel_item_return_price;
			TextView tv_hotel_item_earaname;
			ImageView iv_hotel_item;
			TextView tv_hotel_item_hotelname;
		}

	}

	@Override
	public void onBackPressed() {
		// An open sort popup takes the back press first; only when none is showing does the screen
		// close.
		if (popSlecetorCtrl != null && popSlecetorCtrl.getPopwindow() != null
				&& popSlecetorCtrl.getPopwindow().isShowing()) {
			popSlecetorCtrl.getPopwindow().dismiss();
		} else {
			//当点击返回时，把筛选参数设为空
			Constant.cgSiftSearchParams = null;
			// With the shared filter parameters cleared, the next launch of this screen rebuilds
			// them in setSiftParam.
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Performs the first load once the window is attached, after onCreate has set intentFlag
		// and the filter parameters.
		if (intentFlag == 0) {// 常规搜索
			getJson(new NetUtil.NetDataListener<SearchHotelResult>() {

				@Override
				public List<SearchHotelResult> getData() {
					Log.i(TAG, "searchHotelList url(new)---->"
							+ CGSearchHotelParams.getCGSearchUrl());
					return NetUtil.getJson(CGSearchHotelParams.getCGSearchUrl(),
							searchHotelResultParser);
				}

				@Override
				public void haveData(List<SearchHotelResult> result) {
					// totalPage still holds the previous count here; hasMoreHotels below rereads
					// it after this parse.
					if (Constant.pg == totalPage) {
						bt_more.setVisibility(View.GONE);
					}
					if (result.size() > 0) {
						searchHotelResultList = result;
						if (getDataAdapter == null) {
							getDataAdapter = new GetDataAdapter();
						}
						lv_selecthotel_result.setAdapter(getDataAdapter);
						// The button is shown first, then hasMoreHotels hides it when the first
						// page is also the last.
						bt_more.setVisibility(View.VISIBLE);
						hasMoreHotels();
					} else {
						lv_selecthotel_result.setVisibility(View.GONE);
						bt_more.setVisibility(View.GONE);
						Toast.makeText(SearchHotelResultActivity.this,
								"抱歉，没有找到符合您要求的酒店！", Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void noneData(Activity content) {
					// A total of 0 from the parser means the search itself matched nothing, so the
					// no-hotels toast is shown. Otherwise the listener's default noneData handling
					// runs. The more button is hidden in both cases.
					if (searchHotelResultParser.getTotalNum() == 0) {
						Toast.makeText(SearchHotelResultActivity.this,
								"抱歉，没有找到符合您要求的酒店！", Toast.LENGTH_LONG).show();
					} else {
						super.noneData(content);
					}
					bt_more.setVisibility(View.GONE);
				}
			}, null);
		} else if (intentFlag == 1) {// 身边筛选时
			// Unlike the regular branch, the nearby branch keeps the listener's default noneData
			// handling.
			getJson(new NetUtil.NetDataListener<SearchHotelResult>() {

				@Override
				public List<SearchHotelResult> getData() {
					String url = CurrentPositionSearchHotelParams
							.getCurrentPositionSiftUrl();
					Log.i(TAG, "searchHotelList getzbUrl(new)---->" + url);
					return NetUtil.getJson(url, searchHotelResultParser);
				}

				@Override
				public void haveData(List<SearchHotelResult> result) {
					if (Constant.pg == totalPage) {
						bt_more.setVisibility(View.GONE);
					}
					if (result.size() > 0) {
						searchHotelResultList = result;
						if (getDataAdapter == null) {
							getDataAdapter = new GetDataAdapter();
						}
						lv_selecthotel_result.setAdapter(getDataAdapter);
						hasMoreHotels();
					} else {
						lv_selecthotel_result.setVisibility(View.GONE);
						bt_more.setVisibility(View.GONE);
						Toast.makeText(SearchHotelResultActivity.this,
								"抱歉，没有找到符合您要求的酒店！", Toast.LENGTH_LONG).show();
					}
				}

			}, null);
		}
		super.onAttachedToWindow();
	}

}
