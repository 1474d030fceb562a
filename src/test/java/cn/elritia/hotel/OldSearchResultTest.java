/*
 * Drives the hotel result list from end to end under Robolectric. Each test resets the search
 * state, builds the search form as a tab of a plain host activity, presses 查询 and builds the
 * result activity from the intent the form started. Rows are read through the wrapped adapter, so
 * the "more" footer never counts as a row. Every wait idles the main looper until the expected row
 * count, text or toast appears. The tests cover paging, the sort popup, the filter and star
 * screens, whose results are handed back by hand, and the detail and map intents.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The result list of a city/keyword search: rows, paging, sort, filter, map and detail. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchResultTest {

	/**
	 * The form's parent: the form's started activities are recorded on it, so search() takes the
	 * list intent from here rather than from the form.
	 */
	private Activity host;
	private HotelBookActivity book;

	@Before
	public void start() {
		// Runs before the form is built, so the form is created against the copied city database
		// and the cleared static search parameters, not state left by an earlier test.
		OldSearchTests.start();
		host = OldSearchTests.host();
		book = OldSearchTests.tab(host);
	}

	/** 查询 on the form, then the list it opens, waiting for its first page. */
	private SearchHotelResultActivity search() {
		book.findViewById(R.id.bt_hotelbool_querySubmit).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		// setup() runs create, start and resume, so the first page request is already under way;
		// callers still wait for the rows before reading them.
		return Robolectric.buildActivity(SearchHotelResultActivity.class, intent).setup().get();
	}

	@Test
	public void cityListShowsRowsAndPagesWithMore() {
		SearchHotelResultActivity list = search();
		ListView lv = (ListView) list.findViewById(R.id.lv_selecthotel_result);
		// Checking the adapter for null first keeps rows() from failing before the first reply has
		// been bound; the first page holds two hotels.
		OldSearchTests.waitFor(() -> lv.getAdapter() != null && OldSearchTests.rows(lv).getCount() == 2);
		assertEquals("北京王府井大酒店", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_hotelname));
		assertEquals("好评: 96%", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_mark));
		assertEquals("￥880", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_starting_price));
		assertEquals("返 ￥50", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_return_price));
		assertEquals("东城区", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_earaname));
		View more = list.findViewById(R.id.bt_more);
		// More is shown because a further page remains after the first.
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		// The second page adds one row, making three; with no page left, the button is gone.
		OldSearchTests.waitFor(() -> OldSearchTests.rows(lv).getCount() == 3);
		assertEquals("北京西站快捷酒店", OldSearchTests.text(lv, 2, R.id.tv_hotel_item_hotelname));
		assertEquals(View.GONE, more.getVisibility());
		// a hotel outside the star classes shows no stars, also in a recycled row
		View row = OldSearchTests.rows(lv).getView(2, null, lv);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_xing1).getVisibility());
		row = OldSearchTests.rows(lv).getView(0, row, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_xing1).getVisibility());

		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals("cn.elritia.hotel.HotelDetailActivity", detail.getComponent().getClassName());
		// Position 0 opens the detail screen with the first row's hotel, id 1001, serialized in
		// the intent.
		assertEquals(1001, ((SearchHotelResult) detail.getSerializableExtra("searchHotelResult")).getId());

		list.findViewById(R.id.searchhotel_result_bt_map).performClick();
		Intent map = shadowOf(list).getNextStartedActivity();
		assertEquals("cn.elritia.hotel.HotelListMapActivity", map.getComponent().getClassName());
		// The default 5 differs from the expected value, so this passes only when the extra is
		// present and set to -1.
		assertEquals(-1, map.getIntExtra("current_px", 5));
		// the last page loaded, so the more button stays while pages are left
		assertEquals(2, map.getIntExtra("current_page", 0));
	}

	@Test
	public void sortByPriceReloadsTheFirstPage() {
		SearchHotelResultActivity list = search();
		ListView lv = (ListView) list.findViewById(R.id.lv_selecthotel_result);
		OldSearchTests.waitFor(() -> lv.getAdapter() != null && OldSearchTests.rows(lv).getCount() == 2);
		// Sort opens a popup window; the item at index 1 is clicked with its own view and then
		// applied with OK, which writes the choice to the static Constant.px.
		list.findViewById(R.id.searchhotel_result_bt_sort).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView items = (ListView) pop.findViewById(R.id.popwindow_slecetor_listview);
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
		pop.findViewById(R.id.popwindow_slecetor_bt_ok).performClick();
		assertEquals(1, Constant.px);
		// Sorting by price reloads from page one: the cheap hotel that was on page two now leads,
		// and more is visible again because paging restarted.
		OldSearchTests.waitFor(() -> OldSearchTests.text(lv, 0, R.id.tv_hotel_item_hotelname).equals("北京西站快捷酒店"));
		assertEquals("北京国贸商务酒店", OldSearchTests.text(lv, 1, R.id.tv_hotel_item_hotelname));
		assertEquals(View.VISIBLE, list.findViewById(R.id.bt_more).getVisibility());
	}

	@Test
	public void keywordThatMatchesNothingShowsTheNotFoundToast() {
		// Switches the static search parameters to a keyword search before the form is told about
		// it.
		CGSearchHotelParams.key = "不存在的酒店";
		CGSearchHotelParams.typeStr = "key";
		CGSearchHotelParams.showKeyWord = "不存在的酒店";
		// A tab result with codes 0 and no data is handed to the form, the way MainActivity passes
		// results to its tab, before 查询 is pressed.
		book.onTabActivityResult(0, 0, null);
		SearchHotelResultActivity list = search();
		OldSearchTests.waitFor(() -> "抱歉，没有找到符合您要求的酒店！".equals(ShadowToast.getTextOfLatestToast()));
		// No rows came back, so there is no page to load and no more button.
		assertEquals(View.GONE, list.findViewById(R.id.bt_more).getVisibility());

		// the filter starts from the keyword; reset drops it, and the reload fills the empty list
		list.findViewById(R.id.bt_searchhotel_result_filter).performClick();
		// The filter is started for a result, so its intent is taken here and reused as the
		// request when the result is delivered back.
		Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
		HotelFilterActivity filter = Robolectric.buildActivity(HotelFilterActivity.class, toFilter).setup().get();
		assertEquals("不存在的酒店", ((TextView) filter.findViewById(R.id.tv_hotel_filter_address)).getText().toString());
		filter.findViewById(R.id.bt_hotel_filter_rechange).performClick();
		filter.findViewById(R.id.bt_hotel_filter_yes).performClick();
		// Result code 100 is what the filter's 确定 sets (checked in the star test); receiveResult
		// feeds it into the list's onActivityResult, which reloads.
		shadowOf(list).receiveResult(toFilter, 100, shadowOf(filter).getResultIntent());
		ListView lv = (ListView) list.findViewById(R.id.lv_selecthotel_result);
		OldSearchTests.waitFor(() -> lv.getAdapter() != null && OldSearchTests.rows(lv).getCount() == 2);
		// The reload after reset shows the list view again along with its two rows.
		assertEquals(View.VISIBLE, lv.getVisibility());
	}

	@Test
	public void filterByStarReloadsTheListWithFiveStarHotelsOnly() {
		SearchHotelResultActivity list = search();
		ListView lv = (ListView) list.findViewById(R.id.lv_selecthotel_result);
		OldSearchTests.waitFor(() -> lv.getAdapter() != null && OldSearchTests.rows(lv).getCount() == 2);

		list.findViewById(R.id.bt_searchhotel_result_filter).performClick();
		Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
		HotelFilterActivity filter = Robolectric.buildActivity(HotelFilterActivity.class, toFilter).setup().get();
		// start() clears IS_ISFT, so opening the filter screen is what sets it true.
		assertTrue(Constant.IS_ISFT);
		filter.findViewById(R.id.ll_hotel_filter_xingjibuxian).performClick();
		Intent toStar = shadowOf(filter).getNextStartedActivityForResult().intent;
		SelectStarNumberActivity star = Robolectric.buildActivity(SelectStarNumberActivity.class, toStar).setup().get();
		star.findViewById(R.id.ll_five_star).performClick();
		// Tapping five-star finishes the star screen with result code 1 and its choice, which is
		// then delivered back to the filter against the intent that started it.
		assertEquals(1, shadowOf(star).getResultCode());
		shadowOf(filter).receiveResult(toStar, 1, shadowOf(star).getResultIntent());
		assertEquals("五星级", ((TextView) filter.findViewById(R.id.tv_hotel_filter_xingji)).getText().toString());

		filter.findViewById(R.id.bt_hotel_filter_yes).performClick();
		assertEquals(100, shadowOf(filter).getResultCode());
		shadowOf(list).receiveResult(toFilter, 100, shadowOf(filter).getResultIntent());
		// The filter narrows the list to one five-star hotel on a single page, so more is gone.
		OldSearchTests.waitFor(() -> OldSearchTests.rows(lv).getCount() == 1);
		assertEquals("北京王府井大酒店", OldSearchTests.text(lv, 0, R.id.tv_hotel_item_hotelname));
		assertEquals(View.GONE, list.findViewById(R.id.bt_more).getVisibility());
	}
}
