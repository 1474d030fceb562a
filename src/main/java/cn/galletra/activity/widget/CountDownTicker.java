/*
 * Ticks on a Handler bound to the Looper of the thread that built it, so build it on the UI
 * thread. start(int) sets the seconds, then the first tick comes one second later.
 */
package cn.galletra.activity.widget;

import android.os.Handler;

/**
 * 每秒把倒计时控件的秒数减一并重绘，到 0 停止
 */
public class CountDownTicker implements Runnable {
	private final CountDownView view;
	private final Handler handler = new Handler();

	public CountDownTicker(CountDownView view) {
		this.view = view;
	}

	public void start() {
		// Dropping any pending tick first stops repeated start calls from running two chains at
		// double speed.
		handler.removeCallbacks(this);
		handler.postDelayed(this, 1000);
	}

	public void start(int seconds) {
		view.seconds = seconds;
		start();
	}

	@Override
	public void run() {
		if (view.seconds > 0) {
			view.seconds--;
			view.invalidate();
			if (view.seconds > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	}
}
