/*
 * Handles a tap on a day cell by storing the date in the view, redrawing and marking the cell, and
 * then notifying the view's date listener.
 */
package cn.galletra.activity.widget.calendar;

import java.util.Calendar;

/**
 * 月视图的格子点击：记下选中日期，重画格子并标出选中格，再通知外部监听
 */
class CellClickHandler implements OnCellClickListener {
	private final CalendarView view;

	CellClickHandler(CalendarView view) {
		this.view = view;
	}

	@Override
	public void onCellClick(DateWidgetDayCell cell) {
		Calendar calendar = cell.getCalendar();
		view.selectedCalendar.setTimeInMillis(calendar.getTimeInMillis());
		// Cells are refreshed before the tapped cell is marked, so the mark is the last change
		// applied.
		view.refreshCells();
		cell.setSelected(true, view.selectText);
		if (view.onItemClickListener != null) {
			view.onItemClickListener.onDateSelected(view, calendar);
		}
	}
}
