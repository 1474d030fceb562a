/*
 * A thread whose run only clears the view's markFlags, the same as InitThread.
 */
package cn.galletra.activity.widget.calendar;

/**
 * 月份切换后重新加载要标记的日子；没有标记数据，markFlags 保持为空
 */
class MonthChangeThread extends Thread {
	private final CalendarView view;

	MonthChangeThread(CalendarView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.markFlags = null;
	}
}
