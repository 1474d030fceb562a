/*
 * Lets the user type a landmark or hotel-name keyword for the current city and shows saved history
 * filtered to the active type. initData reads the starting type from the shared sift parameters
 * and takes the managers from the application. initViews fills the box from the stored filter text
 * and loads the history. Pressing search builds a KeyWordSearchParamBean, and startSearch resets
 * the shared parameters, records the entry and stores the keyword before the screen returns.
 * Picking a type in the chooser refilters the history and empties the box.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.adapter.SearchResultAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.AppDataManager;
import cn.galletra.manager.SearchHistoryManager;
import cn.galletra.manager.SearchParamManager;
import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.galletra.manager.bean.SiftBrandParamBean;
import cn.galletra.util.AppLog;
import cn.solrira.bean.HotInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search screen. Search type 1 means landmark and 2 means hotel name. The chosen keyword
 * goes into mSearchParamManager.siftParams, and the caller gets result code 2 with "params_result".
 */
public class HotelListSearchActivity extends SuperActivity implements OnClickListener{

	private final String TAG = "HotelListSearchActivity"; 
	
	Button mSearchBtn;
	ImageView mCancleBtn;
	EditText mSearchEdit;
	ListView mSearchResultListView;
	ListView mSearchHistoryListView;			// 搜索历史
	
	private RelativeLayout mSearchTypeLayout;	// 搜索类型布局（包括地标和酒店名选项）
	private TextView mHintLandmarkTv;			// 搜索地标提示
	private TextView mHintHotelnameTv;			// 搜索酒店名提示
	private TextView mSwitchLocationHotelname;	// 搜索词切换按钮
	/** 缓存管理 */
	private SearchParamManager mSearchParamManager;
	/** 搜索历史管理 */
	private SearchHistoryManager mSearchHistoryManager;
	/** app数据管理 */
	private AppDataManager mAppDataManager;
	
	SearchResultAdapter mSearchResultAdapter;		// 搜索提示适配器
	SearchHistoryAdapter mSearchHistoryAdapter;		// 搜索历史适配器
	
	/** 选中的搜索类型 */
	int mSearchType;	
	
	/** city id */
	private String mCityId;
	
	private ArrayList<HotInfo> mHistoryList;	// 搜索历史
	ArrayList<HotInfo> mSearchHistoryList;		// 根据查询条件筛选后的搜索历史
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews looks up its views in this layout, so the layout is set before super.onCreate.
		setContentView(R.layout.hotellist_search_layout);
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void initData() {
		// The city id is handed to SearchResultAdapter in initViews; getStringExtra gives null if
		// the caller did not put it.
		mCityId = getIntent().getStringExtra("current_cityid");
		
		// All three managers belong to the application, so edits to siftParams made here outlive
		// this screen.
		mSearchParamManager = ((GalletraApplication) getApplication()).getCityManager();
		mSearchHistoryManager = ((GalletraApplication) getApplication()).getSearchHistoryManager();
		mAppDataManager = ((GalletraApplication) getApplication()).getAppDataManager();
		
		// Later code tests only for 1 and 2, so the value is narrowed below; a stored 0, for
		// example, becomes 2.
		mSearchType = mSearchParamManager.siftParams.getSearchType();
		// 除地标(1)外一律按酒店名(2)搜索
		if(mSearchType != 1 ){
			mSearchType = 2;
		}
	}

	@Override
	protected void initViews() {
		mSearchBtn = (Button) this.findViewById(R.id.keyword_search_btn);
		mCancleBtn = (ImageView) this.findViewById(R.id.keyword_cancle);
		mCancleBtn.setVisibility(View.GONE);
		
		mSearchEdit = (EditText) this.findViewById(R.id.search_edit);
		// Focus is requested so typing goes to the box as soon as the screen opens.
		mSearchEdit.setFocusable(true);
		mSearchEdit.setFocusableInTouchMode(true);
		mSearchEdit.requestFocus();
		
		mSearchResultListView = (ListView) this.findViewById(R.id.search_result_listview);
		mSearchHistoryListView = (ListView) this.findViewById(R.id.search_history_listview);
		mSearchTypeLayout = (RelativeLayout) this.findViewById(R.id.search_type);
		mHintLandmarkTv = (TextView) this.findViewById(R.id.search_by_landmark);
		mHintHotelnameTv = (TextView) this.findViewById(R.id.search_by_hotelname);
		mSwitchLocationHotelname = (TextView) this.findViewById(R.id.switch_location_hotelname);
		
		AppLog.debug(TAG, "type======>"+mSearchType );
		
		// This needs mSearchType from initData and the toggle label found above, so it follows the
		// lookups.
		updateSearchHint();		// 搜索框的提示语
		
		// The history adapter has to exist before loadHistory, because filterHistoryByTab calls
		// notifyDataSetChanged on it.
		mSearchHistoryAdapter = new SearchHistoryAdapter(this);
		mSearchResultAdapter = new SearchResultAdapter(this, mSearchResultListView, mCityId);
		 
		mSearchResultListView.setAdapter(mSearchResultAdapter);
		mSearchHistoryListView.setAdapter(mSearchHistoryAdapter);
		
		mSearchResultAdapter.setOnHeightChangedListener(new SearchResultHeightListener(this));
		
		// The history is loaded last, once both adapters are attached.
		loadHistory();
	}
	
