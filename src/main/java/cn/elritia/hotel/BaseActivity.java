/*
 * Provides shared behaviour for the app's screens: a confirm-then-dial dialog, a network check
 * with a dialog that leads to the wireless settings, helpers that find and style a common
 * five-part top bar, and wrappers that forward JSON requests to NetUtil. Every startActivity and
 * startActivityForResult call made through a subclass plays the entry transition. Every back press
 * clears the shared image loader before the screen is left. The lifecycle hooks report errors,
 * resumes and pauses to MobclickAgent, and exit or return-home requests go to the MyApplication
 * instance.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elritia.hotel.domain.UserInfo;
import cn.elritia.hotel.engine.TopbarItemOnClickListener;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.Pix2Dip;
import cn.elritia.hotel.util.RegularUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/** 
 * 所有activity的基类,包含基本方法,如回上一页,回到首页
 */
public class BaseActivity extends Activity {

	/**
	 * ImageLoader.getInstance is a process-wide singleton, so clearing it here also affects images
	 * held by every other screen.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Static, so a user set by one screen is visible to all screens until it is replaced.
	 */
	public static UserInfo userInfo;
	// 上方通用bar的5个组件
	protected ImageButton bar_ontop_iv_button1;
	private ImageView bar_ontop_iv_theme;
	private TextView bar_ontop_tv_content_text;
	protected ImageButton bar_ontop_iv_button2;
	private TextView bar_ontop_tv_button3;

	protected String startby;
	private LoadingPopwindow popwindow;
	protected List<Activity> activityList;
	/**
	 * Read from MyApplication.myApp when the activity object is constructed; exitApp and backHome
	 * depend on it being non-null by then.
	 */
	public MyApplication myApp = MyApplication.myApp;

