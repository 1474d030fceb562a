/*
 * Tests of the push receiver, driven by broadcasting the notification-opened action with a JSON
 * extras string. An order push is stored in the message manager and, after a login, opens that
 * order's detail screen. A campaign push starts its page and stores nothing. A push for an order
 * that does not come back from the server is stored, but it starts no screen.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.bean.PushMessageBean;
import cn.jpush.android.api.JPushInterface;

/** The push receiver: an opened push opens a campaign page, or stores the message and opens its order. */
@RunWith(RobolectricTestRunner.class)
public class AccountPushTest {

	@BeforeClass
	public static void startServer() {
		stubserver.StubServer.start();
	}

	private static GalletraApplication app() {
		return (GalletraApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * setPackage limits the broadcast to this app's receivers, and idling the main looper delivers
	 * it before the caller asserts anything.
	 */
	private static void openPush(String extras) {
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extras));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void openedOrderPushIsStoredAndOpensTheOrder() {
		boolean[] loggedIn = new boolean[1];
		// Login runs asynchronously; the test waits until the callback reports code 1 before it
		// opens the push.
		app().getRegisterManager().login(false, "13800138000", "123456", (code, msg) -> loggedIn[0] = code == 1);
		TestSupport.waitUntil(() -> loggedIn[0]);

		openPush("{\"orderid\":\"50001\",\"title\":\"订单已确认\",\"message\":\"您预订的酒店已确认\"}");
		PushMessageBean stored = app().getMessageManager().getPushMessages().get(0);
		assertEquals("订单已确认", stored.getTitle());
		assertEquals("50001", stored.getOrderid());
		Intent[] opened = new Intent[1];
		// The detail screen starts after the message is stored, not at once, so the test polls for
		// the next started activity and keeps it in a one-element array that the lambda can write.
		TestSupport.waitUntil(() -> (opened[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(OrdersDetailActivity.class.getName(), opened[0].getComponent().getClassName());
		assertEquals("50001", opened[0].getStringExtra("orderId"));
		assertEquals("isRemind", opened[0].getStringExtra("from_activity"));
	}

	@Test
	public void campaignPushOpensItsPageAndAnUnknownOrderOnlyStoresTheMessage() {
		openPush("{\"wonderful\":\"http://m.hotelsite.example/special/xiaomi/\"}");
		Intent page = shadowOf(app()).getNextStartedActivity();
		assertEquals(WonderfulActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.hotelsite.example/special/xiaomi/", page.getStringExtra("activity_url"));
		assertEquals(0, app().getMessageManager().getPushMessages().size());

		openPush("{\"orderid\":\"59999\",\"title\":\"订单提醒\",\"message\":\"明天入住\"}");
		assertEquals("59999", app().getMessageManager().getPushMessages().get(0).getOrderid());
		// There is no condition to wait on here, so the main looper is idled for 1.5 seconds of
		// wall time, giving a late start every chance, before the test asserts that nothing
		// started for order 59999.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.yield();
		}
		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
