/*
 * Drives the search tab of MainActivity through the shared OldSearchTests host. It covers the
 * query button, the price pop-up with its two-thumb slider, the city picker, the check-in row and
 * the location-based nearby search. Screens started by the tab are caught from the host's shadow
 * and built from their intents, and their results go back through onTabActivityResult called on
 * the tab. Search state sits in statics such as CGSearchHotelParams and in the application reached
 * through book.myApp, so each check reads them after the action that sets them. The device
 * location is cleared before each test and set, before the host is built, only where a fix is
 * wanted.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.ui.MySeekBar;
import cn.elritia.hotel.util.Constant;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The search form (tab 0 of MainActivity), its price pop-up, city picker and dates; the nearby search. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchFormTest {

	@Before
	public void start() {
		OldSearchTests.start();
		// Clearing the fix makes the nearby search fail unless a test sets one; the price pop-up
		// test depends on that failure toast.
		LocationClient.setDeviceLocation(null);
	}

	@Test
	public void querySubmitStartsCitySearchWithTheFormValues() {
		Activity main = OldSearchTests.host();
		HotelBookActivity book = OldSearchTests.tab(main);
		assertEquals("北京", ((TextView) book.findViewById(R.id.tv_city)).getText().toString());

		book.findViewById(R.id.bt_hotelbool_querySubmit).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchHotelResultActivity.class.getName(), search.getComponent().getClassName());
		// The city search is started with flags 0; the nearby search in the last test is started
		// with flag 1.
		assertEquals(0, search.getFlags());
		assertEquals("0101", search.getStringExtra("cid"));
		assertEquals("北京", search.getStringExtra("cName"));
		assertTrue(CGSearchHotelParams.getCGSearchUrl().contains("cityid=0101"));

		book.findViewById(R.id.bar_ontop_iv_button1).performClick();
		// The top bar's first button must open an alert dialog.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void priceSliderSetsTheRangeTheSearchSends() {
		Activity main = OldSearchTests.host();
		HotelBookActivity book = OldSearchTests.tab(main);
		book.findViewById(R.id.ll_normal_query_selectPrice).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		MySeekBar bar = (MySeekBar) pop.findViewById(R.id.myseekbar_selectPrice);
		// The slider is measured at 700 by 40 pixels so the touch x positions below fall on a
		// known track.
		bar.measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
		// drag the right thumb from the end of the track to its middle
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 688, 20, 0));
		// Dragging the right thumb from x 688 to 358 must make the upper price read 450.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 358, 20, 0));
		assertEquals("450", ((TextView) pop.findViewById(R.id.tv_selectPrice_priceScopeHigh)).getText().toString());
		pop.findViewById(R.id.bt_selectprice_ok).performClick();
		// Confirming writes the range to the form as low--high.
		assertEquals("0--450", ((TextView) book.findViewById(R.id.tv_normal_query_price)).getText().toString());

		book.findViewById(R.id.bt_hotelbool_querySubmit).performClick();
		// The range reaches the URL as minprice and maxprice, and the list built from that search
		// holds one hotel from ¥199.
		assertTrue(CGSearchHotelParams.getCGSearchUrl().contains("minprice=0&maxprice=450"));
		SearchHotelResultActivity list = Robolectric.buildActivity(SearchHotelResultActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_selecthotel_result);
		OldSearchTests.waitFor(() -> lv.getAdapter() != null && OldSearchTests.rows(lv).getCount() == 1);
		assertEquals("￥199", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_starting_price));

		// the left thumb pushes the right one along, ten steps apart
		book.findViewById(R.id.ll_normal_query_selectPrice).performClick();
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		bar = (MySeekBar) pop.findViewById(R.id.myseekbar_selectPrice);
		bar.measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 688, 20, 0));
		// The right thumb goes to x 400 first, then the left one is dragged from 28 to 360; the
		// low end must read 450 and the high end 1000.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400, 20, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(20, 20, MotionEvent.ACTION_DOWN, 28, 20, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(20, 30, MotionEvent.ACTION_MOVE, 360, 20, 0));
		assertEquals("450", ((TextView) pop.findViewById(R.id.tv_selectPrice_priceScopeLow)).getText().toString());
		assertEquals("1000", ((TextView) pop.findViewById(R.id.tv_selectPrice_priceScopeHigh)).getText().toString());
	}

	@Test
	public void priceUnlimitedStillClosesThePopUpAfterARefusedNearbySearch() {
		HotelBookActivity book = OldSearchTests.tab(OldSearchTests.host());
		book.findViewById(R.id.ll_hotelbook_besidequery).performClick();
		// With no location fix the nearby button only raises this toast.
		assertEquals("获取当前位置失败，请稍候再试", ShadowToast.getTextOfLatestToast());
		book.findViewById(R.id.ll_normal_query_selectPrice).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.bt_selectprice_priceUnlimited).performClick();
		// The unlimited button must still close the pop-up after the failed nearby search.
		assertFalse(pop.isShowing());
	}

	@Test
	public void cityPickerSearchesByPinyinAndReturnsTheCityToTheForm() {
		Activity main = OldSearchTests.host();
		HotelBookActivity book = OldSearchTests.tab(main);
		book.findViewById(R.id.ll_normal_query_selectCity).performClick();
		// The city picker's start is waited for, while the other pickers here are read at once
		// after the click.
		OldSearchTests.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("入住城市", pick.getStringExtra("title"));

		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
		ListView all = (ListView) city.findViewById(R.id.lv_select_city);
		// Row 0 of the full list is the hot-cities group.
		assertEquals("热门", ((City) all.getAdapter().getItem(0)).getLetter());
		ListView found = (ListView) city.findViewById(R.id.lv_search_result_listview);
		((EditText) city.findViewById(R.id.city_search)).setText("xa");
		// The search box matches pinyin: the short string xa must give one city, and the partial
		// shangh only 上海.
		OldSearchTests.waitFor(() -> found.getAdapter().getCount() == 1);
		((EditText) city.findViewById(R.id.city_search)).setText("shangh");
		OldSearchTests.waitFor(() -> found.getAdapter().getCount() == 1
				&& OldSearchTests.text(found, 0, R.id.tv_cityname).equals("上海"));
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		// The picker returns result code 1 with the chosen City as a Serializable extra.
		assertEquals(1, shadowOf(city).getResultCode());
		Intent result = shadowOf(city).getResultIntent();
		assertEquals("0201", ((City) result.getSerializableExtra("selected_city")).getCid());

		// The result is handed to the tab with request code 0 and the picker's code 1, and both
		// the label and the application's city must change.
		book.onTabActivityResult(0, 1, result);
		assertEquals("上海", ((TextView) book.findViewById(R.id.tv_city)).getText().toString());
		assertEquals("上海", book.myApp.getCity().getcName());
	}

	@Test
	public void pickedCheckInDateMovesCheckOutOnTheForm() {
		Activity main = OldSearchTests.host();
		HotelBookActivity book = OldSearchTests.tab(main);
		book.findViewById(R.id.ll_normal_query_ruzhudate).performClick();
		Intent in = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(CalendarActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(1, in.getFlags());
		// The picker is opened on the stored entry time.
		assertEquals(book.myApp.getEntryTime(), in.getLongExtra("currentMonthLong", 0));

		Calendar picked = Calendar.getInstance();
		picked.add(Calendar.MONTH, 1);
		picked.set(Calendar.DAY_OF_MONTH, 10);
		// Result code 999 is the one CalendarActivity sets in the calendar tests, and request code
		// 2 goes with the check-in row; the tab must move check-out past the new check-in.
		book.onTabActivityResult(2, 999, new Intent().putExtra("data", picked.getTimeInMillis()));
		assertEquals(picked.getTimeInMillis(), book.myApp.getEntryTime());
		assertTrue(book.myApp.getLeaveTime() > picked.getTimeInMillis());
		assertEquals("10", ((TextView) book.findViewById(R.id.tv_normal_query_in_day)).getText().toString());
		// Check-out must show the 11th, one day after the picked 10th.
		assertEquals("11", ((TextView) book.findViewById(R.id.tv_normal_query_out_day)).getText().toString());
	}


	@Test
	public void nearbySearchUsesTheLocationFix() {
		BDLocation fix = new BDLocation();
		fix.setLatitude(31.2460);
		fix.setLongitude(121.4965);
		fix.setAddrStr("上海市黄浦区中山东一路");
		fix.setCity("上海市");
		LocationClient.setDeviceLocation(fix);
		// The flag is cleared before the host starts; the fix set above must then fill the address
		// label and switch the city label.
		Constant.isLocationCity = false;
		Activity main = OldSearchTests.host();
		HotelBookActivity book = OldSearchTests.tab(main);
		OldSearchTests.waitFor(() -> ((TextView) book.findViewById(R.id.tv_hotelbook_address)).getText().toString()
				.equals("位置：上海市黄浦区中山东一路"));
		// The city label reads 上海 although the fix's city is 上海市.
		assertEquals("上海", ((TextView) book.findViewById(R.id.tv_city)).getText().toString());

		book.findViewById(R.id.ll_hotelbook_besidequery).performClick();
		Intent nearby = shadowOf(main).getNextStartedActivity();
		assertEquals(1, nearby.getFlags());
		// The nearby search is started with flag 1 and a distance extra of 5000.
		assertEquals(5000f, nearby.getFloatExtra("distance", 0), 0.1);
		// The lat extra is expected at 31.2400 within 0.0001, not the fix's 31.2460.
		assertEquals(31.2400, nearby.getDoubleExtra("lat", 0), 0.0001);

		SearchHotelResultActivity list = Robolectric.buildActivity(SearchHotelResultActivity.class, nearby).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_selecthotel_result);
		OldSearchTests.waitFor(() -> lv.getAdapter() != null && OldSearchTests.rows(lv).getCount() == 1);
		assertEquals("上海外滩江景酒店", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_hotelname));
		// The distance column must read 0.0 km for the one hotel found.
		assertEquals("0.0 km", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_earaname));
	}
}