	@Override
	protected void bindListeners() {
		// Every clickable view here shares onClick, which tells them apart by view id.
		mSearchBtn.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);
		mHintLandmarkTv.setOnClickListener(this);
		mHintHotelnameTv.setOnClickListener(this);
		mSwitchLocationHotelname.setOnClickListener(this);
		mSearchHistoryListView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		mSearchEdit.setOnTouchListener(new SearchEditTouchListener(this));
		
		mSearchEdit.addTextChangedListener(new SearchTextWatcher(this));
		mSearchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	
	/**
	 * The cast requires the manager to hand back an ArrayList; any other List type throws
	 * ClassCastException.
	 */
	public void loadHistory(){
		mHistoryList = (ArrayList<HotInfo>) mSearchHistoryManager.getHistoryList();
		mSearchHistoryList = new ArrayList<HotInfo>();
		
		AppLog.debug(TAG, "history  size..... " + mHistoryList.size() );
		
		filterHistoryByTab(mSearchType);
	}
	
	/**
	 * Clears the filtered list in place and refills it from the full history, so switching type
	 * replaces the entries rather than adding to them. It keeps entries whose tab string equals
	 * the type as text: with tab 2, an entry whose getTab() is "2" is kept and one with "1" is
	 * dropped.
	 */
	private void filterHistoryByTab(int tab){
		
		mSearchHistoryList.clear();
		
		for (int i = 0; i < mHistoryList.size(); i++) {
			if(mHistoryList.get(i).getTab().equals(""+ tab)){
				mSearchHistoryList.add(mHistoryList.get(i));
				AppLog.debug(TAG, i + "  " +"tab..... " + mHistoryList.get(i).getTab());
				AppLog.debug(TAG, i + "  " +"id..... " + mHistoryList.get(i).getId());
				AppLog.debug(TAG, i + "  " +"name..... " + mHistoryList.get(i).getName());
				AppLog.debug(TAG, i + "  " +"key..... " + mHistoryList.get(i).getParamKey());
			}
		}
		
		mSearchHistoryAdapter.notifyDataSetChanged();
	}

	/** 保存搜索历史 */
	private void saveHistory(KeyWordSearchParamBean bean){
		
		// The tab stored here decides which type's history will show this entry later in
		// filterHistoryByTab.
		mSearchHistoryManager.addHistory(new HotInfo(bean.getTab(), bean.getParamId(),bean.getParamName(),bean.getParamKey()));
	}
		
	/**
	 * setResult only hands the intent back to the caller, so the target class in it is carried
	 * along and not started.
	 */
	private void returnResult(String result) {

		Intent mReturnIntent = new Intent(this,SearchHotelResultActivity.class);
		mReturnIntent.putExtra("params_result", result);
		setResult(2, mReturnIntent);
		finishWithAnim(true);
	}

	/**
	 * Order matters: resetSift(0) wipes the shared filters first, and the location is then zeroed
	 * and the distance set to 3000.0. Only after that are the refresh flag, the type and the
	 * keyword written, so the reset cannot erase them.
	 */
	final void startSearch(KeyWordSearchParamBean bean) {
		
		mSearchParamManager.resetSift(0) ;
		mSearchParamManager.siftParams.setLatitude(0.0);
		mSearchParamManager.siftParams.setLongitude(0.0);
		mSearchParamManager.siftParams.setDistance(3000.0);
		saveHistory(bean);		
		
		mSearchParamManager.siftParams.setNeedRefresh(true);
		mSearchParamManager.siftParams.setSearchType(mSearchType);
		
		if(mSearchType == 1){
			// A landmark search stores the bean itself as the keyword parameter.
			mSearchParamManager.siftParams.setKeyWordParam(bean);
		}else if(mSearchType == 2){
			// A hotel-name search wraps the same fields in a one-element brand list, which
			// replaces any brand filters set before. For example, typed text "abc" yields tab "2",
			// key "hotelname" and name "abc".
			SiftBrandParamBean siftbean = new SiftBrandParamBean(bean.getTab(), 
					bean.getParamKey(), bean.getParamId(), bean.getParamName());			
			List<SiftBrandParamBean> brandList = new ArrayList<SiftBrandParamBean>();
			brandList.add(siftbean);
			mSearchParamManager.siftParams.setBrandParams(brandList);
			AppLog.debug(TAG, "name clean....................");
		}

		returnResult("hotellist_search_result");
	
	}

