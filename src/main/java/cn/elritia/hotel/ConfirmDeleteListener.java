/*
 * Confirm button of the delete-person dialog; deletes the person at the list position captured
 * when the dialog was built.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 确认删除常用入住人
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	private final UsualPeopleActivity activity;
	/**
	 * Fixed at construction, so it must still point to the same person when the button is pressed.
	 */
	private final int position;

	ConfirmDeleteListener(UsualPeopleActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deletePerson(position);
	}
}
