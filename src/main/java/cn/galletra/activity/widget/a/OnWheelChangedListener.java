/*
 * Callback for a change of a wheel's current item, with old and new values.
 */
package cn.galletra.activity.widget.a;

import cn.galletra.activity.widget.WheelView;

/**
 * 滚轮当前项改变
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
