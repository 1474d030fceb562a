/*
 * Robolectric tests of the order detail screen and the often-booked hotels list, each run against
 * a stub server that the class starts once. The detail screen is built with create() and held
 * there until its reply has been handled. Only then is it started and shown, so the test can read
 * loaded data or a failure text before the first display. The flow then goes from login, through
 * clicks, to the intents read back from the activity's shadow, with toasts polled by
 * TestSupport.waitUntil. Two of the tests also log in partway through, so that a request refused
 * to a guest succeeds on retry.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.NeworderTestSupport.app;
import static cn.elritia.hotel.NeworderTestSupport.login;
import static cn.elritia.hotel.NeworderTestSupport.open;
import static cn.elritia.hotel.NeworderTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An order's detail (cancel, maps, share, hotel, retry) and the member's often-booked hotels. */
@RunWith(RobolectricTestRunner.class)
public class NeworderDetailTest {

	/**
	 * JUnit runs this once before any test in the class, so the stub server is up before the first
	 * screen sends its request.
	 */
	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	/** A running order is cancelled once; the route, map, share and hotel rows open their screens. */
	@Test
	public void detailCancelsAndOpensMapsShareAndHotel() {
		login();
		// The intent carries the order id that the stub answers for, plus the tag of the screen
		// the detail was opened from.
		Intent open = new Intent(app(), OrdersDetailActivity.class).putExtra("orderId", "50004").putExtra("from_activity", "ordersList");
		// the reply comes before the screen is first shown
		org.robolectric.android.controller.ActivityController<OrdersDetailActivity> screen = Robolectric.buildActivity(OrdersDetailActivity.class, open).create();
		OrdersDetailActivity detail = screen.get();
		// Polling between create() and start() keeps the lifecycle paused until the loaded flag is
		// set, which is what the comment above relies on.
		TestSupport.waitUntil(() -> detail.dataLoaded);
		screen.start().resume().visible();
		// Once data has loaded, the loading view is hidden and the right-hand button, the one
		// tapped below to cancel, is visible.
		assertEquals(View.GONE, detail.loadingView.getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.right_btn).getVisibility());
		detail.findViewById(R.id.to_route_navi).performClick();
		// getNextStartedActivity pops the oldest started intent that has not been read yet, so
		// each click here is checked against its own intent in order.
		Intent route = shadowOf(detail).getNextStartedActivity();
		assertEquals(RouteMapActivity.class.getName(), route.getComponent().getClassName());
		// The route screen receives the hotel position as a single "lat,lng" string.
		assertEquals("39.9149,116.4107", route.getStringExtra("order_lat_lng"));
		detail.findViewById(R.id.hotel_address_item).performClick();
		assertEquals(MapHotelAroundActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.hotel_name_item).performClick();
		assertEquals("1001", shadowOf(detail).getNextStartedActivity().getStringExtra("hotel_id"));
		detail.findViewById(R.id.to_share).performClick();
		// Share opens a popup window rather than a new screen, so the check goes through the
		// application shadow's latest popup.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		detail.findViewById(R.id.right_btn).performClick();
		// The cancel reply arrives asynchronously, so the toast text is polled rather than read
		// right away.
		TestSupport.waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		// The same button tapped a second time reaches the server again, and because the order is
		// now cancelled the refusal message comes back instead.
		detail.findViewById(R.id.right_btn).performClick();
		TestSupport.waitUntil(() -> "该订单当前状态不能取消".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A member's order refused to a guest shows the server's message; after login, tapping it loads the order. */
	@Test
	public void detailErrorRetries() {
		// No login has happened yet, so the order is requested as a guest and the stub refuses it.
		Intent open = new Intent(app(), OrdersDetailActivity.class).putExtra("orderId", "50002").putExtra("from_activity", "ordersList");
		// the refusal comes before the screen is first shown, and the loading step leaves it
		org.robolectric.android.controller.ActivityController<OrdersDetailActivity> screen = Robolectric.buildActivity(OrdersDetailActivity.class, open).create();
		OrdersDetailActivity detail = screen.get();
		TestSupport.waitUntil(() -> "订单不存在".equals(text(detail, R.id.load_failure_text)));
		screen.start().resume().visible();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.state_failure).getVisibility());
		// A failed load leaves the flag false, and the later wait depends on that: it can only
		// pass after the retry succeeds.
		assertFalse(detail.dataLoaded);
		login();
		// After login, tapping the loading view in its failure state sends the order request
		// again.
		detail.loadingView.performClick();
		TestSupport.waitUntil(() -> detail.dataLoaded);
		assertEquals("北京国贸商务酒店", text(detail, R.id.orders_hotel_name));
	}

	/**
	 * The often-booked hotels screen is opened as a guest and shows its failure state. Once the
	 * member logs in, a tap on that state reloads the list, and the first row then opens the hotel
	 * detail for hotel 1001.
	 */
	@Test
	public void oftenHotelsComeMostBookedFirstAndRetryAfterLogin() {
		// open() holds the stub's lock while the screen is set up, so the loading state is posted
		// before the reply arrives.
		MyOfenHotelActivity screen = open(MyOfenHotelActivity.class, null);
		// The loading view being shown but not loading means it is displaying its failure state.
		TestSupport.waitUntil(() -> !screen.loadingStateView.isLoading() && screen.loadingStateView.isShown());
		login();
		screen.loadingStateView.performClick();
		TestSupport.waitUntil(() -> screen.hotelListView.getVisibility() == View.VISIBLE);
		screen.hotelListView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("hotel_id"));
		assertEquals("北京王府井大酒店", detail.getStringExtra("hotel_name"));
	}
}
