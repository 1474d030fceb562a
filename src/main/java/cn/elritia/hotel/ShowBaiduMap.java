/*
 * Shows one hotel on a Baidu map, with a marker, a popup carrying its name and a star row in the
 * top bar. onCreate reads a SearchHotelResult from the "showMap" bundle extra and parses its Baidu
 * coordinates. It then calls initMap, switches the top bar to its hotel layout and sets the stars
 * through getXingJi2. Pause, resume and destroy are forwarded to the map view, and the
 * application's shared mBMapMan is stopped and started with it when that field is non-null.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.util.ImageViewUtil;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ShowBaiduMap extends BaseActivity implements View.OnClickListener {

	private MapView mapView;
	private MyLocationOverlay myLocationOverlay;
	private MyApplication app;

	private String hotelName;
	private SearchHotelResult searchHotelResult;

	private TextView tv_tabhost_hotelname;
	private ImageView bar_ontop_iv_theme;
	private TextView bar_ontop_tv_content_text;
	private LinearLayout ll_bar_ontop_tabhost;
	/**
	 * 星级前的图片
	 */
	private ImageView iv_xing1, iv_xing2, iv_xing3, iv_xing4, iv_xing5;
	
	
	private final String TAG = "ShowBaiduMap";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication) getApplication();
		setContentView(R.layout.hoteldetail_map);
		initTopbar();

		// 获取需要展示的酒店数据,
		searchHotelResult = (SearchHotelResult) getIntent().getBundleExtra("showMap").getSerializable("searchHotelResult");

		// 获取酒店百度经纬度
		Double lat = Double.parseDouble(searchHotelResult.getBaidu_lat());// 纬度
		// Both coordinates arrive as strings; Double.parseDouble throws on null or non-numeric
		// text, which would abort onCreate.
		Double lng = Double.parseDouble(searchHotelResult.getBaidu_lng());// 经度
		// hotelName must be set before initMap, which writes it into the map popup.
		hotelName = searchHotelResult.getHotelName();

		Log.i(TAG, "lat: " + lat + "   lng: " + lng + "     hotelName: " + hotelName);
		Log.i(TAG, "---------------------------------------");

		// 获取百度地图
		mapView = (MapView) findViewById(R.id.hotellist_map_baidumap);
		// 关闭内置变焦按钮
		mapView.setBuiltInZoomControls(false);
		// 初始化地图
		initMap(lat, lng);

		/**
		 * 设置顶工具条内容
		 */
		tv_tabhost_hotelname = (TextView) findViewById(R.id.tv_tabhost_hotelname);
		bar_ontop_iv_theme = (ImageView) findViewById(R.id.bar_ontop_iv_theme);
		// The theme icon and title text are hidden so the hotel-name tab layout shows in their
		// place.
		bar_ontop_iv_theme.setVisibility(View.GONE);
		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setVisibility(View.GONE);
		ll_bar_ontop_tabhost = (LinearLayout) findViewById(R.id.ll_bar_ontop_tabhost);
		ll_bar_ontop_tabhost.setVisibility(View.VISIBLE);
		iv_xing1 = (ImageView) findViewById(R.id.iv_xing1);
		iv_xing2 = (ImageView) findViewById(R.id.iv_xing2);
		iv_xing3 = (ImageView) findViewById(R.id.iv_xing3);
		iv_xing4 = (ImageView) findViewById(R.id.iv_xing4);
		iv_xing5 = (ImageView) findViewById(R.id.iv_xing5);
		tv_tabhost_hotelname.setVisibility(View.VISIBLE);
		tv_tabhost_hotelname.setText(hotelName);

		getXingJi2(searchHotelResult.getXingji());

		Log.i(TAG, "+++++++++++++++++++++++++++++++++++++++");

	}

	/**
	 * Centres the map on the hotel at zoom 16, replaces all overlays with one marker overlay and
	 * pins a name popup at the same point. For example, lat 31.2304 becomes 31230400
	 * micro-degrees, and the int cast drops any fraction beyond that.
	 */
	private void initMap(double lat, double lng) {
		// 初始化地图控制类
		MapController mMapController = mapView.getController();
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		// 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
		GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		// 设置地图中心点
		mMapController.setCenter(point);
		// 设置地图缩放级别
		mMapController.setZoom(16.0f);
		// 先清除所有覆盖物,再添加新覆盖物
		mapView.getOverlays().clear();
		// 创建一个展示层
		MyLocationOverlay myLocationOverlay = new MyLocationOverlay(mapView);
		// 定义数据
		LocationData locData = new LocationData();
		// 将位置源定为酒店所在地坐标
		locData.latitude = lat;
		locData.longitude = lng;
		// The marker is drawn at the hotel's coordinates taken from locData, not at the device's
		// own position.
		locData.direction = 2.0f;
		Drawable draw = getResources().getDrawable(R.drawable.map_despoint_large);
		// 调整图片的尺寸
		Drawable drawable = ImageViewUtil.zoomDrawable(draw, 30, 70);
		// The marker uses the resized drawable, not the original resource.
		myLocationOverlay.setMarker(drawable);
		myLocationOverlay.setData(locData);

		// 添加展示层
		mapView.getOverlays().add(myLocationOverlay);
		// 设置覆盖物
		View mPopView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.map_popview, null);
		TextView tv_content = (TextView) mPopView.findViewById(R.id.popview_hotelname);
		tv_content.setText(hotelName);

		// BOTTOM_CENTER puts the popup's bottom middle on the hotel point, so it sits above the
		// marker.
		mapView.addView(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point,
				MapView.LayoutParams.BOTTOM_CENTER));

		// Redraws the map so the cleared and newly added overlays take effect.
		mapView.refresh();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// The shared map manager may be null, so it is only stopped when present.
		if (app.mBMapMan != null) {
			app.mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (app.mBMapMan != null) {
			app.mBMapMan.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the activity finishes its own teardown.
		mapView.destroy();
		super.onDestroy();
	}

	/**
	 * Maps the star value to full and empty star icons: 1–2 gives five full, 3–4 four full and one
	 * empty, 5–6 three full and two empty, and 0 or 7–16 five empty. For example, xingNum 4 fails
	 * the first test, passes 2 < 4 < 5, and shows four full stars. Negative values and values of
	 * 17 or more match no branch, so the layout's own images stay.
	 */
	private void getXingJi2(int xingNum) {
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

	@Override
	public void onClick(View v) {

		v.getId();

	}
}
