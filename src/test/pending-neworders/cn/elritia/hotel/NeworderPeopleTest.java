package cn.elritia.hotel;

import static cn.elritia.hotel.NeworderTestSupport.app;
import static cn.elritia.hotel.NeworderTestSupport.login;
import static cn.elritia.hotel.NeworderTestSupport.register;
import static cn.elritia.hotel.NeworderTestSupport.next;
import static cn.elritia.hotel.NeworderTestSupport.open;
import static cn.elritia.hotel.NeworderTestSupport.text;
import static cn.elritia.hotel.NeworderTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.solrira.bean.UserOrder;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders (local, running, stopped), often-booked hotels, and the saved guests in both guest screens. */
@RunWith(RobolectricTestRunner.class)
public class NeworderPeopleTest {

	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	static void scrollToEnd(ListView list) {
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		int count = list.getAdapter().getCount();
		scroll.onScroll(list, 0, count, count);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static boolean noMore(MyHotelOrderActivity screen) {
		return "没有更多酒店订单了".equals(text(screen, R.id.tv_loading_error));
	}

	/** Lets replies still under way (the screen asks for its first page twice) arrive. */
	static void settle() {
		long end = System.currentTimeMillis() + 500;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
	}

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
		TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && screen.orderAdapter.getCount() == 5);
		settle();
		assertTrue(screen.findViewById(R.id.tab_running).isSelected());
		while (!noMore(screen)) {
			int shown = screen.orderAdapter.getCount();
			scrollToEnd(list);
			TestSupport.waitUntil(() -> noMore(screen) || screen.orderAdapter.getCount() > shown);
		}
		assertTrue(screen.orderAdapter.getCount() > 5);
		assertStates(screen, Arrays.asList("新订单", "已确认", "已修改", "担保待确认", "待确认"));

		screen.findViewById(R.id.tab_stop).performClick();
		TestSupport.waitUntil(() -> screen.orderType == 3 && list.getVisibility() == View.VISIBLE);
		assertTrue(screen.orderAdapter.getCount() >= 4);
		assertStates(screen, Arrays.asList("已完成", "已取消"));
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrdersDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(((UserOrder) screen.orderAdapter.getItem(0)).getOrderid(), detail.getStringExtra("orderId"));
	}

	@Test
	public void guestSeesLocalOrdersAndTheLoginLink() {
		HotelOrder local = new HotelOrder();
		local.setOrderid("201201010001");
		local.setHotelname("北京西站快捷酒店");
		local.setPrice("199");
		local.setArrivetime("2030-01-01");
		local.setLeavetime("2030-01-02");
		new OrdersSQLiteOpenHelper(app()).insertData(local);
		MyHotelOrderActivity screen = open(MyHotelOrderActivity.class, null);
		TestSupport.waitUntil(() -> screen.orderAdapter.getCount() == 1);
		assertEquals(View.VISIBLE, screen.locationTips.getVisibility());
		screen.orderListView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("201201010001", detail.getStringExtra("orderId"));
		assertTrue(detail.hasExtra("isLoactionOrder"));

		screen.findViewById(R.id.login_status).performClick();
		Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, screen.locationTips.getVisibility());

		login();
		shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> screen.orderType == 2 && screen.orderAdapter.getCount() == 5);
	}

	static String names(LinearLayout rows, int nameId) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			sb.append(((TextView) rows.getChildAt(i).findViewById(nameId)).getText()).append(';');
		}
		return sb.toString();
	}

	static String pickerNames() {
		LocationUsualPeopleActivity picker = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		return names(picker.peopleListLayout, R.id.name);
	}

	/** A member's guest added on the guest list (bad phone refused), renamed in the picker and deleted with confirmation. */
	@Test
	public void savedGuestChangesShowInBothGuestScreens() {
		register("13955500101");
		UsualPeopleActivity people = open(UsualPeopleActivity.class, null);
		TestSupport.waitUntil(() -> people.loadingView.isError());
		people.findViewById(R.id.add_people).performClick();
		Intent add = shadowOf(people).peekNextStartedActivity();
		EditUsualPeopleActivity edit = next(people, EditUsualPeopleActivity.class);
		type(edit, R.id.name_edit, "孙七");
		type(edit, R.id.phone_edit, "1234567");
		edit.findViewById(R.id.login_status).performClick();
		assertEquals(edit.getString(R.string.please_inputtruephonenum), ShadowToast.getTextOfLatestToast());
		type(edit, R.id.phone_edit, "13712345678");
		edit.findViewById(R.id.login_status).performClick();
		TestSupport.waitUntil(edit::isFinishing);
		shadowOf(people).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("孙七;", names((LinearLayout) people.findViewById(R.id.people_list), R.id.name));
		assertEquals("孙七;", pickerNames());

		LocationUsualPeopleActivity picker = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		View row = picker.peopleListLayout.getChildAt(0);
		row.findViewById(R.id.edit).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.update_ok_btn).getVisibility());
		((TextView) row.findViewById(R.id.name)).setText("孙七七");
		row.findViewById(R.id.update_ok_btn).performClick();
		TestSupport.waitUntil(() -> pickerNames().equals("孙七七;"));
		UsualPeopleActivity reopened = open(UsualPeopleActivity.class, null);
		LinearLayout rows = (LinearLayout) reopened.findViewById(R.id.people_list);
		TestSupport.waitUntil(() -> names(rows, R.id.name).equals("孙七七;"));

		rows.getChildAt(0).findViewById(R.id.delete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> rows.getChildCount() == 0);
		assertEquals("", pickerNames());
	}

	/** A guest's picker keeps names on the device: add (no duplicates), rename, pick, delete. */
	@Test
	public void guestPickerKeepsNamesOnTheDevice() {
		LocationUsualPeopleActivity picker = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		type(picker, R.id.edit_name, "周八");
		picker.findViewById(R.id.add_btn).performClick();
		assertEquals(picker.getString(R.string.add_information_succeed), ShadowToast.getTextOfLatestToast());
		picker.findViewById(R.id.add_btn).performClick();
		assertEquals(picker.getString(R.string.name_already_exists), ShadowToast.getTextOfLatestToast());
		View row = picker.peopleListLayout.getChildAt(0);
		row.findViewById(R.id.edit).performClick();
		((TextView) row.findViewById(R.id.name)).setText("周八八");
		row.findViewById(R.id.update_ok_btn).performClick();
		assertEquals("周八八;", names(picker.peopleListLayout, R.id.name));
		picker.peopleListLayout.getChildAt(0).findViewById(R.id.check_layout).performClick();
		assertEquals(1, shadowOf(picker).getResultCode());
		assertEquals("周八八", shadowOf(picker).getResultIntent().getStringExtra("contact_name"));

		LocationUsualPeopleActivity again = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		again.peopleListLayout.getChildAt(0).findViewById(R.id.delete).performClick();
		assertEquals(again.getString(R.string.delect_information_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, again.peopleListLayout.getChildCount());
	}
}
