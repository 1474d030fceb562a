/*
 * Shows the user's frequent guests and lets them be added, renamed, deleted or picked. When the
 * user is logged in, the list comes from a remote manager whose add, update and delete calls
 * finish in callbacks behind a loading dialog. Otherwise a local manager answers synchronously and
 * the list is rebuilt at once. Each refresh clears the LinearLayout and inflates one row per
 * person, with listeners that carry the row's holder, index and person. selectItem tracks the row
 * last touched so an unfinished edit on another row is undone, and returnContact hands a name and
 * mobile back with result code 1.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.UserManager;
import cn.galletra.manager.UsualPeopleManager;
import cn.galletra.manager.bean.LocationUsualPeopleBean;
import cn.solrira.bean.UsualPeopleInfo;

import java.util.ArrayList;

/**
 * 常用入住人列表界面;
 * 
 */
public class LocationUsualPeopleActivity extends SuperActivity implements OnClickListener {

	private View navigationBar;
	private ImageView menuButton;
	private TextView navigationTitle;
	/** 填写名称EditText */
	private EditText nameInput;
	ImageView addButton;
	LinearLayout peopleListLayout;

	/**
	 * Set once in initData from the login state. It picks which list and manager every method
	 * uses, and only the matching manager is assigned.
	 */
	private boolean useRemote;
	/**
	 * Person lists for the local and remote modes; the positions passed to delete and rename index
	 * whichever list is active.
	 */
	private ArrayList<LocationUsualPeopleBean> localPeople;
	private ArrayList<UsualPeopleInfo> remotePeople;
	/**
	 * Loaded once in initData from the okbtn_in_to_left resource.
	 */
	Animation slideAnimation;
	private UserManager localPeopleManager;
	UsualPeopleManager remotePeopleManager;
	/**
	 * Position of the row last touched; -1 means no row has been touched since the list was last built.
	 */
	private int selectedIndex = -1;
	private GalletraApplication app;
	/**
	 * Created on first use and reused afterward, so it keeps the cancel listener of whichever add,
	 * delete or rename created it.
	 */
	LoadingDialog progressDialog;

	/**
	 * Puts the name and mobile under contact_name and contact_mobile, returns result code 1 and
	 * finishes.
	 */
	final void returnContact(String name, String mobile) {
		Intent intent = new Intent();
		intent.putExtra("contact_name", name);
		intent.putExtra("contact_mobile", mobile);
		intent.setClass(LocationUsualPeopleActivity.this, FillOrdersActivity.class);
		setResult(1, intent);
		finishWithAnim(true);
	}

