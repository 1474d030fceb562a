/*
 * Shows a hotel on a Baidu map together with the user's location and markers for nearby services.
 * The hotel's position comes from the application's current hotel info or, when the intent carries
 * an order_lat_lng extra, from that "lat,lng" string; fromOrder picks between the two wherever a
 * position is needed. initData prepares the map controller, popup listener and loading dialog.
 * initViews builds the overlays and the hotel marker. bindListeners wires the clicks and requests
 * a location that arrives in onLocationChanged. A service button updates the selection and then
 * sends a search around the hotel; showAroundResults turns the around manager's items into
 * markers.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solrira.bean.AroundServiceItem;
import cn.solrira.bean.HotelBaseInfo;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.LocationListener;
import cn.galletra.manager.RouteManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店位置在地图上标记, 准备页面,和酒店周边的页面
 * 
 * 1.加入酒店,位置信息在地图上标记,用户在地图中的位置
 * 2.提供,"吃,喝,玩,购"能周边信息, 在地图上标记
 *
 */
public class MapHotelAroundActivity extends SuperActivity implements View.OnClickListener, LocationListener {
	/**
	 * In onClick, each of the five service buttons maps to one index of aroundServiceNames.
	 */
	private ImageView atmButton;
	private ImageView foodButton;
	private ImageView attractionButton;
	private ImageView aroundMenuButton;
	private ImageView shoppingButton;
	private ImageView yuleButton;

	//位置
	private ImageView locationButton;
	//酒店位置
	private ImageView hotelLocationButton;
	//周边信息
	private LinearLayout controlBar;
	
	private MapView mapView;
	//浮框定位
	PopupOverlay popupOverlay;
	//别名的提示符
	View locationPopView;
	/**
	 * Both views are inflated with a null parent, so they are not part of the activity's layout.
	 */
	View hotelPopView;

	TextView hotelNameText;
	
	//地图控制器
	private MapController mapController;
	//酒店图标
	private HotelMarkerOverlay pressOverlay;
	//定位图标
	private LocationOverlay myLocationOverlay;
	//周边搜索图标
	private AroundOverlay aroundOverlay;
	//地图数据
	LocationData locationData;
	
	//自动义控件
	private TextView tipsText;
	
	View aroundPopView;
	//"周边信息"在地图中的别名
	TextView shopNameText; 
	//电话
	TextView telText;
	//距离
	TextView distanceText;

	/**
	 * Read from the hotel info manager in initData; its Baidu lat/lng strings are used whenever
	 * fromOrder is false.
	 */
	private HotelBaseInfo hotelInfo;
	//周边"吃,游,逛,购"信息的数组
	ArrayList<AroundServiceItem> aroundItems;
	//点击popupwindow，联系电话
	public OverlayItem overlayItem;
	//是否开始定位
	private boolean locating;
	
	/**
	 * Replaced by selectServiceButton on each new selection, so the callback it carries depends on
	 * whether a service has been chosen yet.
	 */
	LoadingDialog loadingDialog;
	
	private RouteManager locationHelper;
	//显示"吃玩的购"时的ID
	private int currentButtonId;
	//记录上一页的ID
	private int previousButtonId;
	//周边服务名称
	private String[] aroundServiceNames;

	/**
	 * Kept as the raw strings from the order extra so they can be sent unchanged as search
	 * parameters; orderPoint holds the same position in microdegrees.
	 */
	private String orderLat;
	private String orderLng;
	private GeoPoint orderPoint;
	private String orderHotelName;
	
	/**
	 * Set in initData when order_lat_lng is present and never cleared afterwards.
	 */
	private boolean fromOrder;
	
	private TextView navigationTitle;

	private View backButton;
	//菜单,图标
	private ImageView menuNavButton;
	protected int selectedIndex;
	//周边信息,浮框
	private PopupClickListener popupClickListener;
	
	/**
	 * Returns early for 0 and for the current choice. In that repeat case onClick still calls
	 * requestAroundService, so the search runs again with the existing dialog. Otherwise the new
	 * button is selected, the old one (0 means none) is deselected, and a fresh dialog is made
	 * before the ids shift.
	 */
	private void selectServiceButton(int buttonId) {
		//周边的图标
		if(buttonId == 0 || buttonId == currentButtonId) {
			return;
		}
		//设置当前的
		findViewById(buttonId).setSelected(true);
		//点击前的控件,自动转化点前
		if(currentButtonId != 0) {
			findViewById(currentButtonId).setSelected(false);
		}
		//显示正在加载
		loadingDialog = DialogFactory.createLoadingDialog(this, new DialogCallback(this));

		//前一个id
		previousButtonId = currentButtonId;
		// Pressing food and then shopping leaves food's id in previousButtonId and shopping's in
		// currentButtonId.
		currentButtonId = buttonId;
	}
	
