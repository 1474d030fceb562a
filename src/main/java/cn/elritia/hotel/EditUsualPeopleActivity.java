/*
 * Adds or edits one entry in the user's list of usual check-in people. initData enters edit mode
 * when the intent has an edit_id extra and takes that entry from the manager's people list;
 * refreshViews then fills the title, button text and fields for the mode. The submit button
 * validates name and phone, shows a loading dialog and sends an add or update request, with the
 * user's id and token, to the people manager, whose reply arrives through a callback object.
 * finishWithResult returns RESULT_OK to the caller.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.UsualPeopleManager;
import cn.galletra.util.DateUtil;
import cn.solrira.bean.UsualPeopleInfo;

public class EditUsualPeopleActivity extends SuperActivity implements
		View.OnClickListener {
	private View navigationBar;
	private TextView titleView;
	ImageView clearNameButton;
	ImageView clearPhoneButton;
	private ImageView menuButton;// 后退按钮
	private TextView submitButton;// 提交按钮
	private TextView nameEdit;// 姓名输入框
	private TextView phoneEdit;// 手机号输入框
	LoadingDialog progressDialog;
	private GalletraApplication app;// app
	UsualPeopleManager peopleManager;
	private UsualPeopleInfo editPeople;
	/**
	 * Fixed once initData has run; it decides whether submit calls updatePeople or addPeople.
	 */
	private boolean isEditMode = false;// 是否是编辑状态

	/**
	 * 验证输入的用户信息
	 * 
	 * @param username
	 * @param phone
	 */
	private boolean validateInput(String username, String phone) {
		boolean isValid = false;
		// Checks run in order and stop at the first failure with one toast: empty name, then empty
		// phone, then a phone DateUtil.isValidPhone rejects. With a filled name and an empty phone
		// only the phone prompt shows.
		if (username.equals("")) {
			Toast.makeText(this, getString(R.string.please_inputname),
					Toast.LENGTH_SHORT).show();
		} else if (phone.equals("")) {
			Toast.makeText(this, getString(R.string.please_inputphonenum),
					Toast.LENGTH_SHORT).show();
		} else if (!DateUtil.isValidPhone(phone)) {
			Toast.makeText(this, getString(R.string.please_inputtruephonenum),
					Toast.LENGTH_SHORT).show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	private void refreshViews() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector); // 将后退按钮图片更换为返回图片
		this.nameEdit.setHint("姓名");
		this.phoneEdit.setHint("手机号");
		// Edit mode starts the fields with the stored values and shows the clear buttons; add mode
		// hides them.
		if (isEditMode) {
			String titleText = "编辑入住人";
			titleView.setText(titleText);
			submitButton.setText("提交");

			this.nameEdit.setText(editPeople.getName());
			this.phoneEdit.setText(editPeople.getPhone());
			this.clearNameButton.setVisibility(View.VISIBLE);
			this.clearPhoneButton.setVisibility(View.VISIBLE);
		} else {
			String titleText = "新增入住人";
			titleView.setText(titleText);
			submitButton.setText("新增");

			// 隐藏清除按钮
			this.clearNameButton.setVisibility(View.GONE);
			this.clearPhoneButton.setVisibility(View.GONE);

		}
	}

	/**
	 * 新增入住人
	 */
	private void addPeople() {
		String username = this.nameEdit.getText().toString();
		String phone = this.phoneEdit.getText().toString();

		if (validateInput(username, phone)) {
			// When checkNetwork returns false, no dialog is shown and nothing is sent.
			if (checkNetwork(this, true)) {
				// The dialog is made on the first submit and reused afterwards; since the mode
				// never changes within an instance, only one of the two creation branches ever
				// runs, and the dialog keeps that branch's cancel listener.
				if (progressDialog == null) {
					progressDialog = DialogFactory
							.createLoadingDialog(this, new PriceChangeListener(this));
				}
				progressDialog.show();
				peopleManager.addUsualPeople(app.getUserId(), app.getUserToken(),
						username, phone, new LevelChangeTask(this));
			}
		}

	}

	/**
	 * 更新入住用户信息
	 */
	private void updatePeople() {
		String newUsername = this.nameEdit.getText().toString();
		String newPhone = this.phoneEdit.getText().toString();

		if (validateInput(newUsername, newPhone)) {
			// A request goes out only if the name or phone differs from the stored entry; an
			// unchanged submit skips the network, shows the success toast and returns RESULT_OK as
			// if it had been saved.
			if (!editPeople.getName().equals(newUsername)
					|| !newPhone.equals(editPeople.getPhone())) {
				if (checkNetwork(this, true)) {
					if (progressDialog == null) {
						progressDialog = DialogFactory.createLoadingDialog(this,
								new DialogCancelListener(this));
					}
					progressDialog.show();
					peopleManager.updateUsualPeople(app.getUserId(),
							app.getUserToken(), editPeople.getId(),
							newUsername, newPhone, new UpdatePeopleCallback(
									this));

				}
			} else {
				Toast.makeText(this, getString(R.string.changet_succes),
						Toast.LENGTH_SHORT).show();
				finishWithResult();
			}
		} // 验证失败会提示
	}

	@Override
	protected void initData() {
		app = (GalletraApplication) this.getApplication();
		peopleManager = app.getUsualPeopleManager();
		if (this.getIntent().hasExtra("edit_id")) {// 有编辑id表示是编辑，否则是新增
			// edit_id is a position in the manager's people list, not the person's id; the id sent
			// with an update comes from getId.
			int editIndex = this.getIntent().getIntExtra("edit_id", 0);
			editPeople = peopleManager.getPeopleList().get(editIndex);
			isEditMode = true;
		}
	}

	@Override
	protected void initViews() {
		this.navigationBar = this.findViewById(R.id.navigation);
		this.menuButton = (ImageView) this.navigationBar
				.findViewById(R.id.menu_btn);
		View callButton = this.navigationBar.findViewById(R.id.call_btn);
		callButton.setVisibility(View.GONE);
		titleView = (TextView) this.navigationBar
				.findViewById(R.id.navigation_title);
		// 初始化按钮
		submitButton = (TextView) this.findViewById(R.id.login_status);// login_status 被复用为提交按钮
		submitButton.setVisibility(View.VISIBLE);
		// 初始化输入框
		nameEdit = (TextView) this.findViewById(R.id.name_edit);
		phoneEdit = (TextView) this.findViewById(R.id.phone_edit);
		// 初始化清除按钮

		this.clearNameButton = (ImageView) this.findViewById(R.id.clear_name);
		this.clearPhoneButton = (ImageView) this.findViewById(R.id.clear_phone);
		refreshViews();
	}

	@Override
	protected void bindListeners() {
		submitButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		// These lookups return the same views as clearNameButton and clearPhoneButton.
		this.findViewById(R.id.clear_name).setOnClickListener(this);
		this.findViewById(R.id.clear_phone).setOnClickListener(this);
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		phoneEdit.addTextChangedListener(new CallClickListener(this));
	}

	protected void finishWithResult() {
		// The intent only carries the result back to the caller; setResult does not start
		// UsualPeopleActivity.
		Intent i = new Intent(this, UsualPeopleActivity.class);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_status: // 提交按钮

			if (isEditMode) {// 若是编辑模式
				updatePeople();
			} else {
				addPeople();
			}

			break;
		case R.id.menu_btn:// 后退
			finishWithAnim(true);
			break;
		case R.id.clear_name:
			// Clearing sets empty text, which the text watchers see like any other edit.
			nameEdit.setText("");
			break;
		case R.id.clear_phone:
			phoneEdit.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so view lookups reached from there find this
		// screen's views.
		setContentView(R.layout.edit_usual_people_layout);
		super.onCreate(savedInstanceState);
	}
}