	/** 初始化搜索提示信息 */
	private void updateSearchHint() {
		
		// Type 1 fills the box from the landmark text and type 2 from the brand text, and the
		// toggle label is set to match. With null or empty text the box is left as it is.
		String keyWord = null;
		
		if (mSearchType == 1) {

			keyWord = mSearchParamManager.siftParams.getLandmarkText();
			mSwitchLocationHotelname.setText(getResources().getString(R.string.location));

		} else if (mSearchType == 2) {

			keyWord = mSearchParamManager.siftParams.getBrandText();
			mSwitchLocationHotelname.setText(getResources().getString(R.string.hotelname));

		}

		if (keyWord != null && keyWord.length() > 0) {
			mSearchEdit.setText(keyWord);
			// The cursor goes after the pre-filled text so that typing extends it.
			mSearchEdit.setSelection(keyWord.length());
		}
	}
			
	/** 隐藏键盘 */
    final void hideKeyboard(){
    	((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		
		case R.id.keyword_search_btn:
			
			// The same button acts as cancel or search depending on its current label. A label
			// that matches neither string does nothing.
			String text = mSearchBtn.getText().toString();
			if(text.equals(getResources().getString(R.string.btn_cancel))){
				hideKeyboard();
				finishWithAnim(true);
			}else if(text.equals(getResources().getString(R.string.btn_search))){
				// Trimming makes whitespace-only input count as empty, so it shows the key_null
				// toast instead of searching.
				String keyword = mSearchEdit.getText().toString().trim();
		        if (null != keyword && keyword.length() > 0) {
		        	
		        	// Type 1 gives tab "1" with key "key", and type 2 gives tab "2" with key
		        	// "hotelname"; the param id is left unset.
		        	String tab = String.valueOf(mSearchType);
		        	String paramKey = "";
		        	if(mSearchType == 1)
		        		paramKey = "key";
		        	if(mSearchType == 2)
		        		paramKey = "hotelname";
		            KeyWordSearchParamBean bean = new KeyWordSearchParamBean();
		    		bean.setTab(tab);
		    		bean.setParamKey(paramKey);
		    		bean.setParamName(keyword);
		        	startSearch(bean);
		        } else {
		            Toast.makeText(this,getResources().getString(R.string.key_null), Toast.LENGTH_LONG).show();
		        }
			}
			
			break;
		case R.id.switch_location_hotelname:
			// The type chooser toggles. While it is hidden both lists are enabled, and while it
			// is shown they are disabled.
			if(mSearchTypeLayout.isShown()){				
				mSearchTypeLayout.setVisibility(View.GONE);
				mSearchResultListView.setEnabled(true);
				mSearchHistoryListView.setEnabled(true);
			}else{
				mSearchTypeLayout.setVisibility(View.VISIBLE);
				mSearchResultListView.setEnabled(false);
				mSearchHistoryListView.setEnabled(false);
			}
			break;
		case R.id.keyword_cancle:
			// Clearing the box also hides the suggestion list.
			mSearchEdit.setText("");
			mSearchResultListView.setVisibility(View.GONE);
			break;
		case R.id.search_by_landmark:

			// Choosing a type sets the chooser back to its hidden state with both lists enabled,
			// refilters the history for type 1 and empties the box.
			mSearchType = 1;
			
			mSwitchLocationHotelname.setText(getResources().getString(R.string.location));
			
			mSearchTypeLayout.setVisibility(View.GONE);
			mSearchResultListView.setEnabled(true);
			mSearchHistoryListView.setEnabled(true);
			filterHistoryByTab(mSearchType);
			
			mSearchEdit.setText("");
			
			break;
			
		case R.id.search_by_hotelname:
			
			// Same steps as the landmark choice, with type 2.
			mSearchType = 2;
			
			mSwitchLocationHotelname.setText(getResources().getString(R.string.hotelname));
			
			mSearchTypeLayout.setVisibility(View.GONE);
			mSearchResultListView.setEnabled(true);
			mSearchHistoryListView.setEnabled(true);
			filterHistoryByTab(mSearchType);
			
			mSearchEdit.setText("");
			
			break;
		default:
			break;
		}

	}

	

}
