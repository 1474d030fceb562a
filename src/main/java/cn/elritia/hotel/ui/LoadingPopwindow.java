/*
 * Shows a full-screen loading popup over an activity, with a random hint line and a terminate
 * control that closes it. The popup view is inflated once and reused, while a new PopupWindow is
 * built on each showLoadingAnimi call. Closing goes through dismissPopwindow whether it comes from
 * code or from tapping terminate. dismissPopwindow also calls NetUtil.ThreadCancel.
 */
package cn.elritia.hotel.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;

import java.util.Random;

public class LoadingPopwindow implements OnClickListener{
	
	private PopupWindow popupWindow;
	private View popview;
	private View view;
	/**等待框出现的文字*/
	private TextView loading_tv;
	String[] hint = new String[]{"九游酒店为您提供，覆盖全国700多个城市，3万余家的酒店预订",
			"九游酒店有房保障：预订后，到店无房，赔付首晚房费 ",
			"九游酒店低价承诺：预订价格，高出酒店前台当日价，赔付3倍差价"
			,"九游酒店为您提供，数十万会员入住后的真实点评，及实拍照片"};
	
	/**设置等待框中的文字*/
	public void setAdvanceText(String text,final Activity context){
		if(popview == null)
			popview = context.getLayoutInflater().inflate(R.layout.popwindow_loading, null);
		// Writes into the same TextView that showLoadingAnimi fills with a random hint, so
		// whichever of the two runs last decides the text shown.
		TextView loading_tv = (TextView)popview.findViewById(R.id.popwindow_loading_tv);
		loading_tv.setText(text);
	}
	
	/**
	 * popupWindow is created only in showLoadingAnimi, which must run first.
	 */
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	
	public void showLoadingAnimi(final Activity context){
		if(popview == null)
			popview = context.getLayoutInflater().inflate(R.layout.popwindow_loading, null);
		loading_tv = (TextView)popview.findViewById(R.id.popwindow_loading_tv);
		loading_tv.setText(getRandomText());
		// Clicks on the terminate view reach onClick below, which dismisses the popup.
		popview.findViewById(R.id.popwindow_loading_tv_terminate).setOnClickListener(this);
		Loger.systemOut("准备显示loading");
		// FILL_PARENT in both directions makes the popup cover the window; the decor view serves
		// only as the parent passed to showAtLocation.
		popupWindow = new PopupWindow(popview, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		view = context.getWindow().getDecorView();
		popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
	}
	
	private CharSequence getRandomText() {
		Random random = new Random(System.currentTimeMillis());
		int i = Math.abs(random.nextInt() % 4);
		return hint[i];
	}

	private void cancelTimeTask(){
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.popwindow_loading_tv_terminate:{
			dismissPopwindow();
			break;
			}
		}
	}

	/**设置等待对话框中的文字*/
	public void setMessage(String msg) {
		// Uses the field set in showLoadingAnimi; setAdvanceText uses a local instead, so only
		// showLoadingAnimi makes these overloads usable.
		loading_tv.setText(msg);
	}
	
	public void setMessage(String msg, int textsize) {
		loading_tv.setText(msg);
		loading_tv.setTextSize(textsize);
	}

	public void dismissPopwindow(){
		Loger.systemOut("popwindow被隐藏");
		if(popupWindow != null && popupWindow.isShowing()){
			try{
				popupWindow.dismiss();
			}catch(IllegalArgumentException e){
				e.printStackTrace();
			}
		}
		cancelTimeTask();
		NetUtil.ThreadCancel();
	}
}
