/*
 * Robolectric tests of the my-orders screen, run against the stub server. A logged-in member gets
 * orders page by page under two tabs, and the selected tab shows up in orderType (3 for stopped, 2
 * for the member list after login). Paging is driven by calling the list's scroll listener
 * directly, and the footer text tells the test when the last page has arrived. A guest instead
 * sees orders stored in the local SQLite helper, along with a login link. Returning RESULT_OK from
 * login switches the screen to the member's list from the server.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.NeworderTestSupport.app;
import static cn.elritia.hotel.NeworderTestSupport.login;
import static cn.elritia.hotel.NeworderTestSupport.open;
import static cn.elritia.hotel.NeworderTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.solrira.bean.UserOrder;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders: a guest's orders on the device with the login link, a member's running and stopped orders by page. */
@RunWith(RobolectricTestRunner.class)
public class NeworderOrdersTest {

	/**
	 * Runs once per class, before any screen asks the stub server for orders.
	 */
	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	/**
	 * This bypasses real layout and scrolling. The list's own scroll listener is told that every
	 * row is visible and that the scroll has ended, which is the point where the screen decides
	 * whether to request the next page.
	 */
	static void scrollToEnd(ListView list) {
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		int count = list.getAdapter().getCount();
		// For example, with 5 rows shown this call is onScroll(list, 0, 5, 5): the first visible
		// row is 0 and the visible count equals the total count.
		scroll.onScroll(list, 0, count, count);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * The footer text equal to the "no more hotel orders" message is the only sign the test uses
	 * to detect the last page.
	 */
	static boolean noMore(MyHotelOrderActivity screen) {
		return "没有更多酒店订单了".equals(text(screen, R.id.tv_loading_error));
	}

	/** Lets replies still under way (the screen asks for its first page twice) arrive. */
	static void settle() {
		// A fixed 500 ms of wall-clock time passes inside waitUntil, so replies still under way
		// can be delivered before the next assertion runs.
		long end = System.currentTimeMillis() + 500;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Every row's status must be in the allowed list, and any status outside it is reported as the
	 * failure message.
	 */
	static void assertStates(MyHotelOrderActivity screen, List<String> states) {
		for (int i = 0; i < screen.orderAdapter.getCount(); i++) {
			String state = ((UserOrder) screen.orderAdapter.getItem(i)).getOrderstatus();
			assertTrue(state, states.contains(state));
		}
	}

	@Test
	public void memberOrdersSplitIntoRunningAndStoppedAndPage() {
		login();
		MyHotelOrderActivity screen = open(MyHotelOrderActivity.class, null);
		ListView list = screen.orderListView;
		// The member's first page of running orders holds 5 rows.
		TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && screen.orderAdapter.getCount() == 5);
		settle();
		assertTrue(screen.findViewById(R.id.tab_running).isSelected());
		screen.findViewById(R.id.tab_stop).performClick();
		// Switching to the stopped tab sets orderType to 3 and reloads the list.
		TestSupport.waitUntil(() -> screen.orderType == 3 && list.getVisibility() == View.VISIBLE);
		// Each pass waits for either more rows or the end message before scrolling again, so one
		// page request is never stacked on top of another.
		while (!noMore(screen)) {
			int shown = screen.orderAdapter.getCount();
			scrollToEnd(list);
			TestSupport.waitUntil(() -> noMore(screen) || screen.orderAdapter.getCount() > shown);
		}
		// After every page has loaded, the stopped tab has at least 4 orders.
		assertTrue(screen.orderAdapter.getCount() >= 4);
		assertStates(screen, Arrays.asList("已完成", "已取消"));
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrdersDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Tapping a row passes that row's order id to the detail screen.
		assertEquals(((UserOrder) screen.orderAdapter.getItem(0)).getOrderid(), detail.getStringExtra("orderId"));

		// the stopped list's end does not end the running list's paging, and a tab change while a
		// page is under way (its reply waits on this thread) does not ask for that page again
		screen.findViewById(R.id.tab_running).performClick();
		scrollToEnd(list);
		screen.findViewById(R.id.tab_stop).performClick();
		scrollToEnd(list); // the stopped list's end is met while that page is still out
		screen.findViewById(R.id.tab_running).performClick();
		scrollToEnd(list);
		// The running list can only grow past its first 5 rows if the stopped list reaching its
		// end did not stop the running list's paging.
		TestSupport.waitUntil(() -> screen.orderAdapter.getCount() > 5);
		settle();
		// HashSet.add returns false for an id already seen, so any order listed twice fails the
		// check.
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < screen.orderAdapter.getCount(); i++) {
			assertTrue("listed once", ids.add(((UserOrder) screen.orderAdapter.getItem(i)).getOrderid()));
		}
		// After the tab switches, the running tab still holds only running statuses; no stopped
		// order has leaked into it.
		assertStates(screen, Arrays.asList("新订单", "已确认", "已修改", "担保待确认", "待确认"));
	}

	@Test
	public void guestSeesLocalOrdersAndTheLoginLink() {
		HotelOrder local = new HotelOrder();
		local.setOrderid("201201010001");
		local.setHotelname("北京西站快捷酒店");
		local.setPrice("￥199"); // as the older booking screen stores it
		local.setArrivetime("2030-01-01");
		local.setLeavetime("2030-01-02");
		// The order is written to the device database before the screen opens, so for a guest it
		// is the single row shown.
		new OrdersSQLiteOpenHelper(app()).insertData(local);
		MyHotelOrderActivity screen = open(MyHotelOrderActivity.class, null);
		TestSupport.waitUntil(() -> screen.orderAdapter.getCount() == 1);
		// Building the row with a null convertView gives a fresh view whose text can be read
		// directly.
		View row = screen.orderAdapter.getView(0, null, screen.orderListView);
		assertEquals("￥199", ((TextView) row.findViewById(R.id.order_item_price)).getText().toString());
		// The local order had no status set, yet its row shows the new-order state.
		assertEquals("新订单", ((TextView) row.findViewById(R.id.order_item_state)).getText().toString());
		assertEquals(View.VISIBLE, screen.locationTips.getVisibility());
		screen.orderListView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("201201010001", detail.getStringExtra("orderId"));
		// The extra key is matched exactly as the screen spells it.
		assertTrue(detail.hasExtra("isLoactionOrder"));

		screen.findViewById(R.id.login_status).performClick();
		Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Advancing the main looper by 5 seconds lets the screen's delayed work run, after which
		// the login tip is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, screen.locationTips.getVisibility());

		login();
		// The real login comes first, so when RESULT_OK is delivered the screen's reload is sent
		// as a member.
		shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
		// After a member login the screen shows orderType 2 and the member's 5 orders.
		TestSupport.waitUntil(() -> screen.orderType == 2 && screen.orderAdapter.getCount() == 5);
	}
}
