/*
 * Searches hotels around the user's position and shows them in a paged list. Search parameters
 * live in the around-city manager and results in the data manager's hotel list, which the adapter
 * displays. loadHotels reads the current parameters and starts a search, while loadMore fetches
 * further pages and setLoadState drives the list footer. The grade, price and distance tabs change
 * the sort or show the radius panel, and the filter tab opens a separate screen whose result code
 * can trigger a reload. Results come back through callback objects and a handler built around this
 * activity.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.SingleButtonSeekBar;
import cn.galletra.activity.widget.adapter.SearchResultAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.AppDataManager;
import cn.galletra.manager.RouteManager;
import cn.galletra.manager.SearchParamManager;
import cn.solrira.bean.SearchHotelItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AroundHotelActivity extends SuperActivity implements
		View.OnClickListener {
	/**
	 * loadMore reads this to refuse a new page request while one is running or after the last page
	 * was reported.
	 */
	private LoadState loadState = LoadState.LV_NORMAL;
	int previousTab = 0; // 选择前的位置
	private int selectedTab = 0;// 当前取哪个标签
	private ImageView backButton; // 返回按钮
	private ImageView mapButton; // 地图按钮
	TextView distanceText; // 距离文本
	private View filterLayout; // 筛选布局
	private TextView filterText; // 筛选文本
	private TextView gradeText; // 档次文本
	private View priceLayout; // 价格布局
	private TextView priceText; // 价格文本
	private ImageView priceSortImg; // 价格排序标示
	ListView resultList; // 列表
	private View footerView; // 列表脚
	private View loadMoreLayout; // 列表脚布局
	private TextView footerErrorText; // 列表脚错误文本
	ImageView guideView; // 新手引导
	private View seekbarPanel; // 距离面板
	LoadingStateView loadingView; // 加载视图
	private SingleButtonSeekBar distanceSeekBar; // 距离滑块
	ImageView locationButton; // 定位按钮
	TextView locationAddress;// 顶部文本
	private Animation locateAnimation;// 定位按钮动画
	/**
	 * Starts at 0, so the first map tap always passes the three-second check in onClick.
	 */
	private long lastClickTime;// 记录地图被点击的时间

	/**
	 * 选择标签 （筛选项不选择）
	 * 
	 * @param tabId
	 */
	private void selectTab(int tabId) {
		// 0 means no tab and is ignored; a repeat tap on the selected tab also returns early, so
		// previousTab is not overwritten.
		if (tabId == 0 || tabId == this.selectedTab) {
			return;
		}

		this.findViewById(tabId).setSelected(true); // 将传入的标签选择

		// On the first selection selectedTab is still 0, which is no view id, so there is nothing
		// to deselect.
		if (this.selectedTab != 0) {// 之前选择的恢复成非选择
			this.findViewById(this.selectedTab).setSelected(false);
		}
		this.previousTab = this.selectedTab; // 将上次选择的标签记录下来
		this.selectedTab = tabId; // 将当前标签记录

	}

	/**
	 * 设置加载状态
	 */
	void setLoadState(LoadState state) {
		this.loadState = state;
		if (state == LoadState.LV_NORMAL) {
			this.footerView.setVisibility(View.GONE);
		} else if (state == LoadState.LV_LOADING) {// 正在加载
			this.footerView.setVisibility(View.VISIBLE);
			this.loadMoreLayout.setVisibility(View.VISIBLE);
			this.footerErrorText.setVisibility(View.GONE);

		} else if (state == LoadState.NO_MORE) {// 数据已全部加载完毕
			this.footerView.setVisibility(View.VISIBLE);
			// NO_MORE and LV_LOADING_ERROR make the spinner layout INVISIBLE rather than GONE, so
			// the footer keeps its height while only the message shows.
			this.loadMoreLayout.setVisibility(View.INVISIBLE);
			this.footerErrorText.setVisibility(View.VISIBLE);
			this.footerErrorText.setText("没有更多酒店了");

		} else if (state == LoadState.LV_LOADING_ERROR) {
			this.loadMoreLayout.setVisibility(View.INVISIBLE);
			this.footerView.setVisibility(View.VISIBLE);
			this.footerErrorText.setVisibility(View.VISIBLE);
			this.footerErrorText.setText("数据加载失败！上拉屏幕重新加载试试？");
		}

	}

	/**
	 * 搜索周边
	 */
	final void searchNearby() {
		showLoadingState();
		((GalletraApplication) this.getApplication()).getRouteManager()
				.requestLocation(new SearchStartCallback(this));
	}

	/**
	 * 显示加载状态布局
	 */
	private void showLoadingState() {
		// The list stays hidden until something makes it visible again; the loading runnable is
		// posted to run later on the UI thread.
		this.resultList.setVisibility(View.GONE);
		this.loadingView.post(new HotelLoadingRunnable(this));
	}

	/**
	 * 使距离面板可点击
	 */
	private void enableSeekBarPanel() {
		this.seekbarPanel.setClickable(true);
	}

	/**
	 * 绑定数据
	 */
	private void bindAdapter() {
		this.resultList.setAdapter(adapter);
	}

	/**
	 * 重置排序按钮图标
	 */
	private void resetPriceSortIcon() {
		this.priceSortImg.setBackgroundResource(R.drawable.search_sort_default);
	}

	/**
	 * 定位到当前位置
	 */
	private void locateCurrent() {
		// While isLocating is true further taps do nothing, and this method never sets it back to
		// false.
		if (!isLocating) {

			isLocating = true;
			this.locationAddress.setText("正在定位...");
			this.locationButton.startAnimation(locateAnimation);

			this.locationManager.requestLocation(new LocateCallback(this));
		}
	}

	/**
	 * 显示距离面板
	 */
	private void showSeekBarPanel() {
		this.seekbarPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏距离面板
	 */
	private void hideSeekBarPanel() {
		this.seekbarPanel.setVisibility(View.GONE);
	}

	final void loadHotels() {
		showLoadingState();
		// Parameters are read fresh on each call, so sort, radius and filter changes made just
		// before go out with this search.
		HashMap<String, String> params = paramManager.getSearchParams();
		searchManager.searchHotels(params, new SearchCallback(this));
	}

	/**
	 * 离开页面
	 */
	private void leavePage() {
		// Resets the shared manager's search type to 0 before the page closes; both back paths
		// pass through here.
		paramManager.setSearchType(0);
		finishWithAnim(true);
	}

	@Override
	protected void initData() {
		searchManager = ((GalletraApplication) this.getApplication())
				.getAppDataManager();
		// 加载搜索参数
		paramManager = ((GalletraApplication) this.getApplication())
				.getAroundCityManager();
		locationManager = ((GalletraApplication) this.getApplication())
				.getRouteManager();
		hotelItems = searchManager.getHotelList();
		this.locateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.location_rotate);

		adapter = new SearchResultAdapter(this, hotelItems, true);

		// Marks the shared parameters as an around search before any search starts from this page.
		this.paramManager.setAroundSearch(true);
	}

	@Override
	protected void initViews() {
		// 初始化导航栏样式
		backButton = (ImageView) this.findViewById(R.id.navigation_bar_back_btn);
		mapButton = (ImageView) this.findViewById(R.id.navigation_bar_map_btn);

		distanceText = (TextView) this.findViewById(R.id.twolevel_tab_distance);
		filterLayout = this.findViewById(R.id.twolevel_tab_filter_layout);
		filterText = (TextView) this.findViewById(R.id.twolevel_tab_filter);
		gradeText = (TextView) this.findViewById(R.id.twolevel_tab_grade);

		priceLayout = this.findViewById(R.id.twolevel_tab_price_layout);
		priceText = (TextView) this.findViewById(R.id.twolevel_tab_price);
		priceSortImg = (ImageView) this.findViewById(R.id.pirce_sort_img);

		// 初始化列表样式
		this.resultList = (ListView) this.findViewById(R.id.search_result);
		// The footer is added before bindAdapter sets the adapter, which older ListView versions
		// require for footers to appear.
		this.footerView = LayoutInflater.from(this).inflate(
				R.layout.list_view_footitem, null);
		this.loadMoreLayout = this.footerView.findViewById(R.id.to_load_layout);
		this.footerErrorText = (TextView) this.footerView
				.findViewById(R.id.tv_loading_error);
		this.resultList.addFooterView(this.footerView);

		// 初始化距离弹出框样式
		this.seekbarPanel = this.findViewById(R.id.seekbar_panel);
		this.distanceSeekBar = (SingleButtonSeekBar) this
				.findViewById(R.id.juli_seekbar);
		this.locationButton = (ImageView) this.findViewById(R.id.location_btn);
		this.locationAddress = (TextView) this.findViewById(R.id.location_address);

		// 加载状态控件
		this.loadingView = (LoadingStateView) this
				.findViewById(R.id.loading_state_view);

		this.enableSeekBarPanel();
		this.bindAdapter();

		guideView = (ImageView) this.findViewById(R.id.guide3);
		guideView.setOnClickListener(new GuideClickListener(this));
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		gradeText.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		distanceText.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		// 滑动监听
		this.resultList.setOnScrollListener(new LoadMoreScrollListener(this));
		// 加载错误重试
		this.loadingView.setFullScreenListener(new RetryListener(this));
		this.resultList.setOnItemClickListener(new HotelItemClickListener(this));
		this.distanceSeekBar.setPointListener(new DistancePointListener(this));
	}

	ArrayList<SearchHotelItem> hotelItems;
	AppDataManager searchManager;
	SearchParamManager paramManager;
	SearchResultAdapter adapter;

	int searchRadius = 3000;

	private RouteManager locationManager;// 定位管理
	/**
	 * SIFT_SEARCH is compared with the result code in onActivityResult and REFRESH_LIST is the
	 * message sent to the handler; both equal 1 but are used in separate places.
	 */
	private static final int SIFT_SEARCH = 1;
	private static final int REFRESH_LIST = 1;
	boolean isLocating = false;

	Handler handler = new ResultHandler(this);

	/**
	 * 默认搜索
	 */
	protected void startDefaultSearch() {
		// The default search sets the radius and sort type 5, so it overrides any price or grade
		// sort chosen earlier.
		paramManager.setRadius(searchRadius);
		paramManager.sortOption.setSortType(5);
		loadHotels();
	}

	/**
	 * 加载更多
	 */
	protected void loadMore() {
		// Nothing is fetched once the loaded count reaches the total, while a page is loading, or
		// after NO_MORE; with 20 total and 20 loaded it returns at once. LV_LOADING_ERROR is not
		// checked, so loadMore can run again after a failure.
		if (searchManager.getTotalCount() <= searchManager.getLoadedCount()
				|| loadState == LoadState.LV_LOADING
				|| loadState == LoadState.NO_MORE) {
			return;
		}

		// Loading state is set before the request so the guard above turns away calls made while
		// it is in flight.
		this.setLoadState(LoadState.LV_LOADING);

		searchManager.loadMore(new LoadMoreCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches on the result code of the finished screen: 1 with params_result equal to
		// sift_search reloads hotels, 100 sends REFRESH_LIST to the handler, and other codes are
		// ignored.
		switch (resultCode) {
		case SIFT_SEARCH:
			if (data != null) {
				String sResult = data.getStringExtra("params_result");
				if (sResult.equals("sift_search")) {
					this.loadHotels();
				}
			}
			break;
		case 100:
			handler.sendEmptyMessage(REFRESH_LIST);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		leavePage();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_bar_back_btn:
			leavePage();
			break;
		case R.id.navigation_bar_map_btn:
			// 防止连续点击
			if (Math.abs(System.currentTimeMillis() - lastClickTime) > 3000) {
				lastClickTime = System.currentTimeMillis();
				
				Intent in = new Intent(this, MapHotelListActivity.class);
				in.putExtra("isAroundSearch", true);
				startActivityForResult(in, 20);
			}

			break;
		case R.id.twolevel_tab_filter_layout:
			Intent fIntent = new Intent();
			// The filter screen gets the current city and the from_around flag; this tab is never
			// passed to selectTab, so the current tab highlight stays.
			fIntent.putExtra("current_cityid", paramManager.getCityId());
			fIntent.putExtra("from_around", true);
			fIntent.setClass(this, HotelListSiftActivity.class);
			this.startActivityForResultWithAnim(fIntent, 1, true);

			break;
		case R.id.twolevel_tab_grade:
			// Grade sort (type 3) reloads only when grade is not already the selected tab.
			if (selectedTab != R.id.twolevel_tab_grade) {
				this.selectTab(R.id.twolevel_tab_grade);
				paramManager.sortOption.setSortType(3);
				this.resetPriceSortIcon();
				this.loadHotels();
			}
			break;
		case R.id.twolevel_tab_price_layout:
			this.selectTab(R.id.twolevel_tab_price_layout);

			// Price taps toggle: type 1 becomes 2 with the descending icon, 2 becomes 1 with the
			// ascending icon, and any other type, such as default 5 or grade's 3, starts at 1
			// ascending. Every price tap reloads.
			if (paramManager.sortOption.getSortType() == 1) {
				priceSortImg.setBackgroundResource(R.drawable.search_sort_desc);
				paramManager.sortOption.setSortType(2);
			} else if (paramManager.sortOption.getSortType() == 2) {
				priceSortImg.setBackgroundResource(R.drawable.search_sort_asce);
				paramManager.sortOption.setSortType(1);
			} else {
				priceSortImg.setBackgroundResource(R.drawable.search_sort_asce);
				paramManager.sortOption.setSortType(1);
			}
			this.loadHotels();
			break;
		case R.id.twolevel_tab_distance:
			this.selectTab(R.id.twolevel_tab_distance);
			// The distance tab only toggles the radius panel and resets the price icon; it does
			// not reload here.
			if (seekbarPanel.getVisibility() == View.VISIBLE) {// 若已显示
				this.hideSeekBarPanel();
			} else {
				this.showSeekBarPanel();
			}
			this.resetPriceSortIcon();
			break;
		case R.id.location_btn:
			locateCurrent();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.aroundhotel_search_result);
		super.onCreate(savedInstanceState);
		// Only with do_search true is the shared list reset and a location-based search started;
		// otherwise the page shows what the data manager already holds.
		final boolean isCouponSeach = this.getIntent().getBooleanExtra(
				"do_search", false);
		if (isCouponSeach) {
			searchManager.reset();
			// 搜索
			this.searchNearby();
		}
		if (application.getSettingsManager().isGuideShown()) {
			this.guideView.setVisibility(View.GONE);
		}

	}

}
