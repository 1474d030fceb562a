/*
 * Robolectric tests of the hotel detail screen, the five-tab hotel host and its rooms tab, all run
 * against the stub server. Each test first sets the stay through OldDetailTestSupport, or through
 * the app's search conditions, and then opens a screen with extras. It then awaits the
 * asynchronous hotel, room and picture replies, and checks the text shown or the intents started
 * by clicks. Dates are written into expectations with the same formatting the screens use, so the
 * checks do not depend on the day the tests run. BaseActivity.userInfo is static, so it is cleared
 * after each test to keep a user set in one test from affecting the next.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.OldDetailTestSupport.await;
import static cn.elritia.hotel.OldDetailTestSupport.days;
import static cn.elritia.hotel.OldDetailTestSupport.next;
import static cn.elritia.hotel.OldDetailTestSupport.stay;
import static cn.elritia.hotel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.domain.UserInfo;
import cn.elritia.hotel.util.GlobalParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.SearchParamManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/**
 * HotelDetailActivity, the hotel tab host and its rooms tab: they compile once the booking area's
 * WriteOrderActivity does, and these tests skip until then.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDetailHotelTest {

	/**
	 * Runs once per class, before any hotel, room or collect request is sent.
	 */
	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	/**
	 * userInfo is static, so a user set in one test would otherwise still be present in the next.
	 */
	@After
	public void logout() {
		BaseActivity.userInfo = null;
	}

	/**
	 * The intent is pointed at the given class here, so callers only supply extras. setup() then
	 * takes the screen through create, start and resume.
	 */
	private static Activity open(Class<? extends Activity> cls, Intent extras) {
		return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/**
	 * The hotel is passed as a whole search result, the same way a hotel list hands it over.
	 */
	private static Activity detail(SearchHotelResult hotel) {
		return open(HotelDetailActivity.class, new Intent().putExtra("searchHotelResult", hotel));
	}

	/**
	 * The adapter is null until the rooms arrive, which is why the tests await a non-null value
	 * before reading rows.
	 */
	private static ListAdapter rooms(Activity a) {
		return ((ListView) a.findViewById(R.id.lv_housetype)).getAdapter();
	}

	/**
	 * SimpleDateFormat uses the default locale and time zone, so the expected text follows the
	 * same rules as the screen's own formatting.
	 */
	private static String day(String format, long time) {
		return new SimpleDateFormat(format).format(new Date(time));
	}

	@Test
	public void detailFromTheListShowsHotelRoomsAndPictures() {
		// Two nights starting from the Monday date given by next().
		long monday = next(Calendar.MONDAY);
		stay(monday, days(monday, 2));
		Activity a = detail(OldDetailTestSupport.wangfujing());
		// The picture count appears only after the hotel reply, so it marks the point where the
		// detail has loaded.
		await(() -> "共3张".equals(text(a, R.id.tv_hotel_detail_piccount)));
		assertEquals("北京王府井大酒店", text(a, R.id.tv_hotel_detail_name));
		assertEquals("五星级", text(a, R.id.tv_hoteldetail_xingji));
		assertEquals("96%", text(a, R.id.tv_hoteldetail_haoping));
		assertTrue(text(a, R.id.tv_hotel_detail_position).startsWith("[商圈] 王府井"));
		assertEquals("入住：" + day("M月d日", monday), text(a, R.id.tv_hotel_detail_ruzhutime));
		assertEquals("开业时间：2008", text(a, R.id.tv_hoteldetail_kaiye));
		ListAdapter rooms = rooms(a);
		assertEquals(3, rooms.getCount());
		assertTrue(((HouseType) rooms.getItem(0)).isPic());
		// A row built with a null convertView and null parent is enough to read the room's fields.
		View row = rooms.getView(1, null, null);
		assertEquals("行政双床房", text(row, R.id.tv_housetype_item_roomtype));
		assertEquals("1080", text(row, R.id.tv_housetype_item_money));
		// The cashback is shown with the currency sign, two spaces and the amount.
		assertEquals("￥  50", text(row, R.id.tv_housetype_item_fanxian));
		assertEquals("--", text(row, R.id.tv_housetype_item_broadband));
		assertEquals("预 订", text(row, R.id.bt_housetype_item_book));
	}

	@Test
	public void newerScreensOpenTheDetailByHotelId() {
		// the newer home keeps the stay in its search conditions
		SearchParamManager params = ((GalletraApplication) RuntimeEnvironment.getApplication()).getCityManager();
		Calendar in = Calendar.getInstance();
		in.setTimeInMillis(next(Calendar.MONDAY));
		Calendar out = (Calendar) in.clone();
		out.add(Calendar.DAY_OF_MONTH, 1);
		params.setCheckInTime(in);
		params.setLeaveTime(out);
		// With the older stay set to zero, the dates the screen uses can only come from the search
		// conditions set above.
		stay(0, 0);
		Activity a = open(HotelDetailActivity.class, new Intent().putExtra("hotel_id", "1003")
				.putExtra("hotel_name", "北京西站快捷酒店").putExtra("my_ofen_hotel", true));
		// The name is shown at once from the extra, before the hotel reply fills in the address.
		assertEquals("北京西站快捷酒店", text(a, R.id.tv_hotel_detail_name));
		await(() -> text(a, R.id.tv_hotel_detail_address).length() > 0);
		assertEquals("北京市丰台区莲花池东路 118 号", text(a, R.id.tv_hotel_detail_address));
		assertTrue(text(a, R.id.tv_hotel_detail_position).startsWith("[商圈] 北京西站"));
		assertEquals(1, rooms(a).getCount());
		a.findViewById(R.id.ll_hotel_detail_comment).performClick();
		Intent comment = shadowOf(a).getNextStartedActivity();
		// The comment screen receives a search result built from id 1003.
		assertEquals(1003, ((SearchHotelResult) comment.getSerializableExtra("searchHotelResult")).getId());
	}

	@Test
	public void anotherEntryDateRepricesTheRooms() {
		long monday = next(Calendar.MONDAY);
		stay(monday, days(monday, 1));
		Activity a = detail(OldDetailTestSupport.xizhan());
		await(() -> rooms(a) != null);
		// The one-night Monday stay prices the first room at 199.
		assertEquals("199", text(rooms(a).getView(0, null, null), R.id.tv_housetype_item_money));
		a.findViewById(R.id.ll_hoteldetail_ruzhutime).performClick();
		ShadowActivity.IntentForResult cal = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("cn.elritia.hotel.CalendarActivity", cal.intent.getComponent().getClassName());
		// Entry-date selection uses request code 2, and the intent's flags equal
		// GlobalParams.SELECT_DATE, which is 1.
		assertEquals(2, cal.requestCode);
		assertEquals(1, cal.intent.getFlags());
		assertEquals(1, GlobalParams.SELECT_DATE);

		// Monday plus 4 days gives Friday.
		long friday = days(monday, 4);
		// Moving entry to Friday keeps the one-night length, so the leave date becomes Saturday in
		// both the screen and the shared application.
		shadowOf(a).receiveResult(cal.intent, Activity.RESULT_OK, new Intent().putExtra("data", friday));
		assertEquals("离店：" + day("M月d日", days(friday, 1)), text(a, R.id.tv_hotel_detail_lidiantime));
		assertEquals(days(friday, 1), MyApplication.myApp.getLeaveTime());
		// The rooms are requested again for the new dates, and Friday's price is 239.
		await(() -> "239".equals(text(rooms(a).getView(0, null, null), R.id.tv_housetype_item_money)));

		// a leave date on the entry day moves the entry one day earlier
		a.findViewById(R.id.ll_hoteldetail_lidiantime).performClick();
		cal = shadowOf(a).getNextStartedActivityForResult();
		// Leave-date selection uses request code 3.
		assertEquals(3, cal.requestCode);
		// A leave date of Friday, equal to the entry date, moves entry back to Thursday, and the
		// rooms are priced at 199 again.
		shadowOf(a).receiveResult(cal.intent, Activity.RESULT_OK, new Intent().putExtra("data", friday));
		assertEquals("入住：" + day("M月d日", days(friday, -1)), text(a, R.id.tv_hotel_detail_ruzhutime));
		await(() -> "199".equals(text(rooms(a).getView(0, null, null), R.id.tv_housetype_item_money)));
	}

	/** A room picture once cached under /9tour/temp is read back on the next draw, here and in the rooms tab. */
	@Test
	public void cachedRoomPictureShowsOnTheNextDraw() {
		long monday = next(Calendar.MONDAY);
		stay(monday, days(monday, 1));
		Activity a = detail(OldDetailTestSupport.wangfujing());
		await(() -> rooms(a) != null);
		// Drawing the first row starts the picture download and its caching.
		rooms(a).getView(0, null, null);
		// File::exists is polled until the cached picture has been written.
		await(new File(Environment.getExternalStorageDirectory(), "9tour/temp/room_10011.png")::exists);
		// Drawing the row again gives a bitmap, read from the cached file.
		assertNotNull(picture(rooms(a).getView(0, null, null)));
		// The rooms tab, a separate screen, reads the same cached picture.
		Activity house = open(HouseTypeActivity.class, new Intent().putExtra("searchHotelResult", OldDetailTestSupport.wangfujing()));
		await(() -> rooms(house) != null);
		assertNotNull(picture(rooms(house).getView(0, null, null)));
	}

	/**
	 * If the row holds a drawable that is not a BitmapDrawable, the cast fails, so a placeholder
	 * of another type fails the check.
	 */
	private static android.graphics.Bitmap picture(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_houseType)).getDrawable()).getBitmap();
	}

	@Test
	public void bookingOpensTheOrderFormAndFullRoomsSaySo() {
		// Two nights from Saturday, covering the Saturday and Sunday nights.
		long saturday = next(Calendar.SATURDAY);
		stay(saturday, days(saturday, 2));
		Activity a = detail(OldDetailTestSupport.wangfujing());
		await(() -> rooms(a) != null);
		rooms(a).getView(1, null, null).findViewById(R.id.bt_housetype_item_book).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals("cn.elritia.hotel.WriteOrderActivity", order.getComponent().getClassName());
		HouseType room = (HouseType) order.getSerializableExtra("houseType");
		// The total is the first night's 1180 plus the second night's 1080, which comes to 2260.
		assertEquals(1180 + 1080, room.getTotalprice());
		assertEquals("1180", room.getFirstDayPrice());
		assertEquals("1", room.getGaranteeDetailsList().get(1).getGarantee());
		// The order form receives a stay length of 2 nights and the Saturday entry time in
		// milliseconds.
		assertEquals(2, order.getIntExtra("liveDays", 0));
		assertEquals(saturday, order.getLongExtra("entryDate", 0));
		assertNotNull(order.getSerializableExtra("searchHotelResult"));

		View full = rooms(a).getView(2, null, null);
		// The third room is full, so its button reads "full" and a tap only shows a toast.
		assertEquals("满 房", text(full, R.id.bt_housetype_item_book));
		full.findViewById(R.id.bt_housetype_item_book).performClick();
		assertEquals("该房型已满", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortcutsOpenPicturesCommentsBriefAndMap() {
		long monday = next(Calendar.MONDAY);
		stay(monday, days(monday, 1));
		Activity a = detail(OldDetailTestSupport.wangfujing());
		await(() -> "共3张".equals(text(a, R.id.tv_hotel_detail_piccount)));
		a.findViewById(R.id.iv_hotel_detail_hotelpic).performClick();
		// The picture screen takes the hotel id as a string, while the brief screen below takes it
		// as an int.
		assertEquals("1001", shadowOf(a).getNextStartedActivity().getStringExtra("hotelId"));
		a.findViewById(R.id.ll_hoteldetail_intro).performClick();
		Intent brief = shadowOf(a).getNextStartedActivity();
		assertEquals(1001, brief.getIntExtra("hotel_id", 0));
		assertNotNull(brief.getSerializableExtra("hotelInfo"));
		a.findViewById(R.id.ll_hoteldetail_map).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		// The map screen gets the hotel inside a bundle stored under "showMap".
		assertEquals("cn.elritia.hotel.ShowBaiduMap", map.getComponent().getClassName());
		assertNotNull(map.getBundleExtra("showMap").getSerializable("searchHotelResult"));
	}

	@Test
	public void hotelWithoutRoomsSaysSoForTheDates() {
		long monday = next(Calendar.MONDAY);
		stay(monday, days(monday, 1));
		SearchHotelResult h = OldDetailTestSupport.xizhan();
		// With id 2002 the stub returns no rooms and no pictures, as the waits below expect.
		h.setId(2002);
		Activity a = detail(h);
		await(() -> a.findViewById(R.id.tv_searchHouseType_fail).getVisibility() == View.VISIBLE);
		await(() -> "该酒店暂无图片".equals(ShadowToast.getTextOfLatestToast()));
		// The message names the entry and leave dates in yyyy-MM-dd form.
		assertEquals("抱歉" + day("yyyy-MM-dd", monday) + "到" + day("yyyy-MM-dd", days(monday, 1)) + "，没有可预订的房型",
				text(a, R.id.tv_searchHouseType_fail));
		assertEquals(View.GONE, a.findViewById(R.id.lv_housetype).getVisibility());
	}

	/** Robolectric's TabHost records the tabs and the current index; it starts no child screens. */
	@Test
	public void hotelTabsHostTheFiveScreens() {
		// declared in the manifest, so an intent can start it
		Intent byIntent = new Intent(RuntimeEnvironment.getApplication(), SearchHotelResultItemDetailActivity.class);
		// The activity resolves, which shows it is declared in the manifest.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(byIntent, 0));
		TabActivity tabs = (TabActivity) open(SearchHotelResultItemDetailActivity.class,
				byIntent.putExtra("searchHotelResult", OldDetailTestSupport.wangfujing()));
		TabHost host = tabs.getTabHost();
		ShadowTabHost shadow = shadowOf(host);
		// Tags "0" to "4" hold the rooms, brief, comments, pictures and map intents, each with the
		// hotel in the form that screen expects.
		assertEquals("cn.elritia.hotel.HouseTypeActivity", tab(shadow, "0").getComponent().getClassName());
		assertEquals(1001, tab(shadow, "1").getIntExtra("hotel_id", 0));
		assertNotNull(tab(shadow, "2").getSerializableExtra("searchHotelResult"));
		assertEquals("1001", tab(shadow, "3").getStringExtra("hotelId"));
		assertNotNull(tab(shadow, "4").getBundleExtra("showMap").getSerializable("searchHotelResult"));

		// On a device the current tab's screen holds the focus inside the host.
		View content = new View(tabs);
		content.setFocusableInTouchMode(true);
		// A focusable child is added and given focus, standing in for the child screen that
		// Robolectric does not start.
		host.addView(content);
		content.requestFocus();
		tabs.findViewById(R.id.ll_tabhost_comment).performClick();
		// Tapping the comment tab selects index 2, colours its label black and turns the rooms
		// label white.
		assertEquals(2, host.getCurrentTab());
		assertEquals(Color.BLACK, ((TextView) tabs.findViewById(R.id.tv_tabhost_comment)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) tabs.findViewById(R.id.tv_tabhost_houseType)).getCurrentTextColor());
	}

	/**
	 * Looks up the tab's spec by tag and returns the intent that tab would start.
	 */
	private static Intent tab(ShadowTabHost host, String tag) {
		return shadowOf(host.getSpecByTag(tag)).getContentAsIntent();
	}

	@Test
	public void roomsTabCollectsTheHotelOnceLoggedIn() {
		long monday = next(Calendar.MONDAY);
		stay(monday, days(monday, 1));
		TabActivity tabs = (TabActivity) open(SearchHotelResultItemDetailActivity.class,
				new Intent().putExtra("searchHotelResult", OldDetailTestSupport.xizhan()));
		// The host starts no child screens, so the rooms tab is built here from its tab intent.
		Intent roomsTab = tab(shadowOf(tabs.getTabHost()), "0");
		Activity house = Robolectric.buildActivity(HouseTypeActivity.class, roomsTab).setup().get();
		await(() -> rooms(house) != null);
		assertEquals("北京西站快捷酒店", text(house, R.id.tv_tabhost_hotelname));
		assertEquals("199", text(rooms(house).getView(0, null, null), R.id.tv_housetype_item_money));

		View collect = house.findViewById(R.id.iv_tabhost_housetype_collectHotel);
		// Toasts are reset so the count starts at zero.
		ShadowToast.reset();
		collect.performClick();
		// With no user set, a tap shows no toast at all.
		assertEquals(0, ShadowToast.shownToastCount());
		UserInfo user = new UserInfo();
		user.setUid("77");
		user.setKey("k77");
		// A user set only on the static field, without an app login, gets the "please log in
		// first" toast.
		BaseActivity.userInfo = user;
		collect.performClick();
		await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// After a real login the first collect succeeds, and a second tap reports that the hotel
		// was already collected.
		NeworderTestSupport.login();
		collect.performClick();
		await(() -> "收藏酒店成功".equals(ShadowToast.getTextOfLatestToast()));
		collect.performClick();
		await(() -> "您已收藏过该酒店".equals(ShadowToast.getTextOfLatestToast()));
	}
}
