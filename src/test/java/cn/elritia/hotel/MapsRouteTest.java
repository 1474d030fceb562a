/*
 * Exercises the route screen that drives from the device's location fix to a hotel. Each test
 * seeds or clears the fix in the location client, builds the screen with the intent that carries
 * the hotel's coordinates, and advances the main looper so the fix and route results are
 * delivered. The assertions then read the activity's map, route and step buttons directly. The fix
 * is static state shared across tests, so it is cleared after each one.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsRouteTest {

	/**
	 * Starts the local stub server once for the class, before any route is requested.
	 */
	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	@After
	public void noFix() {
		// The device fix is static, so clearing it here keeps one test's fix out of the next test.
		LocationClient.setDeviceLocation(null);
	}

	/** As OrdersDetailActivity.openRouteMap starts it: to the hotel at 39.9149,116.4107. */
	private static RouteMapActivity open() {
		// The extras carry the hotel's position as a single "lat,lng" string, which is all the
		// screen needs to plan the route.
		Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("cn.elritia.hotel", RouteMapActivity.class.getName());
		intent.putExtra("order_lat_lng", "39.9149,116.4107");
		intent.putExtra("order_hotelname", "北京王府井大酒店");
		RouteMapActivity a = Robolectric.buildActivity(RouteMapActivity.class, intent).setup().get();
		// Ten milliseconds of looper time lets the queued fix and route callbacks run before the
		// caller inspects the screen.
		MapsTestSupport.pass(10);
		return a;
	}

	/**
	 * Looks for any RouteOverlay among the map's overlays, which shows that a route was drawn.
	 */
	private static boolean hasRoute(RouteMapActivity a) {
		for (Overlay o : a.mapView.getOverlays()) {
			if (o instanceof RouteOverlay) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void drivesFromTheFixToTheHotelStepByStep() {
		MapsTestSupport.setFix(39.9000, 116.4000, "北京市东城区");
		RouteMapActivity a = open();
		assertTrue(a.routeReady && hasRoute(a));
		// 39.9000 degrees is 39900000 in E6 units, so the map opens centred on the start fix.
		assertEquals(39900000, a.mapView.getMapCenter().getLatitudeE6());
		assertEquals(3, a.route.getNumSteps());
		assertEquals("从起点出发，向北行驶1.7公里", a.route.getStep(0).getContent());

		View next = a.findViewById(R.id.next);
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		MapView map = a.mapView;
		// The step popup is read as the map's last child view.
		View popup = map.getChildAt(map.getChildCount() - 1);
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals(a.route.getStep(1).getPoint().getLatitudeE6(), map.getMapCenter().getLatitudeE6());
		assertTrue(a.route.getStep(1).getContent().startsWith("右转，向东行驶"));
		next.performClick();
		assertEquals("到达终点", a.route.getStep(2).getContent());
		// After two Next clicks the view stands on the final step, and 39914900 is the hotel's
		// 39.9149 in E6 units.
		assertEquals(39914900, map.getMapCenter().getLatitudeE6());
		a.findViewById(R.id.pre).performClick();
		assertEquals(a.route.getStep(1).getPoint().getLatitudeE6(), map.getMapCenter().getLatitudeE6());
	}

	@Test
	public void aFixArrivingAfterTheUserLeftIsIgnored() {
		MapsTestSupport.setFix(39.9000, 116.4000, "北京市东城区");
		Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("cn.elritia.hotel", RouteMapActivity.class.getName());
		intent.putExtra("order_lat_lng", "39.9149,116.4107");
		// Pausing the main looper keeps the fix callback queued, so destroy runs before the fix
		// can arrive.
		shadowOf(Looper.getMainLooper()).pause();
		ActivityController<RouteMapActivity> c = Robolectric.buildActivity(RouteMapActivity.class, intent).create();
		c.destroy();
		MapsTestSupport.pass(10);
		// The late fix must not rebuild the map on the destroyed screen, so mapView stays null.
		assertNull(c.get().mapView);
	}

	@Test
	public void noFixOffersARetryThatFindsTheRoute() {
		RouteMapActivity a = open();
		// Ten seconds with no fix is long enough for the locate attempt to give up and show the
		// toast and the retry dialog.
		MapsTestSupport.pass(10000);
		assertEquals(a.getString(R.string.location_failed), ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertNull(a.route);

		// This fix lies north of the hotel (39.93 > 39.9149), so the retried route starts by
		// heading south.
		MapsTestSupport.setFix(39.9300, 116.4300, "北京市东城区");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MapsTestSupport.pass(10);
		assertTrue(hasRoute(a));
		assertEquals("从起点出发，向南行驶1.7公里", a.route.getStep(0).getContent());
	}
}
