/*
 * Robolectric tests of saved guests across two screens: the guest list with its edit screen, and
 * the guest picker. For a registered member, changes go through the stub server, and each one is
 * checked in both screens. For a guest, the picker keeps names on the device. There, adding,
 * refusing a duplicate, renaming, picking and deleting are checked in turn. The helpers read a
 * screen's state as one string and build fresh pickers, so each check reflects what is stored
 * rather than what a view still shows.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.NeworderTestSupport.register;
import static cn.elritia.hotel.NeworderTestSupport.next;
import static cn.elritia.hotel.NeworderTestSupport.open;
import static cn.elritia.hotel.NeworderTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The saved guests in both guest screens, a member's on the server and a guest's on the device. */
@RunWith(RobolectricTestRunner.class)
public class NeworderPeopleTest {

	/**
	 * Runs once per class, before the member tests register and load guests.
	 */
	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	/**
	 * Each row's name is joined with a trailing ';'. Two rows give "A;B;", and an empty list gives
	 * an empty string.
	 */
	static String names(LinearLayout rows, int nameId) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			sb.append(((TextView) rows.getChildAt(i).findViewById(nameId)).getText()).append(';');
		}
		return sb.toString();
	}

	/**
	 * A new picker is built and set up on every call, so it shows the names as stored at that
	 * moment rather than a cached view.
	 */
	static String pickerNames() {
		LocationUsualPeopleActivity picker = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		return names(picker.peopleListLayout, R.id.name);
	}

	/** A member's guest added on the guest list (bad phone refused), renamed in the picker and deleted with confirmation. */
	@Test
	public void savedGuestChangesShowInBothGuestScreens() {
		// Registering a new phone number gives a member whose guest list is requested afresh.
		register("13955500101");
		UsualPeopleActivity people = open(UsualPeopleActivity.class, null);
		// The list's loading view ends in its error state before any guest is added.
		TestSupport.waitUntil(() -> people.loadingView.isError());
		people.findViewById(R.id.add_people).performClick();
		// Peeking leaves the intent queued for next() to pop, and keeps it so the edit screen's
		// result can be delivered against it later.
		Intent add = shadowOf(people).peekNextStartedActivity();
		EditUsualPeopleActivity edit = next(people, EditUsualPeopleActivity.class);
		type(edit, R.id.name_edit, "孙七");
		// A seven-digit phone number is refused with the "please enter a real phone number" toast,
		// and the screen stays open.
		type(edit, R.id.phone_edit, "1234567");
		// This id serves as the edit screen's save button.
		edit.findViewById(R.id.login_status).performClick();
		assertEquals(edit.getString(R.string.please_inputtruephonenum), ShadowToast.getTextOfLatestToast());
		type(edit, R.id.phone_edit, "13712345678");
		edit.findViewById(R.id.login_status).performClick();
		// The edit screen finishes only after the server has accepted the new guest.
		TestSupport.waitUntil(edit::isFinishing);
		// The two screens come from separate controllers, so the edit screen's result code and
		// intent are handed back to the list by hand.
		shadowOf(people).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("孙七;", names((LinearLayout) people.findViewById(R.id.people_list), R.id.name));
		// The picker shows the same guest, which shows that both screens read the member's list.
		assertEquals("孙七;", pickerNames());

		LocationUsualPeopleActivity picker = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		View row = picker.peopleListLayout.getChildAt(0);
		// Edit puts the row into its editing state, which reveals the confirm button.
		row.findViewById(R.id.edit).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.update_ok_btn).getVisibility());
		((TextView) row.findViewById(R.id.name)).setText("孙七七");
		row.findViewById(R.id.update_ok_btn).performClick();
		// For a member the rename goes through the server, so fresh pickers are polled until the
		// new name appears.
		TestSupport.waitUntil(() -> pickerNames().equals("孙七七;"));
		UsualPeopleActivity reopened = open(UsualPeopleActivity.class, null);
		LinearLayout rows = (LinearLayout) reopened.findViewById(R.id.people_list);
		TestSupport.waitUntil(() -> names(rows, R.id.name).equals("孙七七;"));

		rows.getChildAt(0).findViewById(R.id.delete).performClick();
		// Delete asks for confirmation first, and only the dialog's positive button carries it
		// out.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> rows.getChildCount() == 0);
		// Once the guest is deleted from the list, the picker is empty as well.
		assertEquals("", pickerNames());
	}

	/** A guest's picker keeps names on the device: add (no duplicates), rename, pick, delete. */
	@Test
	public void guestPickerKeepsNamesOnTheDevice() {
		// No login happens in this test, so the picker stores names on the device.
		LocationUsualPeopleActivity picker = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		type(picker, R.id.edit_name, "周八");
		picker.findViewById(R.id.add_btn).performClick();
		assertEquals(picker.getString(R.string.add_information_succeed), ShadowToast.getTextOfLatestToast());
		picker.findViewById(R.id.add_btn).performClick();
		// Adding the same name a second time is refused with the "name already exists" toast.
		assertEquals(picker.getString(R.string.name_already_exists), ShadowToast.getTextOfLatestToast());
		View row = picker.peopleListLayout.getChildAt(0);
		row.findViewById(R.id.edit).performClick();
		((TextView) row.findViewById(R.id.name)).setText("周八八");
		row.findViewById(R.id.update_ok_btn).performClick();
		assertEquals("周八八;", names(picker.peopleListLayout, R.id.name));
		picker.peopleListLayout.getChildAt(0).findViewById(R.id.check_layout).performClick();
		// Picking a row finishes with result code 1 and the chosen name under "contact_name".
		assertEquals(1, shadowOf(picker).getResultCode());
		assertEquals("周八八", shadowOf(picker).getResultIntent().getStringExtra("contact_name"));

		// A second picker instance still lists the renamed entry, which shows it was stored on the
		// device rather than held in the first screen.
		LocationUsualPeopleActivity again = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		again.peopleListLayout.getChildAt(0).findViewById(R.id.delete).performClick();
		assertEquals(again.getString(R.string.delect_information_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, again.peopleListLayout.getChildCount());
	}

	/**
	 * Two names are added, the last one is renamed and then deleted, and after that editing the
	 * first row must still switch it into its editing state.
	 */
	@Test
	public void guestPickerEditsARowAfterTheLastRowWasRenamedAndDeleted() {
		LocationUsualPeopleActivity picker = Robolectric.buildActivity(LocationUsualPeopleActivity.class).setup().get();
		type(picker, R.id.edit_name, "周八");
		picker.findViewById(R.id.add_btn).performClick();
		type(picker, R.id.edit_name, "吴九");
		picker.findViewById(R.id.add_btn).performClick();
		View last = picker.peopleListLayout.getChildAt(1);
		last.findViewById(R.id.edit).performClick();
		((TextView) last.findViewById(R.id.name)).setText("吴九九");
		last.findViewById(R.id.update_ok_btn).performClick();
		// The row is looked up again by index after the rename instead of reusing the earlier view
		// reference.
		picker.peopleListLayout.getChildAt(1).findViewById(R.id.delete).performClick();
		View first = picker.peopleListLayout.getChildAt(0);
		first.findViewById(R.id.edit).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.update_ok_btn).getVisibility());
	}
}
