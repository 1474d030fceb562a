/*
 * Builds a small progress dialog in code with a spinner and a loading label; the padding values
 * are raw pixels, not dip.
 */
package cn.galletra.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：可按返回键取消
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		text.setPadding(20, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// The back key dismisses it, but touches outside the box do not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
