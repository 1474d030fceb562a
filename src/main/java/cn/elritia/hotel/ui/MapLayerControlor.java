/*
 * Turns touches on a Baidu MapView into overlay clicks or a long-press destination search.
 * Overlays live in allOverlays under three keys: point, item and pop. flashOverlays copies them
 * into the map view in that order, so one flat index both picks an overlay through makeIndex2Keys
 * and gives its drawing depth, with pops on top. onTouch scans indexes from the top down and
 * hit-tests each overlay's component shape; a DOWN on a hit goes to doOnStuffTouched, which may
 * lift an item above the other items and rebuild the layers. A DOWN elsewhere arms a runnable
 * that, unless cancelled by movement or release, moves the end point and starts a hotel search.
 */
package cn.elritia.hotel.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.elritia.hotel.HotelListMapActivity;
import cn.elritia.hotel.R;
import cn.elritia.hotel.dao.CurrentPositionSearchHotelParams;
import cn.elritia.hotel.domain.MyGeoPoint;
import cn.elritia.hotel.engine.MapNetDataListener;
import cn.elritia.hotel.parser.SearchHotelResultParser;
import cn.elritia.hotel.ui.MyOverLay.MapComponentShape;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.MapHelper;
import cn.elritia.hotel.util.NetUtil;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 控制地图图层(遍历图层,分析触点,然后确定点击了哪里,再回调相应的事件) popupwinow
 * 将overlay图层分为3个部分:
	     Begin
			popWindow(3)
			item(2)
			终始点(1)
		 End
 * 
 */
public class MapLayerControlor implements View.OnTouchListener {
	/**
	 * 最大滑动距离
	 */
	private static final int TOUCH_SLOP = 20;

	/**
	 * Pixel position of the last ACTION_DOWN, compared on MOVE against TOUCH_SLOP to decide
	 * whether a long press is still possible.
	 */
	private int mLastMotionX;
	private int mLastMotionY;
	/**
	 * Set once the finger leaves the slop square, so later MOVE events skip the distance check.
	 */
	private boolean isMoved;
	public MapView mapView;
	public Activity activity;
	private String tag="ZN_MapLayerControlor";
	/** 不响应触屏事件 */
	private  boolean unTouchable = false;
	/**
	 * Cached group sizes, where -1 means stale and the getter recounts. They only go back to -1 in
	 * initCount, so the lists must change through flashOverlays for indexes to map right. Before
	 * the first flashOverlays they are 0, so onTouch tests no overlays.
	 */
	private int pointLayerCount;
	private int itemLayerCount;
	private int popwinowLayerCount;
	private int overlaysSize;
	/**
	 * Within each key, list order is drawing order.
	 */
	private Map<Integer,List<MyOverLay>> allOverlays;
	/**
	 * Map position of the latest ACTION_DOWN, read later by the long-press runnable.
	 */
	private GeoPoint geoPoint;
	private Runnable mLongPressRunnable;

