/*
 * Lists recommended apps held by the application's recommend manager. initData wraps the manager's
 * current list in an AppListAdapter and initViews binds it to the list view. onCreate then calls
 * loadData, which hides the list, shows the loading view and asks the manager for the list through
 * a callback built around this activity. The loading view's full-screen listener is where a failed
 * load can be retried.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.adapter.AppListAdapter;
import cn.solrira.bean.AppRecommItem;

import java.util.ArrayList;

public class AppRecommenActivity extends SuperActivity {

	private TextView pageTitle; // 页面标题
	private ImageView backButton; // 后退按钮
	ListView listView;
	LoadingStateView loadingView;
	boolean replied; // the list's reply, content or failure, has arrived
	AppListAdapter adapter;
	ArrayList<AppRecommItem> appItems;

	/**
	 * 异步加载数据
	 */
	final void loadData() {
		showLoadingState();
		application.getAppRecommendManager().requestAppList(new AppLoadCallback(this));
	}



	private void showLoadingState() {
		this.listView.setVisibility(View.GONE);
		// Cleared at the start of every request; per its field note it turns true once content or
		// a failure has arrived.
		replied = false;
		// Posting defers the loading-view change until the UI thread runs it later, instead of
		// doing it inside this call.
		this.loadingView.post(new AppLoadingRunnable(this));
	}

	@Override
	protected void initData() {
		appItems = application.getAppRecommendManager().getAppList();
		adapter = new AppListAdapter(this, appItems);
	}

	@Override
	protected void initViews() {
		pageTitle = (TextView) this.findViewById(R.id.page_title);
		View rightButton = this.findViewById(R.id.right_btn);
		rightButton.setVisibility(View.GONE);

		pageTitle.setText(getString(R.string.app_download));

		this.backButton = (ImageView) this.findViewById(R.id.back_btn);

		// 列表数据源绑定
		this.listView = (ListView) this.findViewById(R.id.app_listview);
		// The adapter comes from initData, so it must already exist when this line runs.
		listView.setAdapter(adapter);

		this.loadingView = (LoadingStateView) findViewById(R.id.loading_state_view);

	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new AppBackListener(this));
		this.loadingView.setFullScreenListener(new AppRetryListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.download_app);
		super.onCreate(savedInstanceState);
		this.loadData();
	}

}
