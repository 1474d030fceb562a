/*
 * Runs the launch screen: on first run it copies a bundled city database into the app's data
 * folder, then asks a server whether a newer version exists. If one does, it offers a download;
 * otherwise it opens MainActivity once at least 3 seconds have passed since onCreate. getJson is
 * overridden to check connectivity and post the request 100 ms later, and results come back
 * through UpdateNetDataListener. A downloaded package is only offered for install when its package
 * name and signatures match the running app. onRestart repeats the version check.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.RegularUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面,检测是否需要更新
 * 
 */
public class SplashActivity extends BaseActivity {

	private final String TAG = "SplashActivity";
	/**
	 * Compared with the server's isnew field to decide whether to offer the update.
	 */
	private String HASNEW = "1";// 有新版本

	/**
	 * Set in onCreate and read by delayStartHomeActivity to work out the remaining splash time.
	 */
	private long startTime;

	private static final int POST_FAIL = 0;// 网络请求失败
	private static final int POST_SUCCESS = 1;// 网络请求成功
	private String ISMUSTBE = "1";// 是否强制更新,1为强制更新

	private Activity activity = this;
	/**
	 * Replaced on each getJson call; the posted runnable reads this field when it runs, not when
	 * it is posted.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		startTime = System.currentTimeMillis();// 记录时间

		Loger.systemOut("oncreat");
		// Only prints the screen size; nothing is kept.
		getPix();
		// 初始化城市
		initCityDB();

	}

	private void getPix() {
		WindowManager manager = this.getWindowManager();
		Display display = manager.getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		System.out.println("height=" + height + "----" + "width=" + width);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Loger.systemOut("onAttachedToWindow");
		// 获取版本信息
		getJson(new UpdateNetDataListener(), null);// 网络请求
	}

	private class UpdateNetDataListener extends NetUtil.NetDataListener<Result> {

		/**
		 * The constructor appends the version name and device id to this query.
		 */
		String srcurl = "http://api.hotel-app.example/utf-8/mobile.check.version.php?os_id=2";
		String ver;

