/*
 * Drives the my-reviews screen against a server started once per class. It logs in, opens
 * MyCommentHotelActivity and waits for its first load, then checks three things: writing a review
 * end to end, the checks that refuse publishing, and paging on each tab. The static helpers are
 * meant to run in order: openMyComments, then openWriting, then pickCheckOut and rate on the
 * writing screen. openWriting leaves its start request in the shared writeStart field, so the test
 * can later hand the writing screen's result back to the list. Each load is awaited with
 * TestSupport.waitUntil on view state before anything is asserted.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

/** My reviews: stays waiting for a review and reviewed ones; writing and viewing a review. */
@RunWith(RobolectricTestRunner.class)
public class PhotosCommentTest {

	/**
	 * Runs once before any test here, so the server answers the first login.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Logs in, then builds the list screen through its whole lifecycle. It returns only when the
	 * waiting list is shown and the loading view is gone, so callers can read waitComments at
	 * once.
	 */
	static MyCommentHotelActivity openMyComments(String phone) throws Exception {
		PhotosWallTest.login(phone);
		MyCommentHotelActivity comments = Robolectric.buildActivity(MyCommentHotelActivity.class).setup().get();
		TestSupport.waitUntil(() -> comments.waitListView.getVisibility() == View.VISIBLE
				&& comments.loadingStateView.getVisibility() == View.GONE);
		return comments;
	}

	/**
	 * Holds the start request from the latest openWriting call, so each later call overwrites it.
	 * The first test replays its intent into the list with receiveResult after publishing.
	 */
	static ShadowActivity.IntentForResult writeStart;

	/** Opens the writing screen for the first stay waiting for a review. */
	static HotelCommentActivity openWriting(MyCommentHotelActivity comments) {
		// The shadow has to populate the list's children first; without it getChildAt(0) has no
		// row to click.
		shadowOf(comments.waitListView).populateItems();
		comments.waitListView.performItemClick(comments.waitListView.getChildAt(0), 0, 0);
		// The writing screen is started for a result, so it is read from the for-result queue
		// rather than the plain started-activity queue.
		writeStart = shadowOf(comments).getNextStartedActivityForResult();
		assertEquals(HotelCommentActivity.class.getName(), writeStart.intent.getComponent().getClassName());
		return Robolectric.buildActivity(HotelCommentActivity.class, writeStart.intent).setup().get();
	}

	/**
	 * Taps the check-out icon and checks that the date picker is started with the stay's check-in
	 * date as checkin_time. It then feeds back RESULT_OK with the chosen date under the
	 * leavel_time key, as the picker would return it.
	 */
	static void pickCheckOut(HotelCommentActivity write, String date) {
		write.findViewById(R.id.comment_hotel_checkout_img).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(HotelCommentTimeViewActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals("2024-05-02", pick.intent.getStringExtra("checkin_time"));
		shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("leavel_time", date));
	}

	/**
	 * Each score indexes faces, so it must be 1 to 5; a 0 finds no view. Example: rate(write, 4,
	 * 5, 3, 5) taps face4 for facilities, face5 for hygiene, face3 for value for money and face5
	 * for traffic.
	 */
	static void rate(HotelCommentActivity write, int facilities, int hygiene, int price, int traffic) {
		write.findViewById(R.id.facilities_comment).findViewById(faces[facilities]).performClick();
		write.findViewById(R.id.hygiene_comment).findViewById(faces[hygiene]).performClick();
		write.findViewById(R.id.value_for_money_comment).findViewById(faces[price]).performClick();
		write.findViewById(R.id.traffic_position_comment).findViewById(faces[traffic]).performClick();
	}

	/**
	 * Maps a score to the face id inside each rating group; slot 0 holds 0 so that score n reads
	 * faces[n].
	 */
	static final int[] faces = { 0, R.id.face1, R.id.face2, R.id.face3, R.id.face4, R.id.face5 };