	/**
	 * 更新View
	 */
	private void updateView() {
		// Hides the list when the active mode's list is null or empty. Otherwise the refresh reads
		// the list again from its manager before building the rows.
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		navigationTitle.setText("常用入住人");

		if (useRemote) {
			if (remotePeople != null && remotePeople.size() > 0) {
				peopleListLayout.setVisibility(View.VISIBLE);
				refreshRemotePeople();
			} else
				peopleListLayout.setVisibility(View.GONE);
		} else {
			if (localPeople != null && localPeople.size() > 0) {
				peopleListLayout.setVisibility(View.VISIBLE);
				refreshLocalPeople();
			} else
				peopleListLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新列表
	 */
	private void refreshLocalPeople() {
		// Re-reads the list and resets selectedIndex, because the rows are rebuilt and an old
		// index could name a row that no longer exists.
		localPeople = localPeopleManager.getAll();
		selectedIndex = -1;
		if (peopleListLayout.getChildCount() > 0) {
			peopleListLayout.removeAllViews();
		}

		if (localPeople.size() == 0) {
			peopleListLayout.setVisibility(View.GONE);
		} else {
			peopleListLayout.setVisibility(View.VISIBLE);
		}

		// Rows are added in list order, so child i of peopleListLayout matches list position i;
		// selectItem relies on this when it looks a row up by index.
		for (int i = 0; i < localPeople.size(); i++) {
			LocationUsualPeopleBean people = localPeople.get(i);
			View itemView = getLayoutInflater().inflate(R.layout.location_usual_people_item, null);
			UsualPeopleHolder holder = new UsualPeopleHolder(this);
			holder.nameEdit = (EditText) itemView.findViewById(R.id.name);
			holder.nameEdit.setEnabled(false);
			holder.deleteButton = (ImageView) itemView.findViewById(R.id.delete);
			holder.editButton = (ImageView) itemView.findViewById(R.id.edit);
			holder.updateOkButton = (TextView) itemView.findViewById(R.id.update_ok_btn);
			holder.checkButton = (ImageView) itemView.findViewById(R.id.check_btn);
			holder.checkTempButton = (ImageView) itemView.findViewById(R.id.check_btn_temp);
			holder.checkLayout = itemView.findViewById(R.id.check_layout);

			holder.nameEdit.setText(people.getName());

			// The index tag tells the delete listener which person to remove.
			holder.deleteButton.setTag(i);
			holder.deleteButton.setOnClickListener(new LocalDeleteClickListener(this));
			holder.editButton.setTag(i);
			holder.editButton.setOnClickListener(new LocalEditClickListener(this, holder, i));
			holder.checkLayout.setOnClickListener(new LocalCheckClickListener(this, holder, people));
			holder.updateOkButton.setOnClickListener(new LocalUpdateOkClickListener(this, holder, people, i));
			// The holder stored as the row's tag is what selectItem reads back to reset that row.
			itemView.setTag(holder);

			peopleListLayout.addView(itemView);
		}
	}

	/**
	 * 刷新列表
	 */
	void refreshRemotePeople() {
		// Builds the rows the same way as refreshLocalPeople, but over the remote manager's list
		// and with listeners for the remote calls.
		remotePeople = remotePeopleManager.getAll();
		selectedIndex = -1;
		if (peopleListLayout.getChildCount() > 0) {
			peopleListLayout.removeAllViews();
		}

		if (remotePeople.size() == 0) {
			peopleListLayout.setVisibility(View.GONE);
		} else {
			peopleListLayout.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < remotePeople.size(); i++) {
			UsualPeopleInfo people = remotePeople.get(i);
			View itemView = getLayoutInflater().inflate(R.layout.location_usual_people_item, null);
			UsualPeopleHolder holder = new UsualPeopleHolder(this);
			holder.nameEdit = (EditText) itemView.findViewById(R.id.name);
			holder.nameEdit.setEnabled(false);
			holder.deleteButton = (ImageView) itemView.findViewById(R.id.delete);
			holder.editButton = (ImageView) itemView.findViewById(R.id.edit);
			holder.updateOkButton = (TextView) itemView.findViewById(R.id.update_ok_btn);
			holder.checkLayout = itemView.findViewById(R.id.check_layout);
			holder.checkButton = (ImageView) itemView.findViewById(R.id.check_btn);
			holder.checkTempButton = (ImageView) itemView.findViewById(R.id.check_btn_temp);

			holder.nameEdit.setText(people.getName());

			holder.deleteButton.setTag(i);
			holder.deleteButton.setOnClickListener(new RemoteDeleteClickListener(this));
			holder.editButton.setTag(i);
			holder.editButton.setOnClickListener(new RemoteEditClickListener(this, holder, i));
			holder.checkLayout.setOnClickListener(new RemoteCheckClickListener(this, holder, people));
			holder.updateOkButton.setOnClickListener(new RemoteUpdateOkClickListener(this, holder, people, i));
			itemView.setTag(holder);

			peopleListLayout.addView(itemView);
		}
	}

	/**
	 * 添加常用入住人
	 */
	private void addUsualPerson() {
		// The name is trimmed, so a name of only spaces gets the please-input toast. A name that
		// already exists gets the duplicate toast, and nothing is added.
		String name = nameInput.getText().toString().trim();
		if (name.equals("")) {
			Toast.makeText(LocationUsualPeopleActivity.this, getString(R.string.name_pleasr_input), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (useRemote) {
				if (remotePeopleManager.exists(name)) {
					Toast.makeText(LocationUsualPeopleActivity.this, getString(R.string.name_already_exists),
							Toast.LENGTH_SHORT).show();
				} else {
					if (progressDialog == null) {
						progressDialog = DialogFactory.createLoadingDialog(this, new AddCancelListener(this));
					}
					progressDialog.show();
					// The remote add sends an empty phone. Nothing is rebuilt here; the result
					// arrives in AddCallback.
					remotePeopleManager.add(app.getUserId(), app.getUserToken(), name, "", new AddCallback(this));
				}
			} else {
				if (localPeopleManager.exists(name)) {
					Toast.makeText(LocationUsualPeopleActivity.this, getString(R.string.name_already_exists),
							Toast.LENGTH_SHORT).show();
				} else {
					// The local add reports success as a boolean, and the list is rebuilt only on
					// success.
					if (localPeopleManager.add(name, "")) {
						Toast.makeText(LocationUsualPeopleActivity.this, getString(R.string.add_information_succeed),
								Toast.LENGTH_SHORT).show();
						refreshLocalPeople();
					} else {
						Toast.makeText(LocationUsualPeopleActivity.this, getString(R.string.add_information_failed),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * 删除常用入住人
	 */
	final void deleteUsualPerson(final int position) {
		// position indexes the active list as it was when a refresh last built it.
		if (useRemote) {
			UsualPeopleInfo people = remotePeople.get(position);

			if (progressDialog == null) {
				progressDialog = DialogFactory.createLoadingDialog(this, new DeleteCancelListener(this));
			}
			progressDialog.show();
			remotePeopleManager.delete(app.getUserId(), app.getUserToken(), people.getId(), new DeleteCallback(this));

		} else {
			// The local delete uses the stored person id rather than the position, and rebuilds
			// the list only on success.
			int id = localPeople.get(position).getId();
			if (localPeopleManager.delete(id)) {
				Toast.makeText(LocationUsualPeopleActivity.this, getString(R.string.delect_information_succeed),
						Toast.LENGTH_SHORT).show();
				refreshLocalPeople();
			} else {
				Toast.makeText(LocationUsualPeopleActivity.this, getString(R.string.delect_information_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 修改常用入住人
	 */
	void renameUsualPerson(int position, String name) {
		// Keeps the person's current phone and changes only the name.
		if (useRemote) {
			UsualPeopleInfo people = remotePeople.get(position);

			if (progressDialog == null) {
				progressDialog = DialogFactory.createLoadingDialog(this, new RenameCancelListener(this));
			}
			progressDialog.show();
			remotePeopleManager.update(app.getUserId(), app.getUserToken(), people.getId(), name, people.getPhone(),
					new RenameCallback(this));

		} else {
			LocationUsualPeopleBean people = localPeople.get(position);
			// The result of the local update is not checked; the list is rebuilt either way.
			localPeopleManager.update(people.getId(), name, people.getPhone());
			refreshLocalPeople();
		}
	}

	/**
	 * 选择当前item 判断是否需要执行更新操作，并重置状态
	 * 
	 * @param position
	 *            被选中的item position
	 */
	protected void selectItem(int position) {
		// 如果从未选中过其他item 则表示第一次打开 不做任何操作,不重新布局
		if (selectedIndex == -1) {
			selectedIndex = position;
		} else {
			// For example, if row 2 is in edit mode and row 0 is touched, row 2 gets its delete,
			// edit and check controls back and its name locked, and then selectedIndex becomes 0.
			UsualPeopleHolder holder = (UsualPeopleHolder) peopleListLayout.getChildAt(selectedIndex).getTag();
			// 如果其他item显示”完成“ 则重置
			if (holder.updateOkButton.getVisibility() == View.VISIBLE) {
				holder.updateOkButton.setVisibility(View.GONE);
				holder.checkLayout.setVisibility(View.VISIBLE);
				holder.checkTempButton.setVisibility(View.INVISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.nameEdit.setEnabled(false);
				holder.editButton.setVisibility(View.VISIBLE);
			}
			selectedIndex = position;
		}
	}

	@Override
	protected void initData() {
		app = (GalletraApplication) getApplication();

		// The login state decides the mode, and the chosen manager's current list is read here.
		if (app.isLoggedIn()) {
			remotePeopleManager = app.getUsualPeopleManager();
			remotePeople = remotePeopleManager.getAll();

			useRemote = true;
		} else {
			useRemote = false;
			localPeopleManager = app.getUserManager();
			localPeople = localPeopleManager.getAll();
		}

		slideAnimation = AnimationUtils.loadAnimation(this, R.anim.okbtn_in_to_left);
	}

	@Override
	protected void initViews() {
		navigationBar = findViewById(R.id.navigation);
		menuButton = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		navigationTitle = (TextView) navigationBar.findViewById(R.id.navigation_title);
		findViewById(R.id.login_status).setVisibility(View.GONE);
		nameInput = (EditText) findViewById(R.id.edit_name);
		addButton = (ImageView) findViewById(R.id.add_btn);
		peopleListLayout = (LinearLayout) findViewById(R.id.location_listview);

		// Runs after peopleListLayout is found, because it fills that layout.
		updateView();
	}

	@Override
	protected void bindListeners() {
		menuButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		nameInput.addTextChangedListener(new NameInputWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			finishWithAnim(true);
			break;
		case R.id.add_btn:
			// addUsualPerson makes its own trimmed empty-name check and prompts the user.
			if (!nameInput.getText().equals("")) {
				addUsualPerson();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup made from the base onCreate
		// finds this layout's views.
		setContentView(R.layout.location_people_layout);
		super.onCreate(savedInstanceState);
	}
}
