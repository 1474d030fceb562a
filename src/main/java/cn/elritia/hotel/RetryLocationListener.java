/*
 * Dialog button handler that closes the dialog and then asks the route manager for a new location,
 * passing the route activity.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 定位失败后“重试”：再次定位
 */
public class RetryLocationListener implements DialogInterface.OnClickListener {
	private final RouteMapActivity activity;

	public RetryLocationListener(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.routeManager.requestLocation(activity);
	}
}
