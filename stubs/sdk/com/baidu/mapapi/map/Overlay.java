/* Stand-in for the map SDK's overlay (stubs/sdk): MapView draws each overlay it holds. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
