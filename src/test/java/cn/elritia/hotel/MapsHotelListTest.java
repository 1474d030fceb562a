/*
 * Tests of the hotel results map opened from the nearby search. A helper first runs a real nearby
 * search around a fixed point through the application's around manager and data manager. It waits
 * for success and only then starts the map activity with the isAroundSearch flag, so the map shows
 * that search's hotels. The tests check the markers and their popups, a long press that moves the
 * search point and reruns the search, the filter and menu buttons, and the location button with
 * and without a simulated fix.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CityManager;
import cn.galletra.util.SearchCallback;
import cn.solrira.bean.SearchHotelInfo;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsHotelListTest {

	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	@After
	public void noFix() {
		LocationClient.setDeviceLocation(null);
	}

	/** The nearby list (AroundHotelActivity) has searched around 王府井 before its map button opens the map. */
	private static MapHotelListActivity openAfterNearbySearch() {
		GalletraApplication app = (GalletraApplication) RuntimeEnvironment.getApplication();
		CityManager around = app.getAroundCityManager();
		around.setAroundSearch(true);
		around.setRadius(5000);
		around.currentLocation.setLatitude(39.9149);
		around.currentLocation.setLongitude(116.4107);
		// A one-element array lets the anonymous callback set a flag; only onSearchSuccess sets
		// it, and every other callback leaves it false.
		final boolean[] done = {false};
		app.getAppDataManager().searchHotels(around.getSearchParams(), new SearchCallback<SearchHotelInfo>() {
			public void onSearchStart() {
			}

			public void onSearchSuccess(SearchHotelInfo result) {
				done[0] = true;
			}

			public void onSearchFailed(String error) {
			}

			public void onSearchError() {
			}

			public void onSearchTimeout() {
			}

			public void hideLoading() {
			}
		});
		TestSupport.waitUntil(() -> done[0]);
		Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("cn.elritia.hotel", MapHotelListActivity.class.getName());
		intent.putExtra("isAroundSearch", true);
		// The controller is kept in a static field so the built activity stays reachable; each
		// call overwrites it.
		controller = Robolectric.buildActivity(MapHotelListActivity.class, intent).setup();
		MapsTestSupport.pass(2100);
		return controller.get();
	}

	private static ActivityController<MapHotelListActivity> controller;

	private static HotelOverlay hotels(MapView map) {
		for (Overlay o : map.getOverlays()) {
			if (o instanceof HotelOverlay) {
				return (HotelOverlay) o;
			}
		}
		return null;
	}

	@Test
	public void markersOfTheResultsOpenTheHotelFromTheirPopup() {
		MapHotelListActivity a = openAfterNearbySearch();
		MapView map = a.mapView;
		assertEquals("身边酒店", ((TextView) a.findViewById(R.id.navigation_bar_title)).getText().toString());
		HotelOverlay overlay = hotels(map);
		assertEquals(2, overlay.size());
		assertEquals("王府井大酒店", overlay.getItem(0).getTitle());
		// The map must open centred on the overlay's computed centre of the result markers.
		assertEquals(overlay.getCenter().getLatitudeE6(), map.getMapCenter().getLatitudeE6());

		// A tap just above item 1 fills the popup's name and price. Clicking the popup, which is
		// the map's last child, starts the hotel detail with that hotel's id and full name and the
		// around flag.
		MapsTestSupport.tapAbove(map, overlay.getItem(1).getPoint());
		assertEquals("国贸商务酒店", a.popHotelName.getText().toString());
		assertEquals("￥560", a.popHotelPrice.getText().toString());
		map.getChildAt(map.getChildCount() - 1).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("hotel_id"));
		assertEquals("北京国贸商务酒店", detail.getStringExtra("hotel_name"));
		assertTrue(detail.getBooleanExtra("isAroundSearch", false));

		// After the zoom is set to 16, the first marker must be a BitmapDrawable.
		map.getController().setZoom(16);
		assertTrue(overlay.getItem(0).getMarker() instanceof BitmapDrawable);
	}

	@Test
	public void aLongPressSearchesAroundTheDestinationAndTheMenuReportsTheRefresh() {
		MapHotelListActivity a = openAfterNearbySearch();
		MapView map = a.mapView;
		// The projection turns 39.8947, 116.322 into screen pixels. A long press there must move
		// the around manager's point to that latitude, show the destination button and rerun the
		// search, which returns one hotel.
		Point p = map.getProjection().toPixels(new GeoPoint(39894700, 116322000), null);
		MapsTestSupport.longPress(map, p.x, p.y);
		GalletraApplication app = (GalletraApplication) a.getApplication();
		assertEquals(39.8947, app.getAroundCityManager().currentLocation.getLatitude(), 1e-4);
		assertEquals(View.VISIBLE, a.findViewById(R.id.map_dest_btn).getVisibility());
		TestSupport.waitUntil(() -> hotels(map).size() == 1);
		assertEquals("西站快捷酒店", hotels(map).getItem(0).getTitle());

		a.findViewById(R.id.map_filter_btn).performClick();
		Intent sift = shadowOf(a).getNextStartedActivity();
		assertEquals(HotelListSiftActivity.class.getName(), sift.getComponent().getClassName());
		// The filter screen is told it comes from the around search.
		assertTrue(sift.getBooleanExtra("from_around", false));

		a.findViewById(R.id.navigation_bar_menu_btn).performClick();
		// The menu button finishes the screen with result code 100.
		assertEquals(100, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void theLocationButtonCentresOnTheFixOrSaysItFailed() {
		MapsTestSupport.setFix(39.9300, 116.4300, "北京市东城区");
		MapHotelListActivity a = openAfterNearbySearch();
		assertEquals(39.93, a.myLocation.latitude, 1e-9);
		// The fix alone does not move the map; only the location button recentres it to 39930000.
		assertFalse(a.mapView.getMapCenter().getLatitudeE6() == 39930000);
		a.findViewById(R.id.map_location_btn).performClick();
		MapsTestSupport.pass(10);
		assertEquals(39930000, a.mapView.getMapCenter().getLatitudeE6());

		LocationClient.setDeviceLocation(null);
		a.findViewById(R.id.map_location_btn).performClick();
		MapsTestSupport.pass(10000);
		assertEquals(a.getString(R.string.location_failed), ShadowToast.getTextOfLatestToast());
	}
}
