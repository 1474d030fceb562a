/*
 * Draws one month as a grid of day cells under a title and a week-header row, and works out each
 * cell's state from today, a selection, a mark date and an optional range end. init measures the
 * cell width from the screen, picks the month to show, builds the rows, runs refreshCells and
 * loads the shared static colors. refreshCells walks a cursor one day at a time from the
 * week-aligned first cell and sets each DateWidgetDayCell's data. A parent moves the view to a
 * later month with setMonthIndex, which rebuilds the rows. The mark setters, clearMark and
 * resetAndRefresh each change state and then call refreshCells. Cell taps go to a CellClickHandler
 * built with this view.
 */
package cn.galletra.activity.widget.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elritia.hotel.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

public class CalendarView extends LinearLayout {
	/**
	 * The colors are static, so every instance and every DateWidgetDayCell share them; they stay 0
	 * until an init call loads them from resources.
	 */
	public static int dayBgColor = 0;
	public static int monthDefaultBgColor = 0;
	public static int presentMonthFontColor = 0;
	public static int reservedColor = 0;
	public static int selectMonthFontColor = 0;
	public static int todayBgColor = 0;
	public static int unPresentMonthFontColor = 0;
	public static int weekBgColor = 0;
	public static int holidayBgColor = 0;
	private Context context;
	private LinearLayout weekRowsContainer = null;
	private ArrayList<DateWidgetDayCell> dayCells = new ArrayList<DateWidgetDayCell>();
	/**
	 * After alignToWeekStart this holds the date of the first grid cell, which can fall in the
	 * previous month, not the 1st of the shown month.
	 */
	public Calendar monthCalendar = Calendar.getInstance();
	Calendar todayCalendar = Calendar.getInstance();
	private Calendar cursorCalendar = Calendar.getInstance();
	Calendar selectedCalendar = Calendar.getInstance();
	/**
	 * month is zero-based like Calendar.MONTH; month and year name the shown month, while
	 * monthCalendar names the first cell.
	 */
	private int month = 0;
	private int year = 0;

	/**
	 * 2 is Calendar.MONDAY, so each grid row runs Monday to Sunday.
	 */
	private int firstDayOfWeek = 2;

	private int gridWidth = 0;
	private int cellWidth = 0;
	TextView titleView = null;
	LinearLayout rootView = null;
	ArrayList<String> markTexts = null;
	Hashtable<Integer, Integer> markIndexMap = new Hashtable<Integer, Integer>();
	/**
	 * While this is null, refreshCells reports no cell as marked.
	 */
	Boolean[] markFlags = null;
	Calendar gridStart = null;
	Calendar gridEnd = null;
	int markedIndex = -1;
	public int selectBitmapRes = -1;
	public static int specialReminderColor = 0;
	public static int weekFontColor = 0;
	String markKeyword = "";
	private String markText;
	private boolean markAllowPast;
	private boolean todayBeforeClick;
	private Calendar rangeEnd = null;
	private Calendar markCalendar = null;
	private Calendar startCalendar = Calendar.getInstance();
	/**
	 * The handler is built with this view, so cells pass their clicks back through it.
	 */
	private OnCellClickListener cellClickListener = new CellClickHandler(this);
	OnDateSelectListener onItemClickListener;
	String selectText;

	/**
	 * Builds no grid; init runs only from the two constructors that take a select bitmap resource.
	 */
	public CalendarView(Context context) {
		super(context);
	}

	public CalendarView(Context context,int selectBitmapRes) {
		this(context);
		this.selectBitmapRes = selectBitmapRes;
		init(context);
	}

