/*
 * When clicked, returns the bound locally saved guest's name and phone through returnContact. The
 * holder argument is not kept.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.manager.bean.LocationUsualPeopleBean;

/**
 * 选择本机保存的入住人交回订单页
 */
class LocalCheckClickListener implements View.OnClickListener {

	private final LocationUsualPeopleActivity activity;
	private final LocationUsualPeopleBean people;

	LocalCheckClickListener(LocationUsualPeopleActivity activity, UsualPeopleHolder holder, LocationUsualPeopleBean people) {
		this.activity = activity;
		this.people = people;
	}

	@Override
	public void onClick(View v) {
		activity.returnContact(people.getName(), people.getPhone());
	}
}
