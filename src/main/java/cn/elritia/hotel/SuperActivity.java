/*
 * Base class for these screens. onCreate runs initData, initViews and bindListeners in that order,
 * so subclasses call setContentView before super.onCreate. Pause and resume are reported to the
 * analytics agent. Helpers wrap starting and finishing with slide animations, and checkNetwork can
 * show an offline dialog whose positive button leads to a phone dial.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.DialogFactory;
import cn.galletra.util.AppLog;
import cn.solrira.util.NetworkUtil;

import com.umeng.analytics.MobclickAgent;

public abstract class SuperActivity extends Activity {

	protected GalletraApplication application;
	
	public static void logEvent(String tag, String content) {
		AppLog.log(tag, content);
	}

	protected abstract void initData();

	protected abstract void initViews();

	protected abstract void bindListeners();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned before the three hooks run, so subclasses may use it inside them.
		application = (GalletraApplication) getApplication(); 
		
		// Data comes first so that initViews can render already loaded state; listeners are bound
		// last, after the views exist.
		initData();
		initViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics agent needs onPause and onResume paired for each activity to measure
		// session time.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	private void showOfflineDialog(final Context context) {
		DialogFactory.createAlertDialog(context, "",
				"当前网络无法连接，您可通过拨打400-000-1111进行预订，同样有奖金噢！",
				"拨打", new DialPositiveListener(this, context), "知道了",
				new DialNegativeListener(this)).show();
	}

	/**
	 * @param context
	 *            进行打电话操作的Activity
	 */
	public void dialPhone(Context context) {
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call
		// itself.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:4000001111"));
		context.startActivity(intent);
	}

	/**
	 * Sets the result before finishing, because a result set after finish is not delivered to the
	 * caller.
	 */
	public void setResultAndFinish(Intent data, int resultCode, boolean anim) {
		super.setResult(resultCode, data);
		finishWithAnim(anim);
	}

	/**
	 * 默认切换效果为从右到左的滑入动画
	 * @param intent
	 * @param requestCode
	 * @param animFromRight 是否需要切换效果
	 */
	public void startActivityForResultWithAnim(Intent intent, int requestCode,boolean animFromRight) {
		super.startActivityForResult(intent, requestCode);
		if(animFromRight){
			overridePendingTransition(R.anim.in_to_left,R.anim.out_to_right);
		}
	}
	/**
	 * 默认切换效果为从右到左的滑入动画
	 * @param intent
	 * @param animFromRight 是否需要切换效果
	 */
	public void startActivityWithAnim(Intent intent,boolean animFromRight) {
		super.startActivity(intent);
		if(animFromRight){
			overridePendingTransition(R.anim.in_to_left,R.anim.out_to_right);
		}
	}
	/**
	 * 关闭当前Activity
	 * @param animFromRight 是否需要切换效果
	 */
	public void finishWithAnim(boolean animFromRight){
		// overridePendingTransition must follow finish to replace the default exit animation.
		super.finish();
		if (animFromRight) {
			overridePendingTransition(R.anim.exit_from_right,R.anim.exit_to_left);
		}
	}
	private int downX = 0;//手指按下时的位置
	private long downTime = 0;//事件按下的时间
	private int upX = 0;//手指松开时的位置
	/**
	 * 处理屏幕的触摸事件(注意：子组件需要有setClickable(false)设置，父组件才能获取屏幕的事件)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			downX = (int) event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			upX = (int) event.getRawX();
			// The swipe threshold is one fifth of the screen width; on a 1080-pixel-wide display a
			// right swipe must exceed 216 pixels.
			int flightIndex = getWindowManager().getDefaultDisplay().getWidth()/5;
			// 从左往右滑动，目前不作处理
			if (upX - downX > flightIndex) {
				System.currentTimeMillis();
			}
			break;
		default:
			break;
		}
		// Returning true consumes every touch event, so DOWN is always received and the UP that
		// follows is delivered too.
		return true;
	}
	/**
	 * @param context
	 *            判断是否有网络连接，若没有网络连接且isAlert为true则弹出一个Dialog提示消息，
	 *            返回连接状态
	 */
	public boolean checkNetwork(Context context,boolean isAlert) {
		// Returns false when offline. The dialog appears only if isAlert is true, so callers can
		// check quietly.
		boolean result = true;
		boolean isConnected = NetworkUtil.isConnected(context);// 判断网络连接
		if (!isConnected) {
			result = false;
			if(isAlert){
				showOfflineDialog(context);
			}
		}
		return result;
	}

}
