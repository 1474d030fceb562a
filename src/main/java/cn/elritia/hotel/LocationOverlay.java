package cn.elritia.hotel;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.galletra.util.BitmapUtil;

/**
 * 酒店周边地图上的“我的位置”，点击时弹出位置气泡
 */
public class LocationOverlay extends MyLocationOverlay {
	private final MapHotelAroundActivity activity;

	public LocationOverlay(MapHotelAroundActivity activity, MapView mapView) {
		super(mapView);
		this.activity = activity;
	}

	@Override
	protected boolean dispatchTap() {
		if (activity.locationData == null) {
			return false;
		}
		GeoPoint point = new GeoPoint((int) (activity.locationData.latitude * 1E6),
				(int) (activity.locationData.longitude * 1E6));
		activity.popupOverlay.showPopup(BitmapUtil.toBitmap(activity.locationPopView), point, 10);
		return true;
	}
}
