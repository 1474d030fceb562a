/*
 * Dial button of the no-network dialog; it calls dialPhone on the SuperActivity with the context
 * given at construction.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 无网络提示框的“拨打”按钮
 */
public class DialPositiveListener implements DialogInterface.OnClickListener {

	private final SuperActivity activity;
	private final Context context;

	public DialPositiveListener(SuperActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialPhone(context);
	}
}
