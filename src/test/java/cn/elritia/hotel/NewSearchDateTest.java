/*
 * Checks the two calendar screens by tapping day cells found in their view trees. Dates are built
 * relative to today and compared by year and day of year only, so the time of day never matters.
 * The tests cover the pick-check-in-then-checkout flow and its result, the 120-day limit, how a
 * bad or overlong stay is refused, the review screen's checkout date format, and how many week
 * rows a month has.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.galletra.activity.widget.calendar.DateWidgetDayCell;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewSearchDateTest {

	/**
	 * Today plus the given number of days, with Calendar rolling across month and year ends.
	 */
	static Calendar day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, fromToday);
		return c;
	}

	/** Touches the cell of that date that takes touches (the one in its own month, enabled). */
	static void tapDate(View root, Calendar date) {
		// Walks the tree depth first and taps every matching cell; a date can appear in more than
		// one month grid as an overflow day.
		if (root instanceof DateWidgetDayCell) {
			Calendar c = ((DateWidgetDayCell) root).getCalendar();
			if (c.get(Calendar.YEAR) == date.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
				// The up event is sent only if the cell took the down, so overflow or disabled
				// cells for the same date are tapped and ignored without effect.
				if (root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0))) {
					root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
				}
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				tapDate(((ViewGroup) root).getChildAt(i), date);
			}
		}
	}

	/**
	 * Compares dates only, so 10:00 and 23:59 on the same day count as equal.
	 */
	static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	@Test
	public void checkInThenLeaveReturnsBothDates() {
		CheckInTimeActivity screen = Robolectric.buildActivity(CheckInTimeActivity.class, new Intent()).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.leave_calendar_view).getVisibility());
		tapDate(screen.findViewById(R.id.checkin_calendar_view), day(2));
		// Picking a check-in date reveals the checkout calendar and changes the prompt.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.leave_calendar_view).getVisibility());
		assertEquals("请选择离店日期", ((android.widget.TextView) screen.findViewById(R.id.select_calendar)).getText().toString());
		tapDate(screen.findViewById(R.id.leave_calendar_view), day(5));

		assertTrue(screen.isFinishing());
		// Result code 2 carries both dates as Calendar extras.
		assertEquals(2, shadowOf(screen).getResultCode());
		Intent data = shadowOf(screen).getResultIntent();
		assertTrue(sameDay(day(2), (Calendar) data.getSerializableExtra("selected_checkintime")));
		assertTrue(sameDay(day(5), (Calendar) data.getSerializableExtra("selected_Leavetime")));
	}

	@Test
	public void theLastDayOfThe120DayRangeCanBeCheckedIn() {
		CheckInTimeActivity screen = Robolectric.buildActivity(CheckInTimeActivity.class, new Intent()).setup().get();
		// Day 120 counted from today is the last day the check-in calendar accepts.
		tapDate(screen.findViewById(R.id.checkin_calendar_view), day(120));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.leave_calendar_view).getVisibility());
		assertTrue(sameDay(day(120), screen.checkInDate));
	}

	@Test
	public void leaveBeforeCheckInIsRefusedAndOver28NightsOffersTheHotline() {
		CheckInTimeActivity screen = Robolectric.buildActivity(CheckInTimeActivity.class, new Intent()).setup().get();
		tapDate(screen.findViewById(R.id.checkin_calendar_view), day(1));
		// A checkout before the check-in day is refused and the screen stays open.
		tapDate(screen.findViewById(R.id.leave_calendar_view), day(0));
		assertEquals(false, screen.isFinishing());

		// Day 1 to day 31 is 30 nights, more than the 28 allowed, so a dialog offers the hotline
		// number.
		tapDate(screen.findViewById(R.id.leave_calendar_view), day(31));
		assertEquals(false, screen.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("4000000000"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper so the button's click handler runs and starts the call.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void commentCheckOutDateComesBackAsYearMonthDay() {
		// The review screen is given a check-in date and returns the picked checkout date as a
		// string.
		Intent intent = new Intent().putExtra("checkin_time", "2030-01-30");
		HotelCommentTimeViewActivity screen = Robolectric.buildActivity(HotelCommentTimeViewActivity.class, intent).setup().get();
		Calendar leave = Calendar.getInstance();
		// clear() zeroes every field before the date is set, so the cell compare does not depend
		// on the current time.
		leave.clear();
		leave.set(2030, Calendar.FEBRUARY, 2);
		tapDate(screen.findViewById(R.id.checkin_calendar_view), leave);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// 2 February 2030 comes back formatted as year-month-day with zero padding.
		assertEquals("2030-02-02", shadowOf(screen).getResultIntent().getStringExtra("leavel_time"));
	}

	@Test
	public void aMonthStartingOnMondayShowsFiveWeekRows() {
		Intent intent = new Intent().putExtra("checkin_time", "2030-04-10");
		HotelCommentTimeViewActivity screen = Robolectric.buildActivity(HotelCommentTimeViewActivity.class, intent).setup().get();
		// Descends through the calendar view to the first month and then to its grid of rows.
		ViewGroup month = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.checkin_calendar_view)).getChildAt(0)).getChildAt(0);
		ViewGroup rows = (ViewGroup) ((ViewGroup) month.getChildAt(0)).getChildAt(1);
		// the weekday header and five weeks (April 2030 starts on a Monday)
		assertEquals(6, rows.getChildCount());
	}
}
