/*
 * Drives the home screen, MainSearchActivity, against a stub server that is started once for the
 * class. Each test builds the home with start, clicks its views, and reads back the intents it
 * starts from the shadow's queue. Results from screens that were built separately are handed back
 * by hand through receiveResult, and the outcome is checked in the application's managers and in
 * statics. tearDown resets those statics after every test. Screens that answer asynchronously are
 * polled with TestSupport.waitUntil before the asserts run.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.util.Constant;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.RegisterManager;
import cn.galletra.manager.bean.KeyWordSearchParamBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import stubserver.StubServer;

/** The newer home (MainSearchActivity), started as its host would, and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class NewhomeMainSearchTest {

	/**
	 * Application under test, fetched again before each test. Its managers hold the city, dates,
	 * filters, login and guide flags that the screens share, and the tests assert on them
	 * directly.
	 */
	private GalletraApplication app;

	@BeforeClass
	public static void server() {
		// The server has to be up before any activity is built, so that requests made while a
		// screen sets itself up get replies.
		StubServer.start();
	}

	@Before
	public void setUp() {
		app = (GalletraApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Statics the other areas' screens read too.
		BaseActivity.userInfo = null;
		// The search button writes keyword and rank into these statics, so clearing them keeps one
		// test's search out of the next.
		CGSearchHotelParams.cleanCGSearchParams();
		// Building the result list fills this field; nulling it makes a later test start with no
		// filter.
		Constant.cgSiftSearchParams = null;
	}

	/**
	 * With firstRun false, the three guide flags are set before the build, so neither the guide
	 * screen nor the overlay appears. With true they are left as stored, which lets
	 * firstRunShowsTheGuide see the guide and the shortcut broadcast.
	 */
	private MainSearchActivity start(boolean firstRun) {
		if (!firstRun) {
			app.getSettingsManager().setGuideShown(true);
			app.getSettingsManager().setMainGuideShown(true);
			app.getSettingsManager().setMyGuideShown(true);
		}
		return Robolectric.buildActivity(MainSearchActivity.class, new Intent()).setup().get();
	}

	/**
	 * Pops one queued start and names it. Explicit intents give their short class name with a
	 * leading dot, implicit ones give their action, and an empty queue gives null. Because each
	 * call consumes an entry, two calls in a row check two different starts.
	 */
	private static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
	}

	/**
	 * Each search row keeps its value in a child text view. After the city pick, for example, the
	 * city row's view holds the chosen name.
	 */
	private static String paramText(View param) {
		return ((TextView) param.findViewById(R.id.search_parament_text)).getText().toString();
	}

	/**
	 * Copies the bundled asset byte for byte to the path the city picker opens, creating the
	 * databases directory first. It must run before SelectCityActivity is built.
	 */
	private void copyCityDatabase() throws Exception {
		File db = app.getDatabasePath("citydatabase.db");
		db.getParentFile().mkdirs();
		try (InputStream in = app.getAssets().open("citydatabase.zxx"); FileOutputStream out = new FileOutputStream(db)) {
			in.transferTo(out);
		}
	}

	@Test
	public void searchTabCollectsCityDatesKeywordPriceAndSearches() throws Exception {
		copyCityDatabase();
		MainSearchActivity home = start(false);
		home.findViewById(R.id.selected_city).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
		ListView cities = (ListView) picker.findViewById(R.id.lv_select_city);
		// Clicks row 2 of the city list; the asserts below expect that row's name and the id 0201.
		shadowOf(cities).performItemClick(2);
		// Separately built activities do not pass results to each other here. So the picker's code
		// and intent are delivered to the home with the same intent the home started.
		shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("上海", paramText(home.findViewById(R.id.selected_city)));
		assertEquals("0201", app.getCityManager().getCityId());

		// Check-in falls three days ahead and check-out two days after that, so the hint must read
		// two nights (5 − 3 = 2).
		Calendar in = Calendar.getInstance();
		in.add(Calendar.DATE, 3);
		Calendar out = (Calendar) in.clone();
		out.add(Calendar.DATE, 2);
		home.findViewById(R.id.checkin_time).performClick();
		Intent dates = shadowOf(home).getNextStartedActivity();
		assertEquals(".CheckInTimeActivity", dates.getComponent().getShortClassName());
		// Result code 2 and these two extra keys are what the home reads from the date screen; the
		// dates go in as Calendar values.
		shadowOf(home).receiveResult(dates, 2, new Intent().putExtra("selected_checkintime", in).putExtra("selected_Leavetime", out));
		assertEquals("住 2 晚", ((TextView) home.findViewById(R.id.checkin_time).findViewById(R.id.search_parament_hint)).getText());
		assertEquals(in, app.getCityManager().getCheckInTime());

		home.findViewById(R.id.search_keyword).performClick();
		Intent keyword = shadowOf(home).getNextStartedActivity();
		assertEquals("0201", keyword.getStringExtra("city_id"));
		// The keyword screen returns its choice through the city manager, not through the intent.
		// So the bean is stored there first, and then an empty result with code 3 is delivered.
		KeyWordSearchParamBean bean = new KeyWordSearchParamBean();
		bean.setTab("2");
		bean.setParamName("外滩");
		app.getCityManager().setKeyWordParam(bean);
		shadowOf(home).receiveResult(keyword, 3, new Intent());
		assertEquals("外滩", paramText(home.findViewById(R.id.search_keyword)));

		home.findViewById(R.id.price_starlevel).performClick();
		// A PopupWindow is not in the activity's view tree, so the popup is reached through the
		// activity's field and searched through its content view.
		PopupWindow popup = home.priceStarPopup;
		assertTrue(popup.isShowing());
		// This switches to the star tab, picks level 4 and confirms; the row should then show the
		// four-star label and siftParams should hold 4.
		popup.getContentView().findViewById(R.id.price_popup_star_tab).performClick();
		popup.getContentView().findViewById(R.id.star_level_4).performClick();
		popup.getContentView().findViewById(R.id.price_popup_ok).performClick();
		assertEquals("四星/高档", paramText(home.priceParam));
		assertEquals(4, app.getCityManager().siftParams.getStarLevel());

		home.findViewById(R.id.search_btn).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(".SearchHotelResultActivity", search.getComponent().getShortClassName());
		assertEquals("0201", search.getStringExtra("cid"));
		assertEquals("上海", search.getStringExtra("cName"));
		assertEquals("外滩", CGSearchHotelParams.key);
		assertEquals(4, app.getCityManager().getSearchType());
		// The star level chosen in the popup must reach the URL built from the static search
		// params as rank=4.
		assertTrue(CGSearchHotelParams.getCGSearchUrl().contains("rank=4"));
		SearchHotelResultActivity list = Robolectric.buildActivity(SearchHotelResultActivity.class, search).setup().get();
		// Building the result list fills Constant.cgSiftSearchParams, and the URL it builds for
		// further results must still carry rank=4.
		assertTrue(Constant.cgSiftSearchParams.getMoreOrPxHotelUrl(2, -1).contains("rank=4"));
		list.findViewById(R.id.bt_searchhotel_result_filter).performClick();
		// The filter screen is built from the list's own start. It should open with four-star
		// preselected and return rank 4 when confirmed.
		HotelFilterActivity filter = Robolectric.buildActivity(HotelFilterActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("四星级", ((TextView) filter.findViewById(R.id.tv_hotel_filter_xingji)).getText().toString());
		filter.findViewById(R.id.bt_hotel_filter_yes).performClick();
		assertEquals(4, shadowOf(filter).getResultIntent().getIntExtra("rank", 0));
	}

	@Test
	public void bannerShowsTheMainCampaignAndOpensIt() {
		MainSearchActivity home = start(false);
		// Campaign info and the banner image arrive asynchronously, so the test waits for both
		// before clicking the banner.
		TestSupport.waitUntil(() -> app.getActivityInfoManager().getActivityInfo() != null && home.bannerImage.getDrawable() != null);
		home.bannerImage.performClick();
		assertEquals(".XiaomiActivitesActivity", started(home));
	}

	@Test
	public void shakeOrTipsTapSearchesNearbyAndCallButtonDials() {
		// The accelerometer is added to the shadow sensor manager before the home is built, so the
		// home can find it during setup.
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		MainSearchActivity home = start(false);
		// Tapping the tips row starts the nearby screen with do_search set, just as a shake does.
		home.findViewById(R.id.layout_shake_tips).performClick();
		Intent around = shadowOf(home).getNextStartedActivity();
		assertEquals(".AroundHotelActivity", around.getComponent().getShortClassName());
		assertTrue(around.getBooleanExtra("do_search", false));

		// A single reading of 25 on x, with gravity on z, is expected to count as a shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 25f, 0f, 9.8f }).build());
		// shaking is set as soon as the event arrives and cleared later; the nearby screen is
		// checked only after it clears.
		assertTrue(home.shaking);
		TestSupport.waitUntil(() -> !home.shaking);
		assertEquals(".AroundHotelActivity", started(home));

		home.findViewById(R.id.call_btn).performClick();
		// The call button starts an intent whose data is a tel: URI with this number.
		assertEquals("tel:4000000000", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void guideTabShowsTheGuidePagesWithBackAndShare() {
		MainSearchActivity home = start(false);
		((View) home.findViewById(R.id.tab_bar)).findViewWithTag(2).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.vguide_layout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.navigation).getVisibility());
		WebView web = (WebView) home.findViewById(R.id.web_view);
		// Opening the tab loads the topic index page into the web view.
		assertEquals("http://m.hotelsite.example/topic/index_bak.php", shadowOf(web).getLastLoadedUrl());

		// Calling the client's page-finished callback directly plays out the end of a guide page
		// load, after which the back button must be visible.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://m.hotelsite.example/topic/guide.php?cityid=0101");
		assertEquals(View.VISIBLE, home.webBackButton.getVisibility());
		home.webShareButton.performClick();
		home.sharePopup.getContentView().findViewById(R.id.share_sms).performClick();
		// Picking SMS starts a SENDTO intent and also closes the share popup.
		assertEquals(Intent.ACTION_SENDTO, shadowOf(home).getNextStartedActivity().getAction());
		assertFalse(home.sharePopup.isShowing());

		// A hotel link is caught by the client and opens hotel detail. Its id parameter and
		// URL-encoded name parameter arrive as extras, with the name decoded to the text in the
		// assert.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://m.hotelsite.example/topic/hotel.php?id=1001&hotelname=%E5%8C%97%E4%BA%AC%E7%8E%8B%E5%BA%9C%E4%BA%95%E5%A4%A7%E9%85%92%E5%BA%97");
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals("1001", detail.getStringExtra("hotel_id"));
		assertEquals("北京王府井大酒店", detail.getStringExtra("hotel_name"));
	}

	@Test
	public void favouritesTabListsOpensAndClears() {
		MainSearchActivity home = start(false);
		View tabs = home.findViewById(R.id.tab_bar);
		tabs.findViewWithTag(3).performClick();
		// With no favourites, the empty view shows and the clear button, which reuses
		// login_status, is hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.list_null).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.login_status).getVisibility());

		// Favourites are stored as a JSON array under "hotels" in the "favorites" preferences.
		// commit writes synchronously, and leaving to tab 1 and coming back to tab 3 makes the tab
		// reload the list.
		app.getSharedPreferences("favorites", Context.MODE_PRIVATE).edit()
				.putString("hotels", "[{\"id\":\"1002\",\"hotelname\":\"北京国贸商务酒店\",\"min_jiage\":\"560\"}]").commit();
		tabs.findViewWithTag(1).performClick();
		tabs.findViewWithTag(3).performClick();
		ListView list = (ListView) home.findViewById(R.id.favorite_list);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals("1002", detail.getStringExtra("hotel_id"));
		// An entry opened from favourites passes its id together with the favorite_hotel flag.
		assertTrue(detail.getBooleanExtra("favorite_hotel", false));

		TextView clear = (TextView) home.findViewById(R.id.login_status);
		assertEquals("清空", clear.getText());
		clear.performClick();
		// This confirms the dialog, then idles the main looper so any work posted by the clear
		// runs before the size and visibility checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, app.getPrefManager().getFavorites().size());
		assertEquals(View.VISIBLE, home.findViewById(R.id.list_null).getVisibility());
	}

	@Test
	public void accountTabLogsInShowsTheUserAndLogsOut() {
		MainSearchActivity home = start(false);
		// Tag 4 is the account tab; logged out, it shows the login bar.
		home.findViewById(R.id.tab_bar).findViewWithTag(4).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.login_bar).getVisibility());
		home.findViewById(R.id.register_layout).performClick();
		assertEquals(".RegisterActivity", started(home));
		home.findViewById(R.id.hotel_order).performClick();
		// Opening orders while logged out starts MyHotelOrderActivity, but only after a delay, so
		// the test waits for the start.
		TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(".MyHotelOrderActivity", started(home));
		// My often-hotels needs a login, so it starts LoginActivity instead; that intent is kept
		// for delivering the result later.
		home.findViewById(R.id.my_often_hotel).performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(".LoginActivity", login.getComponent().getShortClassName());

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) screen.findViewById(R.id.edit_phone)).setText("13800138000");
		((EditText) screen.findViewById(R.id.edit)).setText("123456");
		screen.findViewById(R.id.login_btn).performClick();
		// The login reply is asynchronous; the screen finishing signals that it succeeded.
		TestSupport.waitUntil(screen::isFinishing);
		// Delivering the login result makes the home go on to the screen first asked for,
		// MyOfenHotelActivity.
		shadowOf(home).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals(".MyOfenHotelActivity", started(home));
		assertEquals(View.VISIBLE, home.findViewById(R.id.user_bar).getVisibility());
		// The number is shown masked, keeping the first three and last four digits: 13800138000
		// becomes 138****8000.
		assertEquals("138****8000", ((TextView) home.findViewById(R.id.user_name)).getText());
		assertEquals("￥88", home.userMoneyText.getText());
		assertEquals("13800138000", app.getSharedPreferences("SP", Context.MODE_PRIVATE).getString("number", null));
		assertNotNull(BaseActivity.userInfo.getKey());

		home.findViewById(R.id.hotel_order).performClick();
		assertEquals(".MyHotelOrderActivity", started(home));
		// Once logged in, login_status acts as logout. It clears the login and
		// BaseActivity.userInfo, brings the login bar back and shows a toast.
		home.findViewById(R.id.login_status).performClick();
		assertFalse(app.isLoggedIn());
		assertNull(BaseActivity.userInfo);
		assertEquals(View.VISIBLE, home.findViewById(R.id.login_bar).getVisibility());
		assertEquals(home.getString(R.string.already_logged_main), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void slideMenuRowsOpenTheirScreens() {
		MainSearchActivity home = start(false);
		home.findViewById(R.id.menu_btn).performClick();
		assertTrue(home.slideHolder.isOpened());
		ListView menu = (ListView) home.findViewById(R.id.menu_setting);
		// Menu rows 0 to 5 map in order to these screens, and each click must start exactly one of
		// them.
		String[] screens = { ".MessageCenterActivity", ".SettingsActivity", ".HelpCenterActivity", ".IdeaReturnActivity",
				".AppRecommenActivity", ".AboutGalletraActivity" };
		for (int i = 0; i < screens.length; i++) {
			shadowOf(menu).performItemClick(i);
			assertEquals(screens[i], started(home));
		}
		// After the row clicks, the slide menu is expected to be closed.
		assertFalse(home.slideHolder.isOpened());
	}

	@Test
	public void newVersionIsOfferedDownloadedAndInstalled() {
		// Publishing 2.0 on the stub makes the start-up version check find a newer version. The
		// finally block puts back 1.0 even if an assert fails, so other tests see no update.
		AppApi.publish("2.0", "新版本说明");
		try {
			MainSearchActivity home = start(false);
			TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("新版本说明", shadowOf(dialog).getMessage());
			// Accepting downloads the package and starts an install intent with the APK MIME type,
			// whose file must not be empty.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
			Intent install = shadowOf(home).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(new File(install.getData().getPath()).length() > 0);
		} finally {
			AppApi.publish("1.0", "");
		}
	}

	@Test
	public void upToDateVersionShowsNoDialogAndBackAsksBeforeExit() {
		MainSearchActivity home = start(false);
		// No event marks "no dialog", so the test waits a fixed 1.5 s for the version check to
		// answer before asserting that none appeared.
		long until = System.currentTimeMillis() + 1500;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > until);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The first back press only shows the exit toast; the activity keeps running.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}

	@Test
	public void firstRunShowsTheGuideWhichOpensTheHome() {
		MainSearchActivity home = start(true);
		assertEquals(".GuideActivity", started(home));
		// On a first run, the first broadcast sent must be the launcher's shortcut install.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(View.VISIBLE, home.guideImage.getVisibility());
		// Tapping the guide overlay records that the main guide has been shown.
		home.guideImage.performClick();
		assertTrue(app.getSettingsManager().isMainGuideShown());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// The guide's enter button starts the home, finishes the guide and records that the app
		// has launched.
		guide.findViewById(R.id.view_in).performClick();
		assertEquals(".MainSearchActivity", started(guide));
		assertTrue(guide.isFinishing());
		assertTrue(app.getSettingsManager().hasLaunched());
	}

	@Test
	public void priceRangeDraggedOnTheBarGoesIntoTheSearch() {
		MainSearchActivity home = start(false);
		home.findViewById(R.id.price_starlevel).performClick();
		View bar = home.priceStarPopup.getContentView().findViewById(R.id.price_popup_seekbar);
		// Idling lets the popup lay out the bar before the touches, which use pixel coordinates
		// inside it.
		shadowOf(Looper.getMainLooper()).idle();
		// The left thumb starts at the bar's left end; dropped near the second mark it snaps to 150.
		long t = android.os.SystemClock.uptimeMillis();
		// This is one gesture sharing down time t: down at x 60, a move to 105, and up at 105, all
		// at y 10.
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 60, 10, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 105, 10, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 105, 10, 0));
		long until = System.currentTimeMillis() + 1000;
		// A fixed one-second wait runs before confirming, so whatever the bar does after the
		// release is done.
		TestSupport.waitUntil(() -> System.currentTimeMillis() > until);
		home.priceStarPopup.getContentView().findViewById(R.id.price_popup_ok).performClick();
		assertEquals("￥150以上", paramText(home.priceParam));
		home.findViewById(R.id.search_btn).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals("150", search.getStringExtra("minPrice"));
		// An open upper end is sent as an empty maxPrice, not a missing one.
		assertEquals("", search.getStringExtra("maxPrice"));
	}

	@Test
	public void wrongPasswordStaysLoggedOutAndOnlyAutoLoginIsRemembered() {
		MainSearchActivity home = start(false);
		home.findViewById(R.id.tab_bar).findViewWithTag(4).performClick();
		home.findViewById(R.id.login_layout).performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) screen.findViewById(R.id.edit_phone)).setText("13800138000");
		((EditText) screen.findViewById(R.id.edit)).setText("654321");
		screen.findViewById(R.id.login_btn).performClick();
		// A wrong password shows this toast asynchronously and leaves the app logged out.
		TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.isLoggedIn());

		// Flipping this toggle before the second try makes the successful login not be kept. A
		// RegisterManager made anew therefore reports logged out, even though the app is logged
		// in.
		screen.findViewById(R.id.togglebutton).performClick();
		((EditText) screen.findViewById(R.id.edit)).setText("123456");
		screen.findViewById(R.id.login_btn).performClick();
		TestSupport.waitUntil(screen::isFinishing);
		assertTrue(app.isLoggedIn());
		assertFalse(new RegisterManager(app).isLogin());

		// After logout, a fresh login screen has the toggle in its default state. This time a new
		// RegisterManager reads the login and the username back.
		app.getRegisterManager().logout();
		screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) screen.findViewById(R.id.edit_phone)).setText("13800138000");
		((EditText) screen.findViewById(R.id.edit)).setText("123456");
		screen.findViewById(R.id.login_btn).performClick();
		TestSupport.waitUntil(screen::isFinishing);
		RegisterManager restarted = new RegisterManager(app);
		assertTrue(restarted.isLogin());
		assertEquals("13800138000", restarted.getUserInfo().getUsername());
	}
}
