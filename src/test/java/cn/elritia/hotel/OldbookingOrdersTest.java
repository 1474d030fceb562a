/*
 * Tests the orders tab, order detail with cancel, and saved guests on top of the booking helpers.
 * submit() places an order through the review screen, which stores it locally, and login() signs
 * in through the application's register manager and waits for the static user to appear. The
 * screens are then built directly, with the orders tab joined to its parent by hand. Each test
 * starts from the booking test's reset of dates and user, and because screens load over the
 * network, every check waits for a list count, text or toast to change.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.OldbookingBookingTest.next;
import static cn.elritia.hotel.OldbookingBookingTest.submit;
import static cn.elritia.hotel.TestSupport.text;
import static cn.elritia.hotel.OldbookingBookingTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.elritia.hotel.domain.CustomersInfo;
import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.galletra.application.GalletraApplication;
import stubserver.StubServer;

/** The orders tab, order detail with cancel, and saved guests. */
@RunWith(RobolectricTestRunner.class)
public class OldbookingOrdersTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void dates() {
		// Reuses the booking test's reset: new stay dates, no user and no guarantee flag.
		new OldbookingBookingTest().dates();
	}

	/** Logs in through the app's own login (user 10001 in the stand-in server's data). */
	static void login() {
		((GalletraApplication) RuntimeEnvironment.getApplication()).getRegisterManager().login(false, "13800138000", "123456", (code, msg) -> {
		});
		// The login callback ignores its result, so success is detected only by the static
		// userInfo becoming non-null.
		TestSupport.waitUntil(() -> BaseActivity.userInfo != null);
	}

	static String row(ListView list, int i, int id) {
		// populateItems lays out the rows so getChildAt works; the child index is the row index
		// while all rows are laid out from the top.
		shadowOf(list).populateItems();
		return ((android.widget.TextView) list.getChildAt(i).findViewById(id)).getText().toString();
	}

	@Test
	public void ordersTabListsLocalOrdersThenServerOrdersByMonths() {
		// The order is placed before login, as an anonymous booking, so it is stored locally.
		submit("王五", null, 1);
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab 1 of MainActivity; Robolectric cannot launch a LocalActivityManager child, so the
		// tab's parent is joined by hand.
		OrderManageActivity orders = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
		shadowOf(orders).setParent(main);
		ListView list = (ListView) orders.findViewById(R.id.lv_orderManage);
		// Before any range button is pressed, the tab lists only the local order.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("北京国贸商务酒店", row(list, 0, R.id.tv_item_order_hotelName));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The tab starts the detail through its parent, so the intent is taken from main.
		Intent detail = next(main, OrderDetailActivity.class);
		assertEquals("OrderManageActivity", detail.getStringExtra("fromActivity"));

		orders.findViewById(R.id.bt_order_manage_12).performClick();
		// The 12-month range fetches the user's server orders: two rows, the second a Shanghai
		// stay.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("上海外滩江景酒店", row(list, 1, R.id.tv_item_order_hotelName));
		orders.findViewById(R.id.bt_order_manage_6).performClick();
		// The 6-month range narrows the list to one order.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("北京国贸商务酒店", row(list, 0, R.id.tv_item_order_hotelName));
		assertEquals("商务大床房", row(list, 0, R.id.tv_item_order_bedType));
	}

	@Test
	public void orderDetailLoadsOrderAndCancelsItOnce() {
		submit("王五", null, 1);
		// The order submit() just stored, read back to open its detail.
		HotelOrder local = new OrdersSQLiteOpenHelper(RuntimeEnvironment.getApplication()).queryData().get(0);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		i.putExtra("hotelOrder", local);
		i.putExtra("fromActivity", "OrderManageActivity");
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
		// The detail loads the order over the network; the wait holds until the shown code
		// matches.
		TestSupport.waitUntil(() -> text(d, R.id.tv_order_detail_orderCode).equals(local.getOrderid()));
		assertEquals("新订单", text(d, R.id.tv_order_detail_orderState));
		assertEquals("王五", text(d, R.id.tv_order_detal_entryCus));
		View cancel = d.findViewById(R.id.bt_order_detail_cancle);
		// A new order offers cancel.
		assertEquals(View.VISIBLE, cancel.getVisibility());

		ShadowToast.reset();
		cancel.performClick();
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("我们会尽快为您取消该订单！", ShadowToast.getTextOfLatestToast());
		// Cancelling also updates the local row's state to 1.
		assertEquals(1, new OrdersSQLiteOpenHelper(d).queryOneOrder(local.getOrderid()).getOrderstate());
		ShadowToast.reset();
		cancel.performClick();
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// A second cancel is refused because of the order's current state.
		assertEquals("该订单当前状态不能取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedGuestsAreAddedPickedAndDeleted() {
		login();
		WriteCusNameActivity add = Robolectric.buildActivity(WriteCusNameActivity.class).setup().get();
		type(add, R.id.et_add_customer_name_content, "赵六");
		type(add, R.id.et_add_customer_tel, "123");
		add.findViewById(R.id.bt_add_customer_name_yes).performClick();
		// A three-digit phone is refused before anything is saved.
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_add_customer_tel, "13700137000");
		add.findViewById(R.id.bt_add_customer_name_yes).performClick();
		// A valid add finishes the screen once the reply is handled.
		TestSupport.waitUntil(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		WriteCusNameActivity again = Robolectric.buildActivity(WriteCusNameActivity.class).setup().get();
		type(again, R.id.et_add_customer_name_content, "赵六");
		again.findViewById(R.id.bt_add_customer_name_yes).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The same name with no phone raises the duplicate alert.
		assertEquals("该常住客人已存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// An empty order form to pick a guest into.
		WriteOrderActivity w = OldbookingBookingTest.fillForm(1002, 100211, "", "");
		w.findViewById(R.id.iv_write_order_addPerson).performClick();
		Intent pickIntent = next(w, SelectEntryCusActivity.class);
		SelectEntryCusActivity pick = Robolectric.buildActivity(SelectEntryCusActivity.class, pickIntent).setup().get();
		ListView list = (ListView) pick.findViewById(R.id.lv_select_entrycustomers);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("赵六", row(list, 0, R.id.tv_item_select_entry_cus));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Picking a row finishes with result code 1 and the guest as a serialized extra.
		assertEquals(1, shadowOf(pick).getResultCode());
		Intent picked = shadowOf(pick).getResultIntent();
		assertEquals("13700137000", ((CustomersInfo) picked.getSerializableExtra("customersInfo")).getTelephone());
		shadowOf(w).receiveResult(pickIntent, 1, picked);
		assertEquals("赵六", text(w, R.id.et_write_order_cusName));
		// Delivering the pick back fills both name and phone on the form.
		assertEquals("13700137000", text(w, R.id.et_write_order_telephone));

		WriteCusNameActivity other = Robolectric.buildActivity(WriteCusNameActivity.class).setup().get();
		type(other, R.id.et_add_customer_name_content, "孙七");
		other.findViewById(R.id.bt_add_customer_name_yes).performClick();
		// 孙七 is added without a phone, which the screen accepts.
		TestSupport.waitUntil(other::isFinishing);
		w.findViewById(R.id.iv_write_order_addPerson).performClick();
		SelectEntryCusActivity del = Robolectric.buildActivity(SelectEntryCusActivity.class, next(w, SelectEntryCusActivity.class)).setup().get();
		ListView delList = (ListView) del.findViewById(R.id.lv_select_entrycustomers);
		TestSupport.waitUntil(() -> delList.getAdapter() != null);
		shadowOf(delList).populateItems();
		delList.getChildAt(0).findViewById(R.id.iv_item_delCusName).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Row 0 is 赵六, the guest picked earlier, and the confirm dialog names it.
		assertEquals("您确定删除常住客人;赵六吗?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> delList.getAdapter().getCount() == 1);
		// Deleting the picked guest leaves the one moved into its row unpicked.
		shadowOf(delList).populateItems();
		assertEquals(R.drawable.dui_gou_no, shadowOf(((ImageView) delList.getChildAt(0).findViewById(R.id.iv_item_selecty_entry_cus)).getDrawable()).getCreatedFromResId());
		delList.getChildAt(0).findViewById(R.id.iv_item_delCusName).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> delList.getAdapter().getCount() == 0);
		// Deleting the last guest empties the list and shows the success toast.
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
	}
}
