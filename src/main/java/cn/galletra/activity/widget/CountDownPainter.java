/*
 * Uses GradePainter's ring paints and geometry unchanged for a CountDownView.
 */
package cn.galletra.activity.widget;

/**
 * 倒计时圆环的画笔
 */
public class CountDownPainter extends GradePainter {
	public CountDownPainter(CountDownView view) {
		super(view);
	}
}