	/**
	 * The key values rise in the order flashOverlays stacks the groups, lowest drawn first.
	 */
	public static final int OVERLAY_FLAG_POINT = 0;
	public static final int OVERLAY_FLAG_ITEM = 1;
	public static final int OVERLAY_FLAG_POP = 2;
	
	
	public MapLayerControlor(MapView mapView,Activity activity){
		this.mapView = mapView;
		this.activity = activity;
		allOverlays = new HashMap<Integer, List<MyOverLay>>();
		// Runs after the long-press timeout unless a MOVE beyond the slop or an UP removes it from
		// the map view first.
		mLongPressRunnable = new Runnable() {

			@Override
			public void run() {
				// From here every touch is consumed and ignored until setUnTouchable(false) is
				// called.
				unTouchable = true;

				// E6 values are degrees times one million, e.g. 39915000 becomes 39.915.
				double lat = geoPoint.getLatitudeE6()/1e6;
				double lng = geoPoint.getLongitudeE6()/1e6;
				CurrentPositionSearchHotelParams.lat = lat;
				CurrentPositionSearchHotelParams.lng = lng;
				String url = CurrentPositionSearchHotelParams.getCurrentPositionSearchHotelUrl();
				
				changeEndPoint(geoPoint);
				//隐藏所有pop
				List<MyOverLay> tempPopMapPopwindowOverlays = allOverlays.get(OVERLAY_FLAG_POP);
				// Marks every pop overlay unused, the same flag that tapping a pop's parent
				// toggles.
				for (MyOverLay myOverLay : tempPopMapPopwindowOverlays) {
					MapPopwindowOverlay temp = (MapPopwindowOverlay)myOverLay;
					temp.setUsed(false);
				}
				HotelListMapActivity.searchUrl = url;
				NetUtil.getJson(new MapNetDataListener(url,new SearchHotelResultParser(),MapLayerControlor.this,0), null, activity);
			}
		};
		
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event, so the map view never sees it.
		if(unTouchable) return true;
		//倒序遍历,分析点击了哪块覆盖物,如果第一个点没触碰到任何东西,就让mapView自己处理这个事件
		for (int i = getOverlaysSize()-1; i >= 0; i--) {
			Loger.info("abc", "当前判断的overlaylist层是："+(i+1));
			// The highest index is drawn last, so where shapes overlap the visible one wins.
			if(isTouched(getOverlayAtIndex(i).getComponentShape(), event)){
				// A hit with any action but DOWN leaves the loop, so MOVE and UP over an
				// overlay still reach the long-press checks below and then go to the map.
				Loger.info("abc", "当前被选中的层是："+(i+1));
				//只响应手指按下事件
				if(event.getAction()!=MotionEvent.ACTION_DOWN) break;
				
				MyOverLay overLay = getOverlayAtIndex(i);
				doOnStuffTouched(event, i,  overLay);
				// Redraws because doOnStuffTouched may have reordered layers or changed a pop's
				// state.
				mapView.invalidate();
				return true;
			}
		}
		
		// Without an activity no long press is armed, and false lets the map handle the gesture.
		if(activity == null) return false;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			prepareForLongTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isMoved) {
				final float x = event.getX();
				final float y = event.getY();
				// Each axis is checked separately, e.g. moving from (100,100) to (115,125) exceeds
				// the 20-pixel slop on y and cancels the long press.
				final boolean ignore = Math.abs(mLastMotionX - x) > TOUCH_SLOP
						|| Math.abs(mLastMotionY - y) > TOUCH_SLOP;
				if (ignore)
				{
					isMoved = true;
					mapView.removeCallbacks(mLongPressRunnable);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing before the timeout cancels the pending search.
			mapView.removeCallbacks(mLongPressRunnable);
			break;
			
		default:
			break;
		}
		
		// False here lets the MapView still pan and zoom.
		return false;
	}

	/**
	 * 为长时间点击做准备：初始化一些数据
	 * @param event
	 */
	private void prepareForLongTouch(MotionEvent event) {
		isMoved = false;
		mLastMotionX = (int) event.getX();
		mLastMotionY = (int) event.getY();
		// Converted at DOWN, while the projection matches the pressed screen point.
		geoPoint = MapHelper.getGeopoint(mLastMotionX, mLastMotionY, mapView);
		HotelListMapActivity.isLocation = true;
		Loger.info(tag,"被长按的坐标是"+geoPoint.getLatitudeE6()+";"+geoPoint.getLongitudeE6());
		mapView.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
	}


