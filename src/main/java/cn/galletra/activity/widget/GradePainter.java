/*
 * Keeps the paints and the square arc bounds for a ring or pie score view. setRectSize uses the
 * ring width in force when it is called, so after setRingWidth the bounds stay stale until
 * setRectSize runs again.
 */
package cn.galletra.activity.widget;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆环分数控件的画笔与绘制区域
 */
public class GradePainter {
	final View view;
	RectF rect = new RectF();
	boolean useCenter = false;
	Paint bgPaint = new Paint();
	Paint textPaint = new Paint();
	Paint unitPaint = new Paint();
	Paint progressPaint = new Paint();
	/**
	 * In Android arc angles, -90 degrees is the top of the circle, since angles count clockwise
	 * from three o'clock.
	 */
	float startAngle = -90;
	int direction = 0;
	private int ringWidth = 8;

	public GradePainter(View view) {
		this.view = view;
		for (Paint paint : new Paint[] { bgPaint, textPaint, unitPaint, progressPaint }) {
			paint.setAntiAlias(true);
		}
		bgPaint.setColor(0xffe0e0e0);
		progressPaint.setColor(0xff1fd003);
		textPaint.setColor(Color.DKGRAY);
		unitPaint.setColor(Color.GRAY);
		setShowRing(true);
	}

	/** true 画圆环，false 画实心扇形 */
	public void setShowRing(boolean showRing) {
		// A filled shape goes with useCenter true, which in drawArc closes the arc through the
		// centre into a pie slice.
		useCenter = !showRing;
		Paint.Style style = showRing ? Paint.Style.STROKE : Paint.Style.FILL;
		bgPaint.setStyle(style);
		progressPaint.setStyle(style);
		bgPaint.setStrokeWidth(ringWidth);
		progressPaint.setStrokeWidth(ringWidth);
	}

	public void setRingWidth(int width) {
		ringWidth = width;
		bgPaint.setStrokeWidth(width);
		progressPaint.setStrokeWidth(width);
	}

	public void setRingColor(int color) {
		progressPaint.setColor(color);
	}

	public void setRectSize(int width, int height) {
		int size = Math.min(width, height);
		// With 200 by 100 and ring 8: size is 100, inset is 5 and rect is (55, 5, 145, 95). Half
		// the stroke plus 1 keeps the stroke inside the view.
		float inset = ringWidth / 2f + 1;
		float left = (width - size) / 2f;
		float top = (height - size) / 2f;
		rect.set(left + inset, top + inset, left + size - inset, top + size - inset);
		textPaint.setTextSize(size / 3f);
		unitPaint.setTextSize(size / 7f);
	}
}
