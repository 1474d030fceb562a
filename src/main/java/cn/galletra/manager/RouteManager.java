package cn.galletra.manager;

import android.os.Handler;
import android.os.Looper;

import cn.galletra.application.GalletraApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.LocationData;

public class RouteManager {

	protected final GalletraApplication application;

	public RouteManager(GalletraApplication application) {
		this.application = application;
	}

	/** A fix that has not come within this time counts as failed. */
	public static final long LOCATE_TIMEOUT = 10000;

	private final Handler locateHandler = new Handler(Looper.getMainLooper());
	private LocationClient locationClient;
	private LocationListener locationListener;

	private final Runnable locateTimeout = new Runnable() {
		@Override
		public void run() {
			locationClient.stop();
			if (locationListener != null) {
				locationListener.onLocationFailed();
			}
		}
	};

	/**
	 * Asks the device for one fix; the listener (the last one given wins) hears of it on the main
	 * thread, or of the failure after LOCATE_TIMEOUT.
	 */
	public void requestLocation(LocationListener listener) {
		locationListener = listener;
		if (locationClient == null) {
			locationClient = new LocationClient(application);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					locateHandler.removeCallbacks(locateTimeout);
					locationClient.stop();
					LocationData data = new LocationData();
					data.latitude = location.getLatitude();
					data.longitude = location.getLongitude();
					if (locationListener != null) {
						locationListener.onLocationChanged(data, location.getAddrStr());
					}
				}
			});
		}
		locateHandler.removeCallbacks(locateTimeout);
		locateHandler.postDelayed(locateTimeout, LOCATE_TIMEOUT);
		if (locationClient.isStarted()) {
			locationClient.requestLocation();
		} else {
			locationClient.start();
		}
	}
}
