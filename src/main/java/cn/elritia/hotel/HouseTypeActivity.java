/*
 * Shows the room types of one hotel for a stay period and lets the user expand a row's details,
 * open the order screen or save the hotel as a favourite. onCreate registers the activity with the
 * application, init reads the hotel and dates from the launching Intent and builds the room-type
 * request, and regListener wires the buttons and list clicks. Once the window is attached, the
 * room types are fetched through getJson and parsed into houseTypeList. MyAdapter then builds one
 * freshly inflated row per type from that list. The dates resolved in init feed the request, the
 * no-rooms message, the per-night price and the order screen, so init must run before any of them.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.CollecteHotelBackData;
import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.engine.AsyncDownloadPicture;
import cn.elritia.hotel.parser.CollecteHotelBackParser;
import cn.elritia.hotel.parser.HouseTypeParser;
import cn.elritia.hotel.util.ImageViewUtil;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.Pix2Dip;
import cn.elritia.hotel.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

public class HouseTypeActivity extends BaseActivity {
	private ImageButton bar_ontop_iv_button2;
	private ImageButton bar_ontop_iv_button1;
	private LinearLayout ll_bar_ontop_tabhost;
	private ImageView bar_ontop_iv_theme;
	private TextView bar_ontop_tv_content_text;
	private TextView tv_tabhost_hotelname;
	private TextView tv_hoteladdress;
	private ListView lv_housetype;
	private TextView tv_searchHouseType_fail;
	private ImageView iv_xing1;
	private ImageView iv_xing2;
	private ImageView iv_xing3;
	private ImageView iv_xing4;
	private ImageView iv_xing5;
	private ImageView iv_tabhost_housetype_collectHotel;

	/**
	 * Hotel passed in by the caller; stays null when the Intent lacks it, and is forwarded to the
	 * order screen as it was received.
	 */
	private SearchHotelResult searchHotelResult;
	/**
	 * Assigned only in the fetch callback; MyAdapter reads it, and the adapter is attached to the
	 * list only after this assignment.
	 */
	private List<HouseType> houseTypeList;
	private HouseTypeParser houseTypeParser;
	/**
	 * Stay dates as epoch milliseconds, taken from the application object or, for launches with
	 * flags 6, from Intent extras; they remain 0 when neither source sets them.
	 */
	private long entryDate;
	private long leaveDate;
	private String srUrl;
	/**
	 * Formatted dates used both in the request query and in the no-rooms message.
	 */
	private String tm1;
	private String tm2;

	private int hid;
	private int xingJi;
	private String hotelName;
	private MyAdapter myAdapter;

	/**
	 * Parses the reply to the favourite request made by collectHotel; holds no per-request state.
	 */
	private CollecteHotelBackParser collecteHotelBackParser;
	private List<CollecteHotelBackData> collecteHotelBackDataList = null;

	/**
	 * Registering with the application before init lets it track this activity until onDestroy
	 * removes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost_housetype);
		myApp.addActivity(this);
		init();
		regListener();
	}

	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	/**
	 * The fetch starts here rather than in onCreate, by which time init has built srUrl. An empty
	 * list shows the no-rooms message with both dates and hides the list; any other result
	 * attaches the adapter and refreshes it.
	 */
	@Override
	public void onAttachedToWindow() {
		getJson(new NetUtil.NetDataListener<HouseType>() {

			@Override
			public List<HouseType> getData() {
				return NetUtil.getJson(srUrl, houseTypeParser);
			}

			@Override
			public void haveData(List<HouseType> jsonData) {
				houseTypeList = jsonData;
				if (jsonData != null && jsonData.size() == 0) {
					tv_searchHouseType_fail.setVisibility(View.VISIBLE);
					tv_searchHouseType_fail.setText("抱歉" + tm1 + "到" + tm2 +"，没有可预订的房型");
					lv_housetype.setVisibility(View.GONE);
				} else {
					lv_housetype.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void noneData(Activity mActivity) {
			}				
		}, null);

		super.onAttachedToWindow();
	}

	/**
	 * Order matters here: views are looked up first, then hid and the dates are resolved, and only
	 * then are tm1, tm2 and srUrl derived from them.
	 */
	private void init() {

		bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
		bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);

		ll_bar_ontop_tabhost = (LinearLayout) findViewById(R.id.ll_bar_ontop_tabhost);
		ll_bar_ontop_tabhost.setVisibility(View.VISIBLE);

		bar_ontop_iv_theme = (ImageView) findViewById(R.id.bar_ontop_iv_theme);
		bar_ontop_iv_theme.setVisibility(View.GONE);

		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setVisibility(View.GONE);

		tv_tabhost_hotelname = (TextView) findViewById(R.id.tv_tabhost_hotelname);
		tv_hoteladdress = (TextView) findViewById(R.id.tv_hoteladdress);

		lv_housetype = (ListView) findViewById(R.id.lv_housetype);

		tv_searchHouseType_fail = (TextView) findViewById(R.id.tv_searchHouseType_fail);

		iv_xing1 = (ImageView) findViewById(R.id.iv_xing1);
		iv_xing2 = (ImageView) findViewById(R.id.iv_xing2);
		iv_xing3 = (ImageView) findViewById(R.id.iv_xing3);
		iv_xing4 = (ImageView) findViewById(R.id.iv_xing4);
		iv_xing5 = (ImageView) findViewById(R.id.iv_xing5);

		iv_tabhost_housetype_collectHotel = (ImageView) findViewById(R.id.iv_tabhost_housetype_collectHotel);

		Intent dataIntent = getIntent();
		searchHotelResult = (SearchHotelResult) dataIntent.
				getSerializableExtra("searchHotelResult");

		// The hotel result supplies id, name, star value and address, while the dates come from
		// the application object, which is re-read from the application context first.
		if(searchHotelResult != null){
			hid = searchHotelResult.getId();
			hotelName = searchHotelResult.getHotelName();
			xingJi = searchHotelResult.getXingji();
			String hotelAddress = searchHotelResult.getHotelAddress();

			tv_hoteladdress.setText(hotelAddress);
			tv_tabhost_hotelname.setText(hotelName);
			getXingJi2(xingJi);

			houseTypeParser = new HouseTypeParser();
			myApp = (MyApplication) this.getApplicationContext();
			entryDate = myApp.getEntryTime();
			leaveDate = myApp.getLeaveTime();		}

		// When the launching Intent's flags equal 6, hid and both dates are read from extras
		// instead, overriding anything set above; missing extras give 0.
		if( dataIntent.getFlags() ==6 ) {
			hid = dataIntent.getIntExtra("hid" ,0);
			entryDate = dataIntent.getLongExtra("entryDate", 0);
			leaveDate = dataIntent.getLongExtra("leaveDate", 0);
		}

		tm1 = TimeUtil.Time2Str(entryDate);
		tm2 = TimeUtil.Time2Str(leaveDate);

		// Built once; a later change to hid or the dates does not update the request.
		srUrl =  "http://www.api.galletra.cn/e/json_app.php?hid=" + hid + "&tm1=" + tm1 + "&tm2=" + tm2 + "&orderfrom=521";

		collecteHotelBackParser =  new CollecteHotelBackParser();
		myAdapter =  new MyAdapter();
	}

	/**
	 * Adapter over houseTypeList; item ids are simply the positions.
	 */
	class MyAdapter extends BaseAdapter{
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

		@Override
		public View getView( int position, View convertView, ViewGroup parent) {

			final int liveDays = getDayNum(entryDate, leaveDate);
			final HouseType houseType = houseTypeList.get(position);
			final String  priceCode = houseType.getPriceCode();
			final int roomMoney = houseType.getTotalprice();
			final String typeName = houseType.getTitle();
			final int jiangjin = houseType.getJiangjin();
			final String breakfast = houseType.getPlanName();
			String floor = houseType.getFloor();
			String adsl = houseType.getAdsl();
			// A bare HTML space from the server is blanked, so the broadband field falls back to
			// --.
			if(adsl.equals("&nbsp;")){
				adsl = "";
			}
			String bed = houseType.getBed();
			String area = houseType.getArea();
			final String urlPicture = houseType.getImgurl();
			View view = null;
			final int typeStatus =  houseType.getStatus();

			view = View.inflate(HouseTypeActivity.this, R.layout.housetype_item, null);	
			view.setTag(position);

			final ImageView iv_devide_line = (ImageView) view.findViewById(R.id.iv_devide_line);
			TextView tv_housetype_item_pricecode = (TextView) view.findViewById(R.id.tv_housetype_item_pricecode);
			TextView tv_housetype_item_money = (TextView) view.findViewById(R.id.tv_housetype_item_money);
			TextView tv_housetype_item_roomtype = (TextView) view.findViewById(R.id.tv_housetype_item_roomtype);
			TextView tv_housetype_item_fanxian = (TextView) view.findViewById(R.id.tv_housetype_item_fanxian);
			tv_housetype_item_book = (TextView) view.findViewById(R.id.bt_housetype_item_book);
			// A non-zero status marks the type as full. The button gets the full-room look, and a
			// later click only shows a toast.
			if( typeStatus != 0) {
				tv_housetype_item_book.setBackgroundResource(R.drawable.man_fang);
				tv_housetype_item_book.setText("满 房");
				tv_housetype_item_book.setFocusable(false);
			}
			if( houseType.isPic() ) {
				final ImageView iv_houseType = (ImageView) view.findViewById(R.id.iv_houseType);
				TextView tv_housetype_item_breakfast2 = (TextView) view.findViewById(R.id.tv_housetype_item_breakfast2);
				TextView tv_housetype_item_broadband2 = (TextView) view.findViewById(R.id.tv_housetype_item_broadband2);
				TextView tv_housetype_item_area2 = (TextView) view.findViewById(R.id.tv_housetype_item_area2);
				TextView tv_housetype_item_floor2 = (TextView) view.findViewById(R.id.tv_housetype_item_floor2);
				TextView tv_housetype_item_bed2 = (TextView) view.findViewById(R.id.tv_housetype_item_bed2);
				final LinearLayout ll_isVisibility2  = (LinearLayout) view.findViewById(R.id.ll_isVisibility2);
				ll_isVisibility2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				if(position == 0) {
					ll_isVisibility2.setVisibility(View.VISIBLE);
					iv_devide_line.setVisibility(View.GONE);
				}
				iv_houseType.setTag(position);

				// Each detail field shows -- when its value is null or empty; floor and area get
				// their unit suffixes only when a value is present.
				if(breakfast != null && breakfast.length() > 0) {
					tv_housetype_item_breakfast2.setText(breakfast);
				}else{
					tv_housetype_item_breakfast2.setText("--");
				}
				if( floor != null && floor.length() > 0) {
					tv_housetype_item_floor2.setText(floor + "层");
				}else {
					tv_housetype_item_floor2.setText("--");
				}
				if(adsl != null && adsl.length() > 0) {
					tv_housetype_item_broadband2.setText(adsl);
				}else{
					tv_housetype_item_broadband2.setText("--");
				}
				if(bed != null && bed.length() > 0) {
					tv_housetype_item_bed2.setText(bed);
				}else{
					tv_housetype_item_bed2.setText("--");
				}
				// In this layout the literal text null also counts as missing area.
				if(area != null && area.length() > 0 && !area.equals("null")) {
					tv_housetype_item_area2.setText(area + "平米");
				}else{
					tv_housetype_item_area2.setText("--");
				}

				// The cache name is the last path segment, e.g. /img/room/abc.jpg gives abc.jpg,
				// so different URLs that end in the same name share one cached file.
				final String fileName = urlPicture.substring(urlPicture.lastIndexOf("/") + 1, urlPicture.length());
				final String filePath = Environment.getExternalStorageDirectory().getPath() + "/9tour/temp";
				File filePth = new File(filePath);
				if(!filePth.exists()){
					filePth.mkdirs();
				}
				File file = new File(filePath, fileName);
				// A cached file is decoded and shown directly. Otherwise the picture is downloaded
				// asynchronously with a placeholder shown meanwhile. It is then rounded with
				// radius 8 and saved as JPEG at quality 80, so later rows load it from disk.
				if( file.exists() ) {
					iv_houseType.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
				} else {
					AsyncDownloadPicture asyncDownloadPicture = 
							new AsyncDownloadPicture( new AsyncDownloadPicture.TaskProcess() {
								@Override
								public void onBeforLoad() {
									iv_houseType.setImageResource(R.drawable.picture_loading);
								}

								@Override
								public void onAfterLoad(Bitmap bitmap) {
									Bitmap temp = ImageViewUtil.getRoundedCornerBitmap(bitmap, 8.0f);
									iv_houseType.setImageBitmap(temp);
									// cache the rounded picture on external storage
									FileOutputStream fos;
									try {
										File file = new File(filePath, fileName );
										fos = new FileOutputStream(file);
										temp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
										fos.close();									
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					// relative picture paths are served from the image host
					if(!urlPicture.contains("http")) {
						asyncDownloadPicture.execute("http://tp1.znimg.com" + urlPicture);
					} else {

						asyncDownloadPicture.execute(urlPicture);
					}
				}

			} else {
				TextView tv_housetype_item_breakfast = (TextView) view.findViewById(R.id.tv_housetype_item_breakfast);
				TextView tv_housetype_item_floor = (TextView) view.findViewById(R.id.tv_housetype_item_floor);
				TextView tv_housetype_item_broadband = (TextView) view.findViewById(R.id.tv_housetype_item_broadband);
				TextView tv_housetype_item_bed = (TextView) view.findViewById(R.id.tv_housetype_item_bed);
				TextView tv_housetype_item_area = (TextView) view.findViewById(R.id.tv_housetype_item_area);
				LinearLayout ll_housetype_item_floor = (LinearLayout) view.findViewById(R.id.ll_housetype_item_floor);

				final LinearLayout ll_isVisibility  = (LinearLayout) view.findViewById(R.id.ll_isVisibility);

				ll_isVisibility.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				// getMetric comes from the base activity; when it returns 2, the bed text gets
				// 10dip of left padding and the floor block is widened to 105dip, both converted
				// to pixels for this screen.
				double metric = getMetric();
				if(metric == 2) {
					tv_housetype_item_bed.setPadding(Pix2Dip.dip2px(HouseTypeActivity.this, 10), 0 ,0 ,0);
					ViewGroup.LayoutParams lp = ll_housetype_item_floor.getLayoutParams();
					lp.width = Pix2Dip.dip2px(HouseTypeActivity.this, 105);
					ll_housetype_item_floor.setLayoutParams(lp);
				}

				if(position == 0) {
					ll_isVisibility.setVisibility(View.VISIBLE);
					iv_devide_line.setVisibility(View.GONE);
				}

				if(breakfast != null && breakfast.length() > 0) {
					tv_housetype_item_breakfast.setText(breakfast);
				}else{
					tv_housetype_item_breakfast.setText("--");
				}
				if( floor != null && floor.length() > 0) {
					tv_housetype_item_floor.setText(floor + "层");
				}else {
					tv_housetype_item_floor.setText("--");
				}
				if(adsl != null && adsl.length() > 0) {
					tv_housetype_item_broadband.setText(adsl);
				}else{
					tv_housetype_item_broadband.setText("--");
				}
				if(bed != null && bed.length() > 0) {
					tv_housetype_item_bed.setText(bed);
				}else{
					tv_housetype_item_bed.setText("--");
				}
				if(area != null && area.length() > 0) {
					tv_housetype_item_area.setText(area + "平米");
				}else{
					tv_housetype_item_area.setText("--");
				}
			}

			tv_housetype_item_pricecode.setText(priceCode);
			try {
				// Shows the average nightly price rounded to the nearest unit: a total of 599 over
				// 2 nights gives 299.5, shown as 300.
				tv_housetype_item_money.setText(String.valueOf(Math.round(((double)roomMoney)/liveDays)));
			} catch (ArithmeticException e) {
				e.printStackTrace();
			}

			//房型名字
			tv_housetype_item_roomtype.setText(typeName);
			tv_housetype_item_fanxian.setText("￥"+"  "+String.valueOf(jiangjin));

			// For an available type, the order screen receives the room type, the hotel, both
			// dates and the night count; for a full type it is never started.
			tv_housetype_item_book.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(HouseTypeActivity.this, WriteOrderActivity.class);
					if(typeStatus == 0){
						mIntent.putExtra("houseType", houseType);
						mIntent.putExtra("searchHotelResult", searchHotelResult);
						mIntent.putExtra("entryDate",entryDate);
						mIntent.putExtra("leaveDate",leaveDate);
						mIntent.putExtra("liveDays", liveDays);
						startActivity(mIntent);
					} else {
						Toast.makeText(HouseTypeActivity.this,"该房型已满", Toast.LENGTH_LONG).show();
					}                            
				}

			});
			return view;
		}

	}

	// Number of nights between the two dates; at least 1 when both fall on the same day
	private int getDayNum( long entry, long leave ){
		// Same-year stays subtract day-of-year values, e.g. day 100 to day 103 gives 3, and a
		// same-day stay counts as 1. Across a year change, the days left in the entry year are
		// added to the leave day. For entry on day 364 of a 365-day year and leave on day 2, that
		// is 365 - 364 + 2 = 3. Only the entry year's length and the two day-of-year values enter
		// the calculation.
		Calendar entryCD = Calendar.getInstance();
		entryCD.setTimeInMillis(entry);
		int year1 = entryCD.get(Calendar.YEAR);
		int days1 = entryCD.get(Calendar.DAY_OF_YEAR);

		Calendar leaveCD = Calendar.getInstance();
		leaveCD.setTimeInMillis(leave);
		int year2 = leaveCD.get(Calendar.YEAR);
		int days2 = leaveCD.get(Calendar.DAY_OF_YEAR);

		int interval = 0;
		if(year1 == year2){
			interval = days2 - days1 == 0 ? 1 : ( days2 - days1 );
		} else { 
			// Gregorian leap rule: divisible by 400, or divisible by 4 but not by 100.
			if ((year1%400==0) || ((year1%4 ==0) && (year1%100 != 0))){  
				interval = 366 - days1 + days2;
			} else {
				interval = 365 - days1 + days2;
			}  
		}
		return interval ;  

	}

	/**
	 * Back is delegated to the parent activity, so this screen expects to be hosted inside another
	 * activity; the other top button calls callUp from the base activity.
	 */
	private void regListener() {

		bar_ontop_iv_button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getParent().onBackPressed();
			}
		});
		bar_ontop_iv_button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callUp();
			}
		});

		iv_tabhost_housetype_collectHotel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a logged-in user (userInfo null), tapping the favourite icon does
				// nothing.
				if(userInfo != null) {
					collectHotel();
				}
			}
		});

		// myPosition remembers the last clicked row. Clicking a different row first collapses
		// every expanded panel among the rows currently on screen and restores their dividers,
		// then toggles the clicked row. Each row is expected to contain both panels and the
		// divider, since all three ids are looked up whatever layout the row uses.
		lv_housetype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(myPosition != position) {
					for (int i = 0; i < parent.getChildCount(); i++) {
						View chileView =  parent.getChildAt(i);						
						ImageView iv_devide_line =  (ImageView) chileView.findViewById(R.id.iv_devide_line);
						LinearLayout ll_isVisibility  = (LinearLayout) chileView.findViewById(R.id.ll_isVisibility);
						LinearLayout ll_isVisibility2 = (LinearLayout) chileView.findViewById(R.id.ll_isVisibility2);
						if( ll_isVisibility.getVisibility() == View.VISIBLE || ll_isVisibility2.getVisibility() == View.VISIBLE) {
							if(ll_isVisibility.getVisibility() == View.VISIBLE) {
								ll_isVisibility.setVisibility(View.GONE);
								iv_devide_line.setVisibility(View.VISIBLE);
							}
							if(ll_isVisibility2.getVisibility() == View.VISIBLE) {
								ll_isVisibility2.setVisibility(View.GONE);
								iv_devide_line.setVisibility(View.VISIBLE);
							}
						}
					}
					myPosition = position;
				}
				ImageView iv_devide_line = (ImageView) view.findViewById(R.id.iv_devide_line);
				LinearLayout ll_isVisibility = (LinearLayout) view.findViewById(R.id.ll_isVisibility);
				LinearLayout ll_isVisibility2 = (LinearLayout) view.findViewById(R.id.ll_isVisibility2);

				final HouseType houseType = houseTypeList.get(position);

				// An open panel on the clicked row is closed and its divider restored; this also
				// collapses row 0 when it is the first row clicked.
				if(ll_isVisibility.getVisibility() == View.VISIBLE || ll_isVisibility2.getVisibility() == View.VISIBLE){
					if( ll_isVisibility.getVisibility() == View.VISIBLE ) {
						ll_isVisibility.setVisibility(View.GONE);
						iv_devide_line.setVisibility(View.VISIBLE);
					} else if( ll_isVisibility2.getVisibility() == View.VISIBLE){
						ll_isVisibility2.setVisibility(View.GONE);
						iv_devide_line.setVisibility(View.VISIBLE);
					}

				} else {
					// A collapsed row opens the panel matching its layout, the picture panel for
					// isPic types and the plain one otherwise, and hides the divider while that
					// panel is open.
					if( houseType.isPic() ) {

						if(ll_isVisibility2.getVisibility() == View.GONE){
							ll_isVisibility2.setVisibility(View.VISIBLE);
							iv_devide_line.setVisibility(View.GONE);
						} else {
							ll_isVisibility2.setVisibility(View.GONE);
							iv_devide_line.setVisibility(View.VISIBLE);
						}
					} else {
						if(ll_isVisibility.getVisibility() == View.GONE){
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
	 * Sends user id, hotel id and key; if userInfo is null, uid and key enter the URL as the text
	 * null. Only the first parsed reply is read: isok 1 shows a success toast, and any other value
	 * shows the server's error text.
	 */
	private void collectHotel() {
		String uid = null;
		String ukey = null;
		if(userInfo != null){
			uid = userInfo.getUid();
			ukey = userInfo.getKey();
		}
		final String url = "http://w.api.galletra.cn/utf-8/u.addmyhotel.php?uid="+uid+"&hid="+hid+"&key="+ukey;

		getJson( new NetUtil.NetDataListener<CollecteHotelBackData>() {

			@Override
			public List<CollecteHotelBackData> getData() {
				return NetUtil.getJson(url, collecteHotelBackParser);
			}

			@Override
			public void haveData(List<CollecteHotelBackData> jsonData) {
				collecteHotelBackDataList = jsonData;
				CollecteHotelBackData collecteHotelBackData = collecteHotelBackDataList.get(0);
				if(collecteHotelBackData.getIsok() == 1){
					Toast.makeText(HouseTypeActivity.this, "收藏酒店成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(HouseTypeActivity.this, collecteHotelBackData.getError(), Toast.LENGTH_LONG).show();
				}
			}
		}, null);
	}

	/**
	 * Any returned result, whatever its request or result code, repeats the favourite request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		collectHotel();
	}

	/**
	 * Position of the last clicked row; starts at 0 because getView opens row 0's panel.
	 */
	private int myPosition = 0; 


	/**
	 * Maps the star value onto five images: 1–2 fill all five, 3–4 fill four, 5–6 fill three, and
	 * 0 or 7–16 leave all empty. Any other value leaves the images as the layout set them.
	 */
	private void getXingJi2(int xingNum) {
		if( 0 < xingNum && xingNum < 3){
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing);
			iv_xing5.setImageResource(R.drawable.xing);
		} else if(2 < xingNum &&  xingNum < 5 ) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		} else if(4 < xingNum && xingNum < 7 ){
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing_kong);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		} else if((6 < xingNum && xingNum < 17) || xingNum == 0 ) {
			iv_xing1.setImageResource(R.drawable.xing_kong);
			iv_xing2.setImageResource(R.drawable.xing_kong);
			iv_xing3.setImageResource(R.drawable.xing_kong);
			iv_xing4.setImageResource(R.drawable.xing_kong);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		}
	}

	/**
	 * Book button of the row most recently built by getView; each call reassigns it before
	 * attaching that row's own click listener.
	 */
	private TextView tv_housetype_item_book;
}
