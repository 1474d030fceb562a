/*
 * Drives the nearby-hotels screen against the stub server, using a fixed device location at
 * Wangfujing. Each test builds the screen the way the main search starts it, waits until the
 * result list shows the expected number of hotels, and then works the distance bar, paging, price
 * sort, star filter or location retry. The distance bar is tapped by reading its private geometry
 * through reflection, so these tests depend on those field names. The static device fix is cleared
 * after every test.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galletra.activity.widget.SingleButtonSeekBar;
import cn.solrira.bean.SearchHotelItem;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewSearchAroundTest {

	/**
	 * Starts the stub server once for the class, so every search has an answer.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@After
	public void noFix() {
		// Resets the static fix so a test that expects no location really gets none.
		LocationClient.setDeviceLocation(null);
	}

	/** The device stands at Wangfujing, Beijing. */
	static void fixAtWangfujing() {
		// The address string set here is the one the screen later shows as the location text.
		BDLocation fix = new BDLocation();
		fix.setLatitude(39.9149);
		fix.setLongitude(116.4107);
		fix.setAddrStr("北京市东城区王府井大街");
		LocationClient.setDeviceLocation(fix);
	}

	/** As MainSearchActivity.startAroundHotel starts it. */
	static AroundHotelActivity open() {
		// The do_search extra makes the screen search as soon as it has a fix.
		return Robolectric.buildActivity(AroundHotelActivity.class, new Intent().putExtra("do_search", true)).setup().get();
	}

	static void waitForList(AroundHotelActivity screen, int loaded) {
		// Polls until the list is visible and holds exactly the given count of loaded items, which
		// includes pages appended by scrolling.
		TestSupport.waitUntil(() -> screen.resultList.getVisibility() == View.VISIBLE && screen.hotelItems.size() == loaded);
	}

	static String first(AroundHotelActivity screen) {
		return ((SearchHotelItem) screen.resultList.getAdapter().getItem(0)).getHotelname();
	}

	static Object field(Object target, String name) throws Exception {
		// Reads a declared field of SingleButtonSeekBar even if it is private; a renamed field
		// makes this throw NoSuchFieldException.
		Field f = SingleButtonSeekBar.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	/** Taps the stop of the distance bar (0 = 500 m … 4 = 10 km). */
	static void tapStop(AroundHotelActivity screen, int stop) throws Exception {
		// The bar lives in the distance tab's panel, so the tab is opened and the looper idled
		// before the bar is looked up.
		screen.findViewById(R.id.twolevel_tab_distance).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SingleButtonSeekBar bar = (SingleButtonSeekBar) screen.findViewById(R.id.juli_seekbar);
		// Each stop lies stepWidth further along from minX; stop 4 gives minX + 4·stepWidth + 2,
		// and the extra 2 pixels land just inside the stop.
		float x = (Float) field(bar, "minX") + stop * (Float) field(bar, "stepWidth") + 2;
		// Aims at the vertical middle of the thumb bitmap, starting from its top at thumbY.
		float y = (Integer) field(bar, "thumbY") + ((Bitmap) field(bar, "thumb")).getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 10 ms after the down at the same point, which counts as a tap rather
		// than a drag.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void locatesThenListsHotelsWithin3km() {
		fixAtWangfujing();
		AroundHotelActivity screen = open();
		// At the starting radius only one hotel is near Wangfujing.
		waitForList(screen, 1);
		assertEquals("北京王府井大酒店", first(screen));
		assertEquals("北京市东城区王府井大街", ((TextView) screen.findViewById(R.id.location_address)).getText().toString());
		assertEquals(View.VISIBLE, screen.guideView.getVisibility());
		screen.guideView.performClick();
		assertEquals(View.GONE, screen.guideView.getVisibility());

		// The item click must open the detail screen with that hotel's id.
		screen.resultList.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("hotel_id"));
		screen.findViewById(R.id.navigation_bar_map_btn).performClick();
		ShadowActivity.IntentForResult map = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MapHotelListActivity.class.getName(), map.intent.getComponent().getClassName());
		// The map button starts the map list for a result, with request code 20 and the
		// around-search flag set.
		assertEquals(20, map.requestCode);
		assertTrue(map.intent.getBooleanExtra("isAroundSearch", false));
	}

	@Test
	public void widerRadiusPagesAndSorts() throws Exception {
		fixAtWangfujing();
		AroundHotelActivity screen = open();
		waitForList(screen, 1);
		// Stop 4 is the widest radius, 10 km, and it brings a first page of 2 hotels.
		tapStop(screen, 4);
		waitForList(screen, 2);
		assertEquals("10公里内", ((TextView) screen.findViewById(R.id.twolevel_tab_distance)).getText().toString());
		// The server reports 3 matches in total, one more than the first page holds.
		assertEquals(3, screen.searchManager.getTotalCount());

		AbsListView.OnScrollListener scroll = shadowOf(screen.resultList).getOnScrollListener();
		// Reporting an idle scroll asks for the next page, which brings the third hotel and the
		// end-of-list footer.
		scroll.onScrollStateChanged(screen.resultList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitForList(screen, 3);
		TextView footer = (TextView) screen.findViewById(R.id.tv_loading_error);
		assertEquals("没有更多酒店了", footer.getText().toString());

		screen.findViewById(R.id.twolevel_tab_price_layout).performClick();
		// The first price tap reloads a 2-item first page with the cheapest hotel (199) first, and
		// a second tap reverses the order so 880 leads.
		TestSupport.waitUntil(() -> screen.hotelItems.size() == 2 && "199".equals(screen.hotelItems.get(0).getMin_jiage()));
		screen.findViewById(R.id.twolevel_tab_price_layout).performClick();
		TestSupport.waitUntil(() -> screen.hotelItems.size() == 2 && "880".equals(screen.hotelItems.get(0).getMin_jiage()));
		// Stop 0 is 500 m, where only one match is left.
		tapStop(screen, 0);
		waitForList(screen, 1);
		assertEquals(1, screen.searchManager.getTotalCount());
	}

	@Test
	public void starFilterThatMatchesNothingShowsTheEmptyState() {
		fixAtWangfujing();
		// Setting up the main search screen first puts the home city in place; the filter screen's
		// brand list then gets that city id, 0101.
		Robolectric.buildActivity(MainSearchActivity.class).setup();
		AroundHotelActivity screen = open();
		waitForList(screen, 1);
		screen.findViewById(R.id.twolevel_tab_filter_layout).performClick();
		ShadowActivity.IntentForResult filter = shadowOf(screen).getNextStartedActivityForResult();
		assertTrue(filter.intent.getBooleanExtra("from_around", false));
		HotelListSiftActivity sift = Robolectric.buildActivity(HotelListSiftActivity.class, filter.intent).setup().get();
		// the home's city opens the brand list
		sift.findViewById(R.id.sift_brand_item).performClick();
		assertEquals("0101", shadowOf(sift).getNextStartedActivityForResult().intent.getStringExtra("current_cityid"));
		sift.findViewById(R.id.sift_pricestar_item).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.price_popup_star_tab).performClick();
		popup.getContentView().findViewById(R.id.star_level_3).performClick();
		popup.getContentView().findViewById(R.id.price_popup_ok).performClick();
		sift.findViewById(R.id.sift_confirm_btn).performClick();

		// Delivers the filter screen's result to the nearby screen, as if it had finished and
		// returned.
		shadowOf(screen).receiveResult(filter.intent, shadowOf(sift).getResultCode(), shadowOf(sift).getResultIntent());
		TestSupport.waitUntil(() -> screen.findViewById(R.id.state_data_null_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", ((TextView) screen.findViewById(R.id.state_null_tv)).getText().toString());
		// Three stars matches no nearby hotel, so the empty state shows and the list is cleared.
		assertEquals(0, screen.hotelItems.size());
	}

	@Test
	public void noFixShowsFailureAndRetryLocatesAgain() {
		AroundHotelActivity screen = open();
		// With no fix, eleven seconds is long enough for locating to fail and show the failure
		// state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals("抱歉，定位失败", ((TextView) screen.findViewById(R.id.location_address)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.state_failure).getVisibility());

		fixAtWangfujing();
		// Tapping the loading view retries the location, and this time the new fix brings the
		// list.
		screen.loadingView.performClick();
		waitForList(screen, 1);
	}
}