	public CalendarView(Context context,int selectBitmapRes,Calendar startCalendar) {
		this(context);
		this.selectBitmapRes = selectBitmapRes;
		// Only the time value is copied, so the caller's Calendar is not shared with this view.
		this.startCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int millisToDays(long timeInMillis) {
		// The division is in floating point, so the result rounds to the nearest day: 129600000 ms
		// (1.5 days) gives 2.
		return (int) Math.round(timeInMillis / 86400000.0);
	}

	/**
	 * Both dates are cloned before their times are cleared, so callers' calendars are left
	 * unchanged. The result is positive when the first date is later: 10 March 18:00 against 8
	 * March 09:00 gives 2, and rounding absorbs a one-hour daylight-saving shift.
	 */
	final int daysBetween(Calendar currentCalendar, Calendar lastCalendar) {
		Calendar current = (Calendar) currentCalendar.clone();
		Calendar last = (Calendar) lastCalendar.clone();
		clearTime(current);
		clearTime(last);

		long milliseconds1 = current.getTimeInMillis();
		long milliseconds2 = last.getTimeInMillis();
		return millisToDays(milliseconds1 - milliseconds2);
	}

	private LinearLayout createWeekRowContainer(int orientation) {
		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		containerLayout.setOrientation(orientation);
		return containerLayout;
	}

	private void init(Context context) {
		this.context = context;
		// The context must be an Activity or this cast throws. The grid is the screen width less
		// 40 px, split into seven: a 1080 px screen gives 1040 / 7 + 1 = 149 px cells.
		gridWidth = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth() - 40;
		cellWidth = gridWidth / 7 + 1;

		rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(
				R.layout.calendar_main, null);

		titleView = (TextView) rootView.findViewById(R.id.Top_Date);

		// initMonth must run before buildGrid, since buildGrid reads month, year and monthCalendar
		// to size the rows.
		monthCalendar = initMonth();
		rootView.addView(buildGrid());

		// refreshCells returns the cell of the selected date, or null when no date is selected.
		DateWidgetDayCell daySelect = refreshCells();
		if (daySelect != null) {
			daySelect.requestFocus();
		}

		rootView.setBackgroundColor(Color.WHITE);

		gridStart = this.getGridStart();
		todayCalendar = getToday();
		gridEnd = getGridEnd(gridStart);
		new InitThread(this).start();

		// The colors are loaded after the cells are built and refreshed, and the same static
		// fields are overwritten by each new instance.
		weekBgColor = getResources()
				.getColor(R.color.Calendar_WeekBgColor);
		dayBgColor = getResources()
				.getColor(R.color.Calendar_DayBgColor);
		holidayBgColor = getResources()
				.getColor(R.color.isHoliday_BgColor);
		unPresentMonthFontColor = getResources().getColor(
				R.color.unPresentMonth_FontColor);
		monthDefaultBgColor = getResources().getColor(
				R.color.month_Default_BackgroundColor);
		presentMonthFontColor = getResources().getColor(
				R.color.isPresentMonth_FontColor);
		todayBgColor = getResources()
				.getColor(R.color.isToday_FontColor);
		selectMonthFontColor = getResources().getColor(
				R.color.selectMonth_FontColor);
		todayBgColor = getResources()
				.getColor(R.color.isToday_BgColor);
		specialReminderColor = getResources()
				.getColor(R.color.specialReminder);
		weekFontColor = getResources().getColor(R.color.Calendar_WeekFontColor);
		addView(rootView);
	}

	private void clearTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	private View createWeekHeader() {
		// Orientation 0 is HORIZONTAL: seven header cells in a row, each cellWidth wide and 35 px
		// tall.
		LinearLayout containerLayout = createWeekRowContainer(0);
		for (int i = 0; i < 7; i++) {
			DateWidgetDayHeader dateWidgetDayHeader = new DateWidgetDayHeader(
					this.context, cellWidth, 35);
			dateWidgetDayHeader.setData(CalendarUtil.getWeekName(i,
					this.firstDayOfWeek));
			containerLayout.addView(dateWidgetDayHeader);
		}
		return containerLayout;
	}

	private View buildGrid() {
		weekRowsContainer = createWeekRowContainer(1);
		weekRowsContainer.setBackgroundColor(Color.argb(255, 204, 204, 204));
		weekRowsContainer.addView(createWeekHeader());
		dayCells.clear();
		Calendar firstDayOfCalendar = Calendar.getInstance();
		firstDayOfCalendar.set(year, month, 1);
		// Leading days are counted when the first cell lies in the previous month. A first cell on
		// the 28th of a 31-day month gives 31 - 28 + 1 = 4; adding a 30-day month gives 34, so 34
		// / 7 = 4 rows plus one for the remainder, 5 in all.
		int day = monthCalendar.get(Calendar.MONTH) == month ? 0
				: monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
				- monthCalendar.get(Calendar.DAY_OF_MONTH) + 1;
		int maxDay = firstDayOfCalendar
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		day += maxDay;
		// Any remainder adds a row; a 28-day February starting on a Monday needs exactly 4 rows.
		int week = day / 7;
		if (day % 7 >= 1)
			week++;
		for (int i = 0; i < week; i++) {
			weekRowsContainer.addView(createWeekRow());
		}
		return weekRowsContainer;

	}

	private View createWeekRow() {

		LinearLayout containerLayout = createWeekRowContainer(0);
		for (int i = 0; i < 7; i++) {
			DateWidgetDayCell dateWidgetDayCell = new DateWidgetDayCell(
					this.context, cellWidth, cellWidth);

			dateWidgetDayCell.setItemClick(cellClickListener);
			dateWidgetDayCell.setSelectBitmapResource(selectBitmapRes);
			// Cells are stored row by row, so index i in dayCells is the cell i days after
			// monthCalendar, which refreshCells relies on.
			dayCells.add(dateWidgetDayCell);
			containerLayout.addView(dateWidgetDayCell);
		}
		return containerLayout;
	}

	private Calendar initMonth() {
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		// The start date takes precedence, then a stored selection, then the current time; a
		// selection of time 0 counts as none.
		todayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
		if(startCalendar.getTimeInMillis()!=0){
			monthCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
			monthCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
		}else{
			if (selectedCalendar.getTimeInMillis() == 0) {
				monthCalendar.setTimeInMillis(System.currentTimeMillis());
				monthCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
			} else {
				monthCalendar.setTimeInMillis(selectedCalendar
						.getTimeInMillis());
				monthCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
			}
		}
		alignToWeekStart();

		return monthCalendar;
	}

	/**
	 * Records the shown month and year and sets the title before stepping back, so both name the
	 * month and not the first cell's month.
	 */
	private void alignToWeekStart() {

		month = monthCalendar.get(Calendar.MONTH);
		year = monthCalendar.get(Calendar.YEAR);
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		monthCalendar.set(Calendar.HOUR_OF_DAY, 0);
		monthCalendar.set(Calendar.MINUTE, 0);
		monthCalendar.set(Calendar.SECOND, 0);
		updateTitle();

		int offset = 0;
		if (this.firstDayOfWeek == Calendar.MONDAY) {
			// With Monday first, a month starting on Wednesday (DAY_OF_WEEK 4) gives offset 2 and
			// moves back to Monday; Sunday (1) gives -1, which becomes 6.
			offset = monthCalendar.get(Calendar.DAY_OF_WEEK) - 2;
			if (offset < 0)
				offset = 6;
		}
		if (this.firstDayOfWeek == Calendar.SUNDAY) {
			offset = monthCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (offset < 0) {
				offset = 6;
			}
		}
		// Subtracting a day-of-week amount on a lenient Calendar moves the whole date back,
		// crossing into the previous month when needed.
		monthCalendar.add(Calendar.DAY_OF_WEEK, -offset);
	}

	final DateWidgetDayCell refreshCells() {
		DateWidgetDayCell funSelectDay_view = null;
		// A selected time of 0 means nothing is selected.
		boolean isSelected = selectedCalendar.getTimeInMillis() != 0;
		int selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
		int selectedMonth = selectedCalendar.get(Calendar.MONTH);
		int selectedYear = selectedCalendar.get(Calendar.YEAR);
		cursorCalendar.setTimeInMillis(monthCalendar.getTimeInMillis());

		for (int i = 0; i < dayCells.size(); i++) {
			int cellYear = cursorCalendar.get(Calendar.YEAR);
			int cellMonth = cursorCalendar.get(Calendar.MONTH);
			int cellDay = cursorCalendar.get(Calendar.DAY_OF_MONTH);
			int cellDayOfWeek = cursorCalendar.get(Calendar.DAY_OF_WEEK);
			DateWidgetDayCell dayCell = (DateWidgetDayCell) dayCells.get(i);

			boolean isToday = false;
			boolean past = false;
			// past is set only for earlier days of today's own month; days in earlier months are
			// not flagged.
			if ((todayCalendar.get(Calendar.YEAR) == cellYear)
					&& (todayCalendar.get(Calendar.MONTH) == cellMonth)) {
				if (todayCalendar.get(Calendar.DAY_OF_MONTH) == cellDay) {
					isToday = true;
				} else if (todayCalendar.get(Calendar.DAY_OF_MONTH) > cellDay) {
					past = true;
				}
			}
			// When earlier days are allowed to be picked, the past flag is dropped for every cell.
			if(todayBeforeClick){
				past=false;
			}
			boolean markedCell = false;
			boolean future = false;

			if (markCalendar != null) {
				if (markCalendar.get(Calendar.YEAR) == cellYear
						&& markCalendar.get(Calendar.MONTH) == cellMonth
						&& markCalendar.get(Calendar.DAY_OF_MONTH) == cellDay) {
					markedCell = true;
				}
				// Cells before the mark date are flagged future unless markAllowPast is set, and a
				// future flag disables the cell the same way past does.
				if (markCalendar.after(this.cursorCalendar) && !markAllowPast) {
					future = true;
				}
			}

			// Cells after the range end are also flagged: later days of the end's own month, and
			// any cell whose cursor is past the end unless markAllowPast is set.
			if (rangeEnd != null) {
				if (rangeEnd.get(Calendar.YEAR) == cellYear
						&& rangeEnd.get(Calendar.MONTH) == cellMonth
						&& rangeEnd.get(Calendar.DAY_OF_MONTH) < cellDay) {
					future = true;
				}
				if (rangeEnd.before(this.cursorCalendar) && !markAllowPast) {
					future = true;
				}
			}

			boolean isHoliday = false;
			// DAY_OF_WEEK 7 is Saturday and 1 is Sunday; 1 January is also treated as a holiday.
			if ((cellDayOfWeek == 7) || (cellDayOfWeek == 1)) {
				isHoliday = true;
			}
			if (cellDay == 1 && cellMonth == 0) {
				isHoliday = true;
			}

			boolean isSelectDay = false;
			if (isSelected && selectedDay == cellDay
					&& selectedMonth == cellMonth && selectedYear == cellYear) {
				isSelectDay = true;

			}
			dayCell.setSelected(isSelectDay);

			boolean isMarked = false;
			if (markFlags != null) {
				if (markFlags[i] && (markIndexMap != null)
						&& (markIndexMap.containsKey(Integer.valueOf(i)))) {
					// A cell counts as marked only when its flag is set, it has a text index, and
					// that text contains markKeyword.
					isMarked = ((String) markTexts.get(markIndexMap.get(i)
							.intValue())).contains(markKeyword);
				}
			}
			if (isSelectDay) {
				funSelectDay_view = dayCell;
			}
			// Only the cell on the mark date gets the mark text, which makes it markable; every
			// other cell has markable cleared, so an old mark does not stay on the grid.
			if(markedCell){
				dayCell.setMarkText(markText);
			}else{
				dayCell.setMarkable(false);
			}

			// Passing the shown month lets the cell tell whether its own month differs and skip
			// its text.
			dayCell.setData(cellYear, cellMonth, cellDay, isToday, isHoliday,
					month, isMarked, past, future);
			// Advancing one day per cell keeps the cursor date in step with index i.
			cursorCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		weekRowsContainer.invalidate();
		return funSelectDay_view;
	}

	private void updateTitle() {
		// The title is the year and the one-based month, each followed by a fixed suffix
		// character.
		String showDate = new StringBuilder(String.valueOf(monthCalendar.get(Calendar.YEAR)))
				.append("年").append(monthCalendar.get(Calendar.MONTH) + 1)
				.append("月").toString();
		this.titleView.setText(showDate);
	}

	private void clearSelectedDate() {
		// Time 0 is the value refreshCells and initMonth read as no selection.
		selectedCalendar.setTimeInMillis(0);
	}

	public Calendar getToday() {
		Calendar c = Calendar.getInstance();
		// Hour, minute and second are cleared, but milliseconds keep their current value.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);

		c.setFirstDayOfWeek(Calendar.MONDAY);
		return c;
	}

	public Calendar getGridEnd(Calendar star) {
		Calendar today = Calendar.getInstance();
		Calendar end = (Calendar) star.clone();
		// Field 5 is Calendar.DATE; 41 days after the start gives the last of 42 cells, six weeks.
		end.add(5, 41);
		return end;
	}

	/**
	 * Uses the same Monday alignment as alignToWeekStart, starting from the start date when one is
	 * set and from now otherwise.
	 */
	public Calendar getGridStart() {
		Calendar start = Calendar.getInstance();
		if(startCalendar.getTimeInMillis()!=0){
			start.setTimeInMillis(startCalendar.getTimeInMillis());
		}
		start.set(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.setFirstDayOfWeek(Calendar.MONDAY);
		int startDOW = start.get(Calendar.DAY_OF_WEEK) - 2;
		if (startDOW < 0)
			startDOW = 6;
		start.add(Calendar.DAY_OF_WEEK, -startDOW);
		return start;
	}

	public void resetAndRefresh() {
		clearSelectedDate();
		refreshCells();
	}

	public void clearMark() {
		markCalendar = null;
		refreshCells();
	}

	public void setMarkCalendar(Calendar mark, String markText,
			boolean needLimitPastmark) {
		markCalendar = mark;
		this.markText = markText;
		// The needLimitPastmark argument is stored as markAllowPast; when true, days before the
		// mark stay pickable.
		markAllowPast = needLimitPastmark;
		// Changing the mark drops any selection in this view before the cells are redrawn.
		clearSelectedDate();
		refreshCells();
	}

	public void setMarkCalendar(Calendar mark,Calendar rangeEnd, String markText,
			boolean needLimitPastmark) {
		markCalendar = mark;
		this.rangeEnd = rangeEnd;
		this.markText = markText;
		markAllowPast = needLimitPastmark;
		clearSelectedDate();
		refreshCells();
	}

	
	public void setMarkText(String markText) {
		this.markText = markText;
	}

	public void setMonthIndex(int index) {
		selectedCalendar.setTimeInMillis(0);
		// The index is added to the month that init chose. From month 10, index 1 gives 11, and
		// index 2 gives 12, which becomes month 0 of the next year.
		month += index;
		if (month == 12) {
			month = 0;
			year += 1;
		}
		// Day 1 is set before the month so that a date such as the 31st does not roll over when
		// the month changes to a shorter one.
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		monthCalendar.set(Calendar.MONTH, month);
		monthCalendar.set(Calendar.YEAR, year);

		alignToWeekStart();
		// The grid is rebuilt because the new month can need a different number of rows.
		if (weekRowsContainer != null) {
			rootView.removeView(weekRowsContainer);
			rootView.addView(buildGrid());
		}
		// The grid start is the aligned first cell of the new month, and the grid end is 41 days
		// later.
		gridStart = (Calendar) monthCalendar.clone();
		gridEnd = getGridEnd(gridStart);
		new MonthChangeThread(this).start();
		refreshCells();
	}

	public void setOnItemClick(OnDateSelectListener onCalendarDateSelectListener) {
		onItemClickListener = onCalendarDateSelectListener;
	}

	public void setSelectBitmapResource(int selectDrawable) {
		selectBitmapRes = selectDrawable;
	}

	public void setSelectText(String selectText) {
		this.selectText = selectText;
	}

	public void setTodayBeferClick(boolean todayBeforeClick) {
		this.todayBeforeClick = todayBeforeClick;
	}
	
	
}
