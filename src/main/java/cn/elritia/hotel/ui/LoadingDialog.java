/*
 * Shows a loading dialog with a randomly chosen hint line as soon as it is constructed, and lets
 * callers replace the text or close it.
 */
package cn.elritia.hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;

import java.util.Random;

public class LoadingDialog {

	protected Context context;
	
	private Dialog dialog;
	private Window dialogWindow;

	/**等待框出现的文字*/
	private TextView loading_tv;
	String[] hint = new String[]{"九游酒店为您提供，覆盖全国700多个城市，3万余家的酒店预订",
			"九游酒店有房保障：预订后，到店无房，赔付首晚房费 ",
			"九游酒店低价承诺：预订价格，高出酒店前台当日价，赔付3倍差价"
			,"九游酒店为您提供，数十万会员入住后的真实点评，及实拍照片"};
	
	public LoadingDialog(Context context){
		this.context = context;
		// The dialog is shown inside the constructor, so creating an instance is enough to display
		// it; a touch outside it also closes it.
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.popdialog_loading);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialogWindow = dialog.getWindow();
		loading_tv = (TextView) dialogWindow.findViewById(R.id.popwindow_loading_tv);
		loading_tv.setText(getRandomText());
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
	
	private CharSequence getRandomText() {
		Random random = new Random(System.currentTimeMillis());
		// nextInt() % 4 lies in -3..3 and abs maps it to 0..3, one index per hint; e.g. -2 picks
		// hint[2].
		int i = Math.abs(random.nextInt() % 4);
		return hint[i];
	}

	public void setMessage(String msg) {
		loading_tv.setText(msg);
	}

	public void setMessage(String msg, int textsize) {
		loading_tv.setText(msg);
		loading_tv.setTextSize(textsize);
	}

	public void dismissPopwindow() {
		Loger.systemOut("popwindow被隐藏");
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.cancel();
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// NetUtil.ThreadCancel runs on every call, even when the dialog was already hidden.
		NetUtil.ThreadCancel();
	}
	
}
