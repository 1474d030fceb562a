/*
 * Collects feedback text of up to 200 characters, a phone number and a typed copy of a displayed
 * code, and sends them with device details. initData gathers the generated code, app name and
 * version, screen size and OS details; initViews shows them and the counter; the text watcher
 * enforces the limit. submitFeedback checks the inputs in a fixed order, and each failure shows
 * its own toast and stops.
 */
package cn.elritia.hotel;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.manager.AddressManager;
import cn.galletra.manager.HTCallBack;
import cn.galletra.util.CodeGenerator;
import cn.galletra.util.DateUtil;

/**
 * 意见反馈
 */
public class IdeaReturnActivity extends SuperActivity {

	private Button submitButton;

	TextView textCounter;

	private TextView titleView;

	private ImageView backButton;

	/**
	 * Device details filled once in initData and sent with every submission; inputId and
	 * phoneNumber are read again from the fields on each submit.
	 */
	private String inputId, appVersion, appName, screenResolution,
			deviceModel, osVersion, phoneNumber, deviceId;

	private TextView versionsInfoView;

	private EditText idEditText;

	private EditText phoneEditText;

	private EditText codeEditText;

	private TextView imgCodeView;

	/**
	 * Last phone number that passed validation; it is the number actually sent, and a rejected
	 * number clears it.
	 */
	String lastPhone = "";

	/**
	 * 更新显示
	 */
	private void updateDisplay() {
		// deviceId holds a code from CodeGenerator, displayed as the code the user must type back.
		textCounter.setText("0/200");
		imgCodeView.setText(deviceId);
		imgCodeView.getPaint().setAntiAlias(true);
		versionsInfoView.setText(new StringBuilder(String.valueOf(deviceModel)).append(",")
				.append(osVersion).append(",").append(appVersion).toString());
	}


	@Override
	protected void initData() {
		deviceId = CodeGenerator.getInstance().createCode();
		appVersion = getResources().getString(R.string.app_version);
		appName = getResources().getString(R.string.app_name);
		DisplayMetrics metrics = new DisplayMetrics();
		deviceModel = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width "X" height, e.g. 720X1280.
		screenResolution = new StringBuilder(metrics.widthPixels + "X")
				.append(metrics.heightPixels).toString();
	}

	@Override
	protected void initViews() {
		idEditText = (EditText) findViewById(R.id.edit_ider);
		findViewById(R.id.right_btn).setVisibility(View.GONE);
		textCounter = (TextView) findViewById(R.id.text);
		imgCodeView = (TextView) findViewById(R.id.img_code);
		submitButton = (Button) findViewById(R.id.menu_commint_btn);
		phoneEditText = (EditText) findViewById(R.id.phone_number);
		codeEditText = (EditText) findViewById(R.id.fill_code);
		versionsInfoView = (TextView) findViewById(R.id.versions_ifor);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getString(R.string.ider_return));
		backButton = (ImageView) findViewById(R.id.back_btn);
		updateDisplay();
	}

	@Override
	protected void bindListeners() {

		idEditText.addTextChangedListener(new TextWatcher() {
			int editStart;

			int editEnd;


			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = idEditText.getSelectionStart();
				editEnd = idEditText.getSelectionEnd();

				// The check uses the edited text. Anything beyond 200 characters is removed from
				// just before the cursor.
				if (s.length() > 200) {
					int excess = s.length() - 200;
					// Example: 205 characters with the cursor at 150 gives excess 5 and cut 150,
					// so characters 145 to 149 go and the cursor lands at 145. With the cursor at
					// 3, below the excess, the last five characters are removed instead.
					int cut = editStart >= excess ? editStart : s.length();
					s.delete(cut - excess, cut);
					idEditText.setText(s);
					idEditText.setSelection(cut - excess);
				}
				textCounter.setText(s.toString().length() + "/200");
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitFeedback();
			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim(true);
			}
		});

	}

	/**
	 * 提交反馈内容
	 */
	protected void submitFeedback() {
		new AddressManager(application);
		String code = codeEditText.getText().toString();
		inputId = idEditText.getText().toString();
		phoneNumber = phoneEditText.getText().toString();
		// Checks run as phone non-empty, phone valid, typed code equal to the displayed one,
		// feedback non-empty, network available; only then is the request sent.
		if (!phoneNumber.equals("")) {
			if (DateUtil.isPhoneNumber(phoneNumber)) {
				lastPhone = phoneNumber;
				// Plain case-sensitive string comparison with the displayed code.
				if (!code.equals(deviceId)) {
					Toast.makeText(IdeaReturnActivity.this,
							getString(R.string.code_is_wrong),
							Toast.LENGTH_SHORT).show();
				} else if (!inputId.equals("")) {
					if (checkNetwork(this, true)) {
						application.getAddressManager().sendFeedback(inputId, appVersion,
								appName, screenResolution, deviceModel,
								osVersion, lastPhone,
								new HTCallBack<Void>() {

									@Override
									public void success(Void result) {
										Toast.makeText(
												IdeaReturnActivity.this,
												getString(R.string.ider_succeed),
												Toast.LENGTH_SHORT).show();
										// The page closes only on success; on failure the form
										// stays filled so the user can resend.
										finishWithAnim(true);
									}

									@Override
									public void failure(int errCode) {
										Toast.makeText(
												IdeaReturnActivity.this,
												getString(R.string.ider_fail),
												Toast.LENGTH_SHORT).show();
									}
								});
					}

				} else {
					Toast.makeText(IdeaReturnActivity.this,
							getString(R.string.nput_is_empty),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(IdeaReturnActivity.this,
						getString(R.string.please_inputtruephonenum),
						Toast.LENGTH_SHORT).show();
				lastPhone = "";
			}
		} else {
			Toast.makeText(IdeaReturnActivity.this,
					getString(R.string.please_inputphonenum),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.menu_feedback);
		super.onCreate(savedInstanceState);
		// phoneEditText is already bound here, so the superclass onCreate has run initViews. A
		// logged-in user gets the number stored under "number" in the private "SP" preferences, or
		// an empty field if none is stored.
		if (application.isLoggedIn()) {
			SharedPreferences preferences = getSharedPreferences("SP", 0);
			String userPhone = preferences.getString("number", "");
			phoneEditText.setText(userPhone);
			phoneNumber = userPhone;
		}
	}
}
