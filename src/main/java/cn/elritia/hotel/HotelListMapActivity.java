/*
 * Shows a list of hotel search results as price-and-star markers on a Baidu map, with the user's
 * position and a destination point, and lets the user page in more results or search by
 * long-pressing a spot. onCreate reads the list and search URL from the intent, builds the top bar
 * and views, then initMap clears and redraws every overlay and marker. Later network results
 * arrive through MapNetDataListener, which replaces or extends the static result list and calls
 * initMap again to redraw. Tapping a marker reuses one shared popup view, and the list button
 * returns the current results to the caller.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.dao.CurrentPositionSearchHotelParams;
import cn.elritia.hotel.domain.MyGeoPoint;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.engine.TopbarItemOnClickListener;
import cn.elritia.hotel.parser.SearchHotelResultParser;
import cn.elritia.hotel.ui.MapLayerControlor;
import cn.elritia.hotel.ui.MapPointOverLay;
import cn.elritia.hotel.ui.MapPopwindowOverlay;
import cn.elritia.hotel.util.BDLocationInfoSingle;
import cn.elritia.hotel.util.BDLocationInfoSingle.OnRequestListener;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.ImageViewUtil;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.NetUtil.NetDataListener;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelListMapActivity extends BaseActivity implements
		OnClickListener {
	
	private BMapManager mBMapMan;
	private MapView mMapView;
	private MapController mMapController;
	BDLocationInfoSingle mLocationInfoSingle;
	/**
	 * Shared statically so redraws and the network listener work on the same list; replaced on a
	 * first-page result and appended to on a more-pages result.
	 */
	public static List<SearchHotelResult> searchHotelResultList;
	/**
	 * Base search URL for paging; a long press on the map replaces it, so later "more" requests
	 * continue that search.
	 */
	public static String searchUrl;
	private MapLayerControlor layerControlor;
	/**
	 * Current result page; the "more" button increments it before each request, and a long-press
	 * search resets it to 1.
	 */
	private int page;
	/**
	 * Sort parameter appended to paging URLs; -1 means it is left out.
	 */
	private int px;
	/**
	 * 0 takes the base URL from the sift search parameters; any other value takes the
	 * current-position sift URL.
	 */
	private int intentFlag;
	
	private View mPopView;
	private TextView tv_title;
	private TextView tv_content;
	private LinearLayout ll_local;
	private LinearLayout ll_des;
	private LinearLayout ll_list;

	MyItemizedOverlay mItemizedOverlay;
	private MapPointOverLay endlocationOverLay;	
	private ImageView iv_pathplan;
	private Runnable mLongPressRunnable;
	private MapPopwindowOverlay.MapPopwindowOverlayInfo locationPopwindowOverlayInfo;
	private MapPointOverLay mylocationOverLay;
	
	/**
	 * Reset in onCreate; set by a long-press search so the list button reports intentFlag 1.
	 */
	public static boolean isLocation;// 是否点击的我的位置
	public static MapPopwindowOverlay popwindowOverlay;
	
	public MyGeoPoint endPoint;
	private MyGeoPoint startPoint;
	private String tag = "ZN_HotelListMapActivity";

	/**
	 * The order matters: dataInit fills the result list that topbarInit reads, and viewInit must
	 * find the views before listeners are set and the map is drawn.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBMapMan = myApp.mBMapMan;
		setContentView(R.layout.hotellist_map);
		isLocation = false;
		dataInit();
		topbarInit();

		viewInit();
		regListener();
		initMap();
	}

	private void dataInit() {
		searchHotelResultList = (List<SearchHotelResult>) getIntent()
				.getSerializableExtra("searchHotelResultlist");
		page = getIntent().getIntExtra("current_page", 1);
		px = getIntent().getIntExtra("current_px", -1);
		intentFlag = getIntent().getIntExtra("intentFlag", 0);
		if (intentFlag == 0) {
			searchUrl = Constant.cgSiftSearchParams.getSiftHotelUrl();
		} else
			searchUrl = CurrentPositionSearchHotelParams.getCurrentPositionSiftUrl();
	}

	private void viewInit() {
		ll_local = (LinearLayout) findViewById(R.id.hotellist_map_ll_local);
		ll_des = (LinearLayout) findViewById(R.id.hotellist_map_ll_des);
		ll_list = (LinearLayout) findViewById(R.id.hotellist_map_ll_list);
		mMapView = (MapView) findViewById(R.id.hotellist_map_baidumap);
	}

	private void regListener() {
		ll_local.setOnClickListener(this);
		ll_des.setOnClickListener(this);
		ll_list.setOnClickListener(this);
	}

	/**
	 * @apiNote 初始化地图
	 */
	private void initMap() {
		// Can run again after each network result, so it first clears all overlays and child views
		// to stop markers from stacking.
		mMapView.setBuiltInZoomControls(false);
		mMapController = mMapView.getController();
		mMapController.setZoom(12);
		// 向地图注册监听事件
		mMapView.regMapTouchListner(mapTouchListener);// 向地图增加点击事件接口
		// 清楚地图图层
		mMapView.getOverlays().clear();
		mMapView.removeAllViews();
		// 添加酒店订单的起点和终点
		addStartAndEndPointOverlay(searchHotelResultList);
		addHotelsToMapView(searchHotelResultList, mMapView);
		// 手动开启刷新
		mMapView.refresh();
		
		// The location client and its listener are created only on the first call; later redraws
		// return here.
		if (mLocationInfoSingle != null) {
			return;
		}
		mLocationInfoSingle = new BDLocationInfoSingle(getBaseContext());
		// 设置定位监听
		mLocationInfoSingle
				.setOnRequestListener(new OnRequestListener() {

					@Override
					public void onSuccess(BDLocation location) {
						if (location != null) {
							Constant.location = new MyGeoPoint(location
									.getLatitude(), location.getLongitude());
							 // Stores the fix again with fixed offsets subtracted, kept apart from
							 // Constant.location.
							 Constant.lng = location.getLongitude() - 0.0065;
							 Constant.lat = location.getLatitude() - 0.006;
							Loger.systemOut(Constant.location.toString());
							// 设置监听到位置
							mLocationInfoSingle.setScanSpan(100);
						}
					}
				});
		
	}
	

	/**
	 * @apiNote 添加地图起点和终点
	 */
	public void addStartAndEndPointOverlay(List<SearchHotelResult> resultlist) {		
		// 添加当前位置坐标点
		Drawable pointDrawable = ImageViewUtil.zoomDrawable(getResources()
				.getDrawable(R.drawable.map_mypoint), 30, 30);
		// A new overlay is built on every call; initMap clearing the overlays first keeps only one
		// on the map.
		MyItemizedOverlay mItemizedOverlay = new MyItemizedOverlay(pointDrawable,
				mMapView);

		OverlayItem locItem = new OverlayItem(Constant.location, "item1",
				"item1");
		mItemizedOverlay.addItem(locItem);
		// 添加终点坐标
		SearchHotelResult result;
		
				// With no results, fixed fallback coordinates become the destination so the map
				// still has a centre.
				if (resultlist.size() != 0) 
			result = resultlist.get(0);			
			else{
				 result = new SearchHotelResult();
				 result.setBaidu_lat("39.915");
				 result.setBaidu_lng("116.404");
				 if (startPoint != null) {
				  Loger.info(tag, "startpoint:lat="
				  +startPoint.getLatitudeE6()+";lng="+startPoint.getLongitudeE6()+";result:lat="
				  +result.getBaidu_lat()+";lng="+ result.getBaidu_lng());
				 }
			}
		
			String lat = result.getBaidu_lat();
			String lng = result.getBaidu_lng();
			// The destination marker and endPoint are set only when both coordinate strings are
			// non-empty; otherwise endPoint keeps its earlier value for setCenter.
			if (lat!=null&&lat.length()>0&&lng!=null&&lng.length()>0) {
				double baidu_lat=Double.parseDouble(lat);
				double baidu_lng=Double.parseDouble(lng);
				// 第一个点
				endPoint = new MyGeoPoint(baidu_lat, baidu_lng);
				OverlayItem endItem = new OverlayItem(endPoint, "item1", "item1");
				Drawable endDrawable = ImageViewUtil
						.zoomDrawable(getResources().getDrawable(
								R.drawable.map_despoint_small), 30, 30);
				endItem.setMarker(endDrawable);
				mItemizedOverlay.addItem(endItem);
			}
			mMapView.getOverlays().add(mItemizedOverlay);
			mMapController.setCenter(endPoint);
		
	}

	// 添加地图覆盖物
	private void addHotelsToMapView(List<SearchHotelResult> result,
			MapView mapView) {
		// The popup is inflated once and reused by every marker; on a redraw it is removed so it
		// is not left open on the map.
		if (mPopView == null) {
			mPopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popwindow_map, null);
			tv_title = (TextView) mPopView
					.findViewById(R.id.popwindow_map_tv_title);
			tv_content = (TextView) mPopView
					.findViewById(R.id.popwindow_map_tv_content);
			iv_pathplan = (ImageView) mPopView
					.findViewById(R.id.popwindow_map_iv_pathplan);
		} else {
			mapView.removeView(mPopView);
		}
		for (SearchHotelResult result2 : result) {
			// A hotel without coordinates gets no marker, as the end point in initMap skips them.
			if (TextUtils.isEmpty(result2.getBaidu_lat()) || TextUtils.isEmpty(result2.getBaidu_lng())) {
				continue;
			}
			View view = getLayoutInflater().inflate(
					R.layout.hotellist_map_pointinfo, null);

			TextView tv_price = (TextView) view
					.findViewById(R.id.hotellist_map_pointinfo_tv_price);
			List<ImageView> iv_stars = new ArrayList<>();
			iv_stars.add((ImageView) view
							.findViewById(R.id.hotellist_map_pointinfo_iv_star1));
			iv_stars.add((ImageView) view
							.findViewById(R.id.hotellist_map_pointinfo_iv_star2));
			iv_stars.add((ImageView) view
							.findViewById(R.id.hotellist_map_pointinfo_iv_star3));
			iv_stars.add((ImageView) view
							.findViewById(R.id.hotellist_map_pointinfo_iv_star4));
			iv_stars.add((ImageView) view
							.findViewById(R.id.hotellist_map_pointinfo_iv_star5));
			// Coordinates that are given must parse as numbers.
			final MyGeoPoint point = new MyGeoPoint(Double
					.parseDouble(result2.getBaidu_lat()), Double
					.parseDouble(result2.getBaidu_lng()));
			// The price label is the currency sign followed by the lowest price, e.g. "￥" + 288
			// gives "￥288".
			tv_price.setText("￥" + result2.getMin_jiage());
			// getXingJi returns a count of stars to show, and this turns it into the last visible
			// index. For a count of 4 the index is 3, so only star 5 (index 4) is hidden. For 0 it
			// is -1, so all five are hidden.
			int xingji = getXingJi(result2) - 1;
			for (int j = 4; j > xingji; j--) {
				iv_stars.get(j).setVisibility(View.GONE);
			}
			mapView.addView(view, new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, point,
					MapView.LayoutParams.BOTTOM_CENTER));
			// A final copy lets the click listener below refer to this hotel.
			final SearchHotelResult result3 = result2;
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_title.setText(result3.getHotelName());
					tv_content.setText(result3.getHotelAddress());
					// The detail button is rebound on each marker tap so it always opens the hotel
					// now shown in the popup.
					iv_pathplan.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									HotelListMapActivity.this,
									HotelDetailActivity.class);
							intent.putExtra("searchHotelResult", result3);
							intent.putExtra("hid", result3.getId());
							HotelListMapActivity.this.startActivity(intent);
						}
					});
					// An Android view can have only one parent, so the popup is removed before
					// being added again at the tapped hotel's point.
					mapView.removeView(mPopView);
					mapView.addView(mPopView, new MapView.LayoutParams(
							MapView.LayoutParams.WRAP_CONTENT,
							MapView.LayoutParams.WRAP_CONTENT, point,
							MapView.LayoutParams.BOTTOM_CENTER));
					mapView.refresh();
				}
			});
		}

	}

	/**
	 * Fetches one page of search results and applies it to the map; ACTION_FIRST replaces the list
	 * and ACTION_MORE appends to it.
	 */
	public class MapNetDataListener extends
			NetDataListener<SearchHotelResult> {
		public static final int ACTION_FIRST = 0;
		public static final int ACTION_MORE = 1;
		private int action;
		private String url;
		private SearchHotelResultParser parser;
		private String tag = "ZN_MapNetDataListener";

		public MapNetDataListener(String getzbUrl,
				SearchHotelResultParser searchHotelResultParser,
				int actionFrom) {
			url = getzbUrl;
			parser = searchHotelResultParser;
			action = actionFrom;
		}

		@Override
		public List<SearchHotelResult> getData() {
			return NetUtil.getJson(url, parser);
		}

		@Override
		public void haveData(List<SearchHotelResult> result) {
			// An empty page shows a toast and leaves the list and map as they were, although the
			// page counter has already moved on.
			if (result.size() == 0) {
				Toast.makeText(getApplicationContext(),
						"没有更多合适您的酒店", Toast.LENGTH_SHORT).show();
			} else {
				if (action == ACTION_FIRST) {
					searchHotelResultList = result;
				} else {
					searchHotelResultList.addAll(result);
				}
				// Redraws the whole map from the updated list.
				initMap();
			}

		}

		@Override
		public void noneData(Activity content) {
			super.noneData(content);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotellist_map_ll_local:
			// Centres on the last known position only once a fix has been stored; otherwise it
			// shows a toast.
			if(Constant.location!=null){
				this.startPoint=Constant.location;
				Loger.systemOut("所在地："+startPoint.toString());
				mMapController.setCenter(startPoint);
				mMapController.setZoom(16);
			}else
			Toast.makeText(getApplicationContext(), "还没有获取到您的位置", Toast.LENGTH_SHORT).show();
			;
			break;
		case R.id.hotellist_map_ll_des:
			mMapController.setCenter(endPoint);
			mMapController.setZoom(16);
			break;
		case R.id.hotellist_map_ll_list:
			// Hands the current list and page back through setResult and closes; intentFlag 1
			// tells the caller the results came from a position search.
			Intent intent = new Intent();
			intent.putExtra("searchHotelResultList",(Serializable) searchHotelResultList);					
			intent.putExtra("current_page", page);
			if (isLocation||intentFlag==1) {
				intent.putExtra("intentFlag", 1);
			}
			setResult(RESULT_CANCELED, intent);			
			finish();			
			break;
		case R.id.bar_ontop_tv_button3:

			// Requests the next page. From page 1 with px 3 the URL ends in "&pg=2&px=3".
			page++;
			String moreUrl = searchUrl + "&pg=" + page;
			if (px != -1) {
				moreUrl += ("&px=" + px);
			}
			
			Log.i("HotelListMapActivity", "地图  查看更多(new) url---->" + moreUrl);
			NetUtil.getJson(new MapNetDataListener(
					moreUrl, new SearchHotelResultParser(), MapNetDataListener.ACTION_MORE),
					null,this);
			break;
		}

	}

	@Override
	public void topbarInit() {
		// Button 3 becomes the "更多" (more) button, and this activity handles its clicks.
		TextView tv = (TextView) findViewById(R.id.bar_ontop_tv_button3);
		ImageButton bt3 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
		ImageButton back = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);
		TextView tv_content = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		MyApplication myApplication = (MyApplication) getApplication();
		// With requestId 0 the title is the first result's city, so the list must have at least
		// one entry at that point.
		if (myApplication.requestId == 0) {
			String cityName = searchHotelResultList.get(0).getCityname();
			tv_content.setText(cityName);
		} else {
			tv_content.setText("地图模式");
		}
		back.setOnClickListener(new TopbarItemOnClickListener(this));
		bt3.setOnClickListener(new TopbarItemOnClickListener(this));
		back.setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);
		tv.setText("更多");
		tv.setTextColor(android.graphics.Color.BLACK);
		tv.setBackgroundResource(R.drawable.bt_cancle);
		tv.setOnClickListener(this);
	}

	/**
	 * 每个Item对应的覆盖物图层
	 * 
	 */
	class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {

		// 用MapView构造ItemizedOverlay
		public MyItemizedOverlay(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		/**
		 * Returning true marks a tap on an item as handled.
		 */
		protected boolean onTap(int index) {
			System.out.println("item onTap: " + index);
			return true;
		}

		/**
		 * Passes map taps to the base overlay but returns false, so other handlers still get the
		 * tap.
		 */
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			super.onTap(pt, mMapView);
			return false;
		}

	}

	/**
	 * @apiNote 地图监听事件
	 */
	MKMapTouchListener mapTouchListener = new MKMapTouchListener() {

		@Override
		public void onMapClick(GeoPoint arg0) {
			// A tap on empty map closes the popup; the checks cover taps that arrive before a
			// marker has created it.
			if (mMapView != null && mPopView != null) {
				mMapView.removeView(mPopView);
			}
		}

		@Override
		public void onMapDoubleClick(GeoPoint arg0) {
		}

		
		@Override
		public void onMapLongClick(GeoPoint point) {
			// Converts the pressed point's integer microdegree values to degrees, e.g. 31230000 /
			// 1E6 = 31.23.
			CurrentPositionSearchHotelParams.lat = (double) point
					.getLatitudeE6() / 1E6;
			CurrentPositionSearchHotelParams.lng = (double) point
					.getLongitudeE6() / 1E6;
			// Starts a fresh search around the pressed point: the new URL replaces the old one,
			// paging restarts at 1, and the result replaces the list.
			searchUrl = CurrentPositionSearchHotelParams.getCurrentPositionSearchHotelUrl();
			page = 1;
			isLocation = true;
			NetUtil.getJson(
					new MapNetDataListener(searchUrl,
							new SearchHotelResultParser(), MapNetDataListener.ACTION_FIRST),
					null,HotelListMapActivity.this);
			
		}

	};

	private final String TAG = "HotelListMapActivity";

	@Override
	protected void onDestroy() {
		// Destroys the map view before the base class tears down the activity, and drops the
		// location client reference.
		mMapView.destroy();
		if (mLocationInfoSingle != null) {
			mLocationInfoSingle = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pauses the map and stops the shared map manager and location client while the activity
		// is hidden; onResume starts them again.
		mMapView.onPause();
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		if (mLocationInfoSingle != null) {
			mLocationInfoSingle.stop();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Resumes the map and restarts the map manager and location client. The location client
		// exists by now because onCreate calls initMap before this runs.
		mMapView.onResume();
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		if (mLocationInfoSingle != null) {
			mLocationInfoSingle.start();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onBackPressed() {
		// Closes without setting a result, unlike the list button, which returns the current
		// results.
		finish();
		super.onBackPressed();
	}
	
	/**
	 * Maps the hotel's grade to a star count: 1–2 give 5, 3–4 give 4, 5–6 give 3, and any other
	 * value gives 0. For example, a grade of 4 gives 4 stars.
	 */
	private int getXingJi(SearchHotelResult res) {
		int xingNum=res.getXingji();
		int xingji;
		if (xingNum > 0 && xingNum < 3){
			xingji = 5;
		}else if (2 < xingNum && xingNum < 5){
			xingji = 4;
		}else if (4 < xingNum && xingNum < 7){
			xingji = 3;
		}else if (6 < xingNum && xingNum < 17){
			xingji = 0;
		}else{
			xingji = 0;
		}
		return xingji;
	}
	
}
