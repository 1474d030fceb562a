/*
 * Lets the user pick a hotel search keyword on tab 1 (locations, right button) or tab 2 (hotel
 * names, left button), either from hot-keyword lists or by typing. initData restores the saved
 * tab, group and item from SharedPreferences through loadState, then filters search history by
 * that tab. initViews builds the lists and starts the hot-keyword load; setKeywordData stores the
 * data and refreshData rebuilds the lists from it. Picking an item goes through buildParamBean,
 * and the search button builds its own parameter. Both persist the selection, and returnToMain
 * reports result code 3.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.activity.widget.adapter.SearchResultAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.HotKeywordManager;
import cn.galletra.manager.SearchHistoryManager;
import cn.galletra.manager.SearchParamManager;
import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.galletra.util.AppLog;
import cn.solrira.bean.HotInfo;
import cn.solrira.bean.HotKeyWordSearByLocationOrName;

import java.util.ArrayList;

public class KeyWordSearchActivity extends FloatActivity implements OnClickListener {
	private final String TAG = "KeyWordSearchActivity";

	/**
	 * SharedPreferences file holding the last chosen tab, group index, item index and item name
	 * under the four keys below; loadState reads them and saveSelection writes them.
	 */
	private final String PREFS_NAME = "searchparam_keyword";
	private final String KEY_SELECTED_TAB = "selected_tab";
	private final String KEY_SELECTED_HOT_TYPE = "selected_hot_type";
	private final String KEY_SELECTED_HOT_DETAIL = "selected_hot_detail";
	private final String KEY_SELECTED_HOT_DETAIL_NAME = "selected_hot_detail_name";

	private SearchParamManager searchParamManager;
	private SearchHistoryManager searchHistoryManager;
	private SharedPreferences prefs;
	private String cityId;
	/** 当前位置的的tab */
	int savedTab;
	/**
	 * Tab now shown, 1 for locations and 2 for hotel names; it starts from savedTab and changes on
	 * tab clicks.
	 */
	int currentTab;
	private final int DEFAULT_TAB = 2;
	/** 位置,名称的type */
	int savedType;
	/**
	 * Index of the chosen group within keywordData's location list and hotel list respectively;
	 * loadState gives only the active tab's index the saved value and sets the other to 0.
	 */
	int locationType;
	int nameType;
	/** 位置,名称的detail */
	int savedDetail;
	/**
	 * Position of the chosen item within the current group's list, -1 when none is chosen;
	 * buildParamBean writes it and refreshData scrolls the detail list to it.
	 */
	private int selectedLocationDetail;
	private int selectedNameDetail;
	/**
	 * Item name read from preferences; it is shown in the input when non-empty and is overwritten
	 * with the typed text on search.
	 */
	private String keyword;
	private CharSequence hintText;

	HotKeywordManager hotKeywordManager;
	HotKeyWordSearByLocationOrName keywordData;

	private TextView pageTitle;
	EditText searchInput;
	Button searchButton;
	ImageView clearButton;
	private ImageView backButton;
	private TextView tabRightButton;
	private TextView tabLeftButton;
	private ListView typeListView;
	private ListView detailsListView;
	ListView resultListView;
	private ListView historyListView;
	LinearLayout listSelectLayout;
	LinearLayout historyLayout;
	KeywordTypeAdapter typeAdapter;
	KeywordDetailAdapter detailAdapter;
	SearchResultAdapter resultAdapter;
	KeywordHistoryAdapter historyAdapter;
	/**
	 * Group names of the current tab, rebuilt by refreshData on every call.
	 */
	String[] typeNames;
	/**
	 * Items of the currently chosen group; refreshData empties and refills this same list object
	 * instead of assigning a new one.
	 */
	ArrayList<HotInfo> detailItems;
	private ArrayList<HotInfo> historyItems;
	/**
	 * Entries of historyItems whose tab matches the current tab, rebuilt by filterHistory.
	 */
	ArrayList<HotInfo> filteredHistory;

	/**
	 * Keeps only history entries whose tab string equals the tab number in decimal, e.g. tab 2
	 * keeps entries with tab "2"; the list is cleared first so repeated calls do not pile up
	 * entries.
	 */
	private void filterHistory(int tab) {
		filteredHistory.clear();
		for (int i = 0; i < historyItems.size(); i++) {
			if (historyItems.get(i).getTab().equals(tab + ""))
				filteredHistory.add(historyItems.get(i));

			AppLog.log(TAG, i + "  tab..... " + historyItems.get(i).getTab());
			AppLog.log(TAG, i + "  id..... " + historyItems.get(i).getId());
			AppLog.log(TAG, i + "  name..... " + historyItems.get(i).getName());
			AppLog.log(TAG, i + "  key..... " + historyItems.get(i).getParamKey());
		}
	}

	/**
	 * Writes all four selection values in one edit; commit stores them synchronously before
	 * returning. key may be null, which the reset paths pass.
	 */
	void saveSelection(int tab, int type, int detail, String key) {
		Editor edit = prefs.edit();
		edit.putInt(KEY_SELECTED_TAB, tab);
		edit.putInt(KEY_SELECTED_HOT_TYPE, type);
		edit.putInt(KEY_SELECTED_HOT_DETAIL, detail);
		edit.putString(KEY_SELECTED_HOT_DETAIL_NAME, key);
		edit.commit();
	}

	/**
	 * Makes the parameter the current keyword search and appends a history entry built from its
	 * tab, id, name and key, in that constructor order.
	 */
	void saveSearchParam(KeyWordSearchParamBean param) {
		searchParamManager.setKeyWordParam(param);
		searchHistoryManager.addHistory(new HotInfo(param.getTab(), param.getParamId(), param.getParamName(),
				param.getParamKey()));
	}

	/**
	 * Null data is ignored and the previous lists stay. After the rebuild the type list highlights
	 * savedType, the persisted group, not locationType or nameType.
	 */
	void setKeywordData(HotKeyWordSearByLocationOrName keywordDatas) {
		if (keywordDatas != null) {
			keywordData = keywordDatas;
			refreshData();
			typeAdapter.setSelectedIndex(savedType);
			typeAdapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Only 1 and 2 change the buttons; any other value leaves both selection states as they were.
	 */
	private void updateTabs(int tab) {
		switch (tab) {
		case 1:
			tabRightButton.setSelected(true);
			tabLeftButton.setSelected(false);
			break;

		case 2:
			tabRightButton.setSelected(false);
			tabLeftButton.setSelected(true);
			break;
		}
	}

	/**
	 * Resolves the tapped position against the current tab's chosen group: the group key becomes
	 * the param key, the item id the param id and the item name the param name. For example, on
	 * tab 1 with locationType 0 and position 3, all three come from location group 0, item 3. The
	 * selection is also persisted, so the item name returns to the input next time. Tabs other
	 * than 1 or 2 yield empty strings with only the tab set.
	 */
	final KeyWordSearchParamBean buildParamBean(int position) {
		KeyWordSearchParamBean param = new KeyWordSearchParamBean();
		String tab = "";
		String name = "";
		String key = "";
		if (currentTab == 1) {
			selectedLocationDetail = position;
			tab = keywordData.getLocation().get(locationType).getKey();
			key = keywordData.getLocation().get(locationType).getList().get(position).getId();
			name = keywordData.getLocation().get(locationType).getList().get(position).getName();

			saveSelection(currentTab, locationType, selectedLocationDetail, name);

			AppLog.log(TAG, "SharedPreferences   tab: " + currentTab + "   type: " + locationType + "     detail: "
					+ selectedLocationDetail);

		} else if (currentTab == 2) {
			selectedNameDetail = position;
			tab = keywordData.getHotels().get(nameType).getKey();
			key = keywordData.getHotels().get(nameType).getList().get(position).getId();
			name = keywordData.getHotels().get(nameType).getList().get(position).getName();

			saveSelection(currentTab, nameType, selectedNameDetail, name);

			AppLog.log(TAG, "share   tab: " + currentTab + "   type: " + nameType + "     detail: " + selectedNameDetail);
		}

		param.setParamKey(tab);
		param.setParamId(key);
		param.setParamName(name);
		param.setTab(currentTab + "");

		AppLog.log(TAG, "share   param_key: " + param.getParamKey() + "   param_id: " + param.getParamId()
				+ "     param_name: " + param.getParamName() + "   tab: " + param.getTab());

		return param;
	}

	/**
	 * Must run before loadHistory and initViews, since it sets the currentTab and hintText they
	 * read. Defaults are tab 2, group 0, no item (-1) and an empty name; only the saved tab takes
	 * the saved group and item, and the other tab starts at group 0 with no item.
	 */
	private void loadState() {
		prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		savedTab = prefs.getInt(KEY_SELECTED_TAB, 2);
		savedType = prefs.getInt(KEY_SELECTED_HOT_TYPE, 0);
		savedDetail = prefs.getInt(KEY_SELECTED_HOT_DETAIL, -1);
		keyword = prefs.getString(KEY_SELECTED_HOT_DETAIL_NAME, "");

		detailItems = new ArrayList<HotInfo>();
		currentTab = savedTab;
		if (currentTab == 1) {
			locationType = savedType;
			selectedLocationDetail = savedDetail;
			nameType = 0;
			selectedNameDetail = -1;
			hintText = getString(R.string.keyword_by_location_search);
		} else if (currentTab == 2) {
			locationType = 0;
			selectedLocationDetail = -1;
			nameType = savedType;
			selectedNameDetail = savedDetail;
			hintText = getString(R.string.keyword_by_name_search);
		}

		AppLog.log(TAG, "tab--->" + savedTab + "  type--->" + savedType + "  detail--->" + savedDetail);
	}

	/**
	 * Nothing is loaded without a network connection or a city id. The loading dialog is handed to
	 * the callback, and its cancel listener is bound to this activity.
	 */
	private void loadHotKeywords() {
		if (checkNetwork(this, true) && cityId != null) {
			/* 获取 位置和名称 大数据 */
			LoadingDialog locationDialog = DialogFactory.createLoadingDialog(this, new HotKeywordsCancelListener(this));
			locationDialog.show();
			hotKeywordManager.loadHotKeywords(cityId, new HotKeywordsCallback(this, locationDialog));
		}
	}

	/**
	 * Does nothing until keywordData is set. For the current tab it rebuilds the group names,
	 * refills detailItems from the chosen group when that index is in range, and scrolls the
	 * detail list to the chosen item when the index is below the item count. The adapters are
	 * notified last, after the data has changed.
	 */
	private void refreshData() {
		if (keywordData != null) {
			int size = 0;
			if (currentTab == 1) {
				size = keywordData.getLocation().size();
				typeNames = new String[size];
				for (int i = 0; i < size; i++) {
					typeNames[i] = keywordData.getLocation().get(i).getName();
				}

				if (detailItems != null)
					detailItems.clear();
				// On tab 1 the empty-data toast is tried only when the group index is out of
				// range.
				if (locationType >= 0 && size > locationType) {
					detailItems.addAll(keywordData.getLocation().get(locationType).getList());
				} else {
					showEmptyToast();
				}

				if (detailItems.size() > selectedLocationDetail) {
					detailsListView.setSelection(selectedLocationDetail);
				}

			} else if (currentTab == 2) {
				size = keywordData.getHotels().size();
				typeNames = new String[size];
				for (int i = 0; i < size; i++) {
					typeNames[i] = keywordData.getHotels().get(i).getName();
				}
				if (detailItems != null)
					detailItems.clear();
				if (nameType >= 0 && size > nameType) {
					detailItems.addAll(keywordData.getHotels().get(nameType).getList());
				}

				// On tab 2 the toast is tried whenever the refilled list is empty, whatever the
				// group index.
				if (detailItems != null && detailItems.size() > 0) {
					if (detailItems.size() > selectedNameDetail) {
						detailsListView.setSelection(selectedNameDetail);
					}
				} else {
					showEmptyToast();
				}
			}

			if (typeNames != null && typeNames.length > 0) {
				typeAdapter.notifyDataSetChanged();
			}
			detailAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows nothing while detailItems has entries, so callers can call it without checking first.
	 */
	private void showEmptyToast() {
		if (detailItems.size() <= 0) {
			Toast.makeText(this, R.string.data_null, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Takes the window token from the focused view, so some view must hold focus when this runs.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Switches from history to the group and item lists and hides the search button, the same
	 * steps as the cancel branch of the search button.
	 */
	private void showListSelect() {
		hideKeyboard();
		searchButton.setVisibility(View.GONE);
		historyLayout.setVisibility(View.GONE);
		listSelectLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The caller receives result code 3 with an intent naming MainSearchActivity, and then this
	 * screen finishes.
	 */
	final void returnToMain() {
		setResult(3, new Intent(KeyWordSearchActivity.this, MainSearchActivity.class));
		finishWithAnim(true);
	}

	@Override
	protected void initData() {
		// city_id may be absent; loadHotKeywords then skips loading.
		Intent intent = getIntent();
		cityId = intent.getStringExtra("city_id");

		GalletraApplication app = (GalletraApplication) getApplication();
		hotKeywordManager = app.getHotKeywordManager();
		searchParamManager = app.getCityManager();
		searchHistoryManager = app.getSearchHistoryManager();
		// loadState goes first because loadHistory filters by the currentTab that loadState sets.
		loadState();
		loadHistory();
	}

	@Override
	protected void initViews() {
		pageTitle = (TextView) findViewById(R.id.page_title);
		findViewById(R.id.right_btn).setVisibility(View.GONE);
		pageTitle.setText(getString(R.string.title_keyword));
		searchButton = (Button) findViewById(R.id.keyword_search_btn);
		searchInput = (EditText) findViewById(R.id.et_keyword_search);
		searchInput.setHint(hintText);
		clearButton = (ImageView) findViewById(R.id.keyword_cancle);
		clearButton.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.back_btn);
		tabLeftButton = (TextView) findViewById(R.id.tab_left_btn);
		tabRightButton = (TextView) findViewById(R.id.tab_right_btn);
		typeListView = (ListView) findViewById(R.id.type_listview);
		detailsListView = (ListView) findViewById(R.id.details);
		historyListView = (ListView) findViewById(R.id.keyword_search_history_listview);
		resultListView = (ListView) findViewById(R.id.lv_search_result_listview);

		AppLog.log(TAG, "cityID: " + cityId);

		resultAdapter = new SearchResultAdapter(this, resultListView, cityId);
		resultListView.setAdapter(resultAdapter);
		resultAdapter.setResultListener(new SearchResultListener(this));
		listSelectLayout = (LinearLayout) findViewById(R.id.list_select_layout);
		historyLayout = (LinearLayout) findViewById(R.id.keyword_search_history_layout);

		typeAdapter = new KeywordTypeAdapter(this, this);
		detailAdapter = new KeywordDetailAdapter(this, this);
		historyAdapter = new KeywordHistoryAdapter(this);

		typeListView.setAdapter(typeAdapter);
		detailsListView.setAdapter(detailAdapter);
		historyListView.setAdapter(historyAdapter);

		typeListView.setOnItemClickListener(typeItemClickListener);
		updateTabs(currentTab);

		// Restores the last chosen or searched name and places the cursor after its last
		// character.
		if (keyword != null && keyword.length() > 0) {
			searchInput.setText(keyword);
			searchInput.setSelection(keyword.length());
		}

		// Started last, after the adapters and the tab state are in place.
		loadHotKeywords();
	}

	/**
	 * Created when the activity is constructed, so it already exists when initViews attaches it.
	 */
	AdapterView.OnItemClickListener typeItemClickListener = new TypeItemClickListener(this);

	@Override
	protected void bindListeners() {
		clearButton.setOnClickListener(this);
		tabRightButton.setOnClickListener(this);
		tabLeftButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchInput.setOnTouchListener(new SearchInputTouchListener(this));
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		detailsListView.setOnItemClickListener(new DetailItemClickListener(this));
		searchInput.addTextChangedListener(new SearchInputWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		resultListView.setOnScrollListener(new ResultScrollListener(this));
	}

	/**
	 * Assigns a new filteredHistory list on each call, then fills it for the current tab.
	 */
	public void loadHistory() {
		historyItems = (ArrayList<HotInfo>) searchHistoryManager.getHistoryList();
		filteredHistory = new ArrayList<HotInfo>();
		AppLog.log(TAG, "history  size..... " + historyItems.size());

		filterHistory(currentTab);
	}

	/**
	 * If the trimmed input is empty, the saved selection resets to tab 2, group 0, no item and a
	 * null name, the keyword parameter is cleared and result 3 is returned. Otherwise the screen
	 * just finishes and sets no result here.
	 */
	@Override
	public void onBackPressed() {
		String keyword = searchInput.getText().toString().trim();
		if (keyword == null || keyword.length() <= 0) {
			AppLog.log(TAG, "........................null.........");

			saveSelection(2, 0, -1, null);
			searchParamManager.setKeyWordParam((KeyWordSearchParamBean) null);

			returnToMain();
		} else {
			finishWithAnim(true);
		}
	}

	@Override
	public void onClick(View view) {
		String btnText;
		switch (view.getId()) {
		case R.id.keyword_cancle:
			searchInput.setText("");
			resultListView.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
			savedDetail = -1;
			detailAdapter.notifyDataSetChanged();
			break;

		case R.id.back_btn: {
			// Unlike onBackPressed, this text is not trimmed, so input of only spaces takes the
			// finish-only branch.
			String keyword = searchInput.getText().toString();
			if (keyword == null || keyword.length() <= 0) {
				AppLog.log(TAG, "........................null.........");

				saveSelection(2, 0, -1, null);
				searchParamManager.setKeyWordParam((KeyWordSearchParamBean) null);

				returnToMain();
			} else {
				finishWithAnim(true);
			}
			break;
		}

		// refreshData and the highlight use nameType as it stood before the switch. Only afterward
		// are nameType reset to 0 and the item to -1, so a later return to this tab opens at the
		// first group.
		case R.id.tab_left_btn:
			if (currentTab != 2) {
				currentTab = 2;
				updateTabs(currentTab);
				refreshData();
				typeAdapter.setSelectedIndex(nameType);
				typeAdapter.notifyDataSetInvalidated();

				searchInput.setText("");
				searchInput.setHint(getString(R.string.keyword_by_name_search));
				showListSelect();

				nameType = 0;
				selectedNameDetail = -1;
				savedDetail = -1;
				detailAdapter.notifyDataSetChanged();

				filterHistory(currentTab);
			}

			break;

		// Mirrors the left tab for locations: locationType is used before it is reset to 0.
		case R.id.tab_right_btn:
			if (currentTab != 1) {
				currentTab = 1;
				updateTabs(currentTab);
				refreshData();
				typeAdapter.setSelectedIndex(locationType);
				typeAdapter.notifyDataSetInvalidated();

				searchInput.setText("");
				searchInput.setHint(getString(R.string.keyword_by_location_search));
				showListSelect();

				locationType = 0;
				selectedLocationDetail = -1;
				savedDetail = -1;
				detailAdapter.notifyDataSetChanged();

				filterHistory(currentTab);
			}
			break;

		case R.id.keyword_search_btn:
			// The button's label selects the action: the cancel label opens the group lists, the
			// search label searches the typed text, and any other label does nothing.
			btnText = searchButton.getText().toString();
			if (btnText.equals(getResources().getString(R.string.btn_cancel))) {
				/* 输入文本时 显示位置和名称 大数据选择框 */
				hideKeyboard();
				searchButton.setVisibility(View.GONE);
				historyLayout.setVisibility(View.GONE);
				listSelectLayout.setVisibility(View.VISIBLE);
			} else if (btnText.equals(getResources().getString(R.string.btn_search))) {
				/* 关键字搜索 */
				keyword = searchInput.getText().toString();
				String tab = currentTab + "";
				String key = "";
				String name = keyword;

				// Typed searches carry no item id. The param key is the literal "key" on tab 1 or
				// "hotelname" on tab 2, and stays empty on any other tab.
				if (currentTab == 1) {
					key = "key";
				} else if (currentTab == 2) {
					key = "hotelname";
				}

				KeyWordSearchParamBean param = new KeyWordSearchParamBean();
				param.setTab(tab);
				param.setParamKey(key);
				param.setParamName(name);

				// Saved with group 0 and no item, so reopening shows the typed text with no item
				// chosen.
				saveSelection(currentTab, 0, -1, name);

				saveSearchParam(param);

				returnToMain();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set before super.onCreate, so any view lookup made from the base onCreate
		// finds this layout's views.
		setContentView(R.layout.keyword_search_layout);
		super.onCreate(savedInstanceState);
	}
}
