/*
 * Lets the user pick a city from a letter-grouped list, or from a filtered search list, and hands
 * the chosen City back to the calling activity. onCreate either builds cityList from the SQLite
 * "city" table through resfreshList or takes a serialized list from the "data" bundle. setData
 * then wires up the grouped list, the side bar and the search adapter, and regListener attaches
 * the scroll, click and text listeners. cityList mixes header rows (City built from a label) with
 * city rows, and the code tells header rows apart by a non-empty getLetter(). Constant.l holds the
 * side-bar labels that resfreshList found.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.engine.MySQLiteOpenHelper;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.ui.SideBar;
import cn.elritia.hotel.util.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {

	/** 加载失败 */
	public static final int LOAD_FAIL = 0;
	/** 加载成功 */
	public static final int LOAD_SUCCESS = 1;
	/** 侧边字母栏的字母，同 Constant.l */
	public static String[] letterIndex;

	/** 显示城市 */
	private List<City> cityList = new ArrayList<City>();
	/** 显示城市适配器 */
	private CityListAdapter adapter;
	/**
	 * Built over the same cityList instance as the grouped list, so header rows are part of its
	 * data too.
	 */
	private SearchCityListAdapter adapter_search;
	/** 字母索引 */
	private SideBar indexBar;
	/** 搜索框 */
	private EditText ed_keywords;
	/** 搜索框清除按钮 */
	private ImageView iv_select_city_cancle;

	private ListView lv_search_result;
	private TextView tv_noResult, listLetterTitle;
	private ListView lv_select_city;
	/**
	 * Taken from the "title" extra in topbarInit. selectedCity compares it with four fixed titles
	 * to choose the result code.
	 */
	private String layoutTitle;
	/** 加载框 */
	private LoadingPopwindow loadingPopwindow;

	private MyApplication myApp = null;

	private final String TAG = "SelectCity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// topbarInit has to run before any selection can happen, because it is what sets
		// layoutTitle.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist_select_city);
		topbarInit();

		ed_keywords = (EditText) findViewById(R.id.city_search);

		iv_select_city_cancle = (ImageView) findViewById(R.id.iv_select_city_cancle);
		iv_select_city_cancle.setVisibility(View.GONE);

		tv_noResult = (TextView) findViewById(R.id.tv_noresult);
		lv_search_result = (ListView) findViewById(R.id.lv_search_result_listview);

		listLetterTitle = (TextView) findViewById(R.id.list_letter_title);
		// Uses the same padding as header rows in getView, so the floating title lines up with the
		// header row it stands in for.
		listLetterTitle.setPadding(20, 5, 0, 5);

		lv_select_city = (ListView) findViewById(R.id.lv_select_city);

		myApp = (MyApplication) this.getApplicationContext();

		// With no "data" bundle, the list is read from the database right here on the UI thread.
		// Otherwise the cast relies on the sender having stored a List<City> under
		// "city_list_data".
		if (getIntent().getBundleExtra("data") == null) resfreshList(); else
		cityList = (List<City>) getIntent().getBundleExtra("data")
				.getSerializable("city_list_data");

		// With an empty list, setData is skipped, so no adapters or listeners are attached.
		if (cityList != null && cityList.size() > 0) {
			setData();
		}
	}

	private void setData() {
		// letterIndex shares the array of Constant.l. When the list arrives by intent, Constant.l
		// keeps whatever resfreshList last stored in this process.
		letterIndex = Constant.l;
		if (Constant.l != null && Constant.l.length > 0) {
			// The adapter and side bar exist only when labels exist, yet the cancel click handler
			// and the text watcher call them.
			adapter = new CityListAdapter(this);
			lv_select_city.setAdapter(adapter);

			indexBar = (SideBar) findViewById(R.id.sideBar);
			indexBar.setListView(lv_select_city);
		}

		if (cityList != null)
			Log.i(TAG, "data size: " + cityList.size());
		else
			Log.i(TAG, "data is null.....");

		ed_keywords.setText("");
		// A second watcher is added in regListener, so each text change both filters
		// (MTestWatcher) and switches list visibility.
		ed_keywords.addTextChangedListener(new MTestWatcher(cityList));

		adapter_search = new SearchCityListAdapter(SelectCityActivity.this,
				cityList, lv_search_result, tv_noResult);
		lv_search_result.setAdapter(adapter_search);
		adapter_search
				.setCityData(new SearchCityListAdapter.SelectedCityDateCallBack() {

					@Override
					public void execute(City city) {
						selectedCity(city);
					}
				});

		regListener();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 注册事件监听
	 */
	private void regListener() {
		lv_select_city.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Hides the soft keyboard on every scroll-state change, so the list is not covered
				// while browsing.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The floating title shows the abcd of the first visible row. It is hidden once
				// the next row has a different abcd; for example, if row 5 has "A" and row 6 has
				// "B", the title is hidden so the row below takes over.
				if (firstVisibleItem < cityList.size()) {
					listLetterTitle.setVisibility(View.VISIBLE);
					listLetterTitle.setText(cityList.get(firstVisibleItem)
							.getAbcd());

					int positon = firstVisibleItem + 1;
					// null for the last row, which keeps the title visible there.
					String abcd = positon < cityList.size() ? cityList.get(positon).getAbcd() : null;

					String title = listLetterTitle.getText().toString();
					if (abcd != null && !abcd.equals(title)) {
						listLetterTitle.setVisibility(View.GONE);
					}
				}
			}
		});

		lv_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 字母标题行不可选
				if (cityList.get(position).getLetter() == null
						|| cityList.get(position).getLetter().length() <= 0) {
					// Only city rows get here; taps on header rows are ignored.
					City city = cityList.get(position);
					Log.d("test", city.getCid() + ":" + city.getcName());
					selectedCity(city);
				}
			}
		});

		iv_select_city_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires both watchers with an empty string. The lines below then
				// restore the grouped list and side bar.
				ed_keywords.setText("");
				iv_select_city_cancle.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				listLetterTitle.setVisibility(View.GONE);
				lv_select_city.setVisibility(View.VISIBLE);
				indexBar.setVisibility(View.VISIBLE);
				tv_noResult.setVisibility(View.GONE);
			}
		});

		ed_keywords.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i(TAG, "input s----->" + s.toString());
				// Any non-empty text swaps the grouped list and side bar out; MTestWatcher shows
				// the search list in their place.
				if (s != null && s.length() > 0) {
					iv_select_city_cancle.setVisibility(View.VISIBLE);
					lv_select_city.setVisibility(View.GONE);
					indexBar.setVisibility(View.GONE);
				} else {
					iv_select_city_cancle.setVisibility(View.GONE);
					lv_select_city.setVisibility(View.VISIBLE);
					indexBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		ed_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				String s = v.getText().toString();
				if (s == null) {
					adapter.notifyDataSetChanged();
				}
				// Returning true marks every editor action as handled.
				return true;
			}
		});

		lv_search_result.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Filters the search adapter on every text change. It does nothing while list_data is empty.
	 * list_data is the list reference passed in at setData time.
	 */
	class MTestWatcher implements TextWatcher {

		List<City> list_data = new ArrayList<City>();

		public MTestWatcher(List<City> list) {
			this.list_data = list;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (list_data.size() > 0) {
				if (s.length() > 0) {
					// Filter.filter runs asynchronously, so results reach adapter_search later,
					// not within this call.
					adapter_search.getFilter().filter(s);
					listLetterTitle.setVisibility(View.GONE);
					lv_search_result.setVisibility(View.VISIBLE);
					iv_select_city_cancle.setVisibility(View.VISIBLE);
				} else {
					listLetterTitle.setVisibility(View.VISIBLE);
					lv_search_result.setVisibility(View.GONE);
					iv_select_city_cancle.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Maps the title to a result code: "入住城市" gives 1, "出发城市" gives 2, "到达城市" gives 3 and "车站查询"
	 * gives 4. Any other title sets no result and leaves the screen open. setResult delivers the
	 * intent to the activity that started this one, whatever class the intent names.
	 */
	private void selectedCity(City city) {
		// Clears the application's key before returning a city.
		myApp.setKey("");

		if (layoutTitle.equals("入住城市")) {
			Intent contentIntent = new Intent(this, HotelBookActivity.class);
			contentIntent.putExtra("selected_city", city);
			setResult(1, contentIntent);
			finish();
		} else if (layoutTitle.equals("出发城市")) {
			Intent contentIntent = new Intent(this, TrainQueryActivity.class);
			contentIntent.putExtra("selected_city", city);
			setResult(2, contentIntent);
			finish();
		} else if (layoutTitle.equals("到达城市")) {
			Intent contentIntent = new Intent(this, TrainQueryActivity.class);
			contentIntent.putExtra("selected_city", city);
			setResult(3, contentIntent);
			finish();
		} else if (layoutTitle.equals("车站查询")) {
			Intent contentIntent = new Intent(this, TrainQueryActivity.class);
			contentIntent.putExtra("selected_city", city);
			setResult(4, contentIntent);
			finish();
		}
	}

	/**
	 * 显示城市适配器
	 */
	class CityListAdapter extends BaseAdapter implements SectionIndexer {

		private Context mContext;

		public CityListAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Views are recycled, so each branch sets background, padding and text color every time;
		 * otherwise a reused header view would keep red text on a city row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.citylist_item, null);
				viewHolder = new ViewHolder();
				viewHolder.cityName = (TextView) convertView
						.findViewById(R.id.tv_cityname);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String isLetter = cityList.get(position).getLetter();
			if (isLetter != null && isLetter.length() > 0) {
				convertView.setBackgroundResource(R.drawable.citylist_bg);
				convertView.setPadding(20, 5, 0, 5);
				viewHolder.cityName.setTextColor(Color.RED);

				viewHolder.cityName.setText(isLetter);
			} else {
				convertView.setBackgroundColor(Color.WHITE);
				convertView.setPadding(20, 15, 10, 15);
				viewHolder.cityName.setTextColor(Color.BLACK);

				viewHolder.cityName
						.setText(cityList.get(position).getcName());
			}
			return convertView;
		}

		class ViewHolder {
			TextView cityName;
		}

		/**
		 * Scans for the header row whose letter equals Constant.l[section] and returns -1 if the
		 * section is out of range or has no header. Example: with Constant.l = [first label, "A",
		 * "C"], section 2 looks for "C" and returns the index of the "C" header row. Section
		 * numbers index Constant.l, not the full alphabet.
		 */
		@Override
		public int getPositionForSection(int section) {
			if (section < Constant.l.length) {
				String select = Constant.l[section];
				for (int i = 0; i < cityList.size(); i++) {
					if (cityList.get(i).getLetter() != null
							&& cityList.get(i).getLetter().length() > 0) {
						String l = cityList.get(i).getLetter();
						if (l.equals(select)) {
							return i;
						}
					}
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns fixed values; only getPositionForSection carries a real mapping in this
			// adapter.
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}
	}

	/**
	 * 初始化标题栏
	 */
	@Override
	void topbarInit() {
		initTopbar();

		// layoutTitle stays null when the "title" extra is absent, and then the top bar title is
		// not set.
		layoutTitle = this.getIntent().getStringExtra("title");
		if (layoutTitle != null && layoutTitle.length() > 0)
			setTopbar3(layoutTitle);
	}

	/**
	 * 获取城市列表数据
	 */
	private void getCityListData() {
		/**
		 * 从数据库中加载城市数据
		 */
		new Thread() {
			// Rebuilds the list, then posts LOAD_SUCCESS to handler, which relaunches this screen
			// with the list.
			public void run() {
				resfreshList();

				Message msg = Message.obtain();
				msg.what = LOAD_SUCCESS;

				handler.sendMessage(msg);
			}
		}.run();

	}

	/**
	 * 清空数据，重新加载
	 */
	private void resfreshList() {
		// Builds cityList in two stages. First comes a header for zm[0] followed by the first 10
		// rows of the unfiltered query. Then, for each letter A to Z, comes a header row followed
		// by the cities whose abcd equals that letter. The labels that have content are stored in
		// Constant.l for the side bar.
		SQLiteDatabase db = new MySQLiteOpenHelper(this).getReadableDatabase();
		String[] zm = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };
		if (db.isOpen()) {
			Cursor cursor = db.query("city", new String[] { "cid", "cName",
					"pinyin", "areaid", "abcd", "suoxie" }, null, null, null,
					null, null);

			// Clears in place, so adapters already holding this list see the new contents.
			if (cityList != null)
				cityList.clear();

			if (cursor.moveToFirst()) {
				List<String> letterList = new ArrayList<String>();
				letterList.add(zm[0]);

				City cityLetter = new City(zm[0]);
				cityList.add(cityLetter);

				for (int j = 0; j < 10; j++) {
					if (j < 10) {
						City city = new City();

						city.setcName(cursor.getString(cursor
								.getColumnIndex("cName")));
						city.setAreaid(cursor.getString(cursor
								.getColumnIndex("areaid")));
						// suoxie and pinyin are stored lower-cased.
						city.setSuoxie(cursor.getString(
								cursor.getColumnIndex("suoxie")).toLowerCase());
						// abcd is forced to zm[0], so the floating title shows the first label for
						// these rows. The same cities can appear again under their own letter
						// further down.
						city.setAbcd(zm[0]);
						city.setPinyin(cursor.getString(
								cursor.getColumnIndex("pinyin")).toLowerCase());
						city.setCid(cursor.getString(cursor
								.getColumnIndex("cid")));

						cityList.add(city);
						cursor.moveToNext();
					}
				}

				Cursor cursorLetter = null;
				for (int k = 1; k < zm.length; k++) {
					// Closes the previous letter's cursor before the variable is reused; the last
					// one is closed after the loop.
					if (cursorLetter != null)
						cursorLetter.close();
					cursorLetter = db.query("city", new String[] { "cid",
							"cName", "pinyin", "areaid", "abcd", "suoxie" },
							"abcd=?", new String[] { zm[k] }, null, null, null);

					City cityL = new City(zm[k]);
					// A header row is added even for letters with no cities. The side-bar labels
					// skip those letters, because letterList only grows when getCount() > 0.
					cityList.add(cityL);

					if (cursorLetter.getCount() > 0)
						letterList.add(zm[k]);

					if (cursorLetter.moveToFirst()) {
						for (int i = 0; i < cursorLetter.getCount(); i++) {
							City city = new City();

							city.setcName(cursorLetter.getString(cursorLetter
									.getColumnIndex("cName")));
							city.setAreaid(cursorLetter.getString(cursorLetter
									.getColumnIndex("areaid")));
							city.setSuoxie(cursorLetter.getString(
									cursorLetter.getColumnIndex("suoxie"))
									.toLowerCase());
							city.setAbcd(zm[k]);
							city.setPinyin(cursorLetter.getString(
									cursorLetter.getColumnIndex("pinyin"))
									.toLowerCase());
							city.setCid(cursorLetter.getString(cursorLetter
									.getColumnIndex("cid")));

							cityList.add(city);
							cursorLetter.moveToNext();
						}
					} else
						Log.i(TAG, "no......." + zm[k]);
				}

				if (cursorLetter != null)
					cursorLetter.close();

				if (cursor != null)
					cursor.close();

				if (letterList.size() > 0) {
					String[] letter = new String[letterList.size()];
					for (int index = 0; index < letterList.size(); index++) {
						Log.i(TAG, letterList.get(index));
						letter[index] = letterList.get(index);
					}

					// letterList always starts with zm[0], so this runs whenever the table has
					// rows. For example, if cities exist only under A and C, Constant.l becomes
					// [zm[0], "A", "C"].
					Constant.l = letter;

					letterList.clear();
				}
			} else
				cursor.close();

			db.close();
		}
	}

	/**
	 * 数据处理Handler
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_FAIL:
				loadingPopwindow.dismissPopwindow();
				Toast.makeText(SelectCityActivity.this, "数据获取失败",
						Toast.LENGTH_LONG).show();
				break;
			case LOAD_SUCCESS:

				// Relaunches this activity with the list serialized in the "data" bundle and a
				// fixed title. The new instance's onCreate therefore skips the database and uses
				// the passed list.
				if (cityList != null) {
					Intent mIntent = new Intent(getApplicationContext(),
							SelectCityActivity.class);
					Bundle bundle = new Bundle();
					// The cast depends on the list's runtime class being Serializable; an
					// ArrayList, as built here, qualifies.
					bundle.putSerializable("city_list_data",
							(Serializable) cityList);
					mIntent.putExtra("data", bundle);
					mIntent.putExtra("title", "入住城市");
					SelectCityActivity.this.getParent().startActivityForResult(
							mIntent, 0);
				}

				loadingPopwindow.dismissPopwindow();

				break;
			}
		}
	};
}
