/*
 * Shows the logged-in user's saved check-in people as rows built by hand in a LinearLayout.
 * initData takes the cached list from UsualPeopleManager, initViews renders it, and onCreate then
 * starts a reload through loadPeople. Each row's edit and delete views carry the row index as a
 * tag. Delete asks for confirmation and then calls the manager with the user's id and token. Add
 * and edit open EditUsualPeopleActivity with request code 6, and the rows are rebuilt on
 * RESULT_OK.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.UsualPeopleManager;
import cn.solrira.bean.UsualPeopleInfo;

import java.util.ArrayList;

public class UsualPeopleActivity extends SuperActivity implements
		View.OnClickListener {

	GalletraApplication app;
	UsualPeopleManager peopleManager;
	ArrayList<UsualPeopleInfo> people;
	private View navigationBar;
	private ImageView menuButton;
	private TextView titleView;
	LoadingStateView loadingView;
	private LinearLayout peopleList;
	private View addPeopleButton;

	// 删除常用入住人
	private void confirmDelete(final int position) {
		DialogFactory.createAlertDialog(UsualPeopleActivity.this, "删除确认",
				"是否删除该联系人？", "确认", new ConfirmDeleteListener(this, position),
				"取消", new CancelDeleteListener(this))
				.show();
	}

	final void deletePerson(int position) {
		// The person is looked up before the network check, so the index must still be valid for
		// the current list.
		UsualPeopleInfo p = people.get(position);
		// When offline, checkNetwork shows its dialog and no delete request is sent.
		if (checkNetwork(this, true)) {
			LoadingDialog dialog = DialogFactory
					.createLoadingDialog(UsualPeopleActivity.this, new DeleteCancelListener(UsualPeopleActivity.this));
			dialog.show();

			peopleManager.deleteUsualPeople(app.getUserId(), app.getUserToken(),
					p.getId(), new DeletePersonCallback(this, dialog));
		}
	}

	// 获取网络数据填充人员列表
	final void loadPeople() {
		// The list is hidden before the request so stale rows don't show while it loads.
		hidePeopleList();

		app.getUsualPeopleManager().loadUsualPeople(app.getUserId(), app.getUserToken(),
				new LoadPeopleCallback(this));
	}

	private void hidePeopleList() {
		// 隐藏人员列表
		peopleList.setVisibility(View.GONE);
		// post runs HidePeopleRunnable on the UI thread after the events already queued for
		// loadingView.
		loadingView.post(new HidePeopleRunnable(this));
	}

	// 根据本地保存的入住人显示列表
	private void updateView() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		titleView.setText("常用入住人");

		if (people != null
				&& people.size() > 0) {

			peopleList.setVisibility(View.VISIBLE);

			populateList();

		} else {
			// With no people, only the add button is offered and the list stays hidden.
			addPeopleButton.setFocusable(true);
			peopleList.setVisibility(View.GONE);
		}
	}

	final void populateList() {
		// Re-reads the manager's list, so the rows show the manager's data even if the people
		// field is out of date.
		people = peopleManager.getUsualPeople();
		if (peopleList.getChildCount() > 0) {
			// Old rows are removed first; otherwise each rebuild would append duplicates.
			peopleList.removeAllViews();
		}

		if (people.size() == 0) {
			peopleList.setVisibility(View.GONE);
			loadingView.showCustomNull("您目前没有常用入住人，保存入住人，下单更便捷！");
		} else {
			loadingView.hide();
			peopleList.setVisibility(View.VISIBLE);
		}
		int len = people.size();
		for (int i = 0; i < len; i++) {
			UsualPeopleInfo p = people.get(i);
			View item = getLayoutInflater().inflate(
					R.layout.usual_people_item, null);
			TextView name = (TextView) item.findViewById(R.id.name);
			TextView phone = (TextView) item.findViewById(R.id.phone);
			View delete = item.findViewById(R.id.delete);
			View edit = item.findViewById(R.id.edit);

			name.setText(p.getName());
			phone.setText(p.getPhone());

			// The tag is the index in this rendering; onClick unboxes it, so rows must be rebuilt
			// whenever the list changes order or length.
			delete.setTag(Integer.valueOf(i));
			delete.setOnClickListener(this);

			edit.setTag(Integer.valueOf(i));
			edit.setOnClickListener(this);

			peopleList.addView(item);
		}
	}

	@Override
	protected void initData() {
		app = (GalletraApplication) getApplication();
		peopleManager = app.getUsualPeopleManager();
		people = peopleManager.getUsualPeople();
	}

	@Override
	protected void initViews() {
		navigationBar = findViewById(R.id.navigation);
		menuButton = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		titleView = (TextView) navigationBar
				.findViewById(R.id.navigation_title);
		findViewById(R.id.login_status).setVisibility(View.GONE);

		addPeopleButton = findViewById(R.id.add_people);
		peopleList = (LinearLayout) findViewById(R.id.people_list);
		loadingView = (LoadingStateView) findViewById(R.id.loading_state_view);

		// Renders the cached list from initData right away, before the reload started in onCreate
		// finishes.
		updateView();
	}

	/**
	 * 绑定各种事件侦听器
	 */
	@Override
	protected void bindListeners() {

		menuButton.setOnClickListener(this);

		addPeopleButton.setOnClickListener(this);

		loadingView.setFullScreenListener(new FullScreenListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 6 covers both add and edit; only RESULT_OK triggers a rebuild from the manager.
		case 6:
			// 从添加页面返回，进行列表刷新
			if (resultCode == RESULT_OK) {
				people = peopleManager.getUsualPeople();
				populateList();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.add_people:
			startActivityForResult(new Intent(this,
					EditUsualPeopleActivity.class), 6);
			break;

		case R.id.menu_btn:
			finishWithAnim(true);
			break;

		case R.id.edit:
			int position = (Integer) v.getTag();
			Intent intent = new Intent(this, EditUsualPeopleActivity.class);
			// "edit_id" holds the row index, not the person's id.
			intent.putExtra("edit_id", position);
			startActivityForResult(intent, 6);
			break;

		case R.id.delete:
			int index = (Integer) v.getTag();
			confirmDelete(index);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_checkin_people_layout);
		super.onCreate(savedInstanceState);
		// Called after super.onCreate so the views used by hidePeopleList already exist.
		loadPeople();
	}

}
