/*
 * Tests of the map view of city search results. Page 1 is fetched synchronously from the stub
 * server after static search parameters are set, then passed in the intent with page and sort
 * extras. The tests check the price markers, a marker popup that opens the hotel detail, the more
 * button that appends later pages into the activity's static list, and the list button that
 * returns the page, the list and a flag. They also cover a hotel with no coordinates, a long-press
 * search around a point, and the location button, which needs a fix. After each test the device
 * fix and the static location are cleared.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.dao.CGSiftSearchHotelParams;
import cn.elritia.hotel.dao.CurrentPositionSearchHotelParams;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.parser.SearchHotelResultParser;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.NetUtil;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsResultsMapTest {

	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	@After
	public void reset() {
		LocationClient.setDeviceLocation(null);
		// The static location is reset along with the device fix, because the location test
		// expects no position to be known when its first screen opens.
		Constant.location = null;
	}

	/** As SearchHotelResultActivity's 地图 starts it after a city search in 北京 (page 1 of 2). */
	private static HotelListMapActivity open() {
		return open(page1());
	}

	/**
	 * The search reads its city and dates from static fields, and the sift parameters are replaced
	 * with a fresh object, so each test starts from the same query.
	 */
	private static List<SearchHotelResult> page1() {
		CGSearchHotelParams.cid = "0101";
		CGSearchHotelParams.tm1 = "2026-12-20";
		CGSearchHotelParams.tm2 = "2026-12-21";
		Constant.cgSiftSearchParams = new CGSiftSearchHotelParams();
		return NetUtil.getDataFromServer(CGSearchHotelParams.getCGSearchUrl(), new SearchHotelResultParser());
	}

	private static HotelListMapActivity open(List<SearchHotelResult> page1) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("cn.elritia.hotel", HotelListMapActivity.class.getName());
		// The list is copied into an ArrayList for the serializable extra; the screen starts on
		// page 1 with no sort chosen (-1) and intentFlag 0.
		intent.putExtra("searchHotelResultlist", new ArrayList<SearchHotelResult>(page1));
		intent.putExtra("current_page", 1);
		intent.putExtra("current_px", -1);
		intent.putExtra("intentFlag", 0);
		HotelListMapActivity a = Robolectric.buildActivity(HotelListMapActivity.class, intent).setup().get();
		MapsTestSupport.pass(10);
		return a;
	}

	/**
	 * Markers are counted as map child views that contain a price label, so a popup added to the
	 * map is not counted.
	 */
	private static int markers(MapView map) {
		int n = 0;
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i).findViewById(R.id.hotellist_map_pointinfo_tv_price) != null) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void aMarkerBubbleOpensTheHotelAndMoreAddsThePage() {
		HotelListMapActivity a = open();
		MapView map = (MapView) a.findViewById(R.id.hotellist_map_baidumap);
		assertEquals("北京", ((TextView) a.findViewById(R.id.bar_ontop_tv_content_text)).getText().toString());
		assertEquals(2, markers(map));
		View first = map.getChildAt(0);
		assertEquals("￥880", ((TextView) first.findViewById(R.id.hotellist_map_pointinfo_tv_price)).getText().toString());

		// Clicking the first marker opens the popup for that hotel, and its path-plan icon starts
		// the detail with hid 1001 and the whole result.
		first.performClick();
		assertEquals("北京王府井大酒店", ((TextView) map.findViewById(R.id.popwindow_map_tv_title)).getText().toString());
		map.findViewById(R.id.popwindow_map_iv_pathplan).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1001, detail.getIntExtra("hid", 0));
		assertNotNull(detail.getSerializableExtra("searchHotelResult"));

		// The first more tap adds one hotel, taking the static list from 2 to 3 and the markers
		// with it; the second finds no more and toasts.
		a.findViewById(R.id.bar_ontop_tv_button3).performClick();
		TestSupport.waitUntil(() -> HotelListMapActivity.searchHotelResultList.size() == 3);
		assertEquals(3, markers(map));
		a.findViewById(R.id.bar_ontop_tv_button3).performClick();
		TestSupport.waitUntil(() -> "没有更多合适您的酒店".equals(ShadowToast.getTextOfLatestToast()));
		// two quick taps ask for two pages, and each gets its answer
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.bar_ontop_tv_button3).performClick();
		a.findViewById(R.id.bar_ontop_tv_button3).performClick();
		TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);

		a.findViewById(R.id.hotellist_map_ll_list).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		Intent back = shadowOf(a).getResultIntent();
		// Starting from page 1, the more button was tapped four times, and the page comes back as
		// 5, so every tap moved the page on even when nothing was added; the list still holds 3
		// hotels.
		assertEquals(5, back.getIntExtra("current_page", 0));
		assertEquals(3, ((List<?>) back.getSerializableExtra("searchHotelResultList")).size());
	}

	@Test
	public void aHotelWithoutCoordinatesGetsNoMarker() {
		List<SearchHotelResult> page1 = page1();
		// An empty latitude string on the second hotel must leave it without a marker while the
		// first still gets one.
		page1.get(1).setBaidu_lat("");
		HotelListMapActivity a = open(page1);
		assertEquals(1, markers((MapView) a.findViewById(R.id.hotellist_map_baidumap)));
	}

	@Test
	public void aLongPressSearchesAroundThatPointAndTheListSaysSo() {
		// The static search radius is set before the screen opens, and the long press below
		// searches with it.
		CurrentPositionSearchHotelParams.juli = 3000;
		HotelListMapActivity a = open();
		MapView map = (MapView) a.findViewById(R.id.hotellist_map_baidumap);
		Point p = map.getProjection().toPixels(new GeoPoint(39894700, 116322000), null);
		MapsTestSupport.longPress(map, p.x, p.y);
		// The long press at the projected point replaces the static list with the one hotel found
		// there.
		TestSupport.waitUntil(() -> HotelListMapActivity.searchHotelResultList.size() == 1);
		assertEquals("北京西站快捷酒店", HotelListMapActivity.searchHotelResultList.get(0).getHotelName());
		assertEquals(1, markers(map));

		a.findViewById(R.id.hotellist_map_ll_list).performClick();
		// After a point search, the list button reports intentFlag 1 instead of the 0 passed in.
		assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("intentFlag", 0));
	}

	@Test
	public void myPositionNeedsAFix() {
		HotelListMapActivity a = open();
		a.findViewById(R.id.hotellist_map_ll_local).performClick();
		// Without a fix, the button only toasts that no position is known yet.
		assertEquals("还没有获取到您的位置", ShadowToast.getTextOfLatestToast());

		MapsTestSupport.setFix(39.9300, 116.4300, "北京市东城区");
		// A new screen opened after the fix is set centres on 39930000 at zoom 16 when the button
		// is pressed.
		HotelListMapActivity b = open();
		b.findViewById(R.id.hotellist_map_ll_local).performClick();
		MapView map = (MapView) b.findViewById(R.id.hotellist_map_baidumap);
		assertEquals(39930000, map.getMapCenter().getLatitudeE6());
		assertEquals(16f, map.getZoomLevel(), 0);
	}
}
