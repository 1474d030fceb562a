/*
 * Callback for a tap on a day cell; CellClickHandler implements it.
 */
package cn.galletra.activity.widget.calendar;

/**
 * 点击日期格子
 */
public interface OnCellClickListener {
	void onCellClick(DateWidgetDayCell cell);
}
