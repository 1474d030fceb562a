/*
 * Builds the app's dialogs: a loading dialog with a cancel listener, and alert dialogs that create
 * assembles from a title, a message and up to two buttons. createAlertDialog, createConfirmDialog
 * and createDialog all pass their arguments straight to create, so they produce identical dialogs.
 */
package cn.galletra.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.galletra.activity.widget.LoadingDialog;

/**
 * 对话框工厂：提示框与加载框
 */
public class DialogFactory {

	/**
	 * The dialog is returned without being shown; cancelListener runs when it is cancelled.
	 */
	public static LoadingDialog createLoadingDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}

	/** 标题、内容与两个按钮；按钮文字为空时不显示该按钮 */
	public static AlertDialog create(Context context, String title, String msg, String posText,
			DialogInterface.OnClickListener posListener, String negText, DialogInterface.OnClickListener negListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null or empty title leaves the dialog without a title. The message is set in every
		// case.
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		builder.setMessage(msg);
		// A button with null or empty text is skipped even when its listener is given, so passing
		// "" as negText gives a one-button dialog.
		if (posText != null && posText.length() > 0) {
			builder.setPositiveButton(posText, posListener);
		}
		if (negText != null && negText.length() > 0) {
			builder.setNegativeButton(negText, negListener);
		}
		return builder.create();
	}

	public static AlertDialog createAlertDialog(Context context, String title, String msg, String posText,
			DialogInterface.OnClickListener posListener, String negText, DialogInterface.OnClickListener negListener) {
		return create(context, title, msg, posText, posListener, negText, negListener);
	}

	public static AlertDialog createConfirmDialog(Context context, String title, String msg, String posText,
			DialogInterface.OnClickListener posListener, String negText, DialogInterface.OnClickListener negListener) {
		return create(context, title, msg, posText, posListener, negText, negListener);
	}

	public static AlertDialog createDialog(Context context, String title, String msg, String posText,
			DialogInterface.OnClickListener posListener, String negText, DialogInterface.OnClickListener negListener) {
		return create(context, title, msg, posText, posListener, negText, negListener);
	}
}
