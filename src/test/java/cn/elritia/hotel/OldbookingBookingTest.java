/*
 * Tests the booking path from a room plan to the order outcome. fillForm builds the order form
 * from a plan fetched for the same hotel and stay dates the form is given. submit pushes the form
 * through review and presses 提交, and next pops the next started intent and checks its target, so
 * each screen is built from exactly what the previous one started. Static state (stay dates on the
 * application, the logged-in user, the guarantee flag) is reset before every test because it
 * outlives activities. Popup contents are reached through the latest popup window, and the booking
 * route on the server is swapped to test replies that do not parse.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.domain.SubmitResult;
import cn.elritia.hotel.domain.UserInfo;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.elritia.hotel.parser.HouseTypeParser;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.TimeUtil;
import stubserver.OldBookingApi;
import stubserver.StubServer;

/** Order form, guarantee, submit, success and fail screens, as a room plan's 预订 opens them. */
@RunWith(RobolectricTestRunner.class)
public class OldbookingBookingTest {

	/**
	 * Stay dates in epoch milliseconds, shared by plan() and writeOrderIntent() so that the plan's
	 * prices and the form cover the same nights; they are static so the orders test can set them
	 * through dates().
	 */
	static long entry, leave;

	@BeforeClass
	public static void server() {
		// Once per class; the server answers both the plan lookup and the order routes.
		StubServer.start();
	}

	@Before
	public void dates() {
		Calendar c = Calendar.getInstance();
		// The loop adds at least one day, so entry is always a future Monday, even when today is
		// Monday: a Monday gives next week's Monday, and a Thursday gives four days on.
		do {
			c.add(Calendar.DAY_OF_MONTH, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
		entry = c.getTimeInMillis();
		// Leave is two days after entry, a Monday-to-Wednesday stay that matches liveDays 2.
		c.add(Calendar.DAY_OF_MONTH, 2);
		leave = c.getTimeInMillis();
		// Kept on the application as well as passed as extras; values from a previous test would
		// otherwise remain there.
		MyApplication.myApp.setEntryTime(entry);
		MyApplication.myApp.setLeaveTime(leave);
		// userInfo and iscard are statics that survive activities and tests; clearing them makes
		// each test start logged out and without a guarantee.
		BaseActivity.userInfo = null;
		WriteOrderActivity.iscard = false;
	}

	/** A room plan as HotelDetailActivity holds it: json_app.php for the stay, through HouseTypeParser. */
	static HouseType plan(int hid, int pid) {
		// The URL carries the hotel id, both dates formatted by TimeUtil.Time2Str and a fixed
		// orderfrom.
		String url = "http://www.api.galletra.cn/e/json_app.php?hid=" + hid + "&tm1=" + TimeUtil.Time2Str(entry) + "&tm2="
				+ TimeUtil.Time2Str(leave) + "&orderfrom=521";
		// getJson runs on the test thread and parses the reply into plans; the first plan with the
		// wanted pid is returned, otherwise the test fails naming the pid.
		for (HouseType h : NetUtil.getJson(url, new HouseTypeParser())) {
			if (h.getPid() == pid) {
				return h;
			}
		}
		throw new AssertionError("no plan " + pid);
	}

	static SearchHotelResult hotel(int id, String name) {
		// Only id, name and a fixed address are set; all other fields keep their defaults.
		SearchHotelResult r = new SearchHotelResult();
		r.setId(id);
		r.setHotelName(name);
		r.setHotelAddress("北京市朝阳区建国门外大街 1 号");
		return r;
	}

	/** The extras HotelDetailActivity puts on 预订. */
	static Intent writeOrderIntent(HouseType plan, SearchHotelResult hotel) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WriteOrderActivity.class);
		i.putExtra("houseType", plan);
		i.putExtra("searchHotelResult", hotel);
		i.putExtra("entryDate", entry);
		i.putExtra("leaveDate", leave);
		// Must agree with the two-night gap dates() sets, since the guarantee screen passes this
		// count on.
		i.putExtra("liveDays", 2);
		return i;
	}

