/*
 * Detects a shake: a strong reading sets the activity's shaking flag, vibrates, and queues a
 * search half a second later; MainTimerHandler clears the flag.
 */
package cn.elritia.hotel;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 摇一摇：加速度超过阈值时振动，稍后由 timerHandler 发起周边酒店搜索
 */
class MainShakeListener implements SensorEventListener {

	private static final float THRESHOLD = 17f;

	private final MainSearchActivity activity;

	MainShakeListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] v = event.values;
		// Any single axis above 17 counts, so values (3, -18, 9) trigger because |-18| > 17. While
		// shaking is true, further readings are ignored.
		if (!activity.shaking && (Math.abs(v[0]) > THRESHOLD || Math.abs(v[1]) > THRESHOLD || Math.abs(v[2]) > THRESHOLD)) {
			activity.shaking = true;
			// The vibration is skipped when the activity has no vibrator, but the search is still
			// queued.
			if (activity.vibrator != null) {
				activity.vibrator.vibrate(300);
			}
			activity.timerHandler.sendEmptyMessageDelayed(MainTimerHandler.SHAKE_SEARCH, 500);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
