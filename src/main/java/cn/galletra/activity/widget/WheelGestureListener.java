/*
 * Turns gestures on a WheelView into wheel actions. A press stops any running scroll, a drag moves
 * the wheel, and a fling starts the wheel's scroller and then posts a message to the wheel's
 * handler.
 */
package cn.galletra.activity.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * WheelView 的手势：按下停住滚动，拖动时滚动，抛出时交给 scroller 惯性滚动
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final int MSG_FLING = 1;
	private final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		wheel.scroller.forceFinished(true);
		wheel.cancelMessages();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheel.beginScrolling();
		// GestureDetector gives distanceY as the previous position minus the current one, so it is
		// negated to follow the finger.
		wheel.doScroll((int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int itemHeight = wheel.getItemHeight();
		// The fling starts from the absolute pixel offset; item 3 at height 40 with scrollOffset
		// 10 gives 130.
		wheel.lastScrollOffset = wheel.currentItem * itemHeight + wheel.scrollOffset;
		// A cyclic wheel gets an almost unbounded range both ways, while a finite wheel is limited
		// to 0 through itemsCount × itemHeight.
		int maxY = wheel.cyclic ? Integer.MAX_VALUE : wheel.adapter.getItemsCount() * itemHeight;
		int minY = wheel.cyclic ? -maxY : 0;
		// The velocity is negated to match the offset direction and halved to soften the fling.
		wheel.scroller.fling(0, wheel.lastScrollOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		wheel.cancelMessages();
		wheel.handler.sendEmptyMessage(MSG_FLING);
		return true;
	}
}
