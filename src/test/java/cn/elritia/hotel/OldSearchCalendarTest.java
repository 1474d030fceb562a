/*
 * Opens the check-in and check-out date picker directly, with an intent like the search form's,
 * and checks its title, its month paging limits and the date it returns. open() sets the intent
 * flag and the shared SELECT_DATE static together before it builds the screen. pos() turns a date
 * into the grid cell to click. A picked day ends the screen with result code 999 and the chosen
 * time in the data extra.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import cn.elritia.hotel.util.GlobalParams;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date picker as the search form opens it (flags 1 = check-in, 2 = check-out). */
@RunWith(RobolectricTestRunner.class)
public class OldSearchCalendarTest {

	/** The intent HotelBookActivity builds for a date row. */
	private static CalendarActivity open(int flag, long shown) {
		// Without an explicit month, the current calendar month counted from 1 is passed as
		// currentMonth.
		return open(flag, shown, Calendar.getInstance().get(Calendar.MONTH) + 1);
	}

	private static CalendarActivity open(int flag, long shown, int thisMonth) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class);
		intent.putExtra("currentMonthLong", shown);
		intent.putExtra("currentMonth", thisMonth);
		intent.setFlags(flag);
		// SELECT_DATE is a shared static set alongside the flag: 1 for check-in and 0 for any
		// other flag.
		GlobalParams.SELECT_DATE = flag == 1 ? 1 : 0;
		return Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
	}

	/** Grid position of a day (cells before the 1st are blank). */
	private static int pos(Calendar c) {
		Calendar first = (Calendar) c.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Cells start on Sunday. If the 1st is a Wednesday (DAY_OF_WEEK 4), day 10 sits at 4 − 1 +
		// 10 − 1 = 12, after three blank cells at 0 to 2.
		return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + c.get(Calendar.DAY_OF_MONTH) - 1;
	}

	@Test
	public void checkInDayOfNextMonthIsReturnedAtTheTimeOfDayShown() {
		Calendar now = Calendar.getInstance();
		CalendarActivity cal = open(1, now.getTimeInMillis());
		assertEquals("入住日期", ((TextView) cal.findViewById(R.id.tv_hotelbook_title)).getText().toString());
		// The current month is the first page, so paging back stays off until the user moves
		// forward.
		assertFalse(cal.findViewById(R.id.img_left).isEnabled());
		cal.findViewById(R.id.img_right).performClick();
		assertTrue(cal.findViewById(R.id.img_left).isEnabled());

		Calendar next = (Calendar) now.clone();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		next.set(Calendar.DAY_OF_MONTH, 10);
		GridView grid = (GridView) cal.findViewById(R.id.calendarView);
		// After paging forward, the grid shows next month, and this click picks its 10th.
		grid.getAdapter().getView(pos(next), null, grid).performClick();
		assertEquals(999, shadowOf(cal).getResultCode());
		Calendar got = Calendar.getInstance();
		got.setTimeInMillis(shadowOf(cal).getResultIntent().getLongExtra("data", 0));
		assertEquals(next.get(Calendar.MONTH), got.get(Calendar.MONTH));
		assertEquals(10, got.get(Calendar.DAY_OF_MONTH));
		// The returned time keeps the hour of the value the picker was opened with.
		assertEquals(now.get(Calendar.HOUR_OF_DAY), got.get(Calendar.HOUR_OF_DAY));
		assertTrue(cal.isFinishing());
	}

	/** The form's intent in December for a check-in in January: one month back, two ahead at most. */
	@Test
	public void januaryOpenedInDecemberPagesWithTheYear() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		Calendar january = Calendar.getInstance();
		january.set(year + 1, Calendar.JANUARY, 10);
		// thisMonth 12 counts December as the current month while January of the next year is
		// shown, so paging must cross the year.
		CalendarActivity cal = open(1, january.getTimeInMillis(), 12);
		cal.findViewById(R.id.img_left).performClick();
		assertEquals(year + "年12月", ((TextView) cal.findViewById(R.id.tv_data)).getText().toString());
		assertFalse(cal.findViewById(R.id.img_left).isEnabled());
		cal.findViewById(R.id.img_right).performClick();
		cal.findViewById(R.id.img_right).performClick();
		assertEquals((year + 1) + "年2月", ((TextView) cal.findViewById(R.id.tv_data)).getText().toString());
		// February is two months past December, so paging forward stops there.
		assertFalse(cal.findViewById(R.id.img_right).isEnabled());
		january.add(Calendar.MONTH, 1);
		// Opened on February directly, the forward arrow is already off.
		assertFalse(open(1, january.getTimeInMillis(), 12).findViewById(R.id.img_right).isEnabled());
	}

	@Test
	public void checkOutRefusesToday() {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		CalendarActivity cal = open(2, tomorrow.getTimeInMillis());
		assertEquals("离店日期", ((TextView) cal.findViewById(R.id.tv_hotelbook_title)).getText().toString());
		Calendar today = Calendar.getInstance();
		// Today is on the shown grid only when tomorrow falls in the same month; on a month's last
		// day the refusal check is skipped.
		if (tomorrow.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
			GridView grid = (GridView) cal.findViewById(R.id.calendarView);
			grid.getAdapter().getView(pos(today), null, grid).performClick();
			// A check-out on today must be ignored, leaving the screen open.
			assertFalse(cal.isFinishing());
		}
		GridView grid = (GridView) cal.findViewById(R.id.calendarView);
		grid.getAdapter().getView(pos(tomorrow), null, grid).performClick();
		assertEquals(999, shadowOf(cal).getResultCode());
		assertTrue(cal.isFinishing());
	}
}
