package cn.galletra.manager;

import com.baidu.mapapi.map.LocationData;

/**
 * Answers of RouteManager.requestLocation: the fix with the place it names, or no fix in time.
 */
public interface LocationListener {
	void onLocationChanged(LocationData locationData, String place);

	void onLocationFailed();
}
