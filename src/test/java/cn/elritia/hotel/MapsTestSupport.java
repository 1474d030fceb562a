package cn.elritia.hotel;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Map helpers for the maps tests: a device fix, time passing, taps on the map. */
final class MapsTestSupport {

	private MapsTestSupport() {
	}

	static void setFix(double lat, double lng, String address) {
		BDLocation fix = new BDLocation();
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAddrStr(address);
		LocationClient.setDeviceLocation(fix);
	}

	static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps the map just above a point, where a marker standing on the point is drawn. */
	static void tapAbove(MapView map, GeoPoint point) {
		Point p = map.getProjection().toPixels(point, null);
		touch(map, MotionEvent.ACTION_DOWN, p.x, p.y - 5);
		touch(map, MotionEvent.ACTION_UP, p.x, p.y - 5);
		pass(10);
	}

	static void longPress(MapView map, int x, int y) {
		touch(map, MotionEvent.ACTION_DOWN, x, y);
		pass(2000);
		touch(map, MotionEvent.ACTION_UP, x, y);
	}

	private static long downTime;

	private static void touch(MapView map, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		map.dispatchTouchEvent(e);
		e.recycle();
	}
}