	private void doOnStuffTouched(MotionEvent event, int i,MyOverLay overLay) {
		if(i<getPointLayerCount()){
			Loger.systemOut("终始点被点击");
		}else if(i<getOverlaysSize()-getPopwinowLayerCount()){
			// Re-appending puts the item last among items; e.g. with 2 points and 3 items, index 2
			// moves to index 4, and flashOverlays rebuilds the map view and counts.
			Loger.systemOut("tag点被点击");
			//将被点击的layer移动到item层的最上面
			allOverlays.get(OVERLAY_FLAG_ITEM).add(removeOverlay(i));
			//更新图层
			flashOverlays(allOverlays);
		}else{
			Loger.systemOut("pop点被点击");
		}
		
		//被点击的overlay是最上层popwindow的所属点时,切换该popwindow的显示状态,否则交给overlay自己的onTouchListener处理
		MapPopwindowOverlay popwindowOverlay = (MapPopwindowOverlay)getOverlayAtIndex(getOverlaysSize()-1);
		
		// The topmost overlay is cast to MapPopwindowOverlay, so the pop group must be non-empty
		// when anything is hit. Tapping that pop's parent toggles it; other hits go to the
		// overlay's own listener.
		if(overLay == popwindowOverlay.getParent()){
			popwindowOverlay.setUsed(!popwindowOverlay.isUsed());
		}else{
			overLay.getOnTouchListener().onTouch(mapView, event);
		}
	}
	public void setUnTouchable(boolean unTouchable){
		this.unTouchable = unTouchable;
	}
	/**
	 * 判断手触碰的那一点事否在MapComponentShape的范围之内
	 * @param shape 
	 * @param event
	 * @return
	 */
	private static boolean isTouched(MapComponentShape shape, MotionEvent event) {
		// Bounds are inclusive, in view pixels, the same space the overlays build their shapes in.
		boolean isTouched = false;
		float x = event.getX();
		float y = event.getY();

		if (   (x >= shape.left)&&(x <= shape.right) 
				&& (y >= shape.top)&&(y <= shape.buttom) )
		{
			isTouched = true;
			return isTouched;
		}
		return isTouched;
	}

	/**
	 * 替换掉目前的终点
	 * @param geoPoint
	 */
	private void changeEndPoint(GeoPoint geoPoint) {
		// Index 1 is replaced in both allOverlays and the map view's list; they match only because
		// flashOverlays adds the point group first, and this needs at least two point overlays.
		MapPointOverLay picInfo = new MapPointOverLay(geoPoint, R.drawable.map_despoint_large, activity);
		allOverlays.get(OVERLAY_FLAG_POINT).set(1,picInfo);
		mapView.getOverlays().set(1, picInfo);
		// The activity must be a HotelListMapActivity; the end point is stored in degrees.
		HotelListMapActivity activity2 = (HotelListMapActivity)activity;
		activity2.endPoint = new MyGeoPoint(
				((double)(geoPoint.getLatitudeE6()))/1e6, 
				((double)(geoPoint.getLongitudeE6()/1e6)));
		mapView.invalidate();
	}
	/**
	 * 移除一层Overlay
	 * @param i
	 * @return 从allOverlays中移除的Overlay
	 */
	private MyOverLay removeOverlay(int i) {
		Loger.systemOut("当前mapview共有层数是："+mapView.getOverlays().size()+",将被移除的层是："+(i+1)+",对象是："+getOverlayAtIndex(i));
		// Both lists change together so flat indexes keep matching; the counts stay stale until
		// the caller runs flashOverlays.
		mapView.getOverlays().remove(i);
		int[] index2Keys = makeIndex2Keys(i);
		MyOverLay removeOverlay = allOverlays.get(index2Keys[0]).remove(index2Keys[1]);
		return removeOverlay;
	}
	/**
	 * 根据index,获取Overlay对象
	 * @param i
	 * @return
	 */
	private MyOverLay getOverlayAtIndex(int i) {
		int[] k= makeIndex2Keys(i);
		Loger.info("abc", "计算出来的的key是：k[0]="+k[0]+";k[1]="+k[1]);
		return allOverlays.get(k[0]).get(k[1]);
	}
	
	
	/**
	 * 根据index,计算出key、index
	 * @param i
	 * @return
	 */
	