	static Intent next(Activity a, Class<?> expected) {
		// getNextStartedActivity removes the intent from the queue, so repeated calls walk the
		// started activities in order, and null means nothing was started since the last call.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** 1002 商务大床房 asks no guarantee; 1001 豪华大床房 from 3 rooms or after 18:00; 2001 江景大床房 always. */
	static WriteOrderActivity fillForm(int hid, int pid, String name, String phone) {
		// 1001 and 1002 map to the two Beijing hotels; any other id gets the Shanghai one.
		String hotel = hid == 1001 ? "北京王府井大酒店" : hid == 1002 ? "北京国贸商务酒店" : "上海外滩江景酒店";
		WriteOrderActivity w = Robolectric.buildActivity(WriteOrderActivity.class, writeOrderIntent(plan(hid, pid), hotel(hid, hotel)))
				.setup().get();
		type(w, R.id.et_write_order_cusName, name);
		type(w, R.id.et_write_order_telephone, phone);
		return w;
	}

	/** Form → review → 提交; returns the review screen once the reply has been handled. */
	static AffirmOrderActivity submit(String name, String uid, int rooms) {
		// With a uid, a user whose key is "k" plus the uid is set as logged in; null keeps the
		// submit anonymous.
		if (uid != null) {
			BaseActivity.userInfo = new UserInfo();
			BaseActivity.userInfo.setUid(uid);
			BaseActivity.userInfo.setKey("k" + uid);
		}
		// Always plan 100211 of hotel 1002, which asks no guarantee, so next goes straight to
		// review.
		WriteOrderActivity w = fillForm(1002, 100211, name, "13800138000");
		// The form starts at one room, so rooms minus one taps reach the count; a count of 1 or
		// less taps nothing.
		for (int i = 1; i < rooms; i++) {
			w.findViewById(R.id.iv_write_order_add).performClick();
		}
		w.findViewById(R.id.bt_write_order_next).performClick();
		AffirmOrderActivity a = Robolectric.buildActivity(AffirmOrderActivity.class, next(w, AffirmOrderActivity.class)).setup().get();
		// Cleared so the wait below reacts only to a toast raised by this submit.
		ShadowToast.reset();
		a.findViewById(R.id.bt_affirm_order).performClick();
		// Either outcome ends the wait, a started success or fail screen or an error toast; peek
		// leaves the intent queued for the caller's next().
		TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		return a;
	}

	@Test
	public void formRefusesBadPhoneAndGoesToReviewWithoutGuarantee() {
		WriteOrderActivity w = fillForm(1002, 100211, "王五", "12345");
		assertEquals("18:00之前", text(w, R.id.tv_write_order_entryTime));
		w.findViewById(R.id.bt_write_order_next).performClick();
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		// The five-digit phone stops the form with a toast and starts nothing.
		assertNull(shadowOf(w).getNextStartedActivity());

		type(w, R.id.et_write_order_telephone, "13800138000");
		w.findViewById(R.id.bt_write_order_next).performClick();
		Bundle data = next(w, AffirmOrderActivity.class).getBundleExtra("dataBundle");
		assertEquals("王五", data.getString("cusName"));
		// The label reads "18:00之前" while the bundle carries the bare time.
		assertEquals("18:00", data.getString("entryTime"));
		assertEquals(1, data.getInt("roomCount"));
	}

	@Test
	public void arrivalTimeAndRoomCountDecideGuarantee() {
		// Plan 100111 needs a guarantee for arrival after 18:00 or from 3 rooms.
		WriteOrderActivity w = fillForm(1001, 100111, "王五", "13800138000");
		w.findViewById(R.id.ll_write_order_selectTime).performClick();
		ListView times = popupList(R.id.lv_show_entryTime);
		// populateItems lays out the popup list so that getChildAt(1) exists; item 1 is the 20:00
		// arrival.
		shadowOf(times).populateItems();
		times.performItemClick(times.getChildAt(1), 1, 1);
		assertEquals("20:00之前(需担保)", text(w, R.id.tv_write_order_entryTime));
		w.findViewById(R.id.bt_write_order_next).performClick();
		// With a guarantee required, next opens the guarantee screen instead of review, and the
		// bundle carries the two nights.
		Intent assure = next(w, HotelAssureActivity.class);
		assertEquals(2, assure.getBundleExtra("dataBundle").getInt("liveDays"));

		w.findViewById(R.id.ll_write_order_selectTime).performClick();
		((ListView) popupList(R.id.lv_show_entryTime)).performItemClick(null, 0, 0);
		assertFalse(WriteOrderActivity.iscard);
		for (int i = 0; i < 2; i++) {
			w.findViewById(R.id.iv_write_order_add).performClick();
		}
		assertTrue("3 rooms reach the plan's guarantee threshold", WriteOrderActivity.iscard);
		// At three rooms, the label gains the guarantee mark even at 18:00.
		assertEquals("18:00之前(需担保)", text(w, R.id.tv_write_order_entryTime));
		for (int i = 0; i < 3; i++) {
			w.findViewById(R.id.iv_write_order_add).performClick();
		}
		// Three more taps go from 3 to 6; the count reads 6 and the latest alert holds the
		// six-room limit message.
		assertEquals("6", text(w, R.id.tv_write_order_roomCountBg));
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("手机最多可预订6间房间,如需要更多请致电：400-000-0000", shadowOf(tip).getMessage().toString());
	}

	@Test
	public void guaranteeFormChecksCardAndHandsItToReview() {
		// Plan 200111 always asks for a guarantee.
		WriteOrderActivity w = fillForm(2001, 200111, "王五", "13800138000");
		w.findViewById(R.id.bt_write_order_next).performClick();
		HotelAssureActivity a = Robolectric.buildActivity(HotelAssureActivity.class, next(w, HotelAssureActivity.class)).setup().get();
		assertEquals("￥1280", text(a, R.id.tv_hotel_assure_assureMoney));
		type(a, R.id.et_hotel_assure_creditCardNumber, "6225880112345678");
		// With only a card number, the missing valid date is reported first.
		a.findViewById(R.id.bt_hotel_assure_next).performClick();
		assertEquals("请选择有效时间", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.ll_hotel_assure_validDate).performClick();
		DatePicker picker = popupList(R.id.dp);
		Calendar now = Calendar.getInstance();
		// A date in the current month is refused as too short.
		picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
		((android.view.View) popupList(R.id.bt_yes)).performClick();
		assertEquals("有效期太短,请重新选择", ShadowToast.getTextOfLatestToast());
		// Month index 5 is June, since Calendar months count from 0; the label shows 6月 and the
		// bundle later carries 6.
		picker.updateDate(now.get(Calendar.YEAR) + 2, 5, 1);
		((android.view.View) popupList(R.id.bt_yes)).performClick();
		assertEquals((now.get(Calendar.YEAR) + 2) + "年6月", text(a, R.id.tv_hotel_assure_validDate));

		type(a, R.id.et_hotel_assure_cvv2, "123");
		type(a, R.id.et_hotel_assure_ownPerson, "王五");
		// A passport tap that is cancelled hands on the identity card the label shows.
		a.findViewById(R.id.ll_hotel_assure_CertificateType).performClick();
		((android.view.View) popupList(R.id.ll_selectPassport)).performClick();
		((android.view.View) popupList(R.id.bt_hotel_assure_cancle)).performClick();
		type(a, R.id.et_hotel_assure_certificateNumber, "110101199001011234");
		a.findViewById(R.id.bt_hotel_assure_next).performClick();
		// A cancelled passport choice leaves type identity card with tag 0.
		Bundle idCard = next(a, AffirmOrderActivity.class).getBundleExtra("assureBundle");
		assertEquals("身份证", idCard.getString("certificateType"));
		assertEquals(0, idCard.getInt("certificateTypeTag"));
		// A second pass confirms passport, giving tag 1.
		a.findViewById(R.id.ll_hotel_assure_CertificateType).performClick();
		((android.view.View) popupList(R.id.ll_selectPassport)).performClick();
		((android.view.View) popupList(R.id.bt_hotel_assure_yes)).performClick();
		type(a, R.id.et_hotel_assure_certificateNumber, "E12345678");
		a.findViewById(R.id.bt_hotel_assure_next).performClick();
		Intent review = next(a, AffirmOrderActivity.class);
		Bundle card = review.getBundleExtra("assureBundle");
		assertEquals("护照", card.getString("certificateType"));
		assertEquals(1, card.getInt("certificateTypeTag"));
		assertEquals(6, card.getInt("validDate_month"));

		AffirmOrderActivity r = Robolectric.buildActivity(AffirmOrderActivity.class, review).setup().get();
		// The review's guarantee row opens a display of the card details; its confirm button only
		// finishes that screen.
		r.findViewById(R.id.ll_assureWay).performClick();
		HotelAssureAffirmActivity shown = Robolectric.buildActivity(HotelAssureAffirmActivity.class, next(r, HotelAssureAffirmActivity.class))
				.setup().get();
		assertEquals("6225880112345678", text(shown, R.id.tv_hotel_assure_affirm_creditCardCode));
		assertEquals("护照", text(shown, R.id.tv_hotel_assure_affirm_certificateType));
		shown.findViewById(R.id.bt_affirm_assure).performClick();
		assertTrue(shown.isFinishing());

		r.findViewById(R.id.bt_affirm_order).performClick();
		TestSupport.waitUntil(() -> shadowOf(r).peekNextStartedActivity() != null);
		// With the guarantee bundle attached, the submit reaches success with an empty error
		// string.
		SubmitResult ok = (SubmitResult) next(r, BookSuccessActivity.class).getSerializableExtra("submitResult");
		assertEquals("", ok.getError());
	}

	@Test
	public void submitStoresOrderAndSuccessScreenOpensIt() {
		AffirmOrderActivity a = submit("王五", "20001", 2);
		// Two rooms of plan 100211 for user 20001 are priced RMB 2240 on review.
		assertEquals("two rooms", "RMB 2240", text(a, R.id.tv_affirm_order_roomPrice));
		Intent success = next(a, BookSuccessActivity.class);
		SubmitResult result = (SubmitResult) success.getSerializableExtra("submitResult");
		// A successful submit writes one local order carrying the returned order id and the hotel
		// name.
		List<HotelOrder> stored = new OrdersSQLiteOpenHelper(a).queryData();
		assertEquals(1, stored.size());
		assertEquals(result.getOrderid(), stored.get(0).getOrderid());
		assertEquals("北京国贸商务酒店", stored.get(0).getHotelname());

		BookSuccessActivity s = Robolectric.buildActivity(BookSuccessActivity.class, success).setup().get();
		assertEquals(result.getOrderid(), text(s, R.id.tv_book_success_orderid));
		// The success screen repeats the total and shows a return of ￥80.
		assertEquals("￥2240", text(s, R.id.tv_book_success_money));
		assertEquals("￥80", text(s, R.id.tv_book_success_fanxian));
		s.findViewById(R.id.bt_book_success_yes).performClick();
		TestSupport.waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
		Intent detail = next(s, OrderDetailActivity.class);
		// The detail is tagged with its origin screen through fromActivity.
		assertEquals("BookSuccessActivity", detail.getStringExtra("fromActivity"));
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
		assertEquals("王五", text(d, R.id.tv_order_detal_entryCus));
		assertEquals("￥2240", text(d, R.id.tv_order_detail_price));
		d.findViewById(R.id.bar_ontop_iv_button2).performClick();
		// The detail's second top-bar button goes home, clearing the stack above it.
		assertTrue((next(d, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		s.findViewById(R.id.bt_book_success_yuding).performClick();
		Intent home = next(s, MainActivity.class);
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void rejectedSubmitReachesFailScreen() {
		// An empty guest name with no user is rejected by the server.
		AffirmOrderActivity a = submit("", null, 1);
		Intent fail = next(a, BookFailActivity.class);
		// A rejected order is not stored locally.
		assertTrue(new OrdersSQLiteOpenHelper(a).queryData().isEmpty());

		BookFailActivity f = Robolectric.buildActivity(BookFailActivity.class, fail).setup().get();
		assertEquals("请填写入住人姓名", text(f, R.id.tv_book_fail_error));
		f.findViewById(R.id.bt_book_fail_jixu).performClick();
		Intent again = next(f, HotelDetailActivity.class);
		// 继续 reopens the detail of the same hotel, id 1002.
		assertEquals(1002, ((SearchHotelResult) again.getSerializableExtra("searchHotelResult")).getId());
		f.findViewById(R.id.bt_book_fail_bookOther).performClick();
		// Booking another hotel returns to the result list, clearing the screens above it.
		assertTrue((next(f, SearchHotelResultActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void brokenReplyIsAnErrorNotASuccess() {
		// Key of the booking route; it is replaced below and restored in finally.
		String key = "app.api.hotel-booking.example/utf-8/postBook_app2.php";
		StubServer server = StubServer.start();
		try {
			// First a 502 with a one-byte text body.
			server.route(key, req -> new StubServer.Reply(502, "text/plain", new byte[] { 'x' }));
			AffirmOrderActivity a = submit("王五", null, 1);
			assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
			// Then a JSON-typed reply whose body is HTML, which also fails to parse.
			server.route(key, req -> StubServer.Reply.json("<html>busy</html>"));
			ShadowToast.reset();
			a.findViewById(R.id.bt_affirm_order).performClick();
			TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
			// Neither reply opens a screen or stores an order.
			assertNull(shadowOf(a).getNextStartedActivity());
			assertTrue(new OrdersSQLiteOpenHelper(a).queryData().isEmpty());
		} finally {
			// Puts back the normal booking handler, even when an assertion above failed, so later
			// tests in the same run book normally.
			server.route(key, OldBookingApi::book);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T popupList(int id) {
		return (T) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}
}
