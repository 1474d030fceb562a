/*
 * Lists recommended apps from a remote JSON list, each row showing a name, a description and an
 * icon downloaded in the background; tapping a row starts a file download of that app. When the
 * window attaches, getAppData hands BaseActivity.getJson a listener whose getData fetches and
 * parses with AppAdvanceParser and whose haveData stores the list and sets a new AppListAdapter.
 * appInfolist is the shared state: the adapter and onItemClick both index into it by row position.
 */
package cn.elritia.hotel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.engine.AsyncDownloadPicture;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.RegularUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsAdvanceAppActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * List endpoint requested by getAppData; its response is read by AppAdvanceParser.
	 */
	private String appurl = "http://w.api.galletra.cn/utf-8/app.list.php?app_os=2";
	/**
	 * Prefix joined to each app_icon value to form the icon download address.
	 */
	private String imageurl  ="http://public.api.galletra.cn/uploadfiles/";
	
	private ListView listview;
	
	/**
	 * Replaced by getAppData with an empty list, then with the parser's result when it arrives.
	 */
	private List<AppInfo> appInfolist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_advanceapp);
		myApp.addActivity(this);
		initData();
		initView();
		regListener();
		topbarInit();
	}
	
	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	private void initData() {
		
	}
	
	private void initView(){
		listview = (ListView)findViewById(R.id.about_us_advanceapp_listview);
	}
	
	private void regListener(){
		listview.setOnItemClickListener(this);
	}
	
	/**
	 * The list is requested here, after onCreate has set up the ListView; each call starts a new
	 * request.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.getAppData();
	}
	
	/**获取推荐应用信息*/
	private void getAppData(){
		// Until the response arrives the list is empty rather than null, and no adapter is set
		// yet.
		appInfolist = new ArrayList<AppInfo>();
		getJson(new NetUtil.NetDataListener<AppInfo>() {
			
			@Override
			public List<AppInfo> getData() {
				return NetUtil.getJson(appurl, new AppAdvanceParser());
			}
			
			@Override
			public void haveData(List<AppInfo> result) {
				// Takes whatever the parser returned, which is null when status is not "1" or
				// parsing failed.
				appInfolist = result;
				listview.setAdapter(new AppListAdapter());
			}
		}, null);
		
	}
	
	
	/**设置带imageview布局的image的长宽*/
	private void setIconLayoutpram(final View view,final ImageView appicon){
		// Waits for the first layout pass so the icon has a measured width, then makes its height
		// equal to that width, giving a square icon.
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener makes the resize run once per row view; the observer is
				// fetched again because the one stored in vto may no longer be alive.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				ViewGroup.LayoutParams layoutParams = appicon.getLayoutParams();
				// For example, an icon laid out 96 px wide gets a height of 96 px.
				layoutParams.height = appicon.getWidth();
				appicon.setLayoutParams(layoutParams);
			}
		});
	}
	
		
	
	
	/**
	 * Returns a list only when status is "1"; an empty data array then gives an empty list. Any
	 * other status yields null. On a JSONException inside the loop the entries parsed so far are
	 * returned, for example two items if the third lacks app_desc.
	 */
	private class AppAdvanceParser implements NetUtil.Parser<AppInfo>{
		
		String status;
		String message;
		
		@Override
		public List<AppInfo> parseJSON(String json) {
			JSONObject jsonObject;
			List<AppInfo> appInfos = null;
			AppInfo appInfo ; 
			try {
				jsonObject = new JSONObject(json);
				status = RegularUtil.setNull2Empty(jsonObject.getString("status"));
				message = RegularUtil.setNull2Empty(jsonObject.getString("message"));
				if(!status.equals("") && status.equals("1")){//status为1时解析应用列表
					appInfos = new ArrayList<AppInfo>();
					JSONArray data = jsonObject.getJSONArray("data");
					for(int i = 0 ; i < data.length(); i++){
						JSONObject object = data.getJSONObject(i);
						appInfo = new AppInfo();
						appInfo.id = object.getString("id");
						appInfo.app_name = object.getString("app_name");
						appInfo.app_icon = object.getString("app_icon");
						appInfo.app_downurl = object.getString("app_downurl");
						appInfo.app_desc = object.getString("app_desc");
						appInfos.add(appInfo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Loger.systemOut("推荐应用界面JSON解析出错");
			}
			return appInfos;
		}
	}
	
	
	
	/**
	 * One entry per data element with strings copied as given; app_icon is appended to imageurl
	 * and app_downurl is handed to fileDownload.
	 */
	private class AppInfo{
		String id;
		String app_name;//名称
		String app_icon;//图标
		String app_downurl;//下载地址
		String app_desc;//描述
	}
	
	@Override
	public void topbarInit() {
		initTopbar();
		setTopbar2(0);
		setTopbar3("推荐应用");
	}
	
	private class AppListAdapter extends BaseAdapter{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			final ViewHolder holder;
			// A new row inflates the layout, caches its child views in a ViewHolder stored as the
			// view tag, and is squared once; a recycled row reuses that holder.
			if(convertView == null){
				view = getLayoutInflater().inflate(R.layout.about_us_advanceapp_item, null);
				holder = new ViewHolder();
				holder.appicon = (ImageView)view.findViewById(R.id.about_us_advanceapp_item_iv_icon);
				holder.appname = (TextView)view.findViewById(R.id.about_us_advanceapp_item_tv_appname);
				holder.appinfo = (TextView)view.findViewById(R.id.about_us_advanceapp_item_tv_appinfo);
				
				setIconLayoutpram(view, holder.appicon);
				
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder)view.getTag();
			}
			holder.appicon.setTag(position);
			holder.appname.setText(appInfolist.get(position).app_name);
			holder.appinfo.setText(appInfolist.get(position).app_desc);
			// Records the latest position bound to this row view, so a late download can tell
			// whether the row has been rebound since.
			holder.position = position;
			final int currentPosition = position;
			
		//下载图片
			AsyncDownloadPicture.TaskProcess taskProcess = new AsyncDownloadPicture.TaskProcess() {
				
				@Override
				public void onBeforLoad() {
					holder.appicon.setImageResource(R.drawable.picture_loading);
				}
				
				@Override
				public void onAfterLoad(Bitmap bitmap) {
					// Each callback keeps its own currentPosition: if a row first bound to
					// position 2 is rebound to 9, the bitmap for 2 arrives with holder.position 9
					// and is dropped.
					if(holder.position == currentPosition){
						holder.appicon.setImageBitmap(bitmap);
					}
				}
			};
			AsyncDownloadPicture asyncDownloadPicture = new AsyncDownloadPicture(taskProcess);
			// Every getView call starts its own download, even when the same position is bound
			// again.
			asyncDownloadPicture.execute(imageurl+appInfolist.get(position).app_icon);
			return view;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		private class ViewHolder{
			int position;
			ImageView appicon;
			TextView appname;
			TextView appinfo;
		}
		
		@Override
		public Object getItem(int position) {
			return appInfolist.get(position);
		}
		
		//获取list的长度
		@Override
		public int getCount() {
			return appInfolist.size();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The download address is taken by tapped position from the same list the adapter shows.
		String downloadurl = appInfolist.get(position).app_downurl;
		Loger.systemOut("app发出的Url是 "+downloadurl);
		// The activity is stored in NetUtil's static field before the download starts with
		// NetUtil's shared handler.
		NetUtil.apkDownloadActivity = this;
		NetUtil.fileDownload(downloadurl, NetUtil.handler, this, null);
	}
	
}
