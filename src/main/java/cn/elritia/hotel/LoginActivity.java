/*
 * Collects a phone number and password, checks them locally, and passes them with an auto-login
 * flag to the application's RegisterManager, showing a loading dialog while the request runs.
 * initData reads the manager and two intent flags. initViews looks up the views and fills their
 * text from those flags and from the number saved in the "SP" preferences. bindListeners routes
 * every click to onClick. The Book_Hotel flag decides whether the booking bar is shown and whether
 * a successful registration returns straight to the caller. Each way of closing the page leaves
 * its own result code for the caller to tell apart.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.RegisterManager;

/**
 * 用户登陆
 */
public class LoginActivity extends SuperActivity implements View.OnClickListener {
	//导航栏
	private View navigationBar;
	//菜单,导航栏的图片
	private ImageView menuButton;
	//导航栏,标题
	private TextView navigationTitle;
	//"忘记密码"
	private TextView loginStatus;
	//手机号
	private View phoneNumberView;
	//手机
	private TextView phoneHint;
	//清楚键
	private ImageView clearButton;
	//编辑数字
	private EditText phoneEdit;
	//密码
	private View passwordView;
	//密码hint
	private TextView passwordHint;
	//输入密码编辑框
	private EditText passwordEdit;
	//自动登陆
	private View autoLoginView;
	//自动登陆,hint
	private TextView autoLoginHint;
	//开关
	private ImageView autoLoginToggle;
	//登陆btn
	private TextView loginButton;
	//注册btn
	private TextView registerText;
	//预定条
	private View reserveBar;
	//直接预订
	private TextView directBookButton;
	//认证管理
	RegisterManager loginManager;
	
	/**
	 * Created in initData and shown by attemptLogin only after every local check passes; onDestroy
	 * dismisses it if it is still up.
	 */
	LoadingDialog loadingDialog;
	
	/**
	 * True whenever the starting intent has a Book_Hotel extra, whatever its value. It switches
	 * the title and booking bar in initViewText and lets a successful registration close this page
	 * in onActivityResult.
	 */
	boolean bookHotel = false;
	/**
	 * Set from the mere presence of my_hotel_order; finishWithResult returns RESULT_OK when it is
	 * true and 4 otherwise.
	 */
	boolean myHotelOrder = false;
	
	/**
	 * The private "SP" store, opened in initViewText; only its "number" key is read here.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	@Override
	protected void initData() {
		// finish() does not return early, so when a user is already logged in the intent flags and
		// the loading dialog below are still set up before the page closes.
		loginManager = ((GalletraApplication)getApplication()).getRegisterManager();
		//已经登陆
		if(loginManager.isLogin()) {
			//提示"已经登陆"
			Toast.makeText(this, getString(R.string.already_logged), Toast.LENGTH_SHORT).show();
			//结束"登陆"页面
			finish();
		}
		//预定酒店
		if(getIntent().hasExtra("Book_Hotel")) {
			//预定
			bookHotel = true;
		}
		//酒店订单
		if(getIntent().hasExtra("my_hotel_order")) {
			//我的酒店订单
			myHotelOrder = true;
		}

		//请稍后
		loadingDialog = DialogFactory.createLoadingDialog(this, new LoginDialogCallback(this));
	}

	@Override
	protected void initViews() {
		//导航
		navigationBar = findViewById(R.id.navigation);
		//菜单,导航的标题
		menuButton = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		// The shared navigation layout carries a call button that this page hides.
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		//标题
		navigationTitle = (TextView) findViewById(R.id.navigation_title);
		//忘记密码页面
		loginStatus = (TextView) findViewById(R.id.login_status);
		// The login_status view is reused as a forgot-password link; onClick opens
		// ForgetPassWordActivity for its id.
		loginStatus.setVisibility(View.VISIBLE);
		loginStatus.setText("忘记密码");
		//手机号码
		phoneNumberView = findViewById(R.id.phone_num);
		//手机号码,hint
		phoneHint = (TextView) phoneNumberView.findViewById(R.id.tx_hint);
		//手机号码,清除
		clearButton = (ImageView) phoneNumberView.findViewById(R.id.clear_btn);
		//手机号码,编辑框
		phoneEdit = (EditText) phoneNumberView.findViewById(R.id.edit_phone);
		//密码
		passwordView = findViewById(R.id.password);
		//密码。hint
		passwordHint = (TextView) passwordView.findViewById(R.id.password_hint);
		//密码编辑
		passwordEdit = (EditText) passwordView.findViewById(R.id.edit);
		//自动登陆
		autoLoginView = findViewById(R.id.auto_login);
		//自动登陆,hint
		autoLoginHint = (TextView) autoLoginView.findViewById(R.id.auto_hint);
		//自动登陆，开关
		autoLoginToggle = (ImageView) autoLoginView.findViewById(R.id.togglebutton);
		//登陆
		loginButton = (TextView) findViewById(R.id.login_btn);
		//注册
		registerText = (TextView) findViewById(R.id.register_tv);
		//预定{预定,注册}
		reserveBar = findViewById(R.id.reserve_bar);
		//直接预定
		directBookButton = (TextView) findViewById(R.id.direct_book_btn);
		
		// Called last because it writes to the views found above. It also reads bookHotel, so the
		// title and booking bar are right only if initData has already run.
		initViewText();
	}
	/**
	 * view赋值
	 */
	private void initViewText() {
		//菜单
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		//手机号，Hint值
		phoneHint.setText("手机号码");
		//SharePreferences 轻量级，磁盘存储器
		//表示，SP 的私有模式
		preferences = getSharedPreferences("SP", MODE_PRIVATE);
		/*
		 * 返回在首选项中由给定键引用的String值（如果有的话），如果没有，则返回默认值 默认值 键的值，或默认值
		 */
		String number = preferences.getString("number", "");
		Log.i("aaaa", number + "");
		// A missing key yields the "" default, so the field shows the hint; a stored number is
		// filled in for the user to edit.
		if(number.equals("")){
			//提示,输入电话号码
			phoneEdit.setHint("请输入手机号码");
		}else{
			phoneEdit.setText(number);
		}
		//密码的hint
		passwordHint.setText("登录密码");
		//提示输入密码
		passwordEdit.setHint("请输入登录密码");
		//自动登陆
		autoLoginHint.setText("自动登录");
		//预定,临时信息
		if(bookHotel){
			// With a booking caller the title names both login and booking and the bar holding the
			// direct-book button is shown; otherwise GONE removes the bar from the layout.
			navigationTitle.setText("登录/预订");
			reserveBar.setVisibility(View.VISIBLE);
		} else {
			navigationTitle.setText("登录");
			reserveBar.setVisibility(View.GONE);
		}
		//"自动登陆"的,开关
		autoLoginToggle.setSelected(true);
		
	}
	