	/**
	 * 拨打电话方法
	 */
	public void callUp() {
		// Nothing is dialled until the user confirms, and setCancelable(false) means back or
		// outside taps cannot dismiss the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("拨打  400-000-0000  电话预订");
		builder.setCancelable(false);
		builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the CALL_PHONE permission. The launch goes through the overridden startActivity,
				// so the entry transition plays.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:400-000-0000"));
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 显示网络不通对话框
	 */
	protected void showNetSet() {
		Loger.systemOut("显示网络不通对话框");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("网络设置");
		builder.setMessage("网络不可用，请进行网络设置");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = null;
				// API levels above 10 use the public wireless-settings action. Older releases open
				// the settings app's WirelessSettings screen by explicit component.
				if (Build.VERSION.SDK_INT > 10) {
					intent = new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					intent = new Intent();
					ComponentName component = new ComponentName(
							"com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 判断网络是否连接, 未连接返回false
	 */
	protected Boolean isNetConnection() {
		// Returns true only when the connectivity service exists, an active network is reported,
		// and that network is both connected and in the CONNECTED state; any missing piece yields
		// false. The return type is a boxed Boolean, but it never returns null.
		ConnectivityManager connectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectManager != null) {
			NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				if (activeNetInfo.isConnected()) {
					if (activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 传入参数：NetDataListener<T> 接口，放入生成的NetDataListener对象 和 加载框显示时显示的信息
	 */
	protected <T> void getJson(NetUtil.NetDataListener<T> netDataListener, String popmsg) {
		// Passes this activity as the context for NetUtil; the three-argument overload below lets
		// a caller pass a different activity.
		NetUtil.getJson(netDataListener, popmsg, this);
	}

	protected <T> void getJson(NetUtil.NetDataListener<T> netDataListener,
			String popmsg, Activity activity) {
		NetUtil.getJson(netDataListener, popmsg, activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Error reporting is switched on first, before the framework's own creation work runs.
		MobclickAgent.onError(this);// 统计错误
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause for session analytics; a subclass that overrides either method must
		// call super to keep them paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 启动Activity时的切换动画
	 */
	protected void activityEntryAnim() {
		// overridePendingTransition applies only to the launch or finish that came just before it,
		// which is why the overrides below call these right after super.
		overridePendingTransition(R.anim.activity_exit_in,
				R.anim.activity_exit_out);
	}

	protected void activityExitAnim() {
		overridePendingTransition(R.anim.activity_entry_in,
				R.anim.activity_entry_out);
	}

	@Override
	public void startActivity(Intent intent) {
		// Every launch routed through this class, including those made from the dialogs above,
		// gets the entry transition.
		super.startActivity(intent);
		activityEntryAnim();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		activityEntryAnim();
	}

	@Override
	public void onBackPressed() {
		// The image caches are cleared on every back press, even one that only closes the loading
		// popup. If a popup is tracked, the press closes it and the activity stays open; otherwise
		// normal back handling runs. The exit transition is applied in both cases.
		clearImageLoader();
		if (popwindow != null) {
			popwindow.dismissPopwindow();
			popwindow = null;
		} else {
			super.onBackPressed();
		}
		activityExitAnim();
	}

	/**
	 * 在Activity关闭时清除图片加载器占用的内存和磁盘空间
	 */
	public void clearImageLoader() {
		// Skipped if the loader was never initialised. Both the memory and the disc caches are
		// emptied, so images must be downloaded again afterwards.
		if (imageLoader.isInited()) {
			imageLoader.clearMemoryCache(); // 清理已加载到内存的图片
			imageLoader.clearDiscCache(); // 清理图片缓存
			imageLoader.stop();
		}
	}

	/**
	 * Wires up the bar, then replaces the centre title with the launching Intent's "title" extra.
	 * An absent or empty extra leaves the layout's own text.
	 */
	void topbarInit() {
		initTopbar();
		// 标题栏中部可通过Intent的title字段定制
		String title = RegularUtil.setNull2Empty(getIntent()
				.getStringExtra("title"));
		if (!title.equals("")) {
			setTopbar3(title);
		}
	}

	/**
	 * 头部bar初始化：完成五个组件的findViewById，并设置左右按钮的点击事件
	 * 需布局中已包含该bar
	 */
	protected void initTopbar() {
		// Uses the left button as the sign that the layout contains the bar. If it is missing, all
		// five fields stay null and the setTopbar helpers below throw when called. Both side
		// buttons get a TopbarItemOnClickListener bound to this activity.
		if (findViewById(R.id.bar_ontop_iv_button1) != null) {
			bar_ontop_iv_theme = (ImageView) findViewById(R.id.bar_ontop_iv_theme);
			bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
			bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);
			bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
			bar_ontop_tv_button3 = (TextView) findViewById(R.id.bar_ontop_tv_button3);

			bar_ontop_iv_button1
					.setOnClickListener(new TopbarItemOnClickListener(this));
			bar_ontop_iv_button2
					.setOnClickListener(new TopbarItemOnClickListener(this));
		}
	}

	/** iv_theme初始化，0表示隐藏 */
	protected void setTopbar2(int resID) {
		// 0 hides the view. A non-zero id sets the image but does not make a hidden view visible
		// again.
		if (resID == 0) {
			bar_ontop_iv_theme.setVisibility(View.GONE);
		} else {
			bar_ontop_iv_theme.setImageResource(resID);
		}
	}

	/**
	 * 设置文本
	 */
	protected void setTopbar3(String text) {
		bar_ontop_tv_content_text.setText(text);
	}

	/*
	 * 左边按钮
	 */
	protected void setTopbar4(int resID) {
		// Left button; same 0-hides rule as setTopbar2, and initTopbar must have found the bar
		// first.
		if (resID == 0) {
			bar_ontop_iv_button1.setVisibility(View.GONE);
		} else {
			bar_ontop_iv_button1.setImageResource(resID);
		}
	}

	/*
	 * 右边按钮
	 */
	protected void setTopbar5(int resID) {
		// Right button; same rules as setTopbar4.
		if (resID == 0) {
			bar_ontop_iv_button2.setVisibility(View.GONE);
		} else {
			bar_ontop_iv_button2.setImageResource(resID);
		}
	}

	/**
	 * @param content
	 *            设置内容TextView的标题
	 */
	protected void setContentTitle(String content) {
		// Does nothing when content is null or the layout has no tv_hotelbook_title.
		if (content != null && findViewById(R.id.tv_hotelbook_title) != null) {
			TextView tv_title = (TextView) findViewById(R.id.tv_hotelbook_title);
			tv_title.setText(content);
		}
	}

	protected void setContentIcon(int resID) {
		// Only positive resource ids are applied; 0 or a negative id leaves the icon unchanged.
		if (resID > 0 && findViewById(R.id.iv_hotelbook_theme) != null) {
			ImageView iv_theme = (ImageView) findViewById(R.id.iv_hotelbook_theme);
			iv_theme.setImageResource(resID);
		}
	}

	/**
	 * The getters are numbered differently from the setters. getTopbar1 and getTopbar4 return the
	 * left and right buttons, getTopbar2 the theme image, getTopbar3 the centre text and
	 * getTopbar5 the third text button. Among the setters, setTopbar4 and setTopbar5 handle the
	 * left and right buttons.
	 */
	protected ImageView getTopbar1() {
		return bar_ontop_iv_button1;
	}

	protected ImageView getTopbar2() {
		return bar_ontop_iv_theme;
	}

	protected TextView getTopbar3() {
		return bar_ontop_tv_content_text;
	}

	protected ImageView getTopbar4() {
		return bar_ontop_iv_button2;
	}

	protected TextView getTopbar5() {
		return bar_ontop_tv_button3;
	}

	public void setView(Context context, View dest, int heightDp, int widthDp) {
		// dest must already have layout parameters, or this throws. Both dp sizes are converted to
		// pixels with Pix2Dip.dip2px before the parameters are written back.
		ViewGroup.LayoutParams param = dest.getLayoutParams();
		param.height = Pix2Dip.dip2px(context, heightDp);
		param.width = Pix2Dip.dip2px(context, widthDp);
		dest.setLayoutParams(param);
	}

	/**
	 * Reads the default display's metrics and returns only the density scale factor.
	 */
	public float getMetric() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		int screenHeight = dm.heightPixels;// 屏幕高（像素，如：800px）
		int screenWidth = dm.widthPixels;// 屏幕宽（像素，如：480px）
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return density;
	}

	/**
	 * 退出应用
	 */
	public void exitApp() {
		// Closing the whole app is delegated to MyApplication.
		myApp.exit();
	}

	/**
	 * 退回到主界面
	 */
	public void backHome() {
		myApp.backAHome();
	}

}