	protected void animateToPoint(GeoPoint point) {
		// Does nothing until a point exists and initMapView has created the controller.
		if(point == null || mapController == null) return;
		mapController.animateTo(point);
	}
	
	protected void clearAroundCache() {
		// Clears the results held by the application's around manager, which is the list
		// showAroundResults reads.
		application.getAroundManager().clear();
	}
	
	protected void dialPhone(String phoneNum) {
		// An empty number is skipped. ACTION_DIAL only opens the dialer with the number filled in;
		// the user still places the call.
		if(!phoneNum.equals("")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
			startActivity(intent);
		}
	}
	
	/**
	 * Child 0 is left alone and stays visible. Every later child i slides upward by i of its own
	 * heights, so child 3 moves three heights and child 1 moves one. Each animation runs 500 ms
	 * with a mild overshoot of 1.0, and the view is set GONE right after the animation is
	 * attached.
	 */
	private void hideControlBar() {
		//控制栏
		int barCount = controlBar.getChildCount();
		//计算子控件,进行动画
		for(int i = 1; i < barCount; i++) {
			//进行动画
			View barIcon = controlBar.getChildAt(i);
			//设置动画
			TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
					0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, 
					Animation.RELATIVE_TO_SELF, 0 - i);

			animation.setDuration(500);
			animation.setInterpolator(new OvershootInterpolator(1.0f));
			//请求将一个表现动作序列连接到每个子项
			barIcon.setAnimation(animation);
			//设置不可见
			barIcon.setVisibility(View.GONE);
		}
	}
	
	private void initMapView() {
		// Must run before initViews, which sets the zoom and center through mapController and
		// attaches overlays to this view.
		mapView = (MapView) findViewById(R.id.bmapview);
		//可点击
		mapView.setLongClickable(true);
		
		mapView.getOverlays();
		//地图控制器
		mapController = mapView.getController();
		//能够在地图组件上点击拖动
		mapView.getController().enableClick(true);
	}
	
	/**
	 * 标记,酒店的位置
	 */
	private void addHotelMarker() {
		//酒店信息,原始的位置
		pressOverlay = new HotelMarkerOverlay(this, getResources().getDrawable(R.drawable.long_press_icon), mapView);

		// Each call builds a fresh HotelMarkerOverlay holding one item and adds it to the map; the
		// hotel_location_btn click calls this again.
		if(fromOrder) {
			OverlayItem item = new OverlayItem(orderPoint, orderHotelName, "");
			//设置整个Item 的Marker
			item.setMarker(getResources().getDrawable(R.drawable.long_press_icon));

			pressOverlay.addItem(item);
			//返回MapView中的覆盖物列表
			mapView.getOverlays().add(pressOverlay);
			
			//添加信息
			Message message = handler.obtainMessage();
			message.what = 1;
			message.obj = orderPoint;
			
			// A message with what 1 and the point is posted to MapHandler after 2000 ms; onDestroy
			// removes pending what-1 messages so none arrive after the map is destroyed.
			handler.sendMessageDelayed(message, 2000);
			
		}else {
			//设置酒店的经纬度
			int latE6 = (int)(Double.parseDouble(hotelInfo.getBaidu_lat()) * 1e6);
			// Degrees are scaled to the integer microdegrees that GeoPoint takes, dropping any
			// remaining fraction: 31.2304 becomes 31230400. A null or non-numeric string makes
			// parseDouble throw.
			int lngE6 = (int)(Double.parseDouble(hotelInfo.getBaidu_lng()) * 1e6);
			
			// 构造一个点和名字
			OverlayItem item = new OverlayItem(new GeoPoint(latE6, lngE6), hotelInfo.getShortname(), "");
			item.setMarker(getResources().getDrawable(R.drawable.long_press_icon));
			
			pressOverlay.addItem(item);
			mapView.getOverlays().add(pressOverlay);
			
			//添加信息
			Message message = handler.obtainMessage();
			message.what = 1;
			message.obj = new GeoPoint(latE6, lngE6);
			
			handler.sendMessageDelayed(message, 2000);
		}
	}
	
	private void initNavigation() {
		// Needs the three bar views that initViews looks up just before calling this.
		navigationTitle.setText("酒店周边");
		//返回键的显示
		backButton.setVisibility(View.VISIBLE);
		//标题栏,电话视图的隐藏
		menuNavButton.setVisibility(View.GONE);
	}
	
	private void initLocationOverlay() {
		// locationData is still null unless onLocationChanged has already assigned it; later fixes
		// reach the overlay through setData in onLocationChanged.
		myLocationOverlay = new LocationOverlay(this, mapView);
		myLocationOverlay.setData(locationData);
		mapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		
	}
	
	@Override
	protected void initData() {
		hotelInfo = application.getHotelInfoManager().getHotelInfo();
		locationHelper = application.getRouteManager();
		if(getIntent().hasExtra("order_lat_lng")) {
			fromOrder = true;
			String latlng = getIntent().getStringExtra("order_lat_lng");
			//经纬度
			orderLat = latlng.split(",")[0];
			// The extra must hold "lat,lng": "31.23,121.47" gives orderLat "31.23", orderLng
			// "121.47" and orderPoint (31230000, 121470000). Without a comma, index 1 throws
			// ArrayIndexOutOfBoundsException.
			orderLng = latlng.split(",")[1];
			
			//设置订单酒店的经纬度
			int pLatE6 = (int)(Double.parseDouble(orderLat) * 1e6);
			int pLngE6 = (int)(Double.parseDouble(orderLng) * 1e6);

			//订单酒店位置
			orderPoint = new GeoPoint(pLatE6, pLngE6);
			//订单酒店名称
			orderHotelName = getIntent().getStringExtra("order_hotelname");
		}
		
		// The map and its controller must exist before initViews sets the zoom and center and
		// attaches overlays.
		initMapView();
		
		aroundServiceNames = getResources().getStringArray(R.array.around_service);
		
		//单击弹出泡泡图
		popupClickListener = new PopupListener(this);
		
		// This first dialog carries a LocationCallback; selectServiceButton replaces it later.
		loadingDialog = DialogFactory.createLoadingDialog(this, new LocationCallback(this));
	
	}

	@Override
	protected void initViews() {
		//酒店别名
		hotelPopView=this.getLayoutInflater().inflate(R.layout.map_poptips, null);
		hotelNameText=(TextView) hotelPopView.findViewById(R.id.hotel_name);
		
		//定位的别名
		locationPopView = this.getLayoutInflater().inflate(R.layout.map_location_poptips, null);

		controlBar = (LinearLayout) findViewById(R.id.around_controll_bar);
		locationButton = (ImageView) findViewById(R.id.location_btn);
		//ATM
		atmButton = (ImageView) findViewById(R.id.around_atm_btn);
		//美食
		foodButton = (ImageView) findViewById(R.id.around_food_btn);
		//景点
		attractionButton = (ImageView) findViewById(R.id.around_jingdian_btn);
		//择项
		aroundMenuButton = (ImageView) findViewById(R.id.around_menu_btn);
		//购物
		shoppingButton = (ImageView) findViewById(R.id.around_shopping_btn);
		//娱乐
		yuleButton = (ImageView) findViewById(R.id.around_yule_btn);
		//酒店位置按钮
		hotelLocationButton = (ImageView) findViewById(R.id.hotel_location_btn);
		//tip显示页面
		tipsText = (TextView) findViewById(R.id.tips);
		
		// Zoom 12 centered at (39256000, 116256000) microdegrees, that is 39.256 and 116.256
		// degrees, is the starting view; animateToPoint and showAroundResults move it later.
		mapController.setZoom(12);
		GeoPoint point = new GeoPoint(39256000, 116256000);
		mapController.setCenter(point);
		
		//单击弹出泡泡图
		popupOverlay = new PopupOverlay(mapView, popupClickListener);
		
		aroundPopView = this.getLayoutInflater().inflate(R.layout.map_around_poptips, null);

		shopNameText = (TextView) aroundPopView.findViewById(R.id.shop_name);
		telText = (TextView) aroundPopView.findViewById(R.id.around_tel);
		
		distanceText = (TextView) aroundPopView.findViewById(R.id.map_distance);
		
		//标题栏控件
		navigationTitle = (TextView) findViewById(R.id.navigation_bar_title);
		backButton = findViewById(R.id.navigation_bar_back_btn);
		menuNavButton = (ImageView) findViewById(R.id.navigation_bar_menu_btn);
		
		initNavigation();
		//用户的位置
		initLocationOverlay();
		//酒店位置的标注
		addHotelMarker();
		
	}
	
	private void exitActivity() {
		finishWithAnim(true);
	}

	/**
	 * Field initializers run when the activity object is built, so the handler already exists when
	 * addHotelMarker posts to it from initViews.
	 */
	private Handler handler = new MapHandler(this);

	/**
	 * 
	 * 利用 overlay来标记周边的服务项目 
	 * @param serviceName
	 */
	@SuppressWarnings("deprecation")
	protected void showAroundResults(String serviceName) {
		// Closes any open popup before the markers are replaced.
		if(popupOverlay != null) {
			popupOverlay.hidePop();
		}
		Drawable marker = getServiceIcon(serviceName);
		//返回周边信息的数组
		aroundItems = application.getAroundManager().getAroundItems();
		//为酒店周边创建overlay
		if(aroundOverlay == null) {
			// A single AroundOverlay is created on first use and reused; later searches only swap
			// its items.
			aroundOverlay = new AroundOverlay(this, getResources().getDrawable(R.drawable.map_defalut_icon), mapView);

			mapView.getOverlays().add(aroundOverlay);
		}
		//清除原有标注
		if(aroundOverlay.getAllItem().size() > 0) {
			aroundOverlay.removeAll();
		}
		
		for(int i = 0; i < aroundItems.size(); i++) {
			AroundServiceItem item = aroundItems.get(i);
			
			//经纬度
			int latE6 = (int)(Double.parseDouble(item.getLat()) * 1e6);
			int lngE6 = (int)(Double.parseDouble(item.getLng()) * 1e6);
			
			//构造一个点和名字
			OverlayItem aroundItem = new OverlayItem(new GeoPoint(latE6, lngE6), item.getName() + "", item.getTelephone());
			aroundItem.setMarker(marker);
			//在Overlay中添加参数,标记ID
			aroundOverlay.addItem(aroundItem);
		}
		// The map pans to the center of the new markers, and refresh redraws the overlays.
		mapController.animateTo(aroundOverlay.getCenter());
		mapView.refresh();
		
	}
	
	@Override
	protected  void bindListeners() {
		mapView.regMapTouchListner(new MapTouchListener(this));
		//实现本地定位
		locationButton.setOnClickListener(this);
		
		// The first location request is sent with locating still false, so that fix updates the
		// marker without panning the map.
		locationHelper.requestLocation(this);
		
		hotelLocationButton.setOnClickListener(this);
		
		atmButton.setOnClickListener(this);
		
		foodButton.setOnClickListener(this);
		
		attractionButton.setOnClickListener(this);
		
		aroundMenuButton.setOnClickListener(this);
		
		shoppingButton.setOnClickListener(this);
		
		yuleButton.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
	}
	
	/**
	 * Mirror of hideControlBar: child i starts i of its own heights above its place and drops in
	 * with a stronger overshoot of 2.0. It is made VISIBLE before the animation is attached so the
	 * move is drawn.
	 */
	private void showControlBar() {
		int barCount = controlBar.getChildCount();
		
		for(int i = 1; i < barCount; i++) {
			//进行动画
			View barIcon = controlBar.getChildAt(i);
			//设置动画
			TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
					0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 
					0 - i, Animation.RELATIVE_TO_SELF, 0);
			
			animation.setDuration(500);
			animation.setInterpolator(new OvershootInterpolator(2.0f));
			
			barIcon.setVisibility(View.VISIBLE);
			
			barIcon.setAnimation(animation);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.map_hotel_around_layout);
		// The layout is set before super.onCreate, so it exists when the superclass's creation
		// code runs.
		super.onCreate(savedInstanceState);
	}
	

	@Override
	protected void onDestroy() {
		if(handler != null) {
			// Pending what-1 messages are dropped before the MapView is destroyed.
			handler.removeMessages(1);
		}
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and closes the page with the exit animation; other keys go to the
		// default handling.
		boolean handled = true;
		//返回键
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnim(true);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onPause() { 
		// The MapView receives the activity's pause, resume, save and restore calls so its own
		// state follows the activity.
		mapView.onPause(); 
		super.onPause(); 
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() { 
		mapView.onResume(); 
		super.onResume(); 
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	private void requestAroundService(String keyWord) {
		HashMap<String, String> data = new HashMap<String, String>();
		// The search sends the keyword plus the order or hotel coordinates as strings, and the
		// callback is given the same keyword.
		data.put("key", keyWord);
		if(fromOrder) {
			data.put("lat", orderLat);
			data.put("lng", orderLng);
		}else {
			data.put("lat", hotelInfo.getBaidu_lat());
			data.put("lng", hotelInfo.getBaidu_lng());
		}
		//请稍后
		loadingDialog.show();
		//请求周边信息
		application.getAroundManager().searchAround(data, 
				new AroundSearchCallback(this, keyWord));
	}

	/**
	 * 涉及到用户行为
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		//点击定位,执行locating
		case R.id.location_btn:
			//位置中...
			Toast.makeText(this, getString(R.string.location_ing_maphotel), Toast.LENGTH_SHORT).show();
			// With locating set, the next onLocationChanged pans to the fix and then resets the
			// flag.
			locating = true;
			//定位图标
			locationHelper.requestLocation(this);
			break;
		//回位酒店的原点
		case R.id.hotel_location_btn:
			// Adds another hotel marker overlay and posts another delayed message.
			addHotelMarker();
			break;
		//周边选项
		case R.id.around_menu_btn:
			//周边信息,且图片被点击
			if(!aroundMenuButton.isSelected()) {
				// The menu button's selected state tracks whether the bar is expanded.
				aroundMenuButton.setSelected(true);
				showControlBar();
			}else {
				aroundMenuButton.setSelected(false);
				hideControlBar();
			}
			break;
		//美食
		case R.id.around_food_btn:
			selectServiceButton(R.id.around_food_btn);
			// Indexes 0 to 4 of around_service must stay in the same order as these cases and the
			// cases in getServiceIcon, which maps a name back to its index.
			requestAroundService(aroundServiceNames[0]);
			
			break;
		//娱乐
		case R.id.around_yule_btn:
			selectServiceButton(R.id.around_yule_btn);
			requestAroundService(aroundServiceNames[1]);
			break;
		//景点
		case R.id.around_jingdian_btn:
			selectServiceButton(R.id.around_jingdian_btn);
			requestAroundService(aroundServiceNames[2]);
			break;
		//购物
		case R.id.around_shopping_btn:
			selectServiceButton(R.id.around_shopping_btn);
			requestAroundService(aroundServiceNames[3]);
			break;
		//atm
		case R.id.around_atm_btn:
			selectServiceButton(R.id.around_atm_btn);
			requestAroundService(aroundServiceNames[4]);
			break;
		//返回键
		case R.id.navigation_bar_back_btn:
		// Back and menu in the navigation bar both leave the page; initNavigation hides the menu
		// button.
		case R.id.navigation_bar_menu_btn:
			exitActivity();
			break;
		}
	}
	
	private Drawable getServiceIcon(String aroundType) {
		Drawable drawable = null;
		// Linear search over the names, where the last match wins. An unknown name leaves position
		// at 0, so it gets the food icon. An index of 5 or more matches no case and returns null.
		int position = 0;
		
		for(int i = 0; i < aroundServiceNames.length; i++) {
			if(aroundServiceNames[i].equals(aroundType)) {
				position = i;
			}
		}
		
		switch(position) {
		//美食
		case 0:
			drawable = getResources().getDrawable(R.drawable.map_food_icon);
			
			break;
		//娱乐
		case 1:
			drawable = getResources().getDrawable(R.drawable.map_yule_icon);
			
			break;
		//景点
		case 2:
			drawable = getResources().getDrawable(R.drawable.map_jingdian_icon);
			
			break;
		//购物
		case 3:
			drawable = getResources().getDrawable(R.drawable.map_shopping_icon);
			
			break;
		//atm
		case 4:
			drawable = getResources().getDrawable(R.drawable.map_atm_icon);
			
			break;
		}
		
		return drawable; 
	}

	/**
	 * Only shows a toast; locating is left as it was, so the next successful fix still pans if the
	 * button was pressed.
	 */
	@Override
	public void onLocationFailed() {
		//抱歉，定位失败
		Toast.makeText(this, getString(R.string.location_failed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLocationChanged(LocationData data, String hotelname) {
		locationData = data;
		locationData.latitude = data.latitude;
		locationData.longitude = data.longitude; 
		// 如果不显示定位精度圈，将accuracy赋值为0
		locationData.accuracy = data.accuracy; 
		
		locationData.direction = data.direction;
		
		// The location overlay is given every fix and the map is redrawn, whether or not it pans.
		myLocationOverlay.setData(locationData);
		mapView.refresh();
		
		if(locating) {
			// Only a fix that follows a press of the location button pans the map, with 31.2304
			// degrees becoming 31230400 microdegrees. locating is then cleared so later fixes
			// leave the view alone.
			int latE6 = (int)(data.latitude * 1e6);
			int lngE6 = (int)(data.longitude * 1e6);
			animateToPoint(new GeoPoint(latE6, lngE6));
			locating = false;
		}
	}
	
}
