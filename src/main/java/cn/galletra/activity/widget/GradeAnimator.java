/*
 * Holds only its GradeImageView; no frame stepping happens in this class.
 */
package cn.galletra.activity.widget;

/**
 * 分数圆环的动画（圆环在 onDraw 中逐帧推进）
 */
public class GradeAnimator {
	final GradeImageView view;

	public GradeAnimator(GradeImageView view) {
		this.view = view;
	}
}
