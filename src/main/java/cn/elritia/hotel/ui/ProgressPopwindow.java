/*
 * Shows a full-screen progress popup over an activity's decor view, with a percentage text and a
 * front bar whose width follows the progress. The constructor inflates the layout, measures the
 * background bar for its natural width and builds the popup. show resets the bar and displays the
 * popup. setProgress hands the value to a Handler, so the views are updated on that Handler's
 * thread. The terminate text and dismissPopwindow hide the popup and call NetUtil.ThreadCancel.
 */
package cn.elritia.hotel.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;

public class ProgressPopwindow implements View.OnClickListener {
	private PopupWindow popupWindow;
	private TextView tv_percent;
	private ImageView iv_progressfront;
	private ViewGroup.LayoutParams iv_progressParams;
	private int progressWidth;
	private View popview;
	private View view;

	public ProgressPopwindow(Activity context) {
		super();
		if (popview == null) {
			popview = context.getLayoutInflater().inflate(
					R.layout.popwindow_progress, null);
		}
		Loger.systemOut("view查找完毕");
		tv_percent = (TextView) popview.findViewById(R.id.popwindow_loading_tv_percent);

		ImageView iv_progressback = (ImageView) popview
				.findViewById(R.id.popwindow_progress_iv_progressback);
		// Measured with UNSPECIFIED specs because the popup is not laid out yet; the natural width
		// becomes progressWidth, the reference for the bar's width.
		iv_progressback.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		iv_progressback.layout(0, 0,
				iv_progressback.getMeasuredWidth(),
				iv_progressback.getMeasuredHeight());
		progressWidth = iv_progressback.getMeasuredWidth();
		iv_progressfront = (ImageView) popview
				.findViewById(R.id.popwindow_progress_iv_progressfront);
		iv_progressfront.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		iv_progressfront.layout(0, 0,
				iv_progressfront.getMeasuredWidth(),
				iv_progressfront.getMeasuredHeight());
		// This one LayoutParams object is kept and changed in place to resize the front bar.
		iv_progressParams = iv_progressfront.getLayoutParams();
		Loger.systemOut("进度条设置完毕,w=" + iv_progressParams.width + ";h="
				+ iv_progressParams.height);
		Loger.systemOut("设置终止按钮");
		TextView tv_terminate = (TextView) popview
				.findViewById(R.id.popwindow_progress_tv_terminate);
		tv_terminate.setOnClickListener(this);
		Loger.systemOut("准备显示loading");
		popupWindow = new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		Loger.systemOut("popwindow准备完成");
		view = context.getWindow().getDecorView();
	}

	public void show() {
		Loger.systemOut("进入show方法");
		// Starts each showing with an empty bar.
		iv_progressParams.width = 0;
		iv_progressfront.setLayoutParams(iv_progressParams);
		popupWindow.showAtLocation(view,Gravity.CENTER , 0, 0);
		Loger.systemOut("pop已经show出来了");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popwindow_progress_tv_terminate:
			dismissPopwindow();
			break;

		default:
			break;
		}
	}

	public void setProgress(float progress) {
		Loger.systemOut("setProgress");
		// Sends the progress boxed as msg.obj with what 0, which the handler unboxes as a Float.
		Message msg = handler.obtainMessage(0, progress);
		handler.sendMessage(msg);
	}

	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs this object.
	 * This lets setProgress be called from other threads while the views change only on that
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Loger.systemOut("收到刷新进度消息");
			switch (msg.what) {
			case 0:
				float progress = (Float) msg.obj;
				Loger.systemOut("刷新进度；progress=" + progress + ";progressWidth="
						+ progressWidth);
				// Formats two decimals from a 0–1 fraction: 0.5 gives 5000, so a is 50 and b is 0,
				// shown as 完成50.00%. A b below 10 gets a leading zero.
				int percent = (int) (progress * 10000);
				int a = percent / 100;
				int b = percent % 100;
				tv_percent.setText("完成" + a + "." + (b < 10 ? "0" : "") + b + "%");
				// The width is half of progressWidth times progress: with a 400 px background, 0.5
				// gives 100 px.
				iv_progressParams.width = (int) (progressWidth * progress / 2);
				Loger.systemOut("进度条,w=" + iv_progressParams.width + ";h="
						+ iv_progressParams.height);
				iv_progressfront.setLayoutParams(iv_progressParams);
				break;

			default:
				break;
			}
		}
	};

	public void dismissPopwindow() {
		Loger.systemOut("popwindow被隐藏");
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Runs even when the popup was not showing.
		NetUtil.ThreadCancel();
	}
}
