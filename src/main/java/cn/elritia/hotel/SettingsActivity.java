/*
 * Settings screen with two on/off switches, for messages and for flow, plus a clear-cache row.
 * initData reads both flags from SettingsManager, and initViews marks the matching switch views as
 * selected. The clear-cache row opens a confirm dialog, and its listeners receive this activity.
 * clearCache deletes the entries of the application's cache directory and then the directory
 * itself, and it always shows a success toast.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.SettingsManager;

import java.io.File;

public class SettingsActivity extends SuperActivity {
	
	private ImageView backButton;
	private TextView titleView;
	/**
	 * False until initData reads the stored value.
	 */
	private boolean messageOn = false;
	private boolean flowOn = false;
	ImageView messageSwitch;
	ImageView flowSwitch;
	SettingsManager settingsManager;
	private View clearCacheRow;
	
	/**
	 * Only switches that are on get marked selected. A switch that is off keeps whatever selected
	 * state the layout gave it.
	 */
	private void updateViews() {
		titleView.setText("软件设置");
		if (messageOn) {
			messageSwitch.setSelected(true);
		}
		if (flowOn) {
			flowSwitch.setSelected(true);
		}
	}
	
	@Override
	protected void initData() {
		settingsManager = application.getSettingsManager();
		messageOn = settingsManager.isMessageOn();
		flowOn = settingsManager.isFlowOn();
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		
		findViewById(R.id.right_btn).setVisibility(View.GONE);
		
		messageSwitch = (ImageView) findViewById(R.id.message_switch);
		flowSwitch = (ImageView) findViewById(R.id.flow_switch);
		clearCacheRow = findViewById(R.id.clear_cache);
		
		updateViews();
	}

	@Override
	protected void bindListeners() {
		// Each listener gets this activity so it can call back into it, for example
		// showClearCacheDialog.
		backButton.setOnClickListener(new SettingsBackListener(SettingsActivity.this));
		messageSwitch.setOnClickListener(new MessageSwitchListener(SettingsActivity.this));
		flowSwitch.setOnClickListener(new FlowSwitchListener(SettingsActivity.this));
		clearCacheRow.setOnClickListener(new ClearCacheListener(SettingsActivity.this));
	}
	
	protected void showClearCacheDialog() {
		DialogFactory.createAlertDialog(
				SettingsActivity.this,
				"清空确认",
				"是否清空缓存？",
				"确定",
				new ClearConfirmListener(SettingsActivity.this),
				"取消", new ClearCancelListener(SettingsActivity.this))
				.show();
	}
	
	protected void clearCache() {
		// Only the directory's direct entries are deleted. File.delete removes only files and
		// empty folders, so a folder that still has contents stays, and so does the cache
		// directory itself.
		File dir = application.getCacheDir();
		
		if (dir!=null && dir.exists() && dir.isDirectory()) {
			File[] children = dir.listFiles();
			
			for (File child : children) {
				child.delete();
			}
			
			dir.delete();
		}
		
		Toast.makeText(SettingsActivity.this, getString(R.string.caches_success),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout first, so the base class's creation step can find the views.
		setContentView(R.layout.app_settings);
		
		super.onCreate(savedInstanceState);
	}

}
