/*
 * Moves the thumb from a background thread, so it redraws with postInvalidate. onPostExecute then
 * reports the slot's distance and label on the UI thread.
 */
package cn.galletra.activity.widget;

import android.os.AsyncTask;

/**
 * 把 SingleButtonSeekBar 的滑块逐步移到选中档位，移到后通知 listener
 */
class SnapTask extends AsyncTask<Integer, Void, Integer> {
	private static final int STEPS = 5;
	private final SingleButtonSeekBar bar;

	SnapTask(SingleButtonSeekBar bar) {
		this.bar = bar;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// Clamps to a valid label index: -1 gives 0, and 9 with four labels gives 3. labels must
		// not be empty.
		int index = Math.min(Math.max(bar.selectedIndex, 0), bar.labels.length - 1);
		int target = (int) (bar.minX + index * bar.stepWidth);
		int start = bar.thumbX;
		for (int i = 1; i <= STEPS; i++) {
			bar.thumbX = start + (target - start) * i / STEPS;
			bar.postInvalidate();
			SingleButtonSeekBar.access$1000(bar, 20);
		}
		return Integer.valueOf(index);
	}

	@Override
	protected void onPostExecute(Integer index) {
		if (bar.listener != null) {
			int i = index.intValue();
			bar.listener.onPointChanged(i, bar.distances[i], bar.labels[i]);
		}
	}
}
