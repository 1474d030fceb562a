/* Stand-in for the map SDK's transit route overlay (stubs/sdk): the app only names the type. */
package com.baidu.mapapi.map;

import android.app.Activity;

public class TransitOverlay extends Overlay {
	public TransitOverlay(Activity activity, MapView mapView) {
	}
}
