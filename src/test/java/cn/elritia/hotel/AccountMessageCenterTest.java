/*
 * Robolectric tests of the message centre screen, run against a stub server that is started once
 * per class. The first test checks the campaign list loaded from the server and the page that a
 * tapped row starts. The second makes the campaign call refuse and checks that the failure view is
 * still shown once the screen becomes visible. The third seeds two push messages through the
 * message manager, then opens one, deletes one with a long press and clears the rest through the
 * confirm dialog. Assertions read the activity's package-visible fields and views directly.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.MessageManager;
import cn.galletra.manager.bean.PushMessageBean;
import cn.solrira.bean.ActivityInfo;

/** The message centre: running campaigns, stored push messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountMessageCenterTest {

	@BeforeClass
	public static void startServer() {
		stubserver.StubServer.start();
	}

	/**
	 * The message and register managers are reached through the app's own application class, so
	 * the Robolectric application is cast to it.
	 */
	private static GalletraApplication app() {
		return (GalletraApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void runningCampaignsAreListedAndOpenTheirPage() {
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		// The campaign list arrives asynchronously from the stub server, so the test polls until
		// entries exist before it counts the adapter's three rows.
		TestSupport.waitUntil(() -> center.activityInfos.size() > 0);
		assertEquals(3, center.activityListView.getAdapter().getCount());
		ActivityInfo first = (ActivityInfo) center.activityListView.getAdapter().getItem(0);
		assertEquals("周末特惠 酒店低至五折", first.getActivity_name());
		assertEquals(View.VISIBLE, center.activityListView.getVisibility());
		assertEquals(View.GONE, center.loadingStateView.getVisibility());

		// Tapping row 0 must start the campaign page with that row's URL and title as string
		// extras.
		shadowOf(center.activityListView).performItemClick(0);
		Intent page = shadowOf(center).getNextStartedActivity();
		assertEquals(WonderfulActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.hotelsite.example/special/weekend/", page.getStringExtra("activity_url"));
		assertEquals("周末特惠 酒店低至五折", page.getStringExtra("activity_title"));
	}

	@Test
	public void refusedCampaignListIsNotCoveredByLoading() {
		// This handle is used only to swap one route; the finally block restores the default
		// handler even when an assertion fails, so later tests get the normal list.
		stubserver.StubServer server = stubserver.StubServer.start();
		try {
			// A reply whose isok is "0" is the refused case.
			server.route("activity.list.php", req -> stubserver.StubServer.Reply.json("{\"isok\":\"0\",\"msg\":\"\"}"));
			// Only create() runs before the wait, so the refusal is handled before
			// start/resume/visible; the check then proves that showing the screen does not hide
			// the failure view again.
			org.robolectric.android.controller.ActivityController<MessageCenterActivity> screen = Robolectric.buildActivity(MessageCenterActivity.class).create();
			TestSupport.waitUntil(() -> screen.get().activitiesReplied);
			screen.start().resume().visible();
			assertEquals(View.VISIBLE, screen.get().findViewById(R.id.state_failure).getVisibility());
		} finally {
			server.route("activity.list.php", stubserver.AccountApi::activityList);
		}
	}

	@Test
	public void storedMessagesOpenTheirOrderAndAreCleanedAfterConfirm() {
		MessageManager messages = app().getMessageManager();
		// The two messages are stored in this order, and the click on row 0 below yields order
		// 50002, so the list puts the later message first.
		messages.addMessage(new PushMessageBean("订单已确认", "您预订的酒店已确认", "50001"));
		messages.addMessage(new PushMessageBean("订单已修改", "入住日期已修改", "50002"));
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		center.findViewById(R.id.msg_title).performClick();
		android.widget.ListView list = (android.widget.ListView) center.findViewById(R.id.msg_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, center.findViewById(R.id.clean_btn).getVisibility());

		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(center).getNextStartedActivity();
		assertEquals(OrdersDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("50002", detail.getStringExtra("orderId"));
		assertEquals("isRemind", detail.getStringExtra("from_activity"));
		// The detail intent must carry FLAG_ACTIVITY_NEW_TASK as well as the order id and the
		// isRemind origin.
		assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// The listener is called directly with a null view to delete row 0 (order 50002). A fresh
		// MessageManager then reads storage and must find only 50001, which shows the delete
		// reached storage and not only the adapter.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("50001", new MessageManager(app()).getPushMessages().get(0).getOrderid());

		center.findViewById(R.id.clean_btn).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the confirm queued before the test checks the empty
		// list, the empty storage and the shown state view.
		ShadowLooper.idleMainLooper();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, new MessageManager(app()).getPushMessages().size());
		assertEquals(View.VISIBLE, center.loadingStateView.getVisibility());
	}
}
