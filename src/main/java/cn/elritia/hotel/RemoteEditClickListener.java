/*
 * Passes its arguments straight to LocalEditClickListener and adds no behaviour of its own.
 */
package cn.elritia.hotel;

/**
 * 选中该行并进入改名状态（登录用户的服务器列表；与本地列表的做法相同）
 */
class RemoteEditClickListener extends LocalEditClickListener {

	RemoteEditClickListener(LocationUsualPeopleActivity activity, UsualPeopleHolder holder, int position) {
		super(activity, holder, position);
	}
}
