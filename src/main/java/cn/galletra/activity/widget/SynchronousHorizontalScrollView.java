/*
 * A horizontal scroll view that drags a paired view along at a fixed ratio whenever it scrolls,
 * and snaps to the nearest configured page start when the finger lifts or the gesture is
 * cancelled.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.List;

/**
 * 联动的横向滚动视图：滚动时按比例带动另一个视图；松手后停靠到最近的页起点
 */
public class SynchronousHorizontalScrollView extends HorizontalScrollView {

	private SynchronousHorizontalScrollView other;
	private float ratio = 1f;
	private boolean syncing;
	private List<Integer> points;

	public SynchronousHorizontalScrollView(Context context) {
		super(context);
	}

	public SynchronousHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSynchronousScrollView(SynchronousHorizontalScrollView other, float ratio) {
		this.other = other;
		this.ratio = ratio;
	}

	/** 各页的起点（像素） */
	public void setPointList(List<Integer> points) {
		this.points = points;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The syncing flag is set on the other view so its own onScrollChanged does not scroll
		// this one back; with ratio 0.5 and l = 200 the other view moves to 100.
		if (other != null && !syncing) {
			other.syncing = true;
			other.scrollTo((int) (l * ratio), 0);
			other.syncing = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (points != null && !points.isEmpty()
				&& (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			// The strict less-than keeps the earlier point on a tie; with points [0, 320, 640] and
			// scroll x = 500 the target is 640.
			int x = getScrollX();
			int nearest = points.get(0).intValue();
			for (Integer p : points) {
				if (Math.abs(p.intValue() - x) < Math.abs(nearest - x)) {
					nearest = p.intValue();
				}
			}
			smoothScrollTo(nearest, 0);
			// Up and cancel events are not passed to super here, so the smooth scroll to the page
			// start takes the place of the view's own release handling.
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
