/*
 * Wraps one location client and its option object, passing each non-null location fix to the
 * registered OnRequestListener. Set the listener before calling start() or requestLocation(),
 * because fixes that arrive with no listener set are dropped.
 */
package cn.elritia.hotel.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位：包装定位客户端，定位结果在主线程交给 OnRequestListener
 */
public class BDLocationInfoSingle {

	public interface OnRequestListener {
		void onSuccess(BDLocation location);
	}

	private final LocationClient client;
	/**
	 * The same option object is reused after every change, so setScanSpan keeps the earlier
	 * settings.
	 */
	private final LocationClientOption option = new LocationClientOption();
	private OnRequestListener onRequestListener;

	public BDLocationInfoSingle(Context context) {
		client = new LocationClient(context);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null && onRequestListener != null) {
					onRequestListener.onSuccess(location);
				}
			}
		});
	}

	public void setOnRequestListener(OnRequestListener listener) {
		this.onRequestListener = listener;
	}

	public void setScanSpan(int scanSpan) {
		// setLocOption hands the modified option back to the client.
		option.setScanSpan(scanSpan);
		client.setLocOption(option);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}

	public void requestLocation() {
		client.requestLocation();
	}
}
