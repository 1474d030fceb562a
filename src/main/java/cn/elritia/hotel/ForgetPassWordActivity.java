/*
 * Lets a user set a new password using a phone number, the new password typed twice and a
 * verification code. Tapping the code button checks the phone number, marks the button selected,
 * starts the countdown handler and asks RegisterManager to send a code. Tapping commit runs the
 * full form check and passes all four fields to RegisterManager.resetPassword. initData must run
 * before initViews, because fillHints reads userManager when the user is logged in. Results come
 * back through callback objects that are given this activity.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.RegisterManager;
import cn.galletra.util.DateUtil;
import cn.solrira.bean.UserInfo;

public class ForgetPassWordActivity extends SuperActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView,commitButton;
	/** 获取验证码按钮，倒计时Handler会更新它的文字 **/
	TextView authCodeButton;
	private EditText phoneEdit,passwordEdit,rePasswordEdit,authCodeEdit;
	private ImageView clearButton;
	private RegisterManager userManager;
	private View navigationBar;
	/** 验证码重发倒计时秒数 **/
	int cout = 60;
	/**
	 * Built with this activity; the countdown starts when onClick sends it message 1.
	 */
	Handler handler = new CountdownHandler(this);

	private void fillHints() {

		backButton.setBackgroundResource(R.drawable.back_button_selector);
		titleView.setText("设置新密码");
		phoneEdit.setHint("请输入手机号码");
		passwordEdit.setHint("设置新密码");
		rePasswordEdit.setHint("确认新密码");
		authCodeEdit.setHint("请输入验证码");
		
		// 已登录时锁定为当前用户名
		if(application.isLoggedIn()){
			UserInfo userInfo = userManager.getUserInfo();
			phoneEdit.setText( userInfo.getUsername());
			phoneEdit.setEnabled(false);
			// The clear button is hidden because the locked field cannot be edited.
			clearButton.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.menu_btn:
			finishWithAnim(true);
			break;// 返回
		case R.id.clear_btn:
			// 清除按钮

			phoneEdit.setText("");
			break;
		case R.id.auth_code_btn:
			// 获取验证码按钮

			if(checkPhoneValid()&&!authCodeButton.isSelected()){
				authCodeButton.setSelected(true);
				handler.sendEmptyMessage(1);
				requestAuthCode();
			}

			break;
		case R.id.commit_btn:
			// 提交按钮

			if(checkFormValid()){
				submitNewPassword();
			}

			break;
		}

	}

	private void submitNewPassword(){
		String phone = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String rePassword = rePasswordEdit.getText().toString();
		String authCode = authCodeEdit.getText().toString();

		// Both password fields and the code are sent as typed, and the callback gets this activity
		// to report the outcome.
		userManager.resetPassword(phone, password, rePassword, authCode,
				new SubmitCallback(this));
	}

	private void requestAuthCode(){
		String phone = phoneEdit.getText().toString();
		userManager.sendAuthCode(phone, new AuthCodeCallback(this));
	}
	/**
	 * Checks only that the number is non-empty and at least 11 characters long, so a 10-digit
	 * entry shows the length error. The mobile-number format check runs only in checkFormValid.
	 */
	private boolean checkPhoneValid(){
		String phone = phoneEdit.getText().toString();
		if (phone.equals("")) {
			Toast.makeText(this, R.string.phonenum_null, Toast.LENGTH_SHORT)
					.show();
		} else if (phone.length() < 11) {
			Toast.makeText(this, R.string.phonenum_length_error,
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}
	/**
	 * Checks the fields in a fixed order and shows only the first failure as a toast. The order is
	 * phone present, mobile format, password present, password length 6 to 16 inclusive, matching
	 * confirmation, then a non-empty code. A 5-character password fails and a 16-character one
	 * passes.
	 */
	private boolean checkFormValid(){
		String phone = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String rePassword = rePasswordEdit.getText().toString();
		String authCode = authCodeEdit.getText().toString();

		if (phone.equals("")) {
			Toast.makeText(this, R.string.phonenum_null, Toast.LENGTH_SHORT)
					.show();
		} else if (!DateUtil.isMobileNumber(phone)) {

			Toast.makeText(this, R.string.phonenum_length_error,
					Toast.LENGTH_SHORT).show();
		}  else if (password.equals("")) {
			Toast.makeText(this, R.string.password_null, Toast.LENGTH_SHORT)
					.show();
		}else if (!(password.length() >= 6 && password.length() <= 16)) {
			Toast.makeText(this, R.string.password_length_error,
					Toast.LENGTH_SHORT).show();
		}else if (rePassword.equals("") || !password.equals(rePassword)) {
			Toast.makeText(this, R.string.password_double_error,
					Toast.LENGTH_SHORT).show();
		}  else if (authCode.equals("")) {
			Toast.makeText(this, R.string.auth_code_null, Toast.LENGTH_SHORT)
					.show();
		}else
		{
			return true;
		}

		return false;
	}

	@Override
	protected void initData() {
		userManager = ((GalletraApplication)getApplication()).getRegisterManager();
	}

	@Override
	protected void initViews() {
		
		navigationBar = findViewById(R.id.navigation);
		// The back button is looked up inside the navigation bar view, while the title is looked
		// up across the whole layout.
		backButton = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.navigation_title);
		findViewById(R.id.login_status).setVisibility(View.GONE);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		clearButton = (ImageView) findViewById(R.id.clear_btn);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		rePasswordEdit = (EditText) findViewById(R.id.re_password_edit);
		authCodeEdit = (EditText) findViewById(R.id.auth_code);
		authCodeButton = (TextView) findViewById(R.id.auth_code_btn);
		commitButton = (TextView) findViewById(R.id.commit_btn);

		fillHints();
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate runs, so any findViewById call from then on
		// finds the layout's views.
		setContentView(R.layout.forget_password_layout);
		super.onCreate(savedInstanceState);
	}
}
