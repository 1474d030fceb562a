/*
 * Exercises the search form's keyword and area picker and the sub-pickers it opens, checking the
 * static search parameters in CGSearchHotelParams and the URL built from them after each choice.
 * Each test starts from a fresh host and search tab. address() opens the picker from the tab;
 * next() waits for a sub-picker's start, builds it and waits until its list has the expected row
 * count; tap() clicks a row found by its text. Choices are read back only through the shared
 * static parameters, so every check comes after the tap that sets them.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.elritia.hotel.dao.CGSearchHotelParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The keyword/area picker of the search form and the pickers it opens. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchAreaTest {

	private Activity host;
	private HotelBookActivity book;

	@Before
	public void start() {
		OldSearchTests.start();
		host = OldSearchTests.host();
		book = OldSearchTests.tab(host);
	}

	private SelectAddressActivity address() {
		book.findViewById(R.id.ll_normal_query_selectAddress).performClick();
		// The tab's start-for-result is recorded on the host activity, so the host's shadow is
		// read rather than the tab's.
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
	}

	/** Waits until the picker has started a screen of that type, starts it and waits for its list. */
	private <T extends Activity> T next(Activity from, Class<T> type, int listId, int rows) {
		// Polls the calling screen's started-activity queue; an intent for any other type is
		// popped and dropped so a stale start cannot block the wait, and polling ends only when
		// the head is of the wanted type.
		OldSearchTests.waitFor(() -> {
			Intent i = shadowOf(from).peekNextStartedActivity();
			if (i != null && !i.getComponent().getClassName().equals(type.getName())) {
				shadowOf(from).getNextStartedActivity();
			}
			return i != null && i.getComponent().getClassName().equals(type.getName());
		});
		// The matching intent is still queued after the wait, so it is taken here and the screen
		// is built from it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		T a = Robolectric.buildActivity(type, intent).setup().get();
		ListView lv = (ListView) a.findViewById(listId);
		// Waiting for the exact row count keeps a half-filled list from being tapped.
		OldSearchTests.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return a;
	}

	private static void tap(Activity a, int listId, String text, int textId) {
		ListView lv = (ListView) a.findViewById(listId);
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			if (OldSearchTests.text(lv, i, textId).equals(text)) {
				// Clicks the first row whose text matches, with a fresh row view, position i and
				// id i; if no row matches, the AssertionError below fails the test.
				lv.performItemClick(ad.getView(i, null, lv), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void suggestionSetsTheKeywordAndAnEmptyBoxClearsIt() {
		SelectAddressActivity a = address();
		((EditText) a.findViewById(R.id.et_select_address_search)).setText("国贸");
		ListView lv = (ListView) a.findViewById(R.id.lv_search_result_listview);
		// Suggestions appear in a separate list, which must be visible with two rows before the
		// tap.
		OldSearchTests.waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 2);
		tap(a, R.id.lv_search_result_listview, "国贸", R.id.tv_cityname);
		assertTrue(a.isFinishing());
		assertEquals("key", CGSearchHotelParams.typeStr);
		assertEquals("国贸", CGSearchHotelParams.showKeyWord);
		// The keyword must reach the URL as the key parameter, in encoded form.
		assertTrue(CGSearchHotelParams.getCGSearchUrl().contains("key=%E5%9B%BD%E8%B4%B8"));

		a = address();
		EditText box = (EditText) a.findViewById(R.id.et_select_address_search);
		// Reopening the picker shows the keyword kept from the last choice.
		assertEquals("国贸", box.getText().toString());
		box.setText("");
		// An empty box confirmed with the yes button clears the type, the shown keyword and the
		// key parameter.
		a.findViewById(R.id.bt_select_address_yes).performClick();
		assertEquals("", CGSearchHotelParams.typeStr);
		assertEquals("", CGSearchHotelParams.showKeyWord);
		assertEquals(-1, CGSearchHotelParams.getCGSearchUrl().indexOf("key="));
	}

	@Test
	public void districtCbdSubwayAndTrafficPickersSetTheArea() {
		SelectAddressActivity a = address();
		a.findViewById(R.id.ll_select_address_XingZhengqu).performClick();
		SelectXzqActivity xzq = next(a, SelectXzqActivity.class, R.id.lv_xzq, 4);
		tap(xzq, R.id.lv_xzq, "朝阳区", R.id.tv_xzq_item_name);
		assertEquals("eareaid", CGSearchHotelParams.typeStr);
		// The district choice becomes an eareaid parameter carrying its numeric id.
		assertTrue(CGSearchHotelParams.getCGSearchUrl().contains("eareaid=532"));

		a = address();
		a.findViewById(R.id.ll_select_address_ShangQuan).performClick();
		// letters B, G, W, Z: four headers and four districts
		BusinessScopeActivity cbd = next(a, BusinessScopeActivity.class, R.id.lv_businessscope, 8);
		tap(cbd, R.id.lv_businessscope, "王府井", R.id.tv_businessscope_item_name);
		assertEquals("esdid", CGSearchHotelParams.typeStr);
		assertEquals("3", CGSearchHotelParams.esdid);

		a = address();
		a.findViewById(R.id.ll_select_address_DiTie).performClick();
		SelectSubwayLineActivity line = next(a, SelectSubwayLineActivity.class, R.id.lv_select_ditie, 2);
		tap(line, R.id.lv_select_ditie, "9号线", R.id.tv_subway_item_name);
		// The station list is started from the line screen, not from the area picker, so next()
		// watches the line screen.
		SelectSubwayStationActivity station = next(line, SelectSubwayStationActivity.class, R.id.lv_select_subway_station, 3);
		tap(station, R.id.lv_select_subway_station, "北京西站", R.id.tv_subway_station_item_name);
		assertEquals("key", CGSearchHotelParams.typeStr);
		// A subway station is sent as a plain keyword, not as an area id.
		assertEquals("北京西站", CGSearchHotelParams.key);

		a = address();
		a.findViewById(R.id.ll_select_address_JiaoTongShuNiu).performClick();
		TrafficHingeActivity hub = next(a, TrafficHingeActivity.class, R.id.lv_trffic_hinge, 3);
		tap(hub, R.id.lv_trffic_hinge, "首都国际机场", R.id.tv_trffic_hinge_item_name);
		assertEquals("首都国际机场", CGSearchHotelParams.showKeyWord);
		// The traffic-hub screen closes itself after the choice.
		assertTrue(hub.isFinishing());
	}

	@Test
	public void brandPickerSetsTheBrand() {
		SelectAddressActivity a = address();
		a.findViewById(R.id.ll_select_address_hotel_brands).performClick();
		// G 国贸连锁, R 如家快捷, W 王府酒店, each under its letter
		SelectBrandActivity brand = next(a, SelectBrandActivity.class, R.id.lv_brand, 6);
		tap(brand, R.id.lv_brand, "如家快捷", R.id.tv_item_brand);
		assertEquals("lsid", CGSearchHotelParams.typeStr);
		// The brand is kept as a numeric id string in lsid and sent as that parameter.
		assertEquals("13", CGSearchHotelParams.lsid);
		assertTrue(CGSearchHotelParams.getCGSearchUrl().contains("lsid=13"));
	}
}
