package cn.elritia.hotel;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.galletra.util.BitmapUtil;

/**
 * 地图酒店列表上的“我的位置”，点击时弹出位置气泡
 */
public class CurrentLocationOverlay extends MyLocationOverlay {
	private final MapHotelListActivity activity;

	public CurrentLocationOverlay(MapHotelListActivity activity, MapView mapView) {
		super(mapView);
		this.activity = activity;
	}

	@Override
	protected boolean dispatchTap() {
		GeoPoint point = new GeoPoint((int) (activity.myLocation.latitude * 1E6),
				(int) (activity.myLocation.longitude * 1E6));
		activity.popupOverlay.showPopup(BitmapUtil.toBitmap(activity.locationPopTips), point, 10);
		return true;
	}
}
