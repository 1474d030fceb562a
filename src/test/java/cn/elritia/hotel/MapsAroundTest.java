/*
 * Tests of the map of places around a booked hotel. The screen is started with the hotel's
 * "lat,lng" string and name, and it must centre on the hotel and mark it. A category button
 * fetches nearby places from the stub server into an overlay, and a tapped item shows a popup that
 * dials the place. An empty category clears the markers, and the location button follows a
 * simulated fix or toasts a failure. Overlays are found by type in the map view's overlay list,
 * and the fix is cleared after each test.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsAroundTest {

	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	@After
	public void noFix() {
		// Clearing the simulated fix keeps one test's location out of the next, since the location
		// overlay reads it when the screen is built.
		LocationClient.setDeviceLocation(null);
	}

	/** As OrdersDetailActivity.openHotelMap starts it. */
	private static MapHotelAroundActivity open(String latLng, String name) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("cn.elritia.hotel", MapHotelAroundActivity.class.getName());
		intent.putExtra("order_lat_lng", latLng);
		intent.putExtra("order_hotelname", name);
		MapHotelAroundActivity a = Robolectric.buildActivity(MapHotelAroundActivity.class, intent).setup().get();
		// The map helper's clock is moved on by 2100 after setup, and only then is the activity
		// handed to the test.
		MapsTestSupport.pass(2100);
		return a;
	}

	/**
	 * The helper returns the first overlay of the given type, or null, which the polling tests
	 * treat as "not loaded yet".
	 */
	private static <T extends Overlay> T overlay(Activity a, Class<T> type) {
		for (Overlay o : ((MapView) a.findViewById(R.id.bmapview)).getOverlays()) {
			if (type.isInstance(o)) {
				return type.cast(o);
			}
		}
		return null;
	}

	@Test
	public void foodAroundTheHotelIsMarkedAndItsPopupDials() {
		MapHotelAroundActivity a = open("39.9149,116.4107", "北京王府井大酒店");
		MapView map = (MapView) a.findViewById(R.id.bmapview);
		// The hotel latitude 39.9149 appears as 39914900 in E6 micro-degrees, so the map opened
		// centred on the order's coordinates.
		assertEquals(39914900, map.getMapCenter().getLatitudeE6());
		assertEquals("北京王府井大酒店", overlay(a, HotelMarkerOverlay.class).getItem(0).getTitle());

		a.findViewById(R.id.around_menu_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.around_food_btn).getVisibility());
		a.findViewById(R.id.around_food_btn).performClick();
		TestSupport.waitUntil(() -> overlay(a, AroundOverlay.class) != null);
		AroundOverlay around = overlay(a, AroundOverlay.class);
		assertEquals(3, around.size());
		assertEquals("东来顺饭庄", around.getItem(0).getTitle());
		assertTrue(a.findViewById(R.id.around_food_btn).isSelected());

		OverlayItem top = around.getItem(2);
		// The helper taps the map just above item 2's point. The map's newest child view is then
		// taken as the popup, whose name and distance were filled from that item.
		MapsTestSupport.tapAbove(map, top.getPoint());
		View popup = map.getChildAt(map.getChildCount() - 1);
		assertEquals("王府井小吃街", ((TextView) a.aroundPopView.findViewById(R.id.shop_name)).getText().toString());
		assertEquals("312米", ((TextView) a.aroundPopView.findViewById(R.id.map_distance)).getText().toString());
		popup.performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65254412", dial.getData().toString());
	}

	@Test
	public void aCategoryWithNothingAroundLeavesNoMarkers() {
		MapHotelAroundActivity a = open("31.24,121.49", "上海外滩江景酒店");
		a.findViewById(R.id.around_menu_btn).performClick();
		a.findViewById(R.id.around_shopping_btn).performClick();
		TestSupport.waitUntil(() -> overlay(a, AroundOverlay.class) != null);
		// The shopping category yields one place. Switching to ATM must replace it with an empty
		// overlay and move the selection from shopping to ATM.
		assertEquals(1, overlay(a, AroundOverlay.class).size());

		a.findViewById(R.id.around_atm_btn).performClick();
		TestSupport.waitUntil(() -> overlay(a, AroundOverlay.class).size() == 0);
		assertTrue(a.findViewById(R.id.around_atm_btn).isSelected());
		assertTrue(!a.findViewById(R.id.around_shopping_btn).isSelected());
	}

	@Test
	public void myPositionFollowsTheFixAndNoFixSaysSo() {
		MapsTestSupport.setFix(39.9200, 116.4200, "北京市东城区");
		MapHotelAroundActivity a = open("39.9149,116.4107", "北京王府井大酒店");
		MapView map = (MapView) a.findViewById(R.id.bmapview);
		// The location overlay already shows the fix at 39.92, while the map stays centred on the
		// hotel until the location button is pressed.
		assertEquals(39.92, overlay(a, LocationOverlay.class).getMyLocation().latitude, 1e-9);
		assertEquals(39914900, map.getMapCenter().getLatitudeE6());

		a.findViewById(R.id.location_btn).performClick();
		MapsTestSupport.pass(10);
		assertEquals(39920000, map.getMapCenter().getLatitudeE6());

		LocationClient.setDeviceLocation(null);
		a.findViewById(R.id.location_btn).performClick();
		// With the fix removed, a press followed by 10000 on the helper's clock must end in the
		// location-failed toast.
		MapsTestSupport.pass(10000);
		assertEquals(a.getString(R.string.location_failed), ShadowToast.getTextOfLatestToast());
	}
}
