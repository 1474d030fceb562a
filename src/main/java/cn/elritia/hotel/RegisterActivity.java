/*
 * Lets a user register with a phone number and a password typed twice. A tap on the register
 * button runs validateInput, which checks the three fields. Only when all checks pass does
 * submitRegister show a cancellable loading dialog and hand the values to the application's
 * RegisterManager, together with a callback bound to this activity. The back button closes the
 * screen and the clear button empties the phone field.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.application.GalletraApplication;
import cn.galletra.util.DateUtil;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.RegisterManager;

public class RegisterActivity extends SuperActivity implements
		android.view.View.OnClickListener {
	
	private View navigationBar;
	private ImageView menuButton;
	private TextView titleView;
	private View phoneNumView;
	private TextView phoneHint;
	private ImageView clearButton;
	private EditText phoneEdit;
	private TextView passwordHint;
	private EditText passwordEdit;
	private TextView rePasswordHint;
	private EditText rePasswordEdit;
	private TextView registerButton;
	
	/**
	 * Taken from the application in initData; it must be set before the register button can be
	 * used.
	 */
	RegisterManager registerManager;
	/**
	 * Replaced by a new dialog on every submit; the cancel listener and the register callback both
	 * get this activity.
	 */
	LoadingDialog loadingDialog;

	
	/**
	 * Writes fixed labels and hints into views that initViews has already found, so it must run
	 * after those lookups.
	 */
	private void setHintTexts() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		
		titleView.setText("注册");
		
		phoneHint.setText("手机号码");
		phoneEdit.setHint("请输入手机号码");
		
		passwordHint.setText("登录密码");
		passwordEdit.setHint("请输入登录密码");
		
		rePasswordHint.setText("确认密码");
		rePasswordEdit.setHint("请再次输入密码");
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, so only one toast shows. Example:
	 * a valid phone with password "abc12" (5 characters) fails the 6 to 16 length check and the
	 * confirmation is never compared. An empty confirmation counts as a mismatch.
	 */
	private boolean validateInput() {
		boolean validated = false;
		String phoneNo = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String rePassword = rePasswordEdit.getText().toString();
		// Empty input is tested before the format check, so an empty field gets its own message
		// rather than the format one.
		if (phoneNo.equals("")) {
			// 用户手机号码为空
			Toast.makeText(RegisterActivity.this,
					R.string.phonenum_null, Toast.LENGTH_SHORT).show();
		} else if (!DateUtil.isValidPhoneNumber(phoneNo)) {
			// 手机号码格式输入错误
			Toast.makeText(RegisterActivity.this,
					R.string.phonenum_length_error, Toast.LENGTH_SHORT)
					.show();
		} else if (password.equals("")) {
			// 用户密码为空
			Toast.makeText(RegisterActivity.this,
					R.string.password_null,
					Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6 || password.length() > 16) {
			// 密码长度错误
			Toast.makeText(RegisterActivity.this,
					R.string.password_length_error,
					Toast.LENGTH_SHORT).show();
		} else if (rePassword.equals("")
				|| (!password.equals(rePassword))) {
			// 确认密码与密码输入不一致
			Toast.makeText(RegisterActivity.this,
					R.string.password_double_error,
					Toast.LENGTH_SHORT).show();
		} else {
			validated = true;
		}
		return validated;
	}
	
	/**
	 * Reads the three fields again instead of reusing what validateInput saw. The password and its
	 * confirmation are both sent. The dialog is shown before the request starts.
	 */
	private void submitRegister() {
		String phoneNo = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String password_confirm = rePasswordEdit.getText().toString();
		
		loadingDialog = DialogFactory.createLoadingDialog(RegisterActivity.this,
				new RegisterCancelListener(RegisterActivity.this));
		loadingDialog.show();

		registerManager.register(phoneNo, password, password_confirm, new RegisterCallback(RegisterActivity.this));
	}
	
	@Override
	protected void initData() {
		// The cast requires the application object to be a GalletraApplication.
		registerManager = ((GalletraApplication) getApplication()).getRegisterManager();
	}

	@Override
	protected void initViews() {
		navigationBar = findViewById(R.id.navigation);
		menuButton = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.navigation_title);
		findViewById(R.id.login_status).setVisibility(View.GONE);
		
		phoneNumView = findViewById(R.id.phone_num);
		phoneHint = (TextView) phoneNumView.findViewById(R.id.tx_hint);
		clearButton = (ImageView) phoneNumView.findViewById(R.id.clear_btn);
		phoneEdit = (EditText) phoneNumView.findViewById(R.id.edit_phone);
		
		passwordHint = (TextView) findViewById(R.id.password_hint);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		
		rePasswordHint = (TextView) findViewById(R.id.re_password_hint);
		rePasswordEdit = (EditText) findViewById(R.id.re_password_edit);
		
		registerButton = (TextView) findViewById(R.id.regsiter_btn);
		
		// Runs last because it writes into the views looked up above.
		setHintTexts();
	}

	@Override
	protected void bindListeners() {
		// All three buttons share onClick, which tells them apart by view id.
		menuButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			finishWithAnim(true);
			break;
		case R.id.clear_btn:
			phoneEdit.setText("");
			break;
		case R.id.regsiter_btn:
			// A failed validation has already shown its toast, so nothing more is done here.
			if (validateInput()) {
				submitRegister();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup made during the base class's
		// creation step finds these views.
		setContentView(R.layout.register_layout);
		
		super.onCreate(savedInstanceState);
	}

}
