/*
 * Collects a phone number, a nickname and a gallery photo, then starts an upload. Picking a photo
 * goes through ACTION_GET_CONTENT with request code 1. onActivityResult puts the file path into
 * the path field and stores the photo time in pictureTime. On the upload click, validateInput
 * copies the three inputs into fields, the network is checked, the progress dialog is shown and a
 * new UploadTask receives this activity. A separate button opens the Xiaomi market app if it is
 * installed, or else offers a download dialog. Another shows a full-screen popup.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.galletra.util.DateUtil;
import cn.solrira.util.SolriRaTool;

public class XiaomiActivitesActivity extends SuperActivity implements View.OnClickListener {
	private TextView tv_show;
	private Button btn_picture_right;
	private Button btn_file;
	private EditText et_picture_Left;
	private ImageView navigation_bar_back_btn,navigation_bar_call_btn;
	private TextView navigation_bar_title;
	private ImageView go_xm;
	private EditText et_number;
	private EditText et_name;
	/**
	 * These three values are overwritten from the input fields by each validateInput call, so they
	 * hold what was on screen at the last upload click.
	 */
	String phone;
	String nickname;
	String picturePath;
	/** 照片拍摄时间，以毫秒计*/
	long pictureTime;
	/** 上传时对话框 */
	AlertDialog progressDialog;
	/** 上传任务 */
	AsyncTask<Void,Integer,String> uploadTask;
	/**
	 * The content Uri of the last photo picked successfully. It is set even when the media query
	 * below gives no path.
	 */
	private Uri selectedUri;
	/**
	 * 验证输入数据是否符合规范
	 * @return
	 */
	private boolean validateInput() {
		// Checks run in a fixed order: phone, then nickname, then picture path. Only the first
		// failure shows a toast. For example, a valid phone with an empty nickname shows only the
		// nickname message, even if no photo was picked either. Nothing is trimmed, so a nickname
		// of spaces passes.
		phone = et_number.getText().toString();
		nickname = et_name.getText().toString();
		picturePath = et_picture_Left.getText().toString();
		if(!DateUtil.isValidPhone(phone)){
			Toast.makeText(XiaomiActivitesActivity.this, getString(R.string.phonenum_input_failure), Toast.LENGTH_LONG).show();
		}else if(nickname.equals("")){
			Toast.makeText(XiaomiActivitesActivity.this ,getString(R.string.please_input_nickname), Toast.LENGTH_LONG).show();
		}else if(picturePath.equals("")){
			Toast.makeText(XiaomiActivitesActivity.this, getString(R.string.please_select_pic), Toast.LENGTH_LONG).show();
		}else{
			return true;
		}
		return false;
	}
	
	/**
     * 判断某包名应用是否安装
     *
     * @param packagename 包名
     * @return 是否安装
     */
    public boolean isPackageInstalled(String packagename) {
        // A null or empty name returns false without asking the package manager.
        if (packagename != null && !"".equals(packagename)) {
            try {
                // getApplicationInfo throws NameNotFoundException for an unknown package. The
                // GET_UNINSTALLED_PACKAGES flag also matches packages that were uninstalled but
                // kept their data.
                this.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        return false;
    }
	
    /**
     * A new PopupWindow is built around the shared popupView on every tv_show click. The pop_end
     * button inside it dismisses the latest one.
     */
    PopupWindow popupWindow;
    private View popupView;
	@Override
	protected void initData() {
		//上传对话框
		progressDialog = new ProgressDialog(this);
		// Declared as AlertDialog, but built as a ProgressDialog. Its cancel listener is attached
		// in bindListeners.
		progressDialog.setTitle("上传");
		progressDialog.setMessage("正在上传，请稍候...");
		
	}

	@Override
	protected void initViews() {
		btn_picture_right = (Button) findViewById(R.id.btn_picture_right);
		et_picture_Left = (EditText) findViewById(R.id.et_picture_Left);
		et_number = (EditText) findViewById(R.id.et_number);
		et_name = (EditText) findViewById(R.id.et_name);
		btn_file = (Button) findViewById(R.id.btn_file);
		tv_show = (TextView) findViewById(R.id.tv_show);
		navigation_bar_back_btn = (ImageView) findViewById(R.id.navigation_bar_back_btn);
		navigation_bar_call_btn =  (ImageView) findViewById(R.id.navigation_bar_call_btn);
		navigation_bar_call_btn.setVisibility(View.GONE);
		navigation_bar_title = (TextView) findViewById(R.id.navigation_bar_title);
		navigation_bar_title.setText("精彩活动");
		go_xm = (ImageView)findViewById(R.id.go_xm);
		// Inflated once with no parent. The same view object backs every popup shown later.
		popupView = LayoutInflater.from(this).inflate(R.layout.upload_img_popwindow, null);
	}
    /**
     * Looks up the package, asks for its ACTION_MAIN activities and launches the first one found
     * as a launcher entry. An unknown package only prints the stack trace.
     */
    public void launchMarketApp(String pkg_name){
        try{
            PackageInfo pi = getPackageManager().getPackageInfo(pkg_name,0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN,null);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent,0);
            ResolveInfo ri = apps.iterator().next();
            if(ri!=null){
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the market in its own task instead of on top of this activity's
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName(packageName,className);
                intent.setComponent(cn);
                startActivity(intent);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
	
	@Override
	protected void bindListeners() {
		btn_picture_right.setOnClickListener(this);
		et_picture_Left.setOnClickListener(this);
		btn_file.setOnClickListener(this);
		tv_show.setOnClickListener(this);
		navigation_bar_back_btn.setOnClickListener(this);
		go_xm.setOnClickListener(this);
		// A click on the popup background goes to PopupClickListener, while its pop_end button is
		// routed to this activity's onClick.
		popupView.setOnClickListener(new PopupClickListener(this));
		popupView.findViewById(R.id.pop_end).setOnClickListener(this);
		progressDialog.setOnCancelListener(new DialogCancelListener(this));
	}
	
	public boolean isXiaomiMarketInstalled(){
		 boolean  returnBool = false;
		if( isPackageInstalled("com.xiaomi.market"))
			returnBool = true;
		return returnBool;
	}
	
/**
 * 选择照片后结束
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only a successful result for request code 1 is handled, which matches the picker started in
	// onClick. Other results go straight to the superclass.
	if(resultCode == RESULT_OK){
		if(requestCode == 1){
			Uri uri = data.getData();
			selectedUri = uri;
			Log.e("uri", uri.toString());
			// The projection order matters: columns 1 and 2 are read below by position, as
			// DATE_TAKEN and DATE_MODIFIED.
			Cursor imageCursor = managedQuery(uri, new String[]{Images.Media.DATA,Images.Media.DATE_TAKEN,Images.Media.DATE_MODIFIED}, null, null, null);
			// A null cursor gives -1, so the path field stays unchanged.
			int column_index = imageCursor == null ? -1 : imageCursor.getColumnIndex(Images.Media.DATA);  
			if(column_index != -1 && imageCursor.moveToFirst()){
			String selectedPath = imageCursor.getString(column_index);
			// DATE_TAKEN is in milliseconds. A value of 0 means it is not recorded.
			long pictureTimeTaken = imageCursor.getLong(1);
			//获取照片拍摄（选取）时间
			if(pictureTimeTaken == 0){
				// DATE_MODIFIED is in seconds, so it is scaled. For example, 1500 s becomes
				// 1,500,000 ms.
				pictureTime = imageCursor.getLong(2)*1000;//从秒转换成毫秒
			}else{
				pictureTime = pictureTimeTaken;
			}
			// This text is what validateInput later reads as picturePath.
			et_picture_Left.setText(selectedPath);
			}
		}
	}
	super.onActivityResult(requestCode, resultCode, data);
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.go_xm:
		if(isXiaomiMarketInstalled()){
			launchMarketApp("com.xiaomi.market");
		}else{
			// CancelClickListener sits in the positive slot and DownloadClickListener in the
			// negative slot. On screen, buttons are placed by slot, not by label.
			new AlertDialog.Builder(this)
				.setTitle("提示")//设置对话框标题
				.setMessage("系统检测到您未安装小米应用商店，是否下载？")//设置显示的内容
				.setPositiveButton("取消",new CancelClickListener(this))
				.setNegativeButton("下载",new DownloadClickListener(this))
				.create()
				.show();//在按键响应事件中显示此对话框
		}
		break;
	case R.id.navigation_bar_back_btn:
		//按下返回键
		finishWithAnim(true);
		break;
	// Both the browse button and a tap on the path field open the same picker.
	case R.id.btn_picture_right:
	case R.id.et_picture_Left:
		//相册
		Intent getImage = new Intent();
		getImage.setType("image/*");
		getImage.setAction(Intent.ACTION_GET_CONTENT);
        // The picker result is read in onActivityResult via data.getData(). This extra asks some
        // pickers to also include the data.
        getImage.putExtra("return-data", true);
        
		startActivityForResult(getImage, 1);
		break;
	case R.id.tv_show:
         // The popup fills the parent and is shown at the bottom of the xiaomi_lay layout. Outside
         // touches are allowed and it does not take focus.
         popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
       popupWindow.setOutsideTouchable(true);
       popupWindow.setFocusable(false);
       popupWindow.showAtLocation(findViewById(R.id.xiaomi_lay), Gravity.BOTTOM, 0, 0);
		break;
	case R.id.pop_end://popWinows的结束键,结束时关闭窗口
		// pop_end is inside popupView, which is only on screen after a tv_show click has assigned
		// popupWindow.
		popupWindow.dismiss();
		break;
	case R.id.btn_file:
		// Upload runs in steps: input check, then network check, then dialog, then task. A failure
		// at either check shows a toast and starts nothing.
		if(validateInput()){	
			if(SolriRaTool.isNetworkAvailable(this)){
				if(!progressDialog.isShowing()){
					progressDialog.show();
				}
				// A fresh task is built per click because an AsyncTask instance can be executed
				// only once.
				uploadTask = new UploadTask(this);
				uploadTask.execute();
			}else{
				Toast.makeText(this, getString(R.string.network_connections_failure), Toast.LENGTH_LONG).show();
			}
		}
		break;
	default:
		break;
	}
}


@Override
protected void onCreate(Bundle savedInstanceState) {
	// The layout is set before super.onCreate, so it already exists during the superclass's
	// creation work.
	setContentView(R.layout.upload_img_xiaomi);
	super.onCreate(savedInstanceState);
}

}
