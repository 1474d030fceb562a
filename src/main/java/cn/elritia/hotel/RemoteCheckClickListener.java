/*
 * Returns the person's name and phone through returnContact when the row is clicked, reading them
 * at click time from the object given at construction.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.solrira.bean.UsualPeopleInfo;

/**
 * 选择服务器保存的入住人交回订单页
 */
class RemoteCheckClickListener implements View.OnClickListener {

	private final LocationUsualPeopleActivity activity;
	private final UsualPeopleInfo people;

	RemoteCheckClickListener(LocationUsualPeopleActivity activity, UsualPeopleHolder holder, UsualPeopleInfo people) {
		this.activity = activity;
		this.people = people;
	}

	@Override
	public void onClick(View v) {
		activity.returnContact(people.getName(), people.getPhone());
	}
}
