/*
 * Shows a list of trains fetched from a web query whose base URL arrives in the launching Intent,
 * and lets the user filter and sort that list. querytype, read from the Intent, chooses between
 * point-to-point mode with popup filter and sort, a mode with the filter bar hidden, and station
 * mode, which filters through TrainListSortActivity. Each filter or sort change updates the shared
 * fields traintype, sortBy and sortdirection, and then flashListview rebuilds the URL in geturl,
 * fetches and parses the JSON with MyParser, and swaps the adapter's backing list. Tapping a row
 * opens TrainInfoActivity with a stop-times URL for that train.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.TrainBasicInfo;
import cn.elritia.hotel.ui.TrainPopwindowControlor;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;
import cn.elritia.hotel.util.RegularUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 火车列表页面
 */
public class TrainListActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Request code used when starting TrainListSortActivity; onActivityResult does not check it.
	 */
	public static final int REQUESTCODE = 100;
	private ListView trainlist_listview;
	private TrainListAddpter trainListAddpter;
	private LinearLayout  train_list_ll_sift;
	private Button train_list_bt_sift;
	private Button train_list_bt_sort;
	/**
	 * Backing list for TrainListAddpter; flashListview replaces the whole reference, so the
	 * adapter always reads the latest result.
	 */
	private List<TrainBasicInfo> trainBacicInfoLists = new ArrayList<TrainBasicInfo>();
	private int querytype = 0;//0：p2p模式，1：不显示筛选栏，2：station模式
	/**
	 * Index of the sort option last applied, or -1 before any choice, so the first sort pick
	 * always counts as a change.
	 */
	private int siftChoosen = -1;
	private String sortBy = "";
	private int sortdirection = 0;//0是从早到晚，1是从晚到早

	/**
	 * Train-type filter sent as the traintype query parameter; "0" means all types, otherwise
	 * fillTraintype writes a comma-separated code list.
	 */
	private StringBuilder traintype = new StringBuilder("0");
	//筛选状态（初始化为全部选择），0：全部，1:高铁，2：动车，3:直达，4：特快，5：快速，6：其他
	private boolean[] siftChoosens;
	/**
	 * Stays null, like siftChoosens, until the filter button is first clicked; only station mode
	 * reads it.
	 */
	private boolean[] siftChoosenStation;//0：全部，1：出发站，2：到达站
	private TrainPopwindowControlor popwindowControlor;
	/**
	 * Shared by every fetch; it reads querytype to pick the JSON array and fields.
	 */
	MyParser parser = new MyParser();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_list);
		// 将自己添加到ActivityStack中
		myApp.addActivity(this);
		// init must run before regListener, because regListener uses the views found in init.
		init();
		topbarInit();
		regListener();
	}

	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	/*
	 * 初始化控件对象
	 */
	private void init(){
		trainlist_listview = (ListView) findViewById(R.id.trainlist_list);
		train_list_ll_sift = (LinearLayout) findViewById(R.id.train_list_ll_sift);
		train_list_bt_sift = (Button) findViewById(R.id.train_list_bt_sift);
		train_list_bt_sort = (Button) findViewById(R.id.train_list_bt_sort);
		querytype = this.getIntent().getIntExtra("querytype", 0);
		if (querytype == 1){
			train_list_ll_sift.setVisibility(View.GONE);
			trainlist_listview.setPadding(0, 0, 0, 0);
		}
		popwindowControlor = new TrainPopwindowControlor(this);
		popwindowControlor.setClickListener(this);
	}

	/*
	 * 注册监听器
	 */
	private void regListener(){
		train_list_bt_sift.setOnClickListener(this);
		train_list_bt_sort.setOnClickListener(this);
		//设定列表适配器
		trainListAddpter = new TrainListAddpter();
		trainlist_listview.setAdapter(trainListAddpter);
		Loger.systemOut("设置adapter");
		//为列表的项设置监听器
		trainlist_listview.setOnItemClickListener(this);
		Loger.systemOut("网络链接已结束");
	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first fetch happens here instead of in onCreate; by now regListener has set
		// trainListAddpter, which haveData relies on.
		flashListview();
	}




	/**
	 * 点击按钮触发事件，排序,筛选
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.train_pop_bt_ok: {
			// The OK button's tag is the Tag of whichever toolbar button opened the popup, so
			// getWho tells filter from sort.
			TrainPopwindowControlor.Tag tag = (TrainPopwindowControlor.Tag) v.getTag();
			Loger.systemOut("popwindow返回的Tag是：" + tag.toString());
			switch(tag.getWho()){
			case R.id.train_list_bt_sift:
				// siftChoosens is non-null here because the filter button creates it before the
				// popup can be shown.
				if (hasChange(tag.getCurrentItems(), siftChoosens)){
					for(int i=0;i<siftChoosens.length;i++){
						siftChoosens[i] = tag.getCurrentItems()[i];
					}
					fillTraintype();
					flashListview();
				}
				break;
			case R.id.train_list_bt_sort:
				if (siftChoosen != tag.getCurrentItem()){
					// Maps the popup row to sort settings: 0 is start time early to late, 1 start
					// time late to early, 2 cost time long to short, 3 cost time short to long.
					// For example, row 2 sets sortBy "CostTime" and sortdirection 1.
					if(tag.getCurrentItem() == 0 ){
						sortBy = "StartTime";
						sortdirection = 0;
						siftChoosen = 0;
					}else if(tag.getCurrentItem() == 1){
						sortBy = "StartTime";
						sortdirection = 1;
						siftChoosen = 1;
					}else if(tag.getCurrentItem() == 2){
						sortBy = "CostTime";
						sortdirection = 1;
						siftChoosen = 2;
					}else if(tag.getCurrentItem() == 3){
						sortBy = "CostTime";
						sortdirection = 0;
						siftChoosen = 3;
					}
					flashListview();
				}
				break;
			}
			break;
		}

		case R.id.train_list_bt_sift:
			// Lazily sets every filter flag to true, meaning all train types and all stations, the
			// first time the filter button is pressed.
			if (siftChoosens == null){
				siftChoosens = new boolean[7];
				for (int i = 0; i < siftChoosens.length; i++) {
					siftChoosens[i] = true;
				}
				siftChoosenStation = new boolean[]{true,true,true};
			}
			Loger.systemOut("筛选按钮正在分类");
			// Station mode filters in a separate activity and gets its answer in onActivityResult.
			// When querytype is 1 the button is inside the hidden bar, so neither branch runs.
			if (querytype == 2){//station模式
				Intent intent = new Intent(getApplicationContext(),TrainListSortActivity.class);
				intent.putExtra("siftchoosens", siftChoosens);
				intent.putExtra("siftchoosenstation", siftChoosenStation);
				startActivityForResult(intent, REQUESTCODE);
				overridePendingTransition(R.anim.activity_entry_up,0);
				Loger.systemOut("TrainList已将筛选按钮初始化为station模式");
				break;
			}if(querytype == 0){
				// The Tag is built once and kept on the button, so the popup can reopen with the
				// earlier state.
				if (v.getTag() == null){
					String[] items = new String[]{"全部","高铁 （G）","动车 （D）","直达 （Z）","特快 （T）","快速 （K）","其他"};
					TrainPopwindowControlor.Tag tag = new TrainPopwindowControlor.Tag(v.getId(), 1, items);
					v.setTag(tag);
					Loger.systemOut("TrainList已将筛选按钮tag初始化为p2p模式");
					Loger.systemOut(tag.toString());

				}
				popwindowControlor.showPopwindow(v, "筛选");

			}
			break;
		case R.id.train_list_bt_sort:
			// Station mode offers only the two start-time orders, which match popup rows 0 and 1
			// in the OK handler above; point-to-point mode adds the two cost-time orders.
			if (v.getTag() == null){
				if (querytype == 2){//station模式
					TrainPopwindowControlor.Tag tag = new TrainPopwindowControlor.Tag(v.getId(), 0, 
							new String[]{
						"时间从早到晚",
						"时间从晚到早"
				});
					v.setTag(tag);
					Loger.systemOut("TrainList已将排序按钮tag初始化为station模式");
					Loger.systemOut(tag.toString());
				}else if(querytype == 0){
					TrainPopwindowControlor.Tag tag = new TrainPopwindowControlor.Tag(v.getId(), 0, 
							new String[]{
						"时间从早到晚",
						"时间从晚到早",
						"历时从长到短",
						"历时从短到长"});
					v.setTag(tag);
					Loger.systemOut("TrainList已将排序按钮tag初始化为p2p模式");
					Loger.systemOut(tag.toString());
				}
			}
			popwindowControlor.showPopwindow(v, "排序");
			break;
		}
	}

	/**
	 * Compares only the first currentItems.length entries, so lastItems must be at least that long
	 * and not null.
	 */
	private boolean hasChange(boolean[]  currentItems,
			boolean[] lastItems){
		for (int i = 0; i < currentItems.length; i++) {
			if (currentItems[i] != lastItems[i]) {
				return true;
			}
		}
		return false;
	}

	private void flashListview(){
		getJson(new NetUtil.NetDataListener<TrainBasicInfo>(){

			@Override
			public List<TrainBasicInfo> getData(){
				// getData fetches and parses the server response through MyParser; haveData then
				// receives the resulting list.
				return NetUtil.getJson(geturl(), parser);
			}

			@Override
			public void haveData(List<TrainBasicInfo> result){
				trainBacicInfoLists = result;
				// A single entry with an empty train name is taken as no results: a toast is shown
				// and the entry is removed, so the list shows as empty.
				if( trainBacicInfoLists.size() == 1 && trainBacicInfoLists.get(0).getTrainName().equals("")){
					Toast.makeText(getApplicationContext(), "没有适合您的车次,请重新查询", Toast.LENGTH_SHORT).show();
					trainBacicInfoLists.remove(0);
				}
				// notifyDataSetInvalidated makes the ListView rebuild its rows from the new
				// backing list.
				trainListAddpter.notifyDataSetInvalidated();

				Loger.systemOut("trainBacicInfoLists.size() = " + trainBacicInfoLists.size());
			}
		}, null);
	}
	/**
	 * 拼接车次列表的查询地址
	 */
	private  String  geturl(){
		String url = "";
		url = this.getIntent().getStringExtra("url");
		// With the default settings this appends
		// "&traintype=0&SortBy=&sortdirection=0&pageindex=1&pagesize=50". Only the first page of
		// up to 50 trains is asked for.
		return url + "&traintype=" + traintype.toString() +
				"&SortBy=" + sortBy + "&sortdirection=" + sortdirection +
				"&pageindex=1" +
				"&pagesize=50";
	}

	/*
	 * topbar的初始化
	 */
	@Override
	public void topbarInit(){
		initTopbar();
		setTopbar3("车次列表");
	}


	/**
	 * 重写方法，用于点击进入下一个页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The query for a train's stop times is built from its name alone; the full row object is
		// also passed to TrainInfoActivity as an extra.
		String url = "http://union.api.galletra.cn/index.php?m=train.GetStopTimes";
		TrainBasicInfo train = (TrainBasicInfo) parent.getItemAtPosition(position);
		String trainName = train.getTrainName() ;
		url = url + "&trainname=" + trainName +
				"&pageindex=1" +
				"&pagesize=50";
		Intent intent = new Intent(getApplicationContext(),TrainInfoActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("trainbasicinfo", train);
		Loger.systemOut("传递给traininfo的Url是 " + url);
		startActivity(intent);
	}

	/**
	 * 返回键：弹出窗口显示时先关闭弹出窗口
	 */
	@Override
	public void onBackPressed() {
		// An open filter or sort popup takes the back press first, so back closes it and leaves
		// the list screen open.
		if (popwindowControlor != null && popwindowControlor.getPopwindow() != null 
				&& popwindowControlor.getPopwindow().isShowing()){
			popwindowControlor.getPopwindow().dismiss();
		}else{
			super.onBackPressed();
		}
	}


	/**
	 * 接收选择窗口返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so cancelling TrainListSortActivity keeps the current
		// filters. siftChoosens and siftChoosenStation were set before that activity was launched.
		if(resultCode == RESULT_OK){
			Loger.systemOut("siftChoosens" + siftChoosens);
			boolean[] currentChoosens = data.getBooleanArrayExtra("lastSelectTrain");
			boolean[] currentChoosenStation = data.getBooleanArrayExtra("lastSelectStation");
			boolean haschangeInTrainChoose = hasChange(currentChoosens,siftChoosens);
			boolean haschangeInStationChoose = hasChange(currentChoosenStation, siftChoosenStation);
			if (haschangeInTrainChoose || haschangeInStationChoose){
				if (haschangeInTrainChoose	){
					siftChoosens = currentChoosens;
					fillTraintype();
					Loger.systemOut("traintype初始化完成" + traintype.toString());
				}
				if (haschangeInStationChoose){
					siftChoosenStation = currentChoosenStation;
					// The checks run in order, so a later true flag wins: if both departure and
					// arrival stations are selected, sortBy ends up "EndStation". This also
					// replaces any sortBy set earlier from the sort popup.
					if (siftChoosenStation[0]) sortBy = "";
					if (siftChoosenStation[1]) sortBy = "StartStation";
					if (siftChoosenStation[2]) sortBy = "EndStation";
				}

				// A single refetch covers a change in either or both arrays.
				flashListview();
			}
		}
	}
	/**
	 * 根据车次类型布尔组填充车次类型
	 */
	private void fillTraintype() {
		traintype.delete(0, traintype.length());//清空车次类型
		// Index 0 means all, which sends "0" and ignores the other flags. Otherwise each chosen
		// type adds its codes with a trailing comma, and the last comma is then removed. For
		// example, high-speed plus fast gives "8,3,2". With nothing chosen the string stays empty.
		if (siftChoosens[0]){
			traintype.append("0");
		}else{
			if (siftChoosens[1]) traintype.append("8,");
			if (siftChoosens[2]) traintype.append("7,6,");
			if (siftChoosens[3]) traintype.append("5,");
			if (siftChoosens[4]) traintype.append("4,");
			if (siftChoosens[5]) traintype.append("3,2,");
			if (siftChoosens[6]) traintype.append("1,");
			if (traintype.length() > 0) traintype.deleteCharAt(traintype.length()-1);
		}
	}

	/**
	 * Turns the response text into TrainBasicInfo rows. It is passed to NetUtil.getJson from
	 * getData.
	 */
	class MyParser implements NetUtil.Parser<TrainBasicInfo>{

		@Override
		public List<TrainBasicInfo> parseJSON(String json) {
			List<TrainBasicInfo> trainBacicInfos = new ArrayList<TrainBasicInfo>();
			try {

				JSONObject jsonobject = new JSONObject(json);
				// getBoolean throws JSONException when IsError is missing, so such a response goes
				// to the catch block and yields an empty list.
				boolean IsError = jsonobject.getBoolean("IsError");
				Loger.systemOut("json1");
				if ( !IsError ){
					Loger.systemOut("json3");
					JSONArray trainBacicInfoArray ;
					// Station queries return their rows under TrainInfoStations and carry
					// search-station times; other queries use TrainBacicInfoList and carry
					// distance and cost time.
					if(querytype == 2){
						Loger.systemOut("Array采取TrainInfoStations获取");
						trainBacicInfoArray = jsonobject.getJSONArray("TrainInfoStations");
					}else{
						Loger.systemOut("Array采取TrainBacicInfoList获取1");
						trainBacicInfoArray = jsonobject.getJSONArray("TrainBacicInfoList");
					}
					Loger.systemOut(trainBacicInfoArray.toString());
					for(int i=0;i<trainBacicInfoArray.length();i++){
						TrainBasicInfo trainBacicInfo = new TrainBasicInfo();
						// Each field is read with getString, which throws if the key is missing.
						// That ends the loop, and the rows parsed so far are still returned by the
						// final return.
						trainBacicInfo.setTrainName(trainBacicInfoArray.getJSONObject(i).getString("TrainName"));
						trainBacicInfo.setStartStation(trainBacicInfoArray.getJSONObject(i).getString("StartStation"));
						trainBacicInfo.setStartTime(trainBacicInfoArray.getJSONObject(i).getString("StartTime"));
						trainBacicInfo.setEndStation(trainBacicInfoArray.getJSONObject(i).getString("EndStation"));
						trainBacicInfo.setEndTime(trainBacicInfoArray.getJSONObject(i).getString("EndTime"));
						trainBacicInfo.setHardSeat(trainBacicInfoArray.getJSONObject(i).getString("HardSeat"));
						trainBacicInfo.setSoftSeat(trainBacicInfoArray.getJSONObject(i).getString("SoftSeat"));
						trainBacicInfo.setHardSleep(trainBacicInfoArray.getJSONObject(i).getString("HardSleep"));
						trainBacicInfo.setSoftSleep(trainBacicInfoArray.getJSONObject(i).getString("SoftSleep"));
						trainBacicInfo.setSeatA(trainBacicInfoArray.getJSONObject(i).getString("SeatA"));
						trainBacicInfo.setSeatB(trainBacicInfoArray.getJSONObject(i).getString("SeatB"));
						trainBacicInfo.setSeatSuper(trainBacicInfoArray.getJSONObject(i).getString("SeatSuper"));
						trainBacicInfo.setGJRW(trainBacicInfoArray.getJSONObject(i).getString("GJRW"));
						String lowpriceStr = RegularUtil.setNull2Empty(trainBacicInfoArray.getJSONObject(i).getString("LowPriceInfo"));
						int lowprice = 0;
						// "--", an empty value or a non-integer value means no price and counts
						// as 0. A price of 0 or below shows an empty label.
						if (!lowpriceStr.equals("--")){
							try {
								lowprice = Integer.parseInt(lowpriceStr);
							} catch (NumberFormatException e) {
								lowprice = 0;
							}
						}

						if(lowprice > 0){
							// For example, LowPriceInfo "356" gives the label "￥356".
							trainBacicInfo.setLowPriceInfo("￥"+lowprice);
						}else{
							trainBacicInfo.setLowPriceInfo("");
						}
						if(querytype == 2){
							trainBacicInfo.setSearchStationArriveTime(trainBacicInfoArray.getJSONObject(i).getString("SearchStationArriveTime"));
							trainBacicInfo.setSearchStation(trainBacicInfoArray.getJSONObject(i).getString("SearchStation"));
							trainBacicInfo.setSearchStationStartTime(trainBacicInfoArray.getJSONObject(i).getString("SearchStationStartTime"));
						}else{
							trainBacicInfo.setDistance(trainBacicInfoArray.getJSONObject(i).getString("Distance"));
							trainBacicInfo.setCostTime(trainBacicInfoArray.getJSONObject(i).getString("CostTime"));
						}
						trainBacicInfos.add(trainBacicInfo);
					}
					if (trainBacicInfos.size() == 0){
						// An empty array becomes one blank placeholder entry, which haveData
						// recognises, reports to the user and removes.
						trainBacicInfos.add(new TrainBasicInfo());
					}
					return trainBacicInfos;
				}else{
					final String ErrorMessage = jsonobject.getString("ErrorMessage");
					// The Toast is posted with runOnUiThread, since a Toast has to be shown from
					// the UI thread. The method then falls through and returns an empty list.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(TrainListActivity.this.getApplicationContext(), ErrorMessage, Toast.LENGTH_SHORT).show();
						}
					});
					Loger.systemOut("ErrorMessage = " + ErrorMessage );
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Loger.systemOut("火车列表JSON解析失败");
			}
			return trainBacicInfos;
		}

	}

	/**
	 * 车次列表的适配器
	 */
	class TrainListAddpter extends BaseAdapter{

		@Override
		public int getCount() {
			return trainBacicInfoLists.size();
		}

		@Override
		public Object getItem(int position) {
			return trainBacicInfoLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in the view's tag, which avoids repeated
			// findViewById lookups.
			if(convertView != null){
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}else{
				view = getLayoutInflater().inflate(R.layout.train_list_item, null);
				holder = new ViewHolder();
				holder.tv_trainnum = (TextView) view.findViewById(R.id.trainlist_item_tv_trainnum);
				holder.tv_price = (TextView) view.findViewById(R.id.trainlist_item_tv_price);
				holder.tv_cityfrom = (TextView) view.findViewById(R.id.trainlist_item_tv_cityfrom);
				holder.tv_begintime = (TextView) view.findViewById(R.id.trainlist_item_tv_begintime);
				holder.tv_cityto = (TextView) view.findViewById(R.id.trainlist_item_tv_cityto);
				holder.tv_endtime = (TextView) view.findViewById(R.id.trainlist_item_tv_endtime);
				holder.tv_covertime = (TextView) view.findViewById(R.id.trainlist_item_tv_covertime);
				holder.tv_coverdistance = (TextView) view.findViewById(R.id.trainlist_item_tv_coverdistance);

				view.setTag(holder);
			}

			TrainBasicInfo trainBasicInfo =  trainBacicInfoLists.get(position);
			holder.tv_trainnum.setText(trainBasicInfo.getTrainName());
			holder.tv_price.setText(trainBasicInfo.getLowPriceInfo());
			holder.tv_cityfrom.setText(trainBasicInfo.getStartStation());
			holder.tv_begintime.setText(trainBasicInfo.getStartTime());
			holder.tv_cityto.setText(trainBasicInfo.getEndStation());
			holder.tv_endtime.setText(trainBasicInfo.getEndTime());
			// In station mode the two lower text fields show arrival and departure times at the
			// searched station in place of cost time and distance.
			if(querytype == 2){
				holder.tv_covertime.setText("到站" + trainBasicInfo.getSearchStationArriveTime()
						+ "(" + trainBasicInfo.getSearchStation() + ")");
				holder.tv_coverdistance.setText("发车" + trainBasicInfo.getSearchStationStartTime() 
						+ "(" + trainBasicInfo.getSearchStation() + ")");
			}else{
				holder.tv_covertime.setText(makeTimeInfo(trainBasicInfo.getCostTime()));
				holder.tv_coverdistance.setText("里程" + trainBasicInfo.getDistance() + "km");
			}
			return view;
		}
		/**
		 * Turns "HH:MM" into a Chinese duration label; for example, "05:30" gives "历时05时30分". Any
		 * value that does not split into exactly two parts on ':' is shown unchanged.
		 */
		private CharSequence makeTimeInfo(String costTime) {
			String timeInCn = costTime;
			String time[] = costTime.split(":");
			if (time.length == 2){
				timeInCn = "历时" + time[0] + "时" + time[1]+ "分";
			}
			return timeInCn;
		}
		/**
		 * Caches the eight row TextViews so getView does not look them up again for each bound
		 * row.
		 */
		private class ViewHolder {
			TextView tv_trainnum; 
			TextView tv_price; 
			TextView tv_cityfrom; 
			TextView tv_begintime; 
			TextView tv_cityto;  
			TextView tv_endtime; 
			TextView tv_covertime;  
			TextView tv_coverdistance;
		}
	}
}
