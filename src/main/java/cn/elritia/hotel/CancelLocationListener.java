/*
 * Cancel button of the route map's location-failure dialog; dismisses the dialog without locating
 * again.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 定位失败后“取消”：不再定位
 */
public class CancelLocationListener implements DialogInterface.OnClickListener {

	public CancelLocationListener(RouteMapActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
