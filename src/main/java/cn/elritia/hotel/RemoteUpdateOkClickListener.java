/*
 * On confirm, reads the name field from the row's holder and asks the activity to rename the
 * person at the stored row position.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.solrira.bean.UsualPeopleInfo;

/**
 * 完成改名：以输入框中的姓名更新服务器上的入住人
 */
class RemoteUpdateOkClickListener implements View.OnClickListener {

	private final LocationUsualPeopleActivity activity;
	private final UsualPeopleHolder holder;
	private final int position;

	RemoteUpdateOkClickListener(LocationUsualPeopleActivity activity, UsualPeopleHolder holder, UsualPeopleInfo people,
			int position) {
		this.activity = activity;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The name is trimmed, so "  abc " is sent as "abc" and an all-space entry becomes empty.
		activity.renameUsualPerson(position, holder.nameEdit.getText().toString().trim());
	}
}
