/*
 * Shows a Baidu map with the user's position and a driving route to a hotel whose coordinates come
 * in the intent. initData reads the destination and creates the search object. initViews sets up
 * the map, location overlay, navigation bar, step buttons and popup overlay. bindListeners asks
 * RouteManager for location updates and initialises the search with a result listener. Each
 * location update re-centres the map on the new start point and starts a fresh driving search. The
 * previous and next buttons walk through the route's steps, showing each step's text in a popup.
 * Map lifecycle calls are forwarded to the MapView.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.util.BitmapUtil;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.LocationListener;
import cn.galletra.manager.RouteManager;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteMapActivity extends SuperActivity implements
		LocationListener {

	/**
	 * Supplies the location updates that arrive in onLocationChanged and onLocationFailed.
	 */
	RouteManager routeManager;
	MapView mapView;
	private MapController mapController;
	private MyLocationOverlay locationOverlay;
	private LocationData locationData;

	/**
	 * 地图路径所需要的参数，起点终点坐标
	 */
	private GeoPoint startPoint;
	/**
	 * Set only when the intent carries order_lat_lng; otherwise it stays null.
	 */
	private GeoPoint destination;

	private MKSearch search;
	/**
	 * Cleared at the start of every search; showStep does nothing while it is null.
	 */
	MKRoute route = null;

	RouteOverlay routeOverlay = null;
	boolean routeReady = false;
	/**
	 * Starts at -1; showStep acts only when it is 0 or 2.
	 */
	int routeType = -1;

	private View navigationBar;
	private TextView titleView;
	private View backButton;
	private Button preButton, nextButton;

	PopupOverlay popupOverlay = null;
	private TextView popupNameView = null;
	private View popupView = null;
	private String hotelName;

	/**
	 * 路线步骤索引
	 */
	private int stepIndex;

	/**
	 * 获取传递过来的目标经纬度、酒店名字
	 */
	private void parseIntentExtras() {
		// The extra is expected as "lat,lng" in degrees with a comma between them. Each part is
		// scaled to micro-degrees and truncated to int, as GeoPoint requires. Example:
		// "39.5,116.25" gives latE6 39500000 and lngE6 116250000.
		if (getIntent().hasExtra("order_lat_lng")) {
			String hotelLatLng = getIntent().getStringExtra("order_lat_lng");
			String latStr = hotelLatLng.split(",")[0];
			String lngStr = hotelLatLng.split(",")[1];
			int latE6 = (int) (Double.parseDouble(latStr) * 1000000);
			int lngE6 = (int) (Double.parseDouble(lngStr) * 1000000);
			destination = new GeoPoint(latE6, lngE6);

			hotelName = getIntent().getStringExtra("order_hotelname");
		}
	}
	
	private void initLocationOverlay() {
		// Starts from the empty LocationData made in initData, so initData must run first; each
		// later fix replaces the data.
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
	}

	@Override
	public void onLocationFailed() {
		// Shows a toast, then a dialog whose confirm and cancel listeners get this activity so
		// they can retry or give up.
		Toast.makeText(RouteMapActivity.this,
				getString(R.string.location_failed), Toast.LENGTH_SHORT)
				.show();
		DialogFactory.createAlertDialog(this, "重试", "是否重新定位", "确定",
				new RetryLocationListener(
						RouteMapActivity.this),
				"取消", new CancelLocationListener(
						RouteMapActivity.this)).show();
	}

	/**
	 * Inflates a fresh popup view on each call. The step index moves by one, toward the start or
	 * the end depending on which button v is, and stays within 0 to numSteps-1. The map then
	 * centres on that step and shows its text at the step point. Example: with 5 steps, next at
	 * index 4 does nothing and previous moves to 3. An index of -1 passes the range check, so next
	 * moves it to step 0.
	 */
	protected void showStep(View v) {
		popupView = getLayoutInflater().inflate(R.layout.map_big_marker, null);
		popupNameView = (TextView) popupView.findViewById(R.id.hotel_name);
		if ((routeType == 0 || routeType == 2) && stepIndex >= -1 && route != null
				&& stepIndex < route.getNumSteps()) {
			if (preButton.equals(v) && stepIndex > 0) {
				stepIndex--;
				mapView.getController().animateTo(
						route.getStep(stepIndex).getPoint());
				popupNameView.setText(route.getStep(stepIndex).getContent());
				popupOverlay.showPopup(BitmapUtil.viewToBitmap(popupView), route
						.getStep(stepIndex).getPoint(), 5);
			}
			if (nextButton.equals(v) && stepIndex < route.getNumSteps() - 1) {
				stepIndex++;
				mapView.getController().animateTo(
						route.getStep(stepIndex).getPoint());
				popupNameView.setText(route.getStep(stepIndex).getContent());
				popupOverlay.showPopup(BitmapUtil.viewToBitmap(popupView), route
						.getStep(stepIndex).getPoint(), 5);
			}
		}
	}
	
	@Override
	public void onLocationChanged(LocationData locationData, String district) {
		// Updates that arrive after onDestroy has cleared mapView are dropped.
		if (mapView == null) {
			return;
		}
		this.locationData = locationData;
		this.locationData.latitude = locationData.latitude;
		this.locationData.longitude = locationData.longitude;
		this.locationData.accuracy = locationData.accuracy;
		this.locationData.direction = locationData.direction;
		locationOverlay.setData(this.locationData);
		mapView.refresh();

		// 获取起点经纬度
		startPoint = new GeoPoint(
				(int) (locationData.latitude * 1000000),
				(int) (locationData.longitude * 1000000));

		if (mapView != null) {
			mapController.animateTo(startPoint);
		}
		// Zoom is reset to 14 on every update, undoing any zoom the user made.
		mapView.getController().setZoom(14);

		// 定位完成，开始搜索路径
		searchDrivingRoute();
	}

	@Override
	protected void initData() {
		parseIntentExtras();
		// The application field comes from the base class.
		routeManager = application.getRouteManager();
		locationData = new LocationData();
		// Created here but usable only after bindListeners calls init on it.
		search = new MKSearch();
	}

	@Override
	protected void initViews() {
		mapView = (MapView)findViewById(R.id.bmapview);
        mapView.setLongClickable(true);  
        mapView.getOverlays();
        mapController = mapView.getController();
        
       // Runs after the map and its controller exist, because the overlay is attached to mapView.
       initLocationOverlay();
		
		navigationBar = findViewById(R.id.navigation_bar);
		titleView = (TextView) navigationBar
				.findViewById(R.id.navigation_bar_title);
		navigationBar.findViewById(R.id.navigation_bar_menu_btn).setVisibility(
				View.GONE);
		backButton = navigationBar.findViewById(R.id.navigation_bar_back_btn);
		backButton.setVisibility(View.VISIBLE);
		titleView.setText("路线导航");

		preButton = (Button) findViewById(R.id.pre);
		nextButton = (Button) findViewById(R.id.next);
		// Both step buttons start hidden.
		preButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		
		// showStep needs popupOverlay, so it is created here during view setup.
		initPopup();
	}

	@Override
	protected void bindListeners() {
		// 定位的变化通过回调接口传递回来
		routeManager.requestLocation(this);
		backButton.setOnClickListener(new BackClickListener2(
				RouteMapActivity.this));

		preButton.setOnClickListener(new PreClickListener(RouteMapActivity.this));
		nextButton.setOnClickListener(new NextClickListener(
				RouteMapActivity.this));

		// Map touches go to a listener bound to this activity; the route search results come to
		// the listener passed to init below.
		mapView.regMapTouchListner(new MapTouchListener(RouteMapActivity.this));

		// 初始化检索引擎并设置检索监听器
		search.init(application.getMapManager(),
				new RouteSearchListener(RouteMapActivity.this));
	}

	/**
	 * Drops the previous route and overlays so stale steps are not shown while the new search
	 * runs. Results arrive through the listener given to search.init. The end point is null when
	 * the intent carried no coordinates. Both ends use the same fixed city name.
	 */
	public void searchDrivingRoute() {
		route = null;
		routeOverlay = null;
		transitOverlay = null;
		// 设置驾车路线搜索起点（传进来）
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = startPoint;
		stNode.name = "起点";
		// 设置驾车路线搜索终点（传进来）
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = destination;
		enNode.name = "终点";
		// 实际使用中请对起点终点城市进行正确的设定
		search.drivingSearch("北京", stNode, "北京", enNode);
	}
	
	/**
	 * Reset to null with the route on each new search.
	 */
	TransitOverlay transitOverlay = null;

	public void initPopup() {
		// 创建弹出层
		PopupTapListener popupTapListener = new PopupTapListener(
				RouteMapActivity.this);
		popupOverlay = new PopupOverlay(mapView, popupTapListener);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate so the map view exists when it is looked up.
		setContentView(R.layout.navi_mode_layout); 
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected void onDestroy(){
        // mapView is destroyed and then set to null, so location updates that come later return
        // early.
        mapView.destroy();
        mapView = null;
        super.onDestroy();
    }

	@Override
    protected void	onPause(){
        // Each lifecycle step is passed on to the MapView, as the Baidu map view requires.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
     }

    @Override
    protected void onResume(){
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The map saves its own state into the same bundle after the activity's state.
        mapView.onSaveInstanceState(outState);
     }

}
