/*
 * Moves one thumb of a MySeekBar to its level. The background loop publishes positions, the UI
 * thread writes them into leftPos or rightPos and redraws, and the finished task reports the bar's
 * price range.
 */
package cn.galletra.activity.widget;

import android.os.AsyncTask;

/**
 * 把松开的拖动按钮逐步移到所在价格等级的位置，完成后通知价格变化
 */
class LevelChangeTask extends AsyncTask<Integer, Integer, Void> {

	private final MySeekBar bar;
	private final boolean left;

	LevelChangeTask(MySeekBar bar, boolean left) {
		this.bar = bar;
		this.left = left;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		int from = params[0].intValue();
		int level = left ? bar.leftLevel : bar.rightLevel;
		int to = (int) Math.min(bar.minX + level * bar.stepSpacing, bar.maxX);
		int step = from < to ? 10 : -10;
		for (int x = from; step > 0 ? x < to : x > to; x += step) {
			publishProgress(Integer.valueOf(x));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		// The loop moves in 10 px steps and stops short of the target, so this lands it exactly:
		// from 100 to 135 it publishes 100, 110, 120, 130, then 135. An interrupt also ends up
		// here.
		publishProgress(Integer.valueOf(to));
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (left) {
			bar.leftPos = values[0].intValue();
		} else {
			bar.rightPos = values[0].intValue();
		}
		bar.invalidate();
	}

	@Override
	protected void onPostExecute(Void result) {
		if (bar.pointListener != null) {
			bar.pointListener.onPriceChanged(bar.getMinPrice(), bar.getMaxPrice());
		}
	}
}
