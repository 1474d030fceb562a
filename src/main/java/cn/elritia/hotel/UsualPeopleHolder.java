/*
 * Holds the views of one row in the usual-people list. The constructor sets nothing, so the fields
 * must be assigned before startEditing is called. startEditing puts the row into rename mode: it
 * shows the done button with the activity's slide animation and the temporary check icon. At the
 * same time it hides the check area, delete and edit.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 常用入住人一行的视图
 */
class UsualPeopleHolder {

	EditText nameEdit;
	ImageView deleteButton;
	ImageView editButton;
	ImageView checkButton;
	ImageView checkTempButton;
	TextView updateOkButton;
	View checkLayout;

	UsualPeopleHolder(LocationUsualPeopleActivity activity) {
	}

	/** 进入改名状态：姓名可编辑，显示“完成”，隐藏选择、删除与编辑 */
	void startEditing(LocationUsualPeopleActivity activity) {
		nameEdit.setEnabled(true);
		updateOkButton.setVisibility(View.VISIBLE);
		updateOkButton.startAnimation(activity.slideAnimation);
		checkTempButton.setVisibility(View.VISIBLE);
		checkLayout.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
	}
}
