/*
 * Collects feedback text, an email and a phone number, checks them, and sends them as query
 * parameters to a remote feedback endpoint, then shows the server's reply in a dialog. Pressing
 * submit runs checkData, which returns 0 for valid input or 1 to 3 for the first failing check;
 * only 0 calls BaseActivity.getJson, whose getData builds the address with getUrl and parses with
 * FeedBackParser, and whose haveData shows the dialog. A counter under the text field counts down
 * from the same 200-character limit that checkData enforces.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.engine.TelphoneLengthTextWatcher;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.MD5Util;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.RegularUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们界面的意见反馈Activity类
 */
public class AboutUsFeedbackActivity extends BaseActivity implements View.OnClickListener{
	/**输入反馈内容的EditText*/
	private EditText feedback_ev_content;
	/**输入联系电话号码的EditText*/
	private EditText feedback_ev_phonenum;
	/**输入电子邮件的联系方式*/
	private EditText feedback_ev_email;
	/**字数限制提示TextView*/
	private TextView feedback_tv_hint;
	/**提交按钮*/
	private Button feedback_bt_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_feedback);
		myApp.addActivity(this);
		init();
		topbarInit();
		regListener();
	}
	
	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}
	
	/**初始化各种对象*/
	private void init(){
		feedback_ev_content = (EditText)findViewById(R.id.feedback_ev_content);
		feedback_tv_hint = (TextView)findViewById(R.id.feedback_tv_hint);
		feedback_ev_email = (EditText)findViewById(R.id.feedback_ev_email);
		feedback_ev_phonenum = (EditText)findViewById(R.id.feedback_ev_phonenum);
		feedback_bt_submit = (Button)findViewById(R.id.feedback_bt_submit);
	}
	
	/**注册各种监听器*/
	private void regListener(){
		feedback_ev_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			//设置可以输入的字数
			@Override
			public void afterTextChanged(Editable s) {
				// Counts the raw length, so 150 typed characters show 50 left; checkData measures
				// the trimmed text instead.
				feedback_tv_hint.setText("还可以输入"+(200-s.length())+"字");
			}
		});
		feedback_ev_phonenum.addTextChangedListener(new TelphoneLengthTextWatcher(feedback_ev_phonenum));
		feedback_bt_submit.setOnClickListener(this);
	}
	
	/**顶部工具栏的初始化*/
	@Override
	void topbarInit(){
		initTopbar();
		setTopbar3("关于我们");
	}
	/**重写的监听器事件*/
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.feedback_bt_submit:
			
			// Codes 1 to 3 only show a toast, and only code 0 sends a request.
			switch(checkData()){
				case 0:
					this.getJson(new NetUtil.NetDataListener<Result>() {
						
						@Override
						public List<Result> getData() {
							// getUrl runs inside getData, so it reads the fields as they are when
							// the request is made.
							return NetUtil.getJson(getUrl(), new FeedBackParser());
						}
						
						@Override
						public void haveData(List<Result> resultlist) {
							// A successful parse always yields exactly one Result, so index 0 is
							// the server's reply.
							Result result = resultlist.get(0);
							Loger.systemOut("意见反馈返回信息"+result.reqdata);
							Loger.systemOut("意见反馈返回的error信息"+result.error);
							
							AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsFeedbackActivity.this);
							builder.setTitle("提示");
							// Only reqdata is shown; error is only logged and retmsg is not read
							// here.
							builder.setMessage(result.reqdata);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						}
					}, null);
					
					break;
				case 1:
					Toast.makeText(getApplicationContext(), "您输入的内容为空或内容过长", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "您输入的信箱格式错误", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), "您输入的电话号码有误", Toast.LENGTH_SHORT).show();
					break;
			}
			break;
		}
	}
	
	/**获取url*/
	private String getUrl(){
		// The query is built by plain concatenation; the content, phone, email and type values
		// pass through NetUtil.getUtf8String, while u and m are added as they are.
		String url = "http://w.api.galletra.cn/utf-8/feedback.php?";
		//信息内容
		String content = NetUtil.getUtf8String("[来自乐途]"+feedback_ev_content.getText().toString().trim());
		//用户电话
		String mobile = NetUtil.getUtf8String(feedback_ev_phonenum.getText().toString().trim());
		//用户信箱
		String email = NetUtil.getUtf8String(feedback_ev_email.getText().toString().trim());
		//反馈类型
		String lx = NetUtil.getUtf8String("意见建议");
		//用户ID
		String u = "YOUR_APP_ID";
		//密钥
		String m = MD5Util.getMD5(u+"YOUR_APP_SECRET");
		
		return url+"u="+u+"&m="+m+"&lx="+lx+"&mobile="+mobile+"&content="+content+"&email="+email;
	}
	
	/**检查数据是否合法 0 合法 1 信息内容为空或过长 2 邮件信箱不合法 3 手机号码不合法*/
	private int checkData(){
		int flag = 0;
		if(feedback_ev_content.getText().toString().trim().length() > 200 || feedback_ev_content.getText().toString().trim().length() < 1)
			flag = 1 ;
		else if(!RegularUtil.setNull2Empty(feedback_ev_email.getText().toString()).equals("")
				&& !RegularUtil.isEmail(feedback_ev_email.getText().toString().trim()))
			flag = 2;
		else if(!RegularUtil.isPhoneNum(feedback_ev_phonenum.getText().toString().trim()))
			flag = 3;
		return flag;
	}
	//解析JSON格式的
	private class FeedBackParser implements NetUtil.Parser<Result>{
		@Override
		public List<Result> parseJSON(String json) {
			JSONObject jsonObject;
			List<Result> results = null;
			Result result ; 
			try {
				jsonObject = new JSONObject(json);
				results = new ArrayList<Result>();
				result = new Result();
				result.retmsg = jsonObject.getInt("retmsg");
				result.error = jsonObject.getString("error");
				result.reqdata = jsonObject.getString("reqdata");
				results.add(result);
			} catch (JSONException e) {
				System.out.println("意见反馈界面json解析出错");
				e.printStackTrace();
				// Resets to null even though the list was already created, so a failed parse never
				// returns an empty or partial list.
				results = null;
			}
			return results;
		}
		
	}
	
	/**
	 * Holds one reply from the feedback endpoint, filled by FeedBackParser.
	 */
	private class Result{
		int retmsg;
		String error;
		String reqdata;
	}
	
	
}
