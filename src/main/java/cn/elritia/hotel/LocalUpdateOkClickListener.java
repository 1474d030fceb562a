/*
 * Saves a renamed local guest from the row's name field. The people argument is not kept.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.manager.bean.LocationUsualPeopleBean;

/**
 * 完成改名：以输入框中的姓名更新本机入住人
 */
class LocalUpdateOkClickListener implements View.OnClickListener {

	private final LocationUsualPeopleActivity activity;
	private final UsualPeopleHolder holder;
	private final int position;

	LocalUpdateOkClickListener(LocationUsualPeopleActivity activity, UsualPeopleHolder holder, LocationUsualPeopleBean people,
			int position) {
		this.activity = activity;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Surrounding spaces are trimmed, so " abc " is saved as "abc" and an all-space entry
		// becomes an empty name.
		activity.renameUsualPerson(position, holder.nameEdit.getText().toString().trim());
	}
}
