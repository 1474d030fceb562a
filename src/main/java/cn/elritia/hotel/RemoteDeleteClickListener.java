/*
 * Reuses LocalDeleteClickListener unchanged for the server-side list.
 */
package cn.elritia.hotel;

/**
 * 删除一行常用入住人（登录用户的服务器列表；与本地列表的做法相同）
 */
class RemoteDeleteClickListener extends LocalDeleteClickListener {

	RemoteDeleteClickListener(LocationUsualPeopleActivity activity) {
		super(activity);
	}
}
