/*
 * Calls loadGradeInfo on the grade activity when the attached view is clicked, starting the grade
 * load again.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击加载失败页重新加载评分
 */
public class GradeFullScreenListener implements View.OnClickListener {
	private final HotelGradeActivity activity;

	public GradeFullScreenListener(HotelGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadGradeInfo();
	}
}