	@Test
	public void writingAReviewMovesTheStayToReviewedAndShowsIt() throws Exception {
		MyCommentHotelActivity comments = openMyComments("13900092001");
		// The waiting tab is selected when the screen opens, and its first page holds three stays.
		assertTrue(comments.findViewById(R.id.wait_comment_title).isSelected());
		assertEquals(3, comments.waitComments.size());
		assertEquals("北京王府井大酒店", comments.waitComments.get(0).getHotelname());

		HotelCommentActivity write = openWriting(comments);
		assertEquals("入住：2024-05-02", text(write.getWindow().getDecorView(), R.id.comment_hotel_checkintime));
		pickCheckOut(write, "2024-05-04");
		assertEquals("离店：2024-05-04", text(write.getWindow().getDecorView(), R.id.comment_hotel_checkouttime));
		rate(write, 4, 5, 3, 5);
		write.findViewById(R.id.comment).performClick();
		((EditText) write.findViewById(R.id.comment_edittext)).setText("早餐丰富，前台很热情，位置方便。");
		// Publishing goes to the server, so the success dialog is awaited rather than asserted at
		// once.
		write.findViewById(R.id.right_btn).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发布成功", shadowOf(done).getTitle().toString());
		// The positive button finishes the writing screen. Idling the main looper runs the posted
		// work, so isFinishing and result code 1 can be read.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(write.isFinishing());
		assertEquals(1, shadowOf(write).getResultCode());

		// Robolectric does not pass results between activities built separately, so the result is
		// delivered by hand. Code 1 makes the list reload, and the reviewed stay leaves the
		// waiting list, taking it from three to two.
		shadowOf(comments).receiveResult(writeStart.intent, 1, null);
		TestSupport.waitUntil(() -> comments.waitComments.size() == 2 && comments.loadingStateView.getVisibility() == View.GONE);

		// Switching tabs loads the reviewed list. The new review comes first, with haoping and
		// shenhe both "0" and today's date as its time.
		comments.findViewById(R.id.already_comment_title).performClick();
		TestSupport.waitUntil(() -> comments.alreadyComments.size() == 4 && comments.loadingStateView.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, comments.alreadyListView.getVisibility());
		assertEquals("北京王府井大酒店", comments.alreadyComments.get(0).getHotelname());
		assertEquals("0", comments.alreadyComments.get(0).getHaoping());
		assertEquals("0", comments.alreadyComments.get(0).getShenhe());
		assertEquals(LocalDate.now().toString(), comments.alreadyComments.get(0).getTime());

		// Paging is driven by calling the listener directly. onScroll reports first visible item
		// 1, four visible and five in total, so the last row is showing. The idle state change
		// then asks for the next page, and the wait checks the list grew from 4 to 6.
		AlreadyCommentScrollListener scroll = new AlreadyCommentScrollListener(comments);
		scroll.onScroll(comments.alreadyListView, 1, 4, 5);
		scroll.onScrollStateChanged(comments.alreadyListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitUntil(() -> comments.alreadyComments.size() == 6);

		// Empties the shadow's queue of started activities; without this, the intent read after
		// the click could be an older one.
		while (shadowOf(comments).getNextStartedActivity() != null) {
			// earlier screens' starts are not this one
		}
		shadowOf(comments.alreadyListView).populateItems();
		comments.alreadyListView.performItemClick(comments.alreadyListView.getChildAt(0), 0, 0);
		// The start is awaited rather than read at once, since the click may not start the screen
		// before returning.
		TestSupport.waitUntil(() -> shadowOf(comments).peekNextStartedActivity() != null);
		Intent view = shadowOf(comments).getNextStartedActivity();
		assertEquals(HotelCommentViewActivity.class.getName(), view.getComponent().getClassName());
		HotelCommentViewActivity read = Robolectric.buildActivity(HotelCommentViewActivity.class, view).setup().get();
		View page = read.getWindow().getDecorView();
		assertEquals("北京王府井大酒店", text(page, R.id.comment_hotelname));
		assertEquals("离店：2024-05-04", text(page, R.id.comment_hotel_checkouttime));
		assertEquals("早餐丰富，前台很热情，位置方便。", text(page, R.id.comment_content));
		// The review label shows and the good-review label stays hidden, in line with haoping "0"
		// above.
		assertEquals(View.VISIBLE, read.findViewById(R.id.comment_label).getVisibility());
		assertEquals(View.GONE, read.findViewById(R.id.good_comment_label).getVisibility());
		read.findViewById(R.id.back_btn).performClick();
		assertTrue(read.isFinishing());
	}

	@Test
	public void publishingIsRefusedWithoutDateRatingsOrEnoughText() throws Exception {
		MyCommentHotelActivity comments = openMyComments("13900092002");
		HotelCommentActivity write = openWriting(comments);
		View publish = write.findViewById(R.id.right_btn);
		// Each click stops at the first rule it breaks, so the toasts come in order: check-out
		// date, then ratings, then text length.
		publish.performClick();
		assertEquals("请选择离店时间", ShadowToast.getTextOfLatestToast());
		pickCheckOut(write, "2024-05-03");
		publish.performClick();
		assertEquals("请为设施评分", ShadowToast.getTextOfLatestToast());
		rate(write, 3, 3, 3, 3);
		((EditText) write.findViewById(R.id.comment_edittext)).setText("  八个字刚好不够了  ");
		publish.performClick();
		assertEquals("点评内容需多于8个字", ShadowToast.getTextOfLatestToast());
		// Robolectric resets dialog state between tests, so null here means none of the refused
		// clicks reached the publish dialog.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(!write.isFinishing());
	}

	@Test
	public void eachTabPagesItsOwnList() throws Exception {
		MyCommentHotelActivity comments = openMyComments("13900092003");
		comments.findViewById(R.id.already_comment_title).performClick();
		// requesting must be false before the tab switch, so the page requested next is not one
		// still outstanding.
		TestSupport.waitUntil(() -> comments.alreadyComments.size() == 4 && !comments.requesting);
		comments.findViewById(R.id.wait_comment_title).performClick();
		// The waiting tab has no second page, so scrolling to its end leaves three items.
		NeworderOrdersTest.scrollToEnd(comments.waitListView);
		NeworderOrdersTest.settle();
		assertEquals(3, comments.waitComments.size());
		// the waiting list's end does not end the reviewed list's paging, and a tab change while a
		// page is under way (its reply waits on this thread) does not ask for that page again
		comments.findViewById(R.id.already_comment_title).performClick();
		// Puts page 2 of the reviewed tab out, so the tab switches below happen while that request
		// is outstanding.
		comments.loadComments(2);
		comments.findViewById(R.id.wait_comment_title).performClick();
		comments.loadComments(2); // the waiting list's end is met while that page is out
		comments.findViewById(R.id.already_comment_title).performClick();
		// Requests the page tracked under "off" plus one. After settling, the reviewed list holds
		// five, so the outstanding page was neither repeated nor lost.
		comments.loadComments(comments.commentManager.getCurrentPage("off") + 1);
		NeworderOrdersTest.settle();
		assertEquals(5, comments.alreadyComments.size());
		// at the list's end, a reload (as after a review is written) pages again
		NeworderOrdersTest.scrollToEnd(comments.alreadyListView);
		NeworderOrdersTest.settle();
		// Calling onActivityResult with result code 1 is the same reload the writing screen's
		// result causes; it resets the reviewed list to its first page of four.
		comments.onActivityResult(0, 1, null);
		TestSupport.waitUntil(() -> comments.alreadyComments.size() == 4 && !comments.requesting);
		// Scrolling to the end again loads page two, which shows the reload cleared the
		// end-of-list state.
		NeworderOrdersTest.scrollToEnd(comments.alreadyListView);
		TestSupport.waitUntil(() -> comments.alreadyComments.size() == 5);
	}
}
