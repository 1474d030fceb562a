/* Stand-in for the map SDK's projection (stubs/sdk): a plain linear projection around the map's
 * centre, 256 pixels for the whole 360 degrees at zoom 0, doubling per zoom level. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerE6() {
		return 256.0 * Math.pow(2, mapView.getZoomLevel()) / 360e6;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mapView.getMapCenter();
		double k = pixelsPerE6();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - c.getLongitudeE6()) * k);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - c.getLatitudeE6()) * k);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.getMapCenter();
		double k = pixelsPerE6();
		return new GeoPoint((int) Math.round(c.getLatitudeE6() - (y - mapView.getHeight() / 2.0) / k),
				(int) Math.round(c.getLongitudeE6() + (x - mapView.getWidth() / 2.0) / k));
	}
}
