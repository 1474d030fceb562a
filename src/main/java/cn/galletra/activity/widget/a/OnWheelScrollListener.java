/*
 * Callbacks for the start and the end of a wheel's scrolling.
 */
package cn.galletra.activity.widget.a;

import cn.galletra.activity.widget.WheelView;

/**
 * 滚轮开始、结束滚动
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
