/*
 * Adds a common guest from a name and an optional phone number. The confirm button requires a
 * non-empty name and, if a phone is given, one that RegularUtil.isPhoneNum accepts. It then sends
 * both, URL-encoded, with the user's uid and key through getJson. A non-empty parsed result shows
 * a success toast and finishes the screen, and an isok of 0 from the parser shows its error text
 * in a dialog.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.elritia.hotel.domain.NewNameBack;
import cn.elritia.hotel.parser.NewNameBackParser;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.RegularUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WriteCusNameActivity extends BaseActivity {

	private Button bt_add_customer_name_cancle;// 添加用户姓名-取消按钮
	private Button bt_add_customer_name_yes;// 添加用户姓名-确定按钮

	private EditText et_add_customer_name_content;// 添加用户姓名-输入框内容
	private EditText et_add_customer_tel;// 添加用户手机号-输入框内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_customer_name);

		init();
		regListener();
	}

	/**
	 * 初始化组件
	 */
	private void init() {
		bt_add_customer_name_cancle = (Button) findViewById(R.id.bt_add_customer_name_cancle);
		bt_add_customer_name_yes = (Button) findViewById(R.id.bt_add_customer_name_yes);

		et_add_customer_name_content = (EditText) findViewById(R.id.et_add_customer_name_content);
		et_add_customer_tel = (EditText) findViewById(R.id.et_add_customer_tel);
	}

	/**
	 * 注册监听器
	 */
	private void regListener() {
		bt_add_customer_name_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bt_add_customer_name_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// uid and key come from the inherited userInfo and stay null when it is null.
				String uid = null;
				String key = null;
				if (userInfo != null) {
					uid = userInfo.getUid();
					key = userInfo.getKey();
				}
				
				String name = null;
				String tel = null;
				
				
				name = et_add_customer_name_content.getText().toString().trim();

				if (name == null || name.equals("")) {
					Toast.makeText(WriteCusNameActivity.this, "请填写入住人姓名", Toast.LENGTH_LONG).show();
				}else{
					
					tel = et_add_customer_tel.getText().toString().trim();
					// An empty phone skips validation and is still sent; a non-empty one must pass
					// isPhoneNum or a toast stops the request.
					if( tel != null && !tel.equals("") && !RegularUtil.isPhoneNum(tel)){
						
						Toast.makeText(WriteCusNameActivity.this, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
					}
					else{
						// name and tel are encoded by encodeParam, while uid and key are appended
						// without encoding.
						final String srcurl = "http://w.api.galletra.cn/utf-8/u.myCommonGuestAdd.php?uid=" + uid
								+ "&name=" + encodeParam(name) + "&tel=" + encodeParam(tel) + "&key=" + key;
						
						final NewNameBackParser newNameBackParser = new NewNameBackParser();
						getJson(new NetUtil.NetDataListener<NewNameBack>() {

							/**
							 * 获取联系人数据
							 */
							@Override
							public List<NewNameBack> getData() {
								return NetUtil.getJson(srcurl, newNameBackParser);
							}

							/**
							 * 获取好了联系人数据
							 */
							@Override
							public void haveData(List<NewNameBack> result) {
								if (result.size() != 0) {
									Toast.makeText(WriteCusNameActivity.this, "添加成功", Toast.LENGTH_LONG).show();
									Intent intent = new Intent(WriteCusNameActivity.this,
											SelectEntryCusActivity.class);
									finish();
								}
								
								// isok and error are read from the same parser instance that
								// NetUtil.getJson filled, so this must run after the fetch has
								// parsed.
								int isok = newNameBackParser.getIsok();
								String error = newNameBackParser.getError();
								if (isok == 0) {// isok，返回值为0时表示没有成功，非0时表示成功。
									// 错误信息提示
									showTip(error);
								}
							}
						}, null);

					}
				}
			}
		});

	}

	/**
	 * 对查询参数进行URL编码
	 */
	private static String encodeParam(String value) {
		// A null value returns null instead of reaching URLEncoder.
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The Java platform must support UTF-8, so this branch is not expected to run; it is
			// rethrown as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 弹出错误信息提示框
	 */
	protected void showTip(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		// The OK button has an empty handler and only closes the dialog.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}
}
