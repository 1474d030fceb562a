package cn.elritia.hotel;

import android.view.View;

/**
 * 删除一行常用入住人（行号在按钮的 tag 中）
 */
class RemoteDeleteClickListener implements View.OnClickListener {

	private final LocationUsualPeopleActivity activity;

	RemoteDeleteClickListener(LocationUsualPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteUsualPerson((Integer) v.getTag());
	}
}
