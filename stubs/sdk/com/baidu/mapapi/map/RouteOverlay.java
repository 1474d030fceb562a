/* Stand-in for the map SDK's route overlay (stubs/sdk): draws a route as a line through its
 * steps' points. */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	private MKRoute route;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RouteOverlay(Activity activity, MapView mapView) {
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(6);
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (route == null) {
			return;
		}
		// Joins only the step points with straight lines, while the SDK's overlay draws the
		// route's own path with start and end markers.
		Point last = null;
		for (int i = 0; i < route.getNumSteps(); i++) {
			Point p = mapView.getProjection().toPixels(route.getStep(i).getPoint(), null);
			if (last != null) {
				canvas.drawLine(last.x, last.y, p.x, p.y, paint);
			}
			last = p;
		}
	}
}
