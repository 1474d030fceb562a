/*
 * Builds a vertically scrolling list of month calendars and routes date picks and range marks
 * between them and an outside listener. setShowDays and setStartCalendar count the months a span
 * of days covers and add one CalendarView per month, each shifted forward by its index and
 * reporting picks back to this group. onDateSelected records the picked view, clears the previous
 * month's selection when the month changes, and then forwards the pick to the listener set with
 * setOnItemClick. Mark setters push a mark date and text to every month view, and resetState
 * clears them. setTodayBeferClick only affects views created afterwards by setStartCalendar.
 */
package cn.galletra.activity.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarGroup extends ScrollView implements OnDateSelectListener {
	private Context context;
	private LinearLayout container;
	private boolean todayBeforeClick;
	private Calendar selectCalendar;
	private Calendar markCalendar;
	/**
	 * Created once and reused; only the four-argument setMarkCalendar moves it, and every child is
	 * handed this same instance, so a later call also changes the range end the children hold.
	 */
	private Calendar markEndCalendar=Calendar.getInstance();
	private OnDateSelectListener itemClickListener;
	private CalendarView selectedView;
	private String markText;

	public CalendarGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarGroup(Context context) {
		super(context);
		init(context);
	}

	public CalendarGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private LinearLayout createRow(int orientation) {
		LinearLayout layout = new LinearLayout(context);
		// Both -1 values are MATCH_PARENT, so the column fills the scroll view's width and height.
		android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				-1, -1);
		layout.setLayoutParams(params);
		layout.setOrientation(orientation);
		return layout;
	}

	private void init(Context context) {
		this.context = context;
		// Orientation 1 is LinearLayout.VERTICAL, so month views stack top to bottom.
		container = createRow(1);
		// A ScrollView takes a single direct child, so every month view is added to this container
		// and not to the scroll view itself.
		addView(container);
	}

	public void resetState() {
		// The mark text becomes empty rather than null, and each child's own mark is dropped
		// through clearMark, which also redraws its cells.
		markCalendar = null;
		markText = "";
		for (int i = 0; i < container.getChildCount(); i++) {
			View childAt = container.getChildAt(i);
			if (childAt instanceof CalendarView) {
				((CalendarView) childAt).clearMark();

			}
		}
	}

	@Override
	public void onDateSelected(View v, Calendar c) {
		// Selection state is updated before the outside listener runs, so the listener already
		// sees the new selected view.
		setSelectCalendar(v, c);
		if (itemClickListener != null) {
			itemClickListener.onDateSelected(v, c);
		}

	}

	/**
	 * Does nothing before a selection; selectedView is null until the first date is picked.
	 */
	public void clearSelected() {
		if (selectedView != null) {
			selectedView.resetAndRefresh();
		}
	}

	/**
	 * The range end is mark plus days: a mark on the 10th with days 3 gives an end on the 13th.
	 * The group keeps a copy of the mark, but children receive the caller's mark object itself.
	 */
	public void setMarkCalendar(Calendar mark,int days, String markText, boolean needLimitPastmark) {
		markCalendar = Calendar.getInstance();
		markCalendar.setTimeInMillis(mark.getTimeInMillis());
		markEndCalendar.setTimeInMillis(mark.getTimeInMillis());
		markEndCalendar.add(Calendar.DAY_OF_MONTH,days);
		this.markText = markText;
		for (int i = 0; i < container.getChildCount(); i++) {
			View childAt = container.getChildAt(i);
			if (childAt instanceof CalendarView) {
				if(markEndCalendar.getTimeInMillis()!=0){
					((CalendarView)childAt).setMarkCalendar(mark, markEndCalendar,this.markText,needLimitPastmark);
				}else{
					((CalendarView)childAt).setMarkCalendar(mark, this.markText,needLimitPastmark);
				}
			}
		}
	}
	public void setMarkCalendar(Calendar mark, String markText,
			boolean needLimitPastmark) {
		// Unlike the range overload, this keeps the caller's Calendar object itself, not a copy.
		markCalendar = mark;
		this.markText = markText;
		for (int i = 0; i < container.getChildCount(); i++) {
			View childAt = container.getChildAt(i);
			if (childAt instanceof CalendarView) {
				((CalendarView) childAt).setMarkCalendar(mark, this.markText,needLimitPastmark);
			}
		}
	}
	
	public void setOnItemClick(OnDateSelectListener onItemClick) {
		itemClickListener = onItemClick;
	}

	public void setSelectCalendar(View v, Calendar selectCalendar) {
		// Only the month field is compared, so a previous pick in the same month leaves the old
		// view's selection as it is.
		if (this.selectCalendar != null
				&& this.selectCalendar.get(Calendar.MONTH) != selectCalendar
						.get(Calendar.MONTH)) {
			selectedView.resetAndRefresh();
		}
		// The cast assumes the view passed in is a CalendarView; onDateSelected passes on whatever
		// view reported the pick.
		selectedView = (CalendarView) v;
		this.selectCalendar = selectCalendar;
	}

	public void setShowDays(int showDays, String selectText, int selectBitmapRes) {
		Calendar current = Calendar.getInstance();
		// Year and month are read in the GMT+8 zone, so the month count can differ from the device
		// zone near midnight at a month boundary.
		current.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int curYear = current.get(Calendar.YEAR);
		int curMonth = current.get(Calendar.MONTH) + 1;

		Calendar last = Calendar.getInstance();
		last.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		last.add(Calendar.DAY_OF_MONTH, showDays);
		int laYear = last.get(Calendar.YEAR);
		int laMount = last.get(Calendar.MONTH) + 1;

		int moCount = 0;
		// Counts months including the current one: November to February gives
		// (12-11)+2+1 = 4 views; staying in one month gives 1.
		if(laMount<curMonth){
			moCount = (12-curMonth) + laMount + 1;
		}else{
			moCount = laMount - curMonth + 1;
		}
		for (int i = 0; i < moCount; i++) {
			// setMonthIndex adds i to the month the view starts on, so view i shows the current
			// month plus i.
			CalendarView cView = new CalendarView(context, selectBitmapRes);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margins are raw pixels, not density-independent units.
			params.bottomMargin = 20;
			params.leftMargin = 20;
			params.topMargin = 30;
			cView.setMonthIndex(i);
			cView.setSelectText(selectText);
			container.addView(cView, params);
			// Registering the group routes every cell pick through onDateSelected before it
			// reaches the outside listener.
			cView.setOnItemClick(this);
		}
	}

	public void setStartCalendar(Calendar startDate, int showDays,
			String selectText, int selectBitmapRes) {
		// This changes the time zone of the caller's own Calendar.
		startDate.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int curYear = startDate.get(Calendar.YEAR);
		int curMonth = startDate.get(Calendar.MONTH) + 1;

		Calendar lastday = (Calendar) startDate.clone();
		lastday.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		lastday.add(Calendar.DAY_OF_MONTH, showDays);
		int laYear = lastday.get(Calendar.YEAR);
		int laMount = lastday.get(Calendar.MONTH) + 1;

		int cou = 0;
		// Same month counting as setShowDays: a start in December with the end in January gives 1
		// + (12 - 12) + 1 = 2 views.
		if (curMonth > laMount) {
			cou = laMount + (12 - curMonth) + 1;
		} else {
			cou = laMount - curMonth + 1;
		}
		for (int i = 0; i < cou; i++) {
			// Each view copies the start date's time, so later changes to startDate do not move
			// views already built.
			CalendarView cView = new CalendarView(context, selectBitmapRes,
					startDate);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 20;
			params.leftMargin = 20;
			params.topMargin = 30;
			// The flag is read only here, when the view is created, so setTodayBeferClick must be
			// called before this method.
			cView.setTodayBeferClick(todayBeforeClick);
			cView.setMonthIndex(i);
			cView.setSelectText(selectText);
			container.addView(cView, params);
			cView.setOnItemClick(this);
		}
	}

	public void setTodayBeferClick(boolean canClick) {
		todayBeforeClick = canClick;
	}
}