	/**
	 * Checks run in order and stop at the first failure, each with its own toast: empty number,
	 * number shorter than 11 characters (longer is accepted), empty password, then password
	 * outside 6 to 16 characters. For example "12345678901" with "abc12" passes the number checks
	 * and fails only the last one, because the password has 5 characters.
	 */
	private void attemptLogin() {
		//电话号码
		String number = phoneEdit.getText().toString();
		//密码
		String password = passwordEdit.getText().toString();
		
		
		if(number.equals("")){
			Toast.makeText(this, R.string.phonenum_null, Toast.LENGTH_SHORT).show();
			
		}else if(number.length() < 11){
			Toast.makeText(this, R.string.phonenum_length_error, Toast.LENGTH_SHORT).show();
			
		}else if(password.equals("")){
			Toast.makeText(this, R.string.password_null, Toast.LENGTH_SHORT).show();
			
		}else if(password.length() < 6 || password.length() > 16){
			Toast.makeText(this, R.string.password_length_error, Toast.LENGTH_SHORT).show();
			
		}else{
			// The dialog is shown before the request is sent. The toggle's selected state is the
			// auto-login flag; it starts selected in initViewText and is flipped in onClick.
			loadingDialog.show();
			
			boolean isAutoLogin = autoLoginToggle.isSelected();
			//发出登陆的请求
			loginManager.login(isAutoLogin, number, password, new LoginResultCallback2(this));  
		}
		
	}

	/**
	 * All seven views share this activity as their listener; onClick tells them apart by view id.
	 */
	@Override
	protected void bindListeners() {
		//菜单
		menuButton.setOnClickListener(this);
		//清楚键
		clearButton.setOnClickListener(this);
		//登陆
		loginButton.setOnClickListener(this);
		//注册,发出"注册"请求,转到"注册"页面
		registerText.setOnClickListener(this);
		//直接预定
		directBookButton.setOnClickListener(this);
		//忘记密码
		loginStatus.setOnClickListener(this);
		autoLoginToggle.setOnClickListener(this);
	}
	
	protected void finishWithResult(){
		// The home (MainSearchActivity) waits for result code 4; the order list waits for RESULT_OK.
		setResult(myHotelOrder ? RESULT_OK : 4);
		finishWithAnim(true);
	}
	
	/**
	 * Returns RESULT_OK with an empty Intent, so the caller receives non-null data that carries no
	 * extras.
	 */
	protected void finishWithNewIntent(){
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finishWithAnim(true);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5 matches the startActivityForResult call for RegisterActivity in onClick;
		// other codes are ignored.
		switch(requestCode){
		//"注册"的请求代码为5
		case 5:
			//"注册"成功
			if(resultCode == RESULT_OK) {
				//预定
				if(bookHotel){
					// After a successful registration, a booking caller gets control back at once:
					// the manager's current login info is written back through setLoginInfo and
					// the page closes with RESULT_OK. Without bookHotel the user stays here to log
					// in.
					loginManager.setLoginInfo(loginManager.getLoginInfo());
					finishWithNewIntent();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the superclass's
		// creation code runs.
		setContentView(R.layout.login_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()) {
		//清除键
		case R.id.clear_btn:
			phoneEdit.setText("");
			phoneEdit.setHint("请输入手机号码");
			break;
		//自动登录,切换
		case R.id.togglebutton:
			// Only the selected state changes; attemptLogin reads it as the auto-login flag when
			// the request is sent.
			if(autoLoginToggle.isSelected()){
				autoLoginToggle.setSelected(false);
			}else{
				autoLoginToggle.setSelected(true);
			}
			break;
		//" 登陆"page
		case R.id.login_btn:
			attemptLogin();
			break;
		//注册
		case R.id.register_tv:
			intent = new Intent(this, RegisterActivity.class);
			startActivityForResult(intent, 5);
			break;
		//直接预定
		case R.id.direct_book_btn:
			// Leaves without logging in and reports result code 1000 to the caller.
			setResult(1000);
			finishWithAnim(true);
			break;
		//菜单
		case R.id.menu_btn:
			// Closes the page without calling setResult here.
			finishWithAnim(true);
			break;
		//忘记密码
		case R.id.login_status:
			  // Started without a result, so returning from it leaves this page as it was.
			  Intent mintent=new Intent(this,ForgetPassWordActivity.class);
			  startActivity(mintent);
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed first.
		if(loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
