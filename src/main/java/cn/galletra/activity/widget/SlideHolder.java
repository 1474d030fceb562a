/*
 * Opening and closing only set the flag, the menu's visibility and the content's translation, with
 * no animation. The holder needs at least two children, since menu and content are fetched by
 * position.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单容器：第一个子视图是菜单，第二个是内容。打开时内容右移露出菜单；
 * 允许滑动时（setEnabled(true)）向右滑打开、向左滑关闭，点内容区也关闭。
 */
public class SlideHolder extends FrameLayout {

	private boolean opened;
	private boolean swipeEnabled = true;
	private float downX;
	private float downY;

	public SlideHolder(Context context) {
		super(context);
	}

	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View menu() {
		return getChildAt(0);
	}

	private View content() {
		return getChildAt(1);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		menu().setVisibility(View.INVISIBLE);
	}

	public boolean isOpened() {
		return opened;
	}

	public void open() {
		opened = true;
		menu().setVisibility(View.VISIBLE);
		// Before the menu is measured its width is 0, so three quarters of the holder is used
		// instead: a holder 480 px wide shifts the content by 360.
		int width = menu().getWidth() > 0 ? menu().getWidth() : getWidth() * 3 / 4;
		content().setTranslationX(width);
	}

	public void close() {
		opened = false;
		content().setTranslationX(0);
		menu().setVisibility(View.INVISIBLE);
	}

	/** 是否允许滑动打开菜单 */
	@Override
	public void setEnabled(boolean enabled) {
		// This only gates opening by swipe; closing by swipe still works. super is not called, so
		// the view's enabled state stays as it was.
		swipeEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A drag counts once it passes 40 px and is more than twice its vertical travel: 50
			// across and 20 down qualifies, 50 across and 30 down does not.
			if (Math.abs(dx) > 40 && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
				return (swipeEnabled && dx > 0 && !opened) || (dx < 0 && opened);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing over the shifted content while open is consumed even after a drag; a
			// nearly still tap there closes the menu.
			boolean inContent = opened && ev.getX() > content().getTranslationX();
			if (inContent && Math.abs(ev.getX() - downX) < 10) {
				close();
			}
			return inContent;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!opened && dx > 40 && swipeEnabled) {
				open();
			} else if (opened && dx < -40) {
				close();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (opened && Math.abs(ev.getX() - downX) < 10 && ev.getX() > content().getTranslationX()) {
				close();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
