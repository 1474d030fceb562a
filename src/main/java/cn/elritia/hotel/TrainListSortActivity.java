/*
 * Shows a filter list of train types and station types as selectable rows, lets the user toggle
 * them, and hands the chosen flags back to the caller as the activity result. onCreate reads two
 * boolean arrays from the starting intent and counts how many concrete options are on. It then
 * builds one ListView whose adapter lays out both groups one after the other, each led by a title
 * row. Taps go through onItemClick to updateAsTrain, which edits the current arrays and counts in
 * place and refreshes the adapter. The OK button returns both arrays under new keys; cancel or a
 * tap on the top area finishes with result code 0.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.Pix2Dip;

public class TrainListSortActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	private LinearLayout train_list_sort_activity_top;

	/**
	 * Each group starts with a title row at index 0 and an all/any row at index 1. List row i of a
	 * group maps to boolean index i - 1, so index 0 of each flag array is the all/any flag.
	 */
	String[] list1 = new String[]{"列车类型","全部","高铁 （G）","动车 （D）","直达 （Z）","特快 （T）","快速 （K）","其他"};
	String[] list2 = new String[]{"车站类型","不限","始发", "终到"};
	
	private ListView train_list_sort_listview;
	private SiftChooseAdapter chooseAdapter;
	private TextView train_list_sort_list_floatbar;
	private Button train_pop_bt_cancel,train_pop_bt_ok;
	int selectItemTrain = 0 ,selectItemStation = 0 ; //保存选中的item数目,不包括title
	boolean[] lastSelectTrain; // 保存 上次传入的数据
	boolean[] lastSelectStation; // 保存 上次传入的数据
	/**
	 * These point at the very same arrays received in the intent (see initData). Taps change them
	 * in place, and OK returns them.
	 */
	boolean[] currentSelectTrain;
	boolean[] currentSelectStation;

	private MyApplication myApp;

	

	/**
	 * initData must run before initDisplay, because the adapter set there reads currentSelectTrain
	 * and currentSelectStation when rows are drawn. Listeners are registered only after the views
	 * are looked up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_list_sort_activity);
		myApp = (MyApplication) getApplication();       
		myApp.addActivity(this);  
		initData();
		initDisplay();
		topbarInit();
		regListener();
		
	}



	@Override
	protected void onDestroy() {
		// Paired with addActivity in onCreate.
		myApp.deleteActivity(this);  
		super.onDestroy();
	}



	/**
	 * The caller must supply both extras, since the loops below dereference them. For rows to line
	 * up with flags, the train array needs list1.length - 1 (7) entries and the station array
	 * needs list2.length - 1 (3).
	 */
	private void initData() { 
		lastSelectTrain = this.getIntent().getBooleanArrayExtra("siftchoosens"); 
		lastSelectStation = this.getIntent().getBooleanArrayExtra("siftchoosenstation"); 
		Loger.systemOut(lastSelectTrain + "  lastSelectTrain---lastSelectStation  " + lastSelectStation);
		currentSelectTrain = lastSelectTrain;
		currentSelectStation = lastSelectStation;
		// Counting starts at 1 so the all flag at index 0 is left out; for example, seven true
		// flags give selectItemTrain = 6.
		for (int i = 1; i < lastSelectTrain.length; i++) {
			if (lastSelectTrain[i]) {
				selectItemTrain ++;
			}
		}
		for (int i = 1; i < lastSelectStation.length; i++) {
			if (lastSelectStation[i]) {
				selectItemStation ++;
			}
		}
	}

	private void initDisplay() { 
		train_list_sort_list_floatbar = (TextView) this.findViewById(R.id.train_list_sort_list_tv_floatbar);
		train_list_sort_listview = (ListView) this.findViewById(R.id.train_list_sort_listview);
		train_pop_bt_cancel = (Button) findViewById(R.id.train_pop_bt_cancel);
		train_pop_bt_ok = (Button) findViewById(R.id.train_pop_bt_ok);
		train_list_sort_activity_top = (LinearLayout) this.findViewById(R.id.train_list_sort_activity_top);
		
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.train_list_sort_layout);
		Animation layoutAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_entry_up);// 动画
		layout.startAnimation(layoutAnimation);
		
		chooseAdapter = new SiftChooseAdapter();
		train_list_sort_listview.setAdapter(chooseAdapter);
	}

	private void regListener() { 
		train_list_sort_listview.setOnItemClickListener(this);
		train_pop_bt_cancel.setOnClickListener(this);
		train_pop_bt_ok.setOnClickListener(this);
		train_list_sort_list_floatbar.setOnClickListener(this);
		train_list_sort_activity_top.setOnClickListener(this);
	}

	
	/**
	 * Maps a list position to an array index. Positions 1..7 are train rows at index position - 1.
	 * Position 0 and position 8 (equal to list1.length, the station title) are ignored. Positions
	 * 9..11 become station indices 0..2; for example, tapping 终到 at position 11 toggles index 11 -
	 * 8 - 1 = 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {   
		Loger.systemOut("OnItemClick " + position); 
		 
		if (position < list1.length && position > 0) { // 列车类型--列表
			selectItemTrain = updateAsTrain(position - 1,selectItemTrain, currentSelectTrain);
			Loger.systemOut("OnTrainItemClick " + (position - 1)); 
		} else  if (position > list1.length ){ // 车站类型--列表
			selectItemStation = updateAsTrain(position - list1.length - 1,selectItemStation, currentSelectStation);
			Loger.systemOut("OnStationItemClick " + (position - list1.length - 1)); 
		} 

	}

	/** 
	* 切换某一项的选中状态，返回更新后的选中数目
	* @param position1
	* @param selectItem
	* @param selectItems
	*/ 
	private int updateAsTrain(int position1, int selectItem, boolean[] selectItems) {
		// Index 0 is the all/any row. If every concrete option (length - 1 of them) is already on,
		// everything is cleared and the count becomes 0. Otherwise everything is set and the count
		// becomes length - 1.
		if (position1 == 0) { // 0 代表 第一项 全部
			if (selectItem >= selectItems.length - 1) {// 如果当前已经处于全部的状态 将所有 group个item全部置为未被选中
				selectItems[0] = false;
				selectItem = 0;
			} else {// 如果当前不处于全部的状态 将所有 group个item全部置为被选中
				selectItems[0] = true;
				selectItem = selectItems.length-1;
			}
			for (int i = 1; i < selectItems.length; i++) {
				selectItems[i] = selectItems[0];
			}
			chooseAdapter.notifyDataSetChanged();
		} else {
			// Toggling a single option moves the count by one and then recomputes the all flag.
			// With 7 train flags, going from 5 to 6 selected switches index 0 on, and dropping
			// back to 5 switches it off.
			selectItems[position1] = !selectItems[position1];
			if (selectItems[position1]) { 
				selectItem++;
			} else {
				selectItem--;
			}
			if (selectItem >= selectItems.length - 1) { //如果全部被选中 将第0个item也置为选中
				selectItems[0] = true;
			} else {
				selectItems[0] = false;
			}
			Loger.systemOut(selectItem + " selectItem-------selectItems[0] " + selectItems[0]);
			chooseAdapter.notifyDataSetChanged();
		}
		
		// The caller must store this value back into its count field, because the int parameter is
		// only a copy.
		return selectItem;
	}

	/**
	 * Cancel and a tap on the top area both finish with result code 0, the value of
	 * Activity.RESULT_CANCELED, and return no data.
	 */
	@Override
	public void onClick(View v) {   
		switch (v.getId()) {
		case R.id.train_pop_bt_cancel: 
			Loger.systemOut("点击取消");
			setResult(0);
			finish();
			break;
		case R.id.train_pop_bt_ok:  
			Loger.systemOut("点击确定");
			lastSelectTrain = currentSelectTrain;
			lastSelectStation = currentSelectStation;
			// The explicit TrainListActivity target only carries the extras; setResult hands the
			// intent back to the activity that started this one for a result.
			Intent intent = new Intent(this.getApplicationContext(), TrainListActivity.class);  
			// These keys differ from the ones read in initData (siftchoosens, siftchoosenstation).
			intent.putExtra("lastSelectTrain", lastSelectTrain);
			intent.putExtra("lastSelectStation", lastSelectStation);
			Loger.systemOut("lastSelectTrain " + lastSelectTrain);
			Loger.systemOut("lastSelectStation " + lastSelectStation);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.train_list_sort_activity_top: 
			Loger.systemOut("点击空白");
			setResult(0);
			finish();
			break;
		// The float bar only logs the click.
		case R.id.train_list_sort_list_tv_floatbar:
			
			Loger.systemOut("悬浮框被点击");
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Presents list1 followed by list2 as one list of 12 rows. Title rows and option rows are
	 * styled differently on the same recycled item layout.
	 */
	private class SiftChooseAdapter extends BaseAdapter {
		
		private LinearLayout.LayoutParams paramsItem;
		private LinearLayout.LayoutParams paramsTitle;
		
		@Override
		public int getCount() {
			return list1.length + list2.length;
		}

		@Override
		public Object getItem(int position) {
			return position < list1.length ? list1[position] : list2[position - list1.length];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {  
			View view; 
			ImageView train_list_sort_activity_item_iv_select;
			TextView train_list_sort_activity_item_tv_content;
			
			if(convertView == null) {
				Loger.systemOut("正在生成item " + position );
				view = getLayoutInflater().inflate(R.layout.train_list_sort_activity_item, null);
				Loger.systemOut("正在获取组成 " + position );
				train_list_sort_activity_item_iv_select = (ImageView) view.findViewById(R.id.train_list_sort_activity_item_iv_select);//找容器
				train_list_sort_activity_item_tv_content = (TextView) view.findViewById(R.id.train_list_sort_activity_item_tv_content);
				// The layout params are captured once, from the first inflated row. paramsItem
				// keeps the option row's own params, and paramsTitle is a copy with a 25 dp
				// height, so later rows can be switched between the two shapes.
				if (paramsTitle == null) {
					paramsItem =  (LinearLayout.LayoutParams) train_list_sort_activity_item_tv_content.getLayoutParams();
					paramsTitle = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) paramsItem);
					paramsTitle.height  = Pix2Dip.dip2px(TrainListSortActivity.this, 25);
				}
			}else{
				// A recycled row may have been styled as a title or as an option, so the switch
				// below re-applies every style property each time.
				view = convertView;  
				train_list_sort_activity_item_iv_select = (ImageView) view.findViewById(R.id.train_list_sort_activity_item_iv_select);//找容器
				train_list_sort_activity_item_tv_content = (TextView) view.findViewById(R.id.train_list_sort_activity_item_tv_content);
			}
		 
			switch (position) {
			case 0:
				String title = list1[0];
				instantiationTitle(view, train_list_sort_activity_item_iv_select, train_list_sort_activity_item_tv_content, title);
				break;
			// 8 is list1.length, the position of the station title row.
			case 8:
				title = list2[0];
				instantiationTitle(view, train_list_sort_activity_item_iv_select, train_list_sort_activity_item_tv_content, title);
				break;
			default:
				instantiationItem(view, train_list_sort_activity_item_iv_select, train_list_sort_activity_item_tv_content);
				Loger.systemOut("正在填充文字 " + position+"");
				if (position < list1.length) {
					train_list_sort_activity_item_tv_content.setText(list1[position]);
				} else {
					train_list_sort_activity_item_tv_content.setText(list2[position - list1.length]);
				}
				Loger.systemOut("正在填充图片 " + position);
				// Title rows were handled above, so positions 0 and 8 never reach here. The image
				// reflects the current flag for the row, offset by one within each group.
				if (position > 0 & position < list1.length) {
					Loger.systemOut("正在填充图片train " + position);
					if (currentSelectTrain[position - 1]) {
						train_list_sort_activity_item_iv_select.setImageResource(R.drawable.radio_select);
					} else {
						train_list_sort_activity_item_iv_select.setImageResource(R.drawable.radio_unselect);
					}
				} else if (position > list1.length) {
					if (currentSelectStation[position - list1.length - 1]) {
						train_list_sort_activity_item_iv_select.setImageResource(R.drawable.radio_select);
					} else {
						train_list_sort_activity_item_iv_select.setImageResource(R.drawable.radio_unselect);
					} 
				}
				break;
			}
			
			Loger.systemOut("folatbar管理完毕");
			return view;
		}

		/** 
		* 将item设置为标题样式
		* @param view
		* @param train_list_sort_activity_item_iv_select
		* @param train_list_sort_activity_item_tv_content
		* @param title  
		*/ 
		private void instantiationTitle(View view, ImageView train_list_sort_activity_item_iv_select,
				TextView train_list_sort_activity_item_tv_content, String title) {
			Loger.systemOut("正在设置标题" + title );
			view.setBackgroundResource(R.drawable.train_list_selctor_sift_title);
			// GONE removes the icon from the layout entirely; instantiationItem makes it visible
			// again when the row is recycled as an option.
			train_list_sort_activity_item_iv_select.setVisibility(View.GONE);
			train_list_sort_activity_item_tv_content.setLayoutParams(paramsTitle);
			train_list_sort_activity_item_tv_content.setTextColor(getResources().getColor(R.color.black));
			train_list_sort_activity_item_tv_content.setText(title);
			train_list_sort_activity_item_tv_content.setTextSize(14);
			train_list_sort_activity_item_tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			Loger.systemOut("标题设置完成" + title );
		}

		/** 
		* 将item设置为选项样式
		* @param view
		* @param train_list_sort_activity_item_iv_select
		* @param train_list_sort_activity_item_tv_content 
		*/ 
		private void instantiationItem(View view,
				ImageView train_list_sort_activity_item_iv_select,
				TextView train_list_sort_activity_item_tv_content) {
			Loger.systemOut("正在设置选项");
			// Undoes every property instantiationTitle changes except the text, which getView sets
			// right after this call.
			view.setBackgroundColor(Color.TRANSPARENT);
			train_list_sort_activity_item_iv_select.setVisibility(View.VISIBLE);
			train_list_sort_activity_item_tv_content.setLayoutParams(paramsItem);
			train_list_sort_activity_item_tv_content.setTextColor(getResources().getColor(R.color.lightblack));
			train_list_sort_activity_item_tv_content.setTextSize(18);
			train_list_sort_activity_item_tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			Loger.systemOut("选项设置完成");
		}

	}
}
