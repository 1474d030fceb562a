package cn.elritia.hotel;

/**
 * 圆环进度控件的属性：0 max, 1 showRing, 2 ringWidth, 3 ringColor, 4 direction
 */
public class CircleProgressBarStyle {
	public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
}
