/*
 * Tests the order flow against the stub server: the order form, the card guarantee for a guest or
 * with a member's saved card, the bank picker, the order result and the order detail. The booking
 * helpers fill the hotel info manager with a room, a price plan and dates, and return the form
 * intent that carries the hotel's name and id. book then drives one member order from the form
 * through to the detail. Each later screen is obtained with next from the screen before it.
 * Results between separately built screens are handed over with receiveResult.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.NeworderTestSupport.app;
import static cn.elritia.hotel.NeworderTestSupport.login;
import static cn.elritia.hotel.NeworderTestSupport.next;
import static cn.elritia.hotel.NeworderTestSupport.open;
import static cn.elritia.hotel.NeworderTestSupport.popupView;
import static cn.elritia.hotel.NeworderTestSupport.text;
import static cn.elritia.hotel.NeworderTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.galletra.manager.HotelInfoManager;
import cn.galletra.util.DateUtil;
import cn.solrira.bean.HouseTypeItem;
import cn.solrira.bean.HouseTypePlans;
import cn.solrira.bean.UserOrder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Order form, card guarantee (new or saved card), bank picker, order result and order detail. The
 * booking entry puts the hotel, room, price plan and dates in the hotel info manager and opens the
 * form with the hotel's name and id, as the form reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class NeworderBookingTest {

	/** A room plan: 880 a night, rebate 50, a guarantee from 4 rooms or for arrival by 23:59. */
	static final String PLAN = "{\"planid\":\"100111\",\"priceCode\":\"RMB\",\"totalprice\":\"880\",\"jiangjin\":\"50\","
			+ "\"cardrule\":{\"romms\":\"4\"},\"date\":[{\"day\":\"d1\",\"price\":\"880\"}],"
			+ "\"description\":{\"GaranteeRule\":\"23:59前到店需信用卡担保\"},"
			+ "\"Garantee_Details\":[{\"key\":\"18:00前\",\"value\":\"18:00\",\"garantee\":\"0\"},"
			+ "{\"key\":\"23:59前\",\"value\":\"23:59\",\"garantee\":\"1\",\"money_rule\":\"1\",\"money\":\"880\"}]}";

	@BeforeClass
	public static void server() {
		// The stub must be up before any form is built, because the form, result and detail
		// screens all request data from it.
		stubserver.StubServer.start();
	}

	/** What a booking entry leaves in the manager: hotel 1001, room 1, the plan, two nights from tomorrow. */
	static Intent booking() {
		HotelInfoManager info = app().getHotelInfoManager();
		HouseTypeItem room = new HouseTypeItem();
		room.setRid("10011");
		room.setTitle("标准间");
		info.setRoomInfo(room);
		// The plan JSON is parsed with Gson straight into the plan holder's field, where the form
		// reads it.
		info.getPlanInfo().mPlans = new Gson().fromJson(PLAN, HouseTypePlans.class);
		// Check-in and check-out are two days apart, the two nights the form shows as its night
		// count.
		info.setDates(DateUtil.getCalendar(1), DateUtil.getCalendar(3));
		return new Intent(app(), FillOrdersActivity.class).putExtra("hotel_name", "北京王府井大酒店").putExtra("hotel_id", "1001");
	}

	/** As a rooms list leaves it: plan pid of room rid as json_app.php gives it, for two weekday nights. */
	static Intent booking(String hid, String hotelName, int rid, int pid) throws Exception {
		Calendar in = DateUtil.getCalendar(1), out;
		// Check-in moves forward to the next Monday, and check-out is two days later, so both
		// nights are Monday and Tuesday.
		while (in.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			in.add(Calendar.DAY_OF_MONTH, 1);
		}
		(out = (Calendar) in.clone()).add(Calendar.DAY_OF_MONTH, 2);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Asks the stub for the hotel's rooms on those dates. The reply is an array whose first
		// element holds rooms, and each room holds plans.
		String url = "http://www.api.galletra.cn/e/json_app.php?hid=" + hid + "&tm1=" + day.format(in.getTime()) + "&tm2=" + day.format(out.getTime());
		try (InputStreamReader reply = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
			for (JsonElement r : JsonParser.parseReader(reply).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("rooms")) {
				for (JsonElement p : r.getAsJsonObject().getAsJsonArray("plans")) {
					// Only the room with the given rid and its plan with the given planid are
					// stored. If nothing matches, the manager keeps its previous room and plan.
					if (r.getAsJsonObject().get("rid").getAsInt() == rid && p.getAsJsonObject().get("planid").getAsInt() == pid) {
						HouseTypeItem room = new HouseTypeItem();
						room.setRid(String.valueOf(rid));
						room.setTitle(r.getAsJsonObject().get("title").getAsString());
						app().getHotelInfoManager().setRoomInfo(room);
						app().getHotelInfoManager().getPlanInfo().mPlans = new Gson().fromJson(p, HouseTypePlans.class);
					}
				}
			}
		}
		// The dates are set whether or not a plan matched.
		app().getHotelInfoManager().setDates(in, out);
		return new Intent(app(), FillOrdersActivity.class).putExtra("hotel_name", hotelName).putExtra("hotel_id", hid);
	}

	/** A member books: the result page and the order's detail show the total and cashback of the form. */
	static String book(Intent booking, int rooms, String total, String cashback) {
		FillOrdersActivity form = Robolectric.buildActivity(FillOrdersActivity.class, booking).setup().get();
		// The form shows a dialog while it loads, and the clicks wait until that latest dialog has
		// closed.
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		form.findViewById(R.id.fill_orders_rooms_layout).performClick();
		((LinearLayout) popupView(R.id.room_count_list)).getChildAt(rooms - 1).performClick();
		assertEquals(total, text(form, R.id.fill_orders_price));
		assertEquals("返 " + cashback, text(form, R.id.fill_orders_fanxian));
		type(form, R.id.fill_orders_checkpeo_name, "张三");
		type(form, R.id.fill_orders_checkin_tel, "13800138000");
		form.findViewById(R.id.fill_orders_submit_order).performClick();
		// The result screen starts only after the submit has been handled, hence the wait.
		TestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		OrdersResultActivity result = next(form, OrdersResultActivity.class);
		String orderId = submitAndWaitForOrderId(result);
		assertEquals(total, text(result, R.id.orders_result_price_value));
		assertEquals(cashback, text(result, R.id.orders_result_fanxian_value));
		// On the result screen the price row opens the order detail, which is checked once its
		// data has loaded.
		result.findViewById(R.id.fill_orders_price).performClick();
		OrdersDetailActivity detail = next(result, OrdersDetailActivity.class);
		TestSupport.waitUntil(() -> detail.dataLoaded);
		assertEquals(total, text(detail, R.id.orders_price));
		assertEquals(cashback, text(detail, R.id.orders_fanxian));
		return orderId;
	}

	@Test
	public void ordersOfTwoPlansArePricedAsTheFormShowedThem() throws Exception {
		login();
		// The second plan's figures match 880 × 2 nights × 2 rooms = 3520; the first plan's come
		// from the stub's rooms reply.
		String one = book(booking("1002", "北京国贸商务酒店", 10021, 100211), 1, "￥1120", "￥40");
		String two = book(booking("1001", "北京王府井大酒店", 10011, 100111), 2, "￥3520", "￥160");
		MyHotelOrderActivity list = open(MyHotelOrderActivity.class, null);
		// The list is expected newest first, so the second order is item 0 and the first order is
		// item 1.
		TestSupport.waitUntil(() -> list.orderAdapter.getCount() >= 2);
		assertEquals(two, ((UserOrder) list.orderAdapter.getItem(0)).getOrderid());
		assertEquals("3520", ((UserOrder) list.orderAdapter.getItem(0)).getZ_price());
		assertEquals(one, ((UserOrder) list.orderAdapter.getItem(1)).getOrderid());
		assertEquals("1120", ((UserOrder) list.orderAdapter.getItem(1)).getZ_price());
	}

	static String submitAndWaitForOrderId(OrdersResultActivity result) {
		// orderId stays null until the result screen has the server's reply; this polls until it
		// is set and returns it.
		TestSupport.waitUntil(() -> result.orderId != null);
		return result.orderId;
	}

	@Test
	public void twoRoomOrderReachesResultWithServerIdAndShowsInDetail() {
		FillOrdersActivity form = Robolectric.buildActivity(FillOrdersActivity.class, booking()).setup().get();
		assertEquals("北京王府井大酒店", text(form, R.id.fill_orders_hotelname));
		assertEquals("住2晚", text(form, R.id.fill_orders_num_nights));
		form.findViewById(R.id.fill_orders_rooms_layout).performClick();
		((LinearLayout) popupView(R.id.room_count_list)).getChildAt(1).performClick();
		assertEquals("2间", text(form, R.id.fill_orders_room_num));
		// With booking()'s plan, the expected figures match totalprice 880 × 2 rooms = 1760 and
		// rebate 50 × 2 rooms × 2 nights = 200.
		assertEquals("￥1760", text(form, R.id.fill_orders_price));
		assertEquals("返 ￥200", text(form, R.id.fill_orders_fanxian));
		type(form, R.id.fill_orders_checkpeo_name, "赵六");
		type(form, R.id.fill_orders_checkin_tel, "13600136000");
		form.findViewById(R.id.fill_orders_submit_order).performClick();

		OrdersResultActivity result = next(form, OrdersResultActivity.class);
		String orderId = submitAndWaitForOrderId(result);
		assertEquals("订单号：" + orderId, text(result, R.id.orders_result_orderid));
		assertEquals("2间", text(result, R.id.orders_result_rooms));
		// a guest's contact is kept on the device for the next form
		assertFalse(app().getUserManager().isUsualPeopleEmpty());

		result.findViewById(R.id.fill_orders_price).performClick();
		OrdersDetailActivity detail = next(result, OrdersDetailActivity.class);
		TestSupport.waitUntil(() -> detail.dataLoaded);
		assertEquals("订单号：" + orderId, text(detail, R.id.orders_id));
		assertEquals("2", text(detail, R.id.orders_room_num));
		assertEquals("赵六", text(detail, R.id.orders_guest_name));
		// No arrival time was picked, and 18:00 is the value of the first arrival option in PLAN.
		assertEquals("18:00", text(detail, R.id.orders_orders_latetime));
	}

	@Test
	public void formChecksNameThenPhoneFormat() {
		FillOrdersActivity form = Robolectric.buildActivity(FillOrdersActivity.class, booking()).setup().get();
		form.findViewById(R.id.fill_orders_submit_order).performClick();
		// The name is checked before the phone. A 7-digit phone is then refused with the format
		// message, and no screen is started.
		assertEquals(form.getString(R.string.checkin_username_null), ShadowToast.getTextOfLatestToast());
		type(form, R.id.fill_orders_checkpeo_name, "赵六");
		type(form, R.id.fill_orders_checkin_tel, "1360013");
		form.findViewById(R.id.fill_orders_submit_order).performClick();
		assertEquals(form.getString(R.string.phonenum_format_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** The late arrival that needs a guarantee sends a guest through the card page. */
	@Test
	public void guaranteedOrderGoesThroughTheCardPage() {
		FillOrdersActivity form = Robolectric.buildActivity(FillOrdersActivity.class, booking()).setup().get();
		form.findViewById(R.id.fill_orders_time_layout).performClick();
		((LinearLayout) popupView(R.id.price_time_list)).getChildAt(1).performClick();
		popupView(R.id.put_orders_ok_btn).performClick();
		assertEquals("23:59前 (担保 RMB880)", text(form, R.id.fill_orders_checkin_time));
		assertEquals("￥880", text(form, R.id.fill_orders_fanxian));
		type(form, R.id.fill_orders_checkpeo_name, "赵六");
		type(form, R.id.fill_orders_checkin_tel, "13600136000");
		form.findViewById(R.id.fill_orders_submit_order).performClick();

		FillGuaranteeActivity card = next(form, FillGuaranteeActivity.class);
		// A guest who is not logged in is not offered the option to save the card.
		assertEquals(View.GONE, card.findViewById(R.id.fill_guarantee_save_credit_card_layout).getVisibility());
		assertEquals("23:59前到店需信用卡担保", text(card, R.id.fill_guarantee_state_info));
		card.findViewById(R.id.fill_guarantee_bank_layout).performClick();
		// The start is peeked so its intent stays available for receiveResult after next has taken
		// the bank screen.
		Intent pick = shadowOf(card).peekNextStartedActivity();
		SelectBankActivity banks = next(card, SelectBankActivity.class);
		ListView list = (ListView) banks.findViewById(R.id.bank_listview);
		// A guest sees the full list of 17 banks. Clicking row 5 through the ListView returns
		// result code 1.
		assertEquals(17, list.getAdapter().getCount());
		list.performItemClick(null, 5, 5);
		assertEquals(1, shadowOf(banks).getResultCode());
		shadowOf(card).receiveResult(pick, 1, shadowOf(banks).getResultIntent());
		assertEquals("招商银行", text(card, R.id.bank_name));
		card.findViewById(R.id.fill_guarantee_valid_layout).performClick();
		// The expiry picker is confirmed with its initial value.
		popupView(R.id.picker_ok_btn).performClick();
		type(card, R.id.credit_card_number_value, "6225880012345678");
		type(card, R.id.cvv2_number_value, "123");
		type(card, R.id.id_number_value, "110101199001011234");
		type(card, R.id.guest_name_value, "赵六");
		card.findViewById(R.id.fill_orders_submit_order).performClick();
		// A guest never shown the save-card option does not have the card kept.
		assertEquals("0", app().getBankManager().getCardInfo().getIshold());

		OrdersResultActivity result = next(card, OrdersResultActivity.class);
		String orderId = submitAndWaitForOrderId(result);
		// A guaranteed order lands in the waiting-for-guarantee-confirmation state.
		assertEquals("担保待确认", text(result, R.id.orders_result_state));
		assertTrue(orderId.length() > 0);
	}

	/** Each empty field of the card form is refused with its own message, before anything is sent. */
	@Test
	public void cardFormMissingAFieldIsRefused() {
		// booking() is called only to fill the manager; its intent is not used.
		booking();
		Intent open = new Intent(app(), FillGuaranteeActivity.class).putExtra("isLogin", false);
		FillGuaranteeActivity card = Robolectric.buildActivity(FillGuaranteeActivity.class, open).setup().get();
		card.findViewById(R.id.fill_orders_submit_order).performClick();
		// With nothing filled in, the bank is the first field refused.
		assertEquals(card.getString(R.string.bank_null), ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.fill_guarantee_bank_layout).performClick();
		// The bank result is built by hand with the two keys the card screen reads, and is
		// delivered with code 1.
		Intent bank = new Intent().putExtra("selected_bankname", "中国银行").putExtra("selected_bankcode", "BOC");
		shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivity(), 1, bank);
		card.findViewById(R.id.fill_guarantee_valid_layout).performClick();
		popupView(R.id.picker_ok_btn).performClick();
		type(card, R.id.credit_card_number_value, "6225880012345678");
		type(card, R.id.id_number_value, "110101199001011234");
		type(card, R.id.guest_name_value, "赵六");
		card.findViewById(R.id.fill_orders_submit_order).performClick();
		assertEquals(card.getString(R.string.cvv2_null), ShadowToast.getTextOfLatestToast());
		type(card, R.id.cvv2_number_value, "123");
		// A name made only of spaces is refused as empty.
		type(card, R.id.guest_name_value, "  ");
		card.findViewById(R.id.fill_orders_submit_order).performClick();
		assertEquals(card.getString(R.string.name_null), ShadowToast.getTextOfLatestToast());
		// No refused submit starts any screen.
		assertNull(shadowOf(card).getNextStartedActivity());
	}

	/**
	 * A member picks the guest from the saved list, passes the card check, and guarantees a later
	 * order with a saved card (its bank, expiry and CVV2); the card state row opens its page.
	 */
	@Test
	public void memberGuaranteesWithASavedCard() {
		login();
		// The saved guest list is cleared, so the names and phone typed below are used.
		app().getUsualPeopleManager().getUsualPeopleList().clear();
		FillOrdersActivity form = Robolectric.buildActivity(FillOrdersActivity.class, booking()).setup().get();
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		form.findViewById(R.id.fill_orders_rooms_layout).performClick();
		((LinearLayout) popupView(R.id.room_count_list)).getChildAt(3).performClick();
		assertEquals("担保总额", text(form, R.id.fill_orders_price));
		type(form, R.id.fill_orders_checkpeo_name, "张三");
		type(form, R.id.fill_orders_checkin_tel, "13800138000");
		form.findViewById(R.id.fill_orders_submit_order).performClick();
		TestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		// Unlike a guest, a member's card page shows the save-card option.
		assertTrue(next(form, FillGuaranteeActivity.class).findViewById(R.id.fill_guarantee_save_credit_card_layout).isShown());

		// The repeat-guarantee screen is built without an intent and works from what the manager
		// already holds.
		FillAgainGuaranteeActivity again = Robolectric.buildActivity(FillAgainGuaranteeActivity.class).setup().get();
		again.findViewById(R.id.fill_guarantee_state_layout).performClick();
		CreditCardStateActivity state = next(again, CreditCardStateActivity.class);
		state.findViewById(R.id.back_btn).performClick();
		assertTrue(state.isFinishing());
		again.findViewById(R.id.fill_guarantee_bank_layout).performClick();
		Intent pick = shadowOf(again).peekNextStartedActivity();
		SelectBankActivity banks = next(again, SelectBankActivity.class);
		ListView list = (ListView) banks.findViewById(R.id.bank_listview);
		// A member sees only the one saved card. Picking it returns its last four digits, 6688,
		// which are delivered with code 2.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("6688", shadowOf(banks).getResultIntent().getStringExtra("last_four_no"));
		shadowOf(again).receiveResult(pick, 2, shadowOf(banks).getResultIntent());
		again.findViewById(R.id.fill_guarantee_valid_layout).performClick();
		popupView(R.id.picker_ok_btn).performClick();
		// Only the CVV2 is typed; the bank and card come from the saved card.
		type(again, R.id.cvv2_number_value, "321");
		again.findViewById(R.id.fill_orders_submit_order).performClick();

		OrdersResultActivity result = next(again, OrdersResultActivity.class);
		String orderId = submitAndWaitForOrderId(result);
		// The result keeps the four rooms chosen on the form.
		assertEquals("4间", text(result, R.id.orders_result_rooms));
		assertTrue(orderId.length() > 0);
	}


}