	private int[] makeIndex2Keys(int i){
		// Returns {key, index within that key's list}. With 2 points, 3 items and 1 pop: i=3 gives
		// {1,1}, i=5 gives {2,0}, and i=6 is logged and gives {-1,0}.
		int[] k= new int[2];
		k[0] = -1;
		if(i<getPointLayerCount()){
			k[0] = OVERLAY_FLAG_POINT;
			k[1] = i;
		}else if(i<getPointLayerCount()+getItemLayerCount()){
			k[0] = OVERLAY_FLAG_ITEM;
			k[1] = i-getPointLayerCount();
		}else if(i<getOverlaysSize()){
			k[0] = OVERLAY_FLAG_POP;
			k[1] = i-getPointLayerCount()-getItemLayerCount();
		}else{
			Loger.info(tag, tag+";获取Overlay出错，正在请求不存在的overlay，index的值是"+i+";getPointLayerCount="+getPointLayerCount()+";getItemLayerCount="+getItemLayerCount()+";getOverlaysSize="+getOverlaysSize());
		}
		return k;
	}
	
	/**
	 * 根据固定Key
	 * @param key 
	 * @return 返回列表中对象个数
	 */
	private int getStuffLayerCount(int key){
		List<MyOverLay> myOverLays = allOverlays.get(key);
		int count =0;
		// A missing list counts as 0.
		if(myOverLays==null) return count;
		count = myOverLays.size();
		return count;
	}
	
	private int getOverlaysSize(){
		if(overlaysSize==-1){
			overlaysSize = getPointLayerCount()+ getItemLayerCount() + getPopwinowLayerCount();
		}
		return overlaysSize;
	}
	private int getPointLayerCount() {
		if(pointLayerCount==-1){
			pointLayerCount = getStuffLayerCount(OVERLAY_FLAG_POINT);
		}
		return pointLayerCount;
	}
	private int getItemLayerCount() {
		if(itemLayerCount==-1){
			itemLayerCount = getStuffLayerCount(OVERLAY_FLAG_ITEM);
		}
		return itemLayerCount;
	}
	private int getPopwinowLayerCount() {
		if(popwinowLayerCount==-1){
			popwinowLayerCount = getStuffLayerCount(OVERLAY_FLAG_POP);
		}
		return popwinowLayerCount;
	}
	/**
	 * Marks all four counts stale so makeIndex2Keys maps against the new list sizes.
	 */
	private void initCount(){
		pointLayerCount = -1;
		itemLayerCount = -1;
		popwinowLayerCount = -1;
		overlaysSize = -1;
	}
	/**
	 * Returns the live map, not a copy; edits reach the map view only through flashOverlays.
	 */
	public Map<Integer, List<MyOverLay>> getMyOverLayList(){
		return allOverlays;
	}
	/**
	 * Clearing first stops repeated calls from adding duplicates; adding point, item, then pop
	 * sets both drawing depth and the flat index order.
	 */
	public void flashOverlays(Map<Integer,List<MyOverLay>> overlays){
		//清楚所有图层,reload
		mapView.getOverlays().clear();
		// The caller's map becomes the one every later lookup uses.
		this.allOverlays = overlays;
		initCount();
		//root-level: point
		int key = OVERLAY_FLAG_POINT;
		addOverlay(overlays,key);
		//super-level: tag
		key = OVERLAY_FLAG_ITEM;
		addOverlay(overlays, key);
		//normal-level: popwindow
		key = OVERLAY_FLAG_POP;
		addOverlay(overlays, key);
		mapView.refresh();
	}
	private void addOverlay(Map<Integer, List<MyOverLay>> overlays, int key) {
		List<MyOverLay> tmpOverlayList;
		tmpOverlayList = overlays.get(key);
		// A key with no list adds nothing.
		if(tmpOverlayList==null) return;
		for (MyOverLay myOverLay : tmpOverlayList) {
			addOverlay(myOverLay);
		}
	}
	/**
	 * 添加一个图层
	 * @param overlay
	 */
	private void addOverlay(MyOverLay overlay) {
		mapView.getOverlays().add(overlay);
	}
	
}