		private UpdateNetDataListener() {
			// 获取版本号,用于向网络请求当前版本与新版本对比
			try {
				// If the package lookup fails, ver stays null and the URL keeps only the os_id
				// parameter.
				ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				// 获取wifi服务
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String macAddress = wifiInfo.getMacAddress();

				srcurl += "&ver=" + ver + "&dev_id=" + macAddress;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		public List<Result> getData() {

			return NetUtil.getJson(srcurl, new UpadteParser());
		}

		@Override
		public void haveData(List<Result> result) {
			// An empty list means the server status was not "1", so the splash just continues.
			if (result.isEmpty()) {
				delayStartHomeActivity();
				return;
			}
			Result res = result.get(0);
			// A parse failure yields a Result with null fields; HASNEW.equals(null) is false, so
			// that case also goes to the delayed start.
			if (HASNEW.equals(res.isnew) && !"".equals(res.down_url)) {
				AlertDialog.Builder builder = makeHintDialog(res);
				builder.show();
			} else {
				delayStartHomeActivity();
			}

		}

		@Override
		public void noneData(Activity content) {
			// 没有获取到版本信息,直接进入主界面
			delayStartHomeActivity();
		}

		private AlertDialog.Builder makeHintDialog(final Result res) {

			// 制造提示对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
			builder.setTitle("提示信息");
			builder.setMessage("有新的版本发布了，要升级吗？");
			// Any non-empty error text from the server replaces the default prompt.
			if (!RegularUtil.setNull2Empty(res.error).equals("")) {
				builder.setMessage(res.error);
			}
			// The dialog cannot be dismissed without choosing upgrade or cancel.
			builder.setCancelable(false);
			builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 下载新版本apk
					Handler handler = new Handler() {
						// Expects msg.obj to be a Bundle holding "realname", the downloaded file's
						// name under the 9tour folder on external storage.
						@Override
						public void handleMessage(Message msg) {
							Loger.systemOut("下载完毕handler响应");
							Loger.systemOut((msg.what == 1) + ";" + (msg.obj != null));
							// 获取文件名
							Bundle bundle = (Bundle) msg.obj;
							File f = new File(Environment.getExternalStorageDirectory(), "9tour/" + bundle.getString("realname"));
							Loger.systemOut("数据提取完成");
							// The installer is only launched for an existing file whose package
							// name and signatures match this app.
							if (f.exists() && isSignedLikeThisApp(f)) {
								Loger.systemOut("确认安装包下载正确");
								// 启动安装软件
								Uri uri = Uri.fromFile(f);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(uri, "application/vnd.android.package-archive");
								startActivity(intent);
							}
							NetUtil.dismissPop();
							// The activity closes whether or not the install started, and the home
							// screen is not opened on this path.
							finish();
						}
					};
					// 下载apk
					NetUtil.apkDownloadActivity = SplashActivity.this;
					// The current version is passed along with the URL, and the activity is
					// registered first on NetUtil.apkDownloadActivity.
					NetUtil.fileDownload(res.down_url, handler, SplashActivity.this, ver);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Cancel opens the home screen at once, without the minimum splash delay.
					startHomeActivity();
				}
			});
			return builder;
		}

		/**
		 * 延迟启动程序
		 */
		private void delayStartHomeActivity() {
			// 等待时间
			long endtime = System.currentTimeMillis();
			// For example, if 1200 ms have passed, the home screen starts after a further 1800 ms;
			// at 3000 ms or more it starts immediately.
			long time = endtime - startTime;
			if (time < 3000) {
				// 延迟一定的时间进入主界面
				new Handler().postDelayed(new Runnable() {
					public void run() {
						startHomeActivity();
					}
				}, 3000 - time);

			} else {
				// 直接进入主界面
				startHomeActivity();
			}
		}
	}

	private class Result {
		/**
		 * Raw strings from the server's message object; all four stay null in the fallback built
		 * after a parse error.
		 */
		String isnew, ismustbe, down_url, error;
	}

	private class UpadteParser implements NetUtil.Parser<Result> {
		@Override
		public List<Result> parseJSON(String json) {

			// Returns one filled Result when status is "1", none for other statuses, and one empty
			// Result when any JSON read throws. A missing key also throws, so a partly filled
			// Result is dropped and an empty one is added instead.
			List<Result> results = new ArrayList<Result>();
			try {
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				if ("1".equals(status)) {// 请求成功
					JSONObject message = jsonObject.getJSONObject("message");
					Result result = new Result();
					result.isnew = message.getString("isnew");
					result.ismustbe = message.getString("ismustbe");
					result.down_url = message.getString("down_url");
					result.error = message.getString("error");
					results.add(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Result result = new Result();
				results.add(result);
			}

			return results;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Loger.systemOut("onRestart");
		// Coming back to this screen, for example from the network settings, runs the version
		// check again.
		getJson(new UpdateNetDataListener(), null);// 网络请求
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 检查安装包与当前程序的包名和签名是否一致
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// A null archive means the file could not be read as a package.
		if (archive == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] expected = installed.signatures;
			Signature[] actual = archive.signatures;
			// Both signature arrays must be non-null, the installed one non-empty, and the two
			// equal element by element in the same order.
			return expected != null && actual != null && expected.length > 0 && Arrays.equals(expected, actual);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 初始化城市数据库
	 */
	private void initCityDB() {

		// Declared outside the try so the catch block can delete a partly written file.
		File f = null;
		try {
			String fileName = "citydatabase.db";
			// 数据库路径
			String path = "databases/" + fileName;
			// Resolves to databases/citydatabase.db under the app's data directory, the folder
			// that also holds files/.
			f = new File(getFilesDir().getParentFile(), path);
			// An existing file makes the copy run only once.
			if (f.exists()) {
				// 如果文件存在,直接退出
				return;
			} else {
				Log.i(TAG, "文件不存在");
			}

			InputStream is = getAssets().open("citydatabase.zxx");
			OutputStream os;
			Log.i(TAG, "打开资产文件");

			// 创建子文件
			f.getParentFile().mkdirs();
			os = new FileOutputStream(f);
			Log.i(TAG, "创建输出流");

			// Copies the asset in 1 KB chunks until read returns -1.
			byte[] b = new byte[1024];
			int len;
			while ((len = is.read(b)) != -1) {
				os.write(b, 0, len);
				os.flush();
			}
			os.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
			// Removing the partial file lets the next launch try the copy again.
			if (f != null) {
				f.delete();
			}
		}

	}

	@Override
	public <T> void getJson(final NetUtil.NetDataListener<T> netDataListener, String popmsg) {
		// Without a connection no request is made and the settings dialog is shown instead.
		if (NetUtil.isNetConnection(activity)) {

			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Loger.systemOut("Handler接收到网络数据");
					// Messages with any other code get no callback, so the listener hears nothing
					// and the splash does not move on from here.
					if (msg.what == POST_SUCCESS) {// msg的what不是POST_SUCCESS表明联网出现异常状况
						List<T> list = (List<T>) msg.obj;
						Loger.systemOut("BaseActivity：获取到数据" + (list == null ? "--是空的；" : list.toString()));
						// A null list reports no data; a non-null list, even an empty one, goes to
						// the data callback.
						if (list == null) {
							// 联网数据有异常
							netDataListener.noneDataMothod(activity);
						} else {
							// 当联网有数据,而且解释数据成功时,返回list不为空
							netDataListener.haveDataMothod(list);
						}
					}
				}
			};

			handler.postDelayed(new Runnable() {
				public void run() {
					Loger.systemOut("Handler启动网络请求");
					// The request is started 100 ms after this call and reports back through the
					// handler built above.
					netDataListener.getDataMthod(handler);
				}
			}, 100);

		} else {

			// 没有网络连接
			showNetSet();
		}

	}

	@Override
	public void showNetSet() {

		Loger.systemOut("显示网络不通对话框");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("网络设置");
		builder.setMessage("网络不可用，请进行网络设置");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = null;
				// 根据系统版本选择打开设置界面的方式
				if (android.os.Build.VERSION.SDK_INT > 10) {
					// 3.0以上直接打开无线设置界面
					intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					// Older systems open the WirelessSettings component by its explicit name
					// instead.
					intent = new Intent();
					ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				activity.startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Declining the network settings still continues to the home screen.
				startHomeActivity();
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * 启动主界面
	 */
	private void startHomeActivity() {
		Intent mIntent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(mIntent);
		finish();
		// Applies a fade transition as the splash closes.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
