package cn.elritia.hotel;

import android.view.View;

/**
 * 选中该行并进入改名状态
 */
class RemoteEditClickListener implements View.OnClickListener {

	private final LocationUsualPeopleActivity activity;
	private final UsualPeopleHolder holder;
	private final int position;

	RemoteEditClickListener(LocationUsualPeopleActivity activity, UsualPeopleHolder holder, int position) {
		this.activity = activity;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.selectItem(position);
		holder.startEditing(activity);
	}
}
