/*
 * Shows an update prompt dialog over a title-less screen and finishes the activity when either
 * button is pressed. The download button opens the updatePath passed as an intent extra, first
 * aiming at a specific browser component. If that activity is not found, it falls back to a plain
 * view intent.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

public class UpdateWindowActivity extends BaseActivity {

	private String updatePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_dialog);
		updatePath = getIntent().getStringExtra("updatePath");
		//弹出信息窗口
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//设置图标
		builder.setIcon(R.drawable.icon_galletra_dialog);
		//内容标题
		builder.setTitle(R.string.update3);
		//内容
		builder.setMessage(R.string.update2);
		//设置更新版本下载按钮
		builder.setPositiveButton(R.string.update1, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 调用浏览器下载新版本
				Intent intent = new Intent();
				Uri content_url = Uri.parse(updatePath);
				
				intent.setAction("android.intent.action.VIEW");
				// The URL is tagged with the Android package archive MIME type, and setComponent
				// below pins the target to one browser activity.
				intent.setDataAndType(content_url,"application/vnd.android.package-archive");
				intent.setPackage("com.google.android.browser");
				intent.addCategory("android.intent.category.BROWSABLE");
				intent.setComponent(new ComponentName("com.android.browser","com.android.browser.BrowserActivity"));
				
				// If the pinned browser activity is absent, the fallback intent sets no package or
				// type, so the system picks any handler able to view the URL.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, content_url));
				}
				UpdateWindowActivity.this.finish();
			}
		});
		//离开
		builder.setNegativeButton(R.string.update4, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UpdateWindowActivity.this.finish();
			}
		});
		//展示
		builder.create().show();
	}
}
