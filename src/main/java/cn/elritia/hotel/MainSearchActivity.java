/*
 * Runs the app's main screen: a hotel search form, a web guide tab, a favorites list and an
 * account tab, switched through a tab bar, plus a slide-out menu. Setup runs in the order
 * initData, initViews, bindListeners. initData fetches the managers and default city that
 * initViews reads, and bindListeners attaches handlers to the views initViews found. Most taps
 * arrive in onClick, which starts other screens directly or for a result. onActivityResult then
 * writes the chosen city, dates or keyword into the shared search parameter manager and the form.
 * switchTab, also called on every resume, decides which layout and which title bar controls are
 * visible.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.util.TimeUtil;
import cn.jpush.android.api.JPushInterface;
import cn.galletra.activity.widget.PricePopupWindow;
import cn.galletra.activity.widget.SearchParamentView;
import cn.galletra.activity.widget.SharePopupWindow;
import cn.galletra.activity.widget.SlideHolder;
import cn.galletra.activity.widget.TabBar;
import cn.galletra.activity.widget.TabItem;
import cn.galletra.activity.widget.adapter.FavoriteHotelAdapter;
import cn.galletra.activity.widget.adapter.MenuAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.ActivityInfoManager;
import cn.galletra.manager.AppDataManager;
import cn.galletra.manager.CityManager;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.MessageManager;
import cn.galletra.manager.RegisterManager;
import cn.galletra.manager.PriceSearchType;
import cn.galletra.manager.SearchParamManager;
import cn.galletra.manager.SiftParamSnapshot;
import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.galletra.util.LogUtil;
import cn.galletra.util.cache.BitmapCache;
import cn.solrira.bean.LocationCityInfo;
import cn.solrira.bean.SearchHotelItem;
import cn.solrira.bean.UserInfo;
import cn.solrira.bean.VersionUpdateItem;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MainSearchActivity extends SuperActivity implements
		View.OnClickListener {
	
	/**
	 * Id of the city the form searches in; set by initDefaultCity and replaced when a city comes
	 * back in onActivityResult. doSearch and the keyword picker both read it.
	 */
	private String cityId ;
	private MessageManager appManager;
	private CityManager cityManager;
	private ActivityInfoManager activityManager;
	private AppDataManager dataManager;
	private LocationCityInfo locationCityInfo;
	/**
	 * Set to true only when a city is returned from the city picker.
	 */
	private boolean cityChosen = false;
	RegisterManager userManager;
	GalletraApplication app;
	
	private AnimationDrawable shakeAnimation;
	
	private LinearLayout mainLayout;
	private FrameLayout vguideLayout;
	private LinearLayout favoriteLayout;
	
	private View myGalletraLayout;
	private View mainView;
	private RelativeLayout navigationBar;
	private ImageView menuButton;
	private ImageView callButton;
	
	SlideHolder slideHolder;
	private TextView titleText;
	private TextView loginStatusText;
	ImageView bannerImage;
	private SearchParamentView cityParam;
	private SearchParamentView checkinParam;
	private SearchParamentView keywordParam;
	SearchParamentView priceParam;
	PricePopupWindow priceStarPopup;
	private Button searchButton;
	
	private ListView menuList;
	private List<Map<String, Object>> menuItems;
	
	private LinearLayout shakeTipsLayout;
	private ImageView shakeTipsImage;
	
	private TabBar tabBar;
	private WebView webView;
	
	private ListView favoriteList;
	private View emptyFavoriteView;
	private FavoriteHotelAdapter favoriteAdapter;
	
	private View loginBar;
	private View userBar;
	private View registerLayout;
	private View loginLayout;
	ImageView guideImage;
	private TextView userNameText;
	TextView userMoneyText;
	private View hotelOrderItem;
	private View myOftenHotelItem;
	private View myOftenPeopleItem;
	private View myRemarkItem;
	private View changePasswordItem;
	SearchParamManager searchParamManager;
	
	ImageView webBackButton;
	ImageView webShareButton;
	
	protected RequestQueue requestQueue;
	protected ImageLoader imageLoader;

	SharePopupWindow sharePopup;
	private void openUsualPeople() {
		Intent intent = new Intent(this, UsualPeopleActivity.class);
		startActivityWithAnim(intent, true);
	}

	private void openOftenHotel() {
		if (((GalletraApplication) getApplication()).isLoggedIn()) {
			if (checkNetwork(this, true)) {
				Intent intent = new Intent(this, MyOfenHotelActivity.class);
				startActivityWithAnim(intent, true);
			}
		} else {
			openLoginForResult(106);
		}
	}
	
	/**
	 * Static, so the armed state is shared by every instance of this activity. confirmExit reads
	 * and sets it.
	 */
	static Boolean exitArmed = false;
	
	/**
	 * Double-press exit. The first press arms the flag, shows a short toast (duration 0 is the
	 * short length) and schedules a task with this activity for 1000 ms later. A press while the
	 * flag is still set finishes the activity and ends the whole process.
	 */
	private void confirmExit() {
		if (!exitArmed) {
			exitArmed = true;
			Toast.makeText(this, "再按一次退出程序", 0).show();
			Timer timer = new Timer();
			timer.schedule(new MainExitResetTask(this), 1000);
		}//end if 
		else {
			finish();
			System.exit(0);
		}
	}

	private void setSearchMode(int mode) {
		app.getPrefManager().setSearchMode(mode);
	}
	
	/**
	 * paramInt1 is the tab being left and paramInt2 the tab entered, numbered 1 search, 2 web
	 * guide, 3 favorites, 4 account. The old layout is hidden first and the new one shown, so
	 * passing the same number twice, as onResume does, just redraws the current tab.
	 */
	void switchTab(int paramInt1, int paramInt2) {
		switch (paramInt1) {
		case 1:
			mainLayout.setVisibility(View.GONE);
			break;
		case 2:
			vguideLayout.setVisibility(View.GONE);
			break;
		case 3:
			favoriteLayout.setVisibility(View.GONE);
			break;
		case 4:
			myGalletraLayout.setVisibility(View.GONE);
			break;
		}
		// The guide tab hides the navigation bar, so it is restored here before any tab is shown
		// and hidden again only for tab 2.
		navigationBar.setVisibility(View.VISIBLE);
		currentTab = paramInt2;
		switch (paramInt2) {
		case 1:
			slideHolder.setEnabled(true);
			titleText.setText("酒店搜索");
			callButton.setVisibility(View.VISIBLE);
			loginStatusText.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
			slideHolder.setBackgroundColor(0xffe4e4e4);
			break;
		case 2:
			slideHolder.setEnabled(false);
			loginStatusText.setVisibility(View.GONE);
			navigationBar.setVisibility(View.GONE);
			vguideLayout.setVisibility(View.VISIBLE);
			// currentTab already equals 2 here, so this reduces to "coming from another tab".
			// Re-entering tab 2 on resume therefore keeps the page the user navigated to instead
			// of reloading the start page.
			if (!(paramInt1 == 2 && currentTab == 2)) {
				webView.loadUrl("http://m.hotelsite.example/topic/index_bak.php");
				slideHolder.setBackgroundColor(0x00000000);
			}
			break;
		case 3:
			// The right-hand title text doubles as an action button; onClick compares its text,
			// "清空" (clear) here or "登出" (log out) on tab 4, to decide what a tap does.
			loginStatusText.setText("清空");
			slideHolder.setEnabled(false);
			titleText.setText("收藏");
			callButton.setVisibility(View.GONE);
			refreshFavorites();
			favoriteLayout.setVisibility(View.VISIBLE);
			slideHolder.setBackgroundColor(0x00000000);
			break;
		case 4:
			loginStatusText.setText("登出");
			slideHolder.setEnabled(true);
			titleText.setText("我的示例");
			callButton.setVisibility(View.GONE);
			slideHolder.setBackgroundColor(0xffe4e4e4);
			refreshLoginState();
			myGalletraLayout.setVisibility(View.VISIBLE);
			// Must follow the currentTab assignment above, since updateGuideButton shows the guide
			// image only while currentTab is 4.
			updateGuideButton();
			refreshUserData();
			break;
		}
	}
	
	/**
	 * The request code is echoed back in onActivityResult, which uses it after a successful login
	 * to open the screen the user first asked for.
	 */
	private void openLoginForResult(int paramInt) {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResultWithAnim(intent, paramInt, true);
	}
	
	private void initPush() {
		JPushInterface.init( (GalletraApplication) getApplicationContext());
	}
	
	/**
	 * Builds a channel string from the manifest meta-data value joined with "$" separators and
	 * sends it, with the app_version string resource, to the version check; the result is
	 * delivered to a callback bound to this activity.
	 */
	private void requestVersionCheck() {
		ApplicationInfo localApplicationInfo = null;
		try {
			localApplicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
		}
		String toString = "0".equals("") ? localApplicationInfo.metaData.getString("UMENG_CHANNEL")  + "$"+ "735" : localApplicationInfo.metaData.getString("UMENG_CHANNEL") + "$" + "735" + "$" + "0";
		app.getTrackManager().checkVersion(getResources().getString(R.string.app_version), toString, new MainVersionCheckCallback(this) );
	}
	
	/**
	 * Gives the form a starting city before any location is known. The same id goes into cityId,
	 * searchParamManager and cityManager so all three agree until the user picks another city.
	 * Both managers must already be assigned, which initData does before calling this.
	 */
	private void initDefaultCity() {
		locationCityInfo = new LocationCityInfo();
		locationCityInfo.setName("示例市示例区示例路1号示例大厦");
		locationCityInfo.setCname("北京(default)");
		locationCityInfo.setPname("北京");
		locationCityInfo.setEcityid("0101");
		cityId = "0101";
		locationCityInfo.setZcityid("53");
		locationCityInfo.setLocateSuccess(false);
		searchParamManager.setCityId( "0101");
		cityManager.setCityId("0101");
	}
	
	/**
	 * JavaScript is enabled and both clients are bound to this activity, so page events in the
	 * guide tab are handled by code that can reach this screen.
	 */
	private void initWebView() {
		webView = ((WebView) vguideLayout.findViewById(R.id.web_view));
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new MainChromeClient(this));
		webView.setWebViewClient(new MainWebViewClient(this));
	}
	
	private void initFavoriteList() {
		favoriteList = (ListView) favoriteLayout.findViewById(R.id.favorite_list);
		emptyFavoriteView = favoriteLayout.findViewById(R.id.list_null);
		// Created empty; refreshFavorites supplies the data each time the favorites tab is shown.
		favoriteAdapter = new FavoriteHotelAdapter(this, null, false);
		favoriteList.setAdapter(favoriteAdapter);
	}
	
	/**
	 * Each of the five rows shares a layout with a left_img icon and a tx_info label, so the same
	 * two lookups are repeated with a different icon and caption per row.
	 */
	private void initMyGalletraViews() {
		loginBar = myGalletraLayout.findViewById(R.id.login_bar);
		registerLayout = myGalletraLayout.findViewById(R.id.register_layout);
		loginLayout = myGalletraLayout.findViewById(R.id.login_layout);
		userBar = myGalletraLayout.findViewById(R.id.user_bar);
		userNameText = (TextView) myGalletraLayout.findViewById(R.id.user_name);
		userMoneyText = (TextView) myGalletraLayout.findViewById(R.id.user_money);
	
		hotelOrderItem = myGalletraLayout.findViewById(R.id.hotel_order);
		hotelOrderItem.findViewById(R.id.left_img).setBackgroundResource( R.drawable.hotel_order );
		((TextView) hotelOrderItem.findViewById(R.id.tx_info)).setText("酒店订单");
		
		myOftenHotelItem = myGalletraLayout.findViewById(R.id.my_often_hotel);
		myOftenHotelItem.findViewById(R.id.left_img).setBackgroundResource(R.drawable.my_ofen_hotel);
		((TextView) myOftenHotelItem.findViewById(R.id.tx_info)).setText("常住酒店");
		
		myOftenPeopleItem = myGalletraLayout.findViewById(R.id.my_often_people);
		myOftenPeopleItem.findViewById(R.id.left_img).setBackgroundResource(R.drawable.my_ofen_people);
		((TextView) myOftenPeopleItem.findViewById(R.id.tx_info)).setText("常用入住人");
		
		myRemarkItem = myGalletraLayout.findViewById(R.id.my_remark2);
		myRemarkItem.findViewById(R.id.left_img).setBackgroundResource(R.drawable.my_remark );
		((TextView) myRemarkItem.findViewById(R.id.tx_info)).setText("我的点评");
		
		changePasswordItem = myGalletraLayout.findViewById(R.id.change_password);
		changePasswordItem.findViewById(R.id.left_img).setBackgroundResource(R.drawable.change_password);
		((TextView) changePasswordItem.findViewById(R.id.tx_info)).setText("修改密码");
	}
	
	/**
	 * Reads the check-in and leave dates from searchParamManager, so initData must have run first.
	 * It also builds the tab bar, which needs tabBar already found in initViews.
	 */
	private void initSearchParams() {
		cityParam.setIconImageResource(R.drawable.search_parament_ico_location);
		cityParam.setHintText("入住城市");
		cityParam.setParamentText("北京");
		checkinParam.setIconImageResource(R.drawable.search_parament_ico_calendar);
		checkinParam.showCalendarView(true);
		checkinParam.setCalendar(searchParamManager.getCheckInTime(), searchParamManager.getLeaveTime());
		keywordParam.setIconImageResource(R.drawable.search_parament_ico_hotalname);
		keywordParam.setHintText(getResources().getString(R.string.default_keyword_hint));
		keywordParam.setParamentText("");
		priceParam.setIconImageResource(R.drawable.search_parament_ico_price);
		priceParam.setHintText("价格/星级");
		priceStarPopup = new PricePopupWindow(this);
		initTabBar();
	}
	
	/**
	 * Tab order here fixes the tab numbers used by switchTab: search, guide, favorites, account.
	 */
	private void initTabBar() {
		List<TabItem> tabs = new ArrayList<TabItem>();
		tabs.add( new TabItem(R.drawable.tab_search_icon_selected, getString(R.string.tab_menu_search)));
		tabs.add( new TabItem(R.drawable.tab_vguide_icon_selector, getString(R.string.tab_menu_vguide)));
		tabs.add( new TabItem(R.drawable.tab_favorite_icon_selected, getString(R.string.tab_menu_favorite)));
		tabs.add( new TabItem(R.drawable.tab_myzhuna_icon_selected, getString(R.string.tab_menu_myzhuna)));
		tabBar.setTabList(tabs);
	}

	private void initFavoriteListeners() {
		favoriteList.setOnItemLongClickListener(new MainFavoriteLongClickListener(this));//item的长按监听
		favoriteList.setOnItemClickListener(new MainFavoriteClickListener(this));//item的点击监听
		// Favorites changed elsewhere are reported through the preference manager's listener,
		// which is bound to this activity.
		this.app.getPrefManager().setOnChangeListener(new MainFavoriteChangeListener(this));
	}

	private void initUserListeners() {
		this.userManager.setListener(new MainUserChangeListener(this));
		registerLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		hotelOrderItem.setOnClickListener(this);
		myOftenHotelItem.setOnClickListener(this);
		myOftenPeopleItem.setOnClickListener(this);
		myRemarkItem.setOnClickListener(this);
		changePasswordItem.setOnClickListener(this);
		loginStatusText.setOnClickListener(this);
	}

	/**
	 * Pairs each menu title with the icon at the same index. The icon array has six slots, so the
	 * menu_settings string array must not hold more than six titles.
	 */
	private void initMenuItems() {
		String[] arrayOfString = getResources().getStringArray(R.array.menu_settings);
		int[] arrayOfInt = new int[6];
		arrayOfInt[0] = R.drawable.menu_message_center;
		arrayOfInt[1] = R.drawable.menu_setting;
		arrayOfInt[2] = R.drawable.menu_help;
		arrayOfInt[3] = R.drawable.menu_feeb_back;
		arrayOfInt[4] = R.drawable.menu_app_recommend;
		arrayOfInt[5] = R.drawable.menu_about_us;
		menuItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < arrayOfString.length; i++) {
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("img", Integer.valueOf(arrayOfInt[i]));
			hashMap.put("title", arrayOfString[i]);
			menuItems.add(hashMap);
		}
	}

	/**
	 * Empty or null favorites show the placeholder and hide the "clear" button. Otherwise the list
	 * gets the current favorites and the button appears, so clearing is offered only when there is
	 * something to clear.
	 */
	final void refreshFavorites() {
		loginStatusText.setVisibility(View.GONE);
		ArrayList<SearchHotelItem> favoriteHotels = this.app.getPrefManager().getFavorites();
		if ((favoriteHotels == null) || (favoriteHotels.size() == 0)) {
			favoriteList.setVisibility(View.GONE);
			emptyFavoriteView.setVisibility(View.VISIBLE);
			loginStatusText.setVisibility(View.GONE);
		} else {
			loginStatusText.setVisibility(View.VISIBLE);
			favoriteList.setVisibility(View.VISIBLE);
			emptyFavoriteView.setVisibility(View.GONE);
			favoriteAdapter.setData(favoriteHotels);
			favoriteAdapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Switches the account tab between the login bar and the user bar and shows change-password
	 * and logout only while logged in.
	 */
	final void refreshLoginState() {
		this.loginStatusText.setText("登出");
		if (((GalletraApplication) getApplication()).isLoggedIn()) {
			loginBar.setVisibility(View.GONE);
			userBar.setVisibility(View.VISIBLE);
			changePasswordItem.setVisibility(View.VISIBLE);
			loginStatusText.setVisibility(View.VISIBLE);
			UserInfo localUserInfo = userManager.getUserInfo();
			String str1 = localUserInfo.getUsername();
			// Masks the middle of the user name. For "abcdefgh" (length 8), i is 4, giving "ab" +
			// "****" + "gh". Any name shorter than 4 becomes just "****", and a 4-letter name also
			// ends up as "****" since both kept parts are empty.
			int i = str1.length() / 2;
			String str2 = str1.length() < 4 ? "****" : str1.substring(0, i - 2) + "****"
					+ str1.substring(i + 2, str1.length());
			userNameText.setText(str2);
			userMoneyText.setText("￥" + localUserInfo.getMoney());
		} else {
			loginStatusText.setVisibility(View.GONE);
			loginBar.setVisibility(View.VISIBLE);
			userBar.setVisibility(View.GONE);
			changePasswordItem.setVisibility(View.GONE);
		}
	}
	
	private void refreshUserData() {
		if (app.isLoggedIn()) {
			app.getRegisterManager().refreshUserInfo();
		}
	}
	
	/**
	 * The guide image shows only on the account tab and only until the settings manager says that
	 * guide was shown. The tag 1 set here differs from the 2 set in initViews, so the shared click
	 * listener can tell which guide is on screen.
	 */
	private void updateGuideButton() {
		if ((this.currentTab != 4) || ((this.app.getSettingsManager().isMyGuideShown()))) {
			this.guideImage.setVisibility(View.GONE);
		} else {
			this.guideImage.setBackgroundResource(R.drawable.guide2);
			this.guideImage.setTag(Integer.valueOf(1));
			this.guideImage.setVisibility(View.VISIBLE);
		}
	}
	
	final void shakeSearch() {
		this.startAroundHotel();
	}
	
	private void callService() {
		startActivity(new Intent("android.intent.action.DIAL", Uri
				.parse("tel:4000000000")));
	}
	
	/**
	 * Saves the keyword to history, then fills three places the result screen reads: the intent
	 * extras, the entry and leave times on the application, and the static CGSearchHotelParams
	 * fields.
	 */
	private void doSearch() {
		if (checkNetwork(this, true)) {
			this.searchParamManager.history.save(this.searchParamManager.getSearchParam());
			this.searchParamManager.setSearchType(4);
			Intent localIntent = new Intent(this,
					SearchHotelResultActivity.class);
			localIntent.putExtra("do_search", true);
			// The results list reads the conditions from the extras, the application and CGSearchHotelParams.
			String cityName = ((TextView) cityParam.findViewById(R.id.search_parament_text)).getText().toString();
			SiftParamSnapshot sift = this.searchParamManager.siftParams;
			// Min and max price are sent only in price mode and the star rank only in star mode,
			// so at most one kind of filter reaches the results screen.
			String minPrice = sift.priceType == PriceSearchType.PRICE_SEARCH ? sift.getMinPrice() : "";
			// A max price equal to Integer.MAX_VALUE as text means no upper bound and is sent as
			// an empty string.
			String maxPrice = sift.priceType == PriceSearchType.PRICE_SEARCH && !String.valueOf(Integer.MAX_VALUE).equals(sift.getMaxPrice()) ? sift.getMaxPrice() : "";
			app.setEntryTime(searchParamManager.getCheckInTime().getTimeInMillis());
			app.setLeaveTime(searchParamManager.getLeaveTime().getTimeInMillis());
			// Static fields outlive each search, so they are cleared first; otherwise a keyword
			// from an earlier search would stay when this one has none.
			CGSearchHotelParams.cleanCGSearchParams();
			CGSearchHotelParams.cid = cityId;
			CGSearchHotelParams.city = cityName;
			CGSearchHotelParams.tm1 = TimeUtil.Time2Str(app.getEntryTime());
			CGSearchHotelParams.tm2 = TimeUtil.Time2Str(app.getLeaveTime());
			CGSearchHotelParams.minprice = minPrice;
			CGSearchHotelParams.maxprice = maxPrice;
			CGSearchHotelParams.rank = sift.priceType == PriceSearchType.STAR_SEARCH ? String.valueOf(sift.getStarLevel()) : "";
			KeyWordSearchParamBean keyword = searchParamManager.getSearchParam();
			// The keyword fields are filled only for a non-empty keyword name; with no keyword the
			// cleared values remain.
			if (keyword != null && keyword.getParamName() != null && keyword.getParamName().length() > 0) {
				CGSearchHotelParams.typeStr = "key";
				CGSearchHotelParams.key = keyword.getParamName();
				CGSearchHotelParams.showKeyWord = keyword.getParamName();
			}
			localIntent.putExtra("cid", cityId);
			localIntent.putExtra("cName", cityName);
			localIntent.putExtra("minPrice", minPrice);
			localIntent.putExtra("maxPrice", maxPrice);
			startActivity(localIntent);
		}
	}

	private void confirmClearFavorites() {
		
	   AlertDialog dialog = DialogFactory.create(this, "删除确认",
	          "是否删除全部收藏酒店?", 
	          "确定", new MainClearConfirmListener(this),
	          "取消", new MainClearCancelListener(this));
	   dialog.show();
	} 
	
	/**
	 * Checks the network before login. A logged-in user goes straight to the order list; otherwise
	 * the order manager loads with a callback bound to this activity.
	 */
	private void openHotelOrder() {
		if (checkNetwork(this, true)) {
			if (((GalletraApplication) getApplication()).isLoggedIn()) {
				Intent intent = new Intent(this, MyHotelOrderActivity.class);
				startActivity(intent);
			} else {
				((GalletraApplication) getApplication()).getOrderManager2().load(
						new MainOrderCallback(this));
			}
		}
	}
	
	/**
	 * Turns a query-style string into a SearchHotelItem by reflection. "id=12&hotelname=A" yields
	 * id "12" and hotelname "A". Pairs without exactly one "=" are dropped, and a repeated key
	 * keeps its last value.
	 */
	protected SearchHotelItem parseHotelItem( String item ) {
		String[] array = item.split("&");
		Map<String, String> values = new HashMap<String, String>();
		for ( int i = 0; i < array.length; i++) {
			String[] str = array[i].split("=");
			if (str.length == 2) {
				System.out.println( str[0] + "  " + str[1] );
				values.put(str[0], str[1]);
			}
		}
		Object obj = null;
		try {
			Class c = Class.forName("cn.solrira.bean.SearchHotelItem");
			obj = c.newInstance();
			// Keys with no matching declared field are skipped. The setter "set" plus the
			// capitalised key is looked up with the field's type but always called with a String.
			// Any exception here leaves the inner loop through the outer catch, so the item is
			// returned with only the fields set so far. If instantiation itself fails, null is
			// returned.
			for( String key : values.keySet() ) {
				Field f = null;
				try {
					f = c.getDeclaredField(key);
				} catch (Exception e) {
					continue;
				}
				Method m = c.getDeclaredMethod("set"
						+ key.substring(0, 1).toUpperCase() + key.substring(1),
						f.getType());
				m.invoke(obj, values.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (SearchHotelItem)obj;
		}
	
	protected void openHotelDetail( SearchHotelItem item, boolean isFavorite ) {
		if (checkNetwork(this, true)) {
			Intent localIntent = new Intent(this, HotelDetailActivity.class);
			localIntent.putExtra("hotel_name", item
					.getHotelname());
			localIntent.putExtra("hotel_id", item
					.getId());
			if (isFavorite) {
				localIntent.putExtra("favorite_hotel", true);
			}
			startActivity(localIntent);
		}
	}
	
	/**
	 * Not cancelable, so the dialog closes only through its "update now" or "later" button, both
	 * of which receive the update info.
	 */
	protected void showUpdateDialog( VersionUpdateItem info ) {
		AlertDialog d = DialogFactory.create(this, "有新版本啦", info.getMsg(), "立即更新",
				new MainUpdateNowListener( this, info ), "稍后",  new MainUpdateLaterListener(this, info));
		d.setCancelable(false);
		d.show();
	}
	
	/**
	 * The dialog cannot be dismissed by back; only its cancel button, bound to this activity, ends
	 * it. The download thread gets the dialog so it can drive the progress.
	 */
	protected void showDownloadProgress( VersionUpdateItem info ){
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		progressDialog.setButton("取消", new MainDownloadCancelListener( this ));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new MainDownloadThread( this, info, progressDialog ).start();
	}
	//实现更新
	protected void installApk(File file) {
			// Hands the downloaded file to the system package installer through a VIEW intent with
			// the APK MIME type.
			Intent localIntent = new Intent();
			localIntent.setAction("android.intent.action.VIEW");
			localIntent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
			startActivity(localIntent);
	}
	
	protected void showSharePopup(String title, String text, String url) {
		this.sharePopup = new SharePopupWindow( this, new MainShareCallback(this, title, text, url));
		sharePopup.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	protected void initData() {
		// Runs before initViews, which hands menuItems to the menu adapter.
		initMenuItems();

		app = (GalletraApplication) getApplication();
		activityManager = app.getActivityInfoManager();
		// The getter names are used as they stand: searchParamManager comes from getCityManager
		// and cityManager from getAroundCityManager.
		searchParamManager = app.getCityManager();
		cityManager = app.getAroundCityManager();
		dataManager = app.getAppDataManager();
		userManager = app.getRegisterManager();
		requestQueue = Volley.newRequestQueue(this);
		
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// Both calls depend on the managers and app assigned just above.
		initDefaultCity();
		requestVersionCheck();
	}
	
	@Override
	protected void initViews() {

		String[] arrayOfString1 = getResources().getStringArray(R.array.menu_settings);
		// Normal and selected icon sets for the six menu rows; the adapter gets both along with
		// the titles.
		int[] arrayOfInt1 = new int[6];
		arrayOfInt1[0] = R.drawable.menu_message_center;
		arrayOfInt1[1] = R.drawable.menu_setting;
		arrayOfInt1[2] = R.drawable.menu_help;
		arrayOfInt1[3] = R.drawable.menu_feeb_back;
		arrayOfInt1[4] = R.drawable.menu_app_recommend;
		arrayOfInt1[5] = R.drawable.menu_about_us;
		int[] arrayOfInt2 = new int[6];
		arrayOfInt2[0] = R.drawable.menu_message_center_afterselected;
		arrayOfInt2[1] = R.drawable.menu_setting_afterselected;
		arrayOfInt2[2] = R.drawable.menu_help_afterselected;
		arrayOfInt2[3] = R.drawable.menu_feeb_back_afterselected;
		arrayOfInt2[4] = R.drawable.menu_app_recommend_afterselected;
		arrayOfInt2[5] = R.drawable.menu_about_us_afterselected;
		
		slideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		this.menuList = ((ListView) findViewById(R.id.menu_setting));
		this.menuList.setAdapter(new MenuAdapter(this, menuItems, arrayOfString1, arrayOfInt1, arrayOfInt2));
		this.menuList.setOnItemClickListener(new MainMenuItemClickListener(this));
		this.mainView = findViewById(R.id.main);
		this.navigationBar = ((RelativeLayout) findViewById(R.id.navigation));
		this.menuButton = ((ImageView) this.navigationBar.findViewById(R.id.menu_btn));
		this.callButton = ((ImageView) this.navigationBar.findViewById(R.id.call_btn));
		this.titleText = ((TextView) this.navigationBar.findViewById(R.id.navigation_title));
		this.loginStatusText = ((TextView) this.navigationBar.findViewById(R.id.login_status));
		this.bannerImage = ((ImageView) findViewById(R.id.image_viewpage));
		this.cityParam = ((SearchParamentView) findViewById(R.id.selected_city));
		this.checkinParam = ((SearchParamentView) findViewById(R.id.checkin_time));
		this.keywordParam = ((SearchParamentView) findViewById(R.id.search_keyword));
		this.priceParam = ((SearchParamentView) findViewById(R.id.price_starlevel));
		this.shakeTipsLayout = ((LinearLayout) findViewById(R.id.layout_shake_tips)); //  摇一摇
		this.shakeTipsImage = ((ImageView) findViewById(R.id.shake_tips));
		this.shakeTipsImage.setImageResource( R.anim.shake_anim );
		shakeAnimation = (AnimationDrawable) shakeTipsImage.getDrawable();
		this.searchButton = ((Button) findViewById(R.id.search_btn));
		this.tabBar = ((TabBar) findViewById(R.id.tab_bar));
		
		// mainLayout and mainView are the same view; popups are also anchored to it.
		mainLayout = ((LinearLayout) findViewById(R.id.main));
		
		this.vguideLayout = ((FrameLayout) findViewById(R.id.vguide_layout));
		
		// Needs vguideLayout assigned on the line above, since the web view is looked up inside
		// it.
		initWebView();
		
		this.webBackButton = ((ImageView) findViewById(R.id.img_web_back));
		this.webShareButton = ((ImageView) findViewById(R.id.img_web_share));

		this.favoriteLayout = ((LinearLayout) findViewById(R.id.favorite_layout));
		
		initFavoriteList();

		this.myGalletraLayout = findViewById(R.id.myzhuna_layout);
		
		initMyGalletraViews();
		
		// Placed after tabBar is found, because initSearchParams builds the tab bar.
		initSearchParams();
		
		this.guideImage = ((ImageView) findViewById(R.id.guideclick));
		this.guideImage.setTag(Integer.valueOf(2));//设置tag属性，类似于key-value的集合
		this.guideImage.setOnClickListener(new MainGuideClickListener(this));
		
	}
	
	@Override
	protected void bindListeners () {
		//摇一摇动画开启
		shakeAnimation.start();
		
		bannerImage.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		shakeTipsLayout.setOnClickListener(this);
		cityParam.setOnClickListener(this);
		checkinParam.setOnClickListener(this);
		keywordParam.setOnClickListener(this);
		priceParam.setOnClickListener(this);
		priceStarPopup.setOnSiftListener(new MainPriceSelectListener(this));//为价格星级菜单设置点击监听器
		tabBar.setOnTabChangeListener(new MainTabChangeListener(this));
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		int i = localDisplayMetrics.widthPixels;
		int j = localDisplayMetrics.heightPixels;
		// The banner activity is loaded for the screen's pixel width and height, with a callback
		// bound to this activity.
		activityManager.loadActivity( i, j,new MainBannerCallback(this));
		searchButton.setOnClickListener(this);
		webBackButton.setOnClickListener(this);
		webShareButton.setOnClickListener(this);
		initUserListeners();
		initFavoriteListeners();
		
	}

	protected void startAroundHotel() {
		if ( checkNetwork( this, true ) ) {
			Intent localIntent = new Intent(this, AroundHotelActivity.class);
			localIntent.putExtra("do_search", true);
			startActivity(localIntent);
		}
	}
	
	/**
	 * Asks the launcher, by broadcast, for a home screen shortcut that opens SplashActivity;
	 * "duplicate" false asks it not to add a second copy.
	 */
	public void createShortcut() {
		Intent shortcult = new Intent();
		shortcult.setClass(this, SplashActivity.class);
		shortcult.setAction(android.content.Intent.ACTION_MAIN);
		shortcult.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
		Intent localIntent = new Intent( "com.android.launcher.action.INSTALL_SHORTCUT");
		localIntent.putExtra("duplicate", false);
		localIntent.putExtra("android.intent.extra.shortcut.NAME",
				getString(R.string.app_name));
		Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.application_icon);
		localIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
				shortcutIconResource);
		localIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcult);
		sendBroadcast(localIntent);
	}
	
	public void initAppManager() {
		appManager = ((GalletraApplication) getApplication()).getMessageManager();
		appManager.start();
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode: 1 city, 2 dates, 3 keyword, 4 login. Only the
		// login case looks at requestCode.
		switch (resultCode) {
		case 1:
			City localCityBean = (City) data.getSerializableExtra("selected_city");
			if (localCityBean != null) {
				cityParam.setParamentText(localCityBean.getcName());
				cityId = localCityBean.getCid();
				searchParamManager.setCityId( this.cityId );
				cityManager.setCityId( this.cityId );
				// A keyword is tied to its city, so choosing a city clears the stored keyword and
				// the field.
				searchParamManager.setKeyWordParam((KeyWordSearchParamBean) null);
				keywordParam.setParamentText("");
				cityChosen = true;
			}
			break;
		case 2:
			Calendar localCalendar1 = (Calendar) data.getSerializableExtra("selected_checkintime");
			Calendar localCalendar2 = (Calendar) data.getSerializableExtra("selected_Leavetime");
			searchParamManager.setCheckInTime(localCalendar1);
			searchParamManager.setLeaveTime(localCalendar2);
			checkinParam.setCalendar(localCalendar1, localCalendar2);
			break;
		case 3:
			// The keyword screen returns nothing in the intent; its choice is read back from
			// searchParamManager. Tab "1" and "2" switch the hint to hotel location or hotel name.
			KeyWordSearchParamBean localKeyWordSearchParamBean = this.searchParamManager.getKeyWordParam();
			if (localKeyWordSearchParamBean != null) {
				String tab = localKeyWordSearchParamBean.getTab();
				String paramName = localKeyWordSearchParamBean.getParamName();
				if ((tab != null) && (tab.length() > 0)) {
					if (tab.equals("1")) {
						keywordParam.setHintText("酒店位置");
					}
					else if (tab.equals("2")) {
						keywordParam.setHintText("酒店名称");
					}
				}
				
				if ((paramName != null) && (paramName.length() > 0)) {
					keywordParam.setParamentText(paramName);
				} else {
					keywordParam.setParamentText("");
				}
			} else {
				this.keywordParam.setHintText(getResources().getString(R.string.default_keyword_hint));
				this.keywordParam.setParamentText("");
			}
			break;
		case 4:
			// After a login the account tab is redrawn first. The request code set by
			// openLoginForResult then opens the screen the user first wanted; the login started
			// from login_layout uses code 4 and falls into default.
			refreshLoginState();
			switch (requestCode) {
			default:
				break;
			case 101:
				startActivityWithAnim(new Intent(this, AppKey.class), true);
				break;
			case 102:
				startActivity(new Intent(this, MyCommentHotelActivity.class));
				break;
			case 105:
				startActivityWithAnim(
						new Intent(this, ImageUploadActivity.class),
						true);
				break;
			case 106://我的常住酒店
				startActivityWithAnim( new Intent( this, MyOfenHotelActivity.class ), true );
				break;
			case 107:
				startActivityWithAnim( new Intent( this, UsualPeopleActivity.class ), true );
				break;
			case 103:
				startActivity(new Intent(MainSearchActivity.this, HotelPhotoWallActivity.class));
				break;
			}
		}
	}
	
	@Override
	public void onClick(View paramView) {
		 switch (paramView.getId()) {
		 case R.id.checkin_time: {//选择日期
			 Intent intent = new Intent();
			 intent.setClass(this, CheckInTimeActivity.class);
			 startActivityForResultWithAnim(intent, 2, true);
			 break;
		 }
		 case R.id.image_viewpage://查看banner详情
			 if ((activityManager.getActivityInfo() != null) && (activityManager.getActivityInfo().getActivity_url() != null)) {
				 String url = activityManager.getActivityInfo().getActivity_url();
				 if (url.equals("http://m.hotelsite.example/special/xiaomi/"))
					 startActivity(new Intent(MainSearchActivity.this, XiaomiActivitesActivity.class));
				 else if (!url.equals("")) {
					 Intent intent1 = new Intent(MainSearchActivity.this, WonderfulActivity.class);
					 intent1.putExtra("activity_url", url);
					 intent1.putExtra("activity_title", activityManager.getActivityInfo()
							 .getActivity_name());
					 startActivity(intent1);
				 } else
					 startActivity(new Intent(this, MainNoActivityIntroductionAcrivity.class));
			 } else 
				 startActivity(new Intent(this, MainNoActivityIntroductionAcrivity.class));
			 break;
		 case R.id.layout_shake_tips://摇一摇周边酒店
			 // Taps within 2000 ms of the last accepted one are ignored. lastShakeTime starts at
			 // 0, so the first tap always passes.
			 if (Math.abs(System.currentTimeMillis() - lastShakeTime) > 2000) {
				 lastShakeTime = System.currentTimeMillis();
				 shakeSearch();
			 }
			 break;
		 case R.id.selected_city://选择城市
			 // The picker needs the current location info; initDefaultCity sets it, so this is
			 // skipped only if that has not run.
			 if (locationCityInfo != null) {
				 Intent localIntent1 = new Intent();
				 localIntent1.putExtra("locationCityInfo", locationCityInfo);
				 localIntent1.putExtra("title", "入住城市");
				 localIntent1.setClass(this, SelectCityActivity.class);
				 startActivityForResultWithAnim(localIntent1, 1, true);
			 }
			 break;
		 case R.id.search_keyword://搜索关键字
			 if (checkNetwork(this, true)) {
				 // The keyword picker is opened only with a non-empty city id; otherwise the tap
				 // is only logged.
				 if ((this.cityId != null) && (this.cityId.length() > 0)) {
					 Intent localIntent2 = new Intent();
					 localIntent2.putExtra("city_id", this.cityId);
					 localIntent2.setClass(this, KeyWordSearchActivity.class);
					 startActivityForResultWithAnim(localIntent2, 3, true);
					 break;
				 } else {
					  LogUtil.log("MainSearchActivity", "cityID is null.......");
				 }
			 }
			 break;
		 case R.id.price_starlevel://选择价位
			 priceStarPopup.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			 priceStarPopup.setOutsideTouchable(false);
			 break;
		 case R.id.search_btn://检索
			 // Same 2000 ms guard as the shake tip, so a double tap starts only one search.
			 if (Math.abs(System.currentTimeMillis() - lastSearchClick) > 2000) {
				 lastSearchClick = System.currentTimeMillis();
				 doSearch();
			 }
			 break;
		 case R.id.login_layout:	//登陆
			Intent localIntent4 = new Intent(this, LoginActivity.class);
			startActivityForResultWithAnim(localIntent4, 4, true);
			break;
		 case R.id.register_layout://注册
			Intent localIntent3 = new Intent(this, RegisterActivity.class);
			startActivity(localIntent3);
			break;
		 case R.id.hotel_order://酒店订单
			 openHotelOrder();
			 break;
		 case R.id.my_often_hotel:
			 openOftenHotel();
			 break;
		 case R.id.my_often_people:
			// Not logged in leads to login with code 107, which onActivityResult turns into
			// opening the same screen after login.
			if (((GalletraApplication) getApplication()).isLoggedIn()) 
			 	openUsualPeople();
			else
				openLoginForResult( 107 );
			 break;
		 case R.id.my_remark2:
			 GalletraApplication app = (GalletraApplication)getApplication();
			 if (app.isLoggedIn()) {
				if (checkNetwork(this, true)) {
			    	 Intent intent = new Intent(this, MyCommentHotelActivity.class);
			    	 startActivity(intent);
			     }
			}
			else
				openLoginForResult( 102 );
			 break;
		 case R.id.change_password:
			 if (checkNetwork(this, true)) {
				 startActivity(new Intent(this, ForgetPassWordActivity.class));
			 }
			break;
		case R.id.menu_btn:
			if (!slideHolder.isOpened()) {
				slideHolder.open();
			}
			break;
		case R.id.call_btn:
			callService();
			break;
		case R.id.img_web_back:
			webView.goBack();
			break;
		case R.id.img_web_share:
			showSharePopup(webView.getTitle(), webView.getTitle(), webView.getUrl());
			break;
		case R.id.login_status:
			// The same button logs out on the account tab and clears favorites on the favorites
			// tab; its current text, set by switchTab, picks the action.
			if (loginStatusText.getText().equals("登出")) {
				userManager.logout();
				refreshLoginState();
				Toast.makeText(this, getString(R.string.already_logged_main), 0).show();
			} else if (loginStatusText.getText().equals("清空")) {
				confirmClearFavorites();
			}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because the views are looked up during setup.
		setContentView(R.layout.main_search_layout);
		super.onCreate(savedInstanceState);
		// app and guideImage are assigned in initData and initViews, so those must have run by the
		// time super.onCreate returns. On first launch a shortcut is created, the guide screen
		// opened and the message manager started.
		if (!app.getSettingsManager().hasLaunched()) {
			createShortcut();
			startActivity(new Intent(this, GuideActivity.class));
			initAppManager();
		}
		sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
		vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		initPush();
		if (! app.getSettingsManager().isMainGuideShown()) {
			guideImage.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// 4 is the back key. On the guide tab, back first walks the web history; then it closes an
		// open side menu; only after that does it go to the double-press exit.
		if (paramInt == 4) {
			if (vguideLayout.getVisibility() == View.VISIBLE) {
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				if (slideHolder.isOpened())
					slideHolder.close();
				else
					confirmExit();
			} else if (slideHolder.isOpened())
				slideHolder.close();
			else
				confirmExit();
			return false;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The shake listener is registered only while the screen is in front, matching the
		// registration in onResume.
		if (this.sensorManager != null)
			sensorManager.unregisterListener(shakeListener);
	}

	@Override
	protected void onResume() {
		// The web back and share buttons appear only when the guide tab shows a page other than
		// the start page that switchTab loads. Share also stays hidden on the second fixed
		// address.
		if (vguideLayout.getVisibility() == View.VISIBLE
				&& !webView.getUrl().contains(
						"http://m.hotelsite.example/topic/index_bak.php")) {
			this.webBackButton.setVisibility(View.VISIBLE);
			if (!webView.getUrl().contains(
					"http://m.hotelsite.example/topic/getMicroGuideCity_bak.php?os=0")) {
				this.webShareButton.setVisibility(View.VISIBLE);
			}
		}
		super.onResume();
		if (sensorManager != null) {
			// Sensor type 1 is the accelerometer; the shake listener bound to this activity
			// receives its readings.
			sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(1), SensorManager.SENSOR_DELAY_NORMAL);
		}
		// Redraws the current tab so login state, favorites and titles reflect changes made on
		// other screens.
		switchTab(currentTab, currentTab);
	}

	/**
	 * Starts on the search tab; switchTab updates it and onResume restores that tab.
	 */
	int currentTab = 1;
	Handler versionHandler = new MainVersionHandler(this);

	private SensorManager sensorManager;
	protected Vibrator vibrator;
	
	private SensorEventListener shakeListener = new MainShakeListener(this);
	
	 Handler timerHandler = new MainTimerHandler(this);
	 
	 /**
	  * Package-visible so helper classes bound to this activity can read and change it.
	  */
	 boolean shaking = false;
	 /**
	  * Time of the last accepted search tap, used by the 2000 ms guard in onClick.
	  */
	 private long lastSearchClick = 0;
	 private long lastShakeTime = 0;
}
