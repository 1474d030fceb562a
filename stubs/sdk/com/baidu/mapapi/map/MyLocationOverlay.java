/* Stand-in for the map SDK's my-location overlay (stubs/sdk): draws its marker (or a dot) and the
 * accuracy circle at the location data it was given. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	protected final MapView mMapView;
	private LocationData data;
	private Drawable marker;
	private boolean compass;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLocationOverlay(MapView mapView) {
		mMapView = mapView;
		paint.setColor(Color.BLUE);
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public void enableCompass() {
		compass = true;
	}



	/** Called when the location mark is tapped; true when handled. */
	protected boolean dispatchTap() {
		return false;
	}

	/** The tap hits the mark when within its size (or 20 pixels) of the location. */
	boolean hit(GeoPoint point, MapView mapView) {
		if (data == null) {
			return false;
		}
		Point p = mapView.getProjection().toPixels(
				new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)), null);
		Point t = mapView.getProjection().toPixels(point, null);
		int r = marker == null ? 20 : Math.max(20, Math.max(marker.getIntrinsicWidth(), marker.getIntrinsicHeight()) / 2);
		return Math.abs(p.x - t.x) <= r && Math.abs(p.y - t.y) <= r;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (data == null) {
			return;
		}
		Point p = mapView.getProjection().toPixels(
				new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)), null);
		if (marker != null) {
			int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
			marker.setBounds(p.x - w / 2, p.y - h / 2, p.x + w / 2, p.y + h / 2);
			marker.draw(canvas);
		} else {
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
	}
}
