/*
 * A thread whose run only clears the view's markFlags.
 */
package cn.galletra.activity.widget.calendar;

/**
 * 月视图建好后加载要标记的日子（节假日等）；没有标记数据，markFlags 保持为空
 */
class InitThread extends Thread {
	private final CalendarView view;

	InitThread(CalendarView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.markFlags = null;
	}
}
