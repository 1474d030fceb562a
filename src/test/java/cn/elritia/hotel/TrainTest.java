/*
 * Tests the train screens against StubServer: station picking and input checks on the query
 * screen, and the time pop-ups. It also covers the station parser, the train list in its three
 * query types with sorting and sifting, and a train's detail. list() opens TrainListActivity with
 * a url and a querytype extra, then waits until rows appear or the "no trains" toast shows.
 * Intents that cross to another screen with Serializable or array extras first pass through
 * parceled, as a real delivery would. Results from pickers and the sort screen are handed back
 * with receiveResult on the intent that started them.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.parser.TrainStationParser;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrainTest {

	/**
	 * Prefix shared by every train query URL in these tests; the m parameter names the query.
	 */
	private static final String BASE = "http://union.api.galletra.cn/index.php?m=";
	/**
	 * Toast text shown when a query finds no trains; list() treats it as a finished load just like
	 * a non-empty list.
	 */
	private static final String NONE = "没有适合您的车次,请重新查询";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static TrainListActivity list(String url, int querytype) {
		Intent intent = new Intent().putExtra("url", url).putExtra("querytype", querytype);
		TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class, intent).setup().get();
		// Either outcome ends the wait, so a query with no results does not time out.
		TestSupport.waitUntil(() -> ((ListView) list.findViewById(R.id.trainlist_list)).getCount() > 0
				|| NONE.equals(ShadowToast.getTextOfLatestToast()));
		return list;
	}

	private static String names(Activity activity) {
		ListView lv = (ListView) activity.findViewById(R.id.trainlist_list);
		// Rows must be created explicitly before their child views can be read.
		shadowOf(lv).populateItems();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getChildCount(); i++) {
			sb.append(((TextView) lv.getChildAt(i).findViewById(R.id.trainlist_item_tv_trainnum)).getText()).append(' ');
		}
		// trim drops the trailing separator; an empty list gives "".
		return sb.toString().trim();
	}

	/** The intent as another activity receives it: extras travel through a Parcel. */
	private static Intent parceled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The parcel must be rewound to its start before reading, or createFromParcel reads from
		// the end.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		// The copy no longer depends on the parcel, so it can be recycled.
		parcel.recycle();
		return copy;
	}

	/** Taps row `row` of the open pop-up, then its OK button. */
	private static void choose(PopupWindow pop, int... rows) {
		// Valid rows run from 0 to 6; any other row number throws ArrayIndexOutOfBoundsException.
		int[] ids = {R.id.train_pop_item1, R.id.train_pop_item2, R.id.train_pop_item3, R.id.train_pop_item4,
				R.id.train_pop_item5, R.id.train_pop_item6, R.id.train_pop_item7};
		for (int row : rows) {
			pop.getContentView().findViewById(ids[row]).performClick();
		}
		// Choices take effect only once OK is pressed.
		pop.getContentView().findViewById(R.id.train_pop_bt_ok).performClick();
	}

	/** Picks a station in the picker the query screen opens, and hands the choice back. */
	private static void pickStation(TrainQueryActivity query, int field, String typed, String station) {
		// The field opens SelectCityActivity for a result; the wait covers any work posted before
		// the start.
		query.findViewById(field).performClick();
		TestSupport.waitUntil(() -> shadowOf(query).peekNextStartedActivityForResult() != null);
		Intent pick = shadowOf(query).getNextStartedActivityForResult().intent;
		// The picker receives a parceled copy, just as it would across a real activity start.
		SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, parceled(pick)).setup().get();
		((EditText) picker.findViewById(R.id.city_search)).setText(typed);
		ListView found = (ListView) picker.findViewById(R.id.lv_search_result_listview);
		TestSupport.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
		// A row view is made through the adapter because the search list has not been laid out.
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		assertEquals(station, ((City) shadowOf(picker).getResultIntent().getSerializableExtra("selected_city")).getcName());
		// Passing back the original request intent lets the query screen match the request code to
		// the field.
		shadowOf(query).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void queryScreenPicksStationsAndChecksTheTrainNumber() {
		TrainQueryActivity query = Robolectric.buildActivity(TrainQueryActivity.class).setup().get();
		// Stations can be found by their short letters, such as "bj", or by their leading
		// character, such as "上".
		pickStation(query, R.id.train_query_p2p_tv_cityfrom, "bj", "北京");
		pickStation(query, R.id.train_query_p2p_tv_cityto, "上", "上海");
		query.findViewById(R.id.train_query_bt_query).performClick();
		Intent list = shadowOf(query).getNextStartedActivity();
		assertEquals(0, list.getIntExtra("querytype", -1));
		// The chosen stations appear URL-encoded in the query, and the time parameters stay empty
		// because no time was chosen.
		assertTrue(list.getStringExtra("url").endsWith("&startstation=%E5%8C%97%E4%BA%AC&endstation=%E4%B8%8A%E6%B5%B7&starttime=&endtime="));

		// Clearing the queue lets the null check below see only what the rejected query might have
		// started.
		shadowOf(query).clearNextStartedActivities();
		query.findViewById(R.id.train_query_bt_bytrainnum).performClick();
		((EditText) query.findViewById(R.id.train_query_bytrainnum_et_trainname)).setText("G");
		query.findViewById(R.id.train_query_bt_query).performClick();
		// A train number of one character is refused with a toast and no list is opened.
		assertEquals("最少输入两个字符", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());
	}

	@Test
	public void theArrivalTimePopupTicksTheArrivalChoice() {
		TrainQueryActivity query = Robolectric.buildActivity(TrainQueryActivity.class).setup().get();
		query.findViewById(R.id.train_query_p2p_tv_begintime).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView times = (ListView) pop.getContentView().findViewById(R.id.lv_query_train_time);
		shadowOf(times).populateItems();
		// Row 2 of the time list stands for the "(12-18)PM" slot.
		shadowOf(times).performItemClick(2);
		pop.getContentView().findViewById(R.id.train_pop_bt_ok).performClick();
		assertEquals("(12-18)PM", TestSupport.text(query, R.id.train_query_p2p_tv_begintime));
		// The arrival popup ticks the arrival's own choice, not the departure's.
		query.findViewById(R.id.train_query_p2p_tv_endtime).performClick();
		// times still refers to the first pop-up's list, so the departure and arrival pop-ups
		// share one list whose ticks are reset for each field.
		shadowOf(times).populateItems();
		// The arrival has no choice yet, so row 0 is ticked while row 2, the departure's choice,
		// is not.
		assertEquals(R.drawable.dui_gou, shadowOf(((ImageView) times.getChildAt(0).findViewById(R.id.iv_tag2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.dui_gou_no, shadowOf(((ImageView) times.getChildAt(2).findViewById(R.id.iv_tag2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aShortStationReplyStillParses() {
		// A reply with fewer than ten stations lists them all under the hot header.
		List<City> cities = new TrainStationParser().parseJSON("{\"IsError\":false,\"CityInfies\":["
				+ "{\"StationName\":\"北京\",\"StationShortBy\":\"bj\"},{\"StationName\":\"上海\",\"StationShortBy\":\"sh\"}]}");
		assertEquals("热门", cities.get(0).getLetter());
		// With the hot header in the list, the second station sits at index 2.
		assertEquals("上海", cities.get(2).getcName());
	}

	@Test
	public void pointToPointListsSortsAndSiftsTrains() {
		TrainListActivity list = list(BASE + "train.SelectTrainInfoByStartEnd&startstation=%E5%8C%97%E4%BA%AC"
				+ "&endstation=%E4%B8%8A%E6%B5%B7&starttime=&endtime=", 0);
		// The server's order for this route, before any sort.
		assertEquals("G101 D311 T109 1461", names(list));

		list.findViewById(R.id.train_list_bt_sort).performClick();
		choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), 2);
		// Re-sorting is waited for rather than read at once; row 2 of the sort pop-up gives the
		// reversed order.
		TestSupport.waitUntil(() -> names(list).equals("1461 T109 D311 G101"));

		list.findViewById(R.id.train_list_bt_sift).performClick();
		choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), 0, 1);
		// Selecting rows 0 and 1 of the sift pop-up leaves only G101 of the four trains.
		TestSupport.waitUntil(() -> names(list).equals("G101"));
		shadowOf(list).clearNextStartedActivities();
	}

	@Test
	public void aTimeWindowAndAnUnknownNumberFindTheirTrains() {
		TrainListActivity night = list(BASE + "train.SelectTrainInfoByStartEnd&startstation=%E5%8C%97%E4%BA%AC"
				+ "&endstation=%E4%B8%8A%E6%B5%B7&starttime=18:00-06:00&endtime=", 0);
		assertEquals("D311 T109", names(night));

		TrainListActivity none = list(BASE + "train.SelectTrainBasicInfo&trainname=X9", 1);
		assertEquals(NONE, ShadowToast.getTextOfLatestToast());
		// When no train is found, the sift bar is hidden.
		assertEquals(View.GONE, none.findViewById(R.id.train_list_ll_sift).getVisibility());
	}

	@Test
	public void stationModeSiftsThroughTheSortScreen() {
		TrainListActivity list = list(BASE + "train.SelectTrainInfoByStation&stationname=%E5%8D%97%E4%BA%AC", 2);
		assertEquals("G101 D311 Z5 T109", names(list));
		list.findViewById(R.id.train_list_bt_sift).performClick();
		// In station mode (querytype 2), sifting opens TrainListSortActivity instead of a pop-up.
		Intent sift = shadowOf(list).getNextStartedActivity();
		assertEquals(TrainListSortActivity.class.getName(), sift.getComponent().getClassName());

		TrainListSortActivity sort = Robolectric.buildActivity(TrainListSortActivity.class, parceled(sift)).setup().get();
		ListView rows = (ListView) sort.findViewById(R.id.train_list_sort_listview);
		shadowOf(rows).performItemClick(2);
		sort.findViewById(R.id.train_pop_bt_ok).performClick();
		Intent result = shadowOf(sort).getResultIntent();
		// Tapping row 2 gives seven flags with the first two cleared; the flags travel back as
		// lastSelectTrain.
		assertArrayEquals(new boolean[] {false, false, true, true, true, true, true}, result.getBooleanArrayExtra("lastSelectTrain"));

		shadowOf(list).receiveResult(sift, Activity.RESULT_OK, result);
		// Applying the flags removes G101, keeping the order of the rest.
		TestSupport.waitUntil(() -> names(list).equals("D311 Z5 T109"));
	}

	@Test
	public void aTrainShowsItsStopsAndPrices() {
		TrainListActivity list = list(BASE + "train.SelectTrainBasicInfo&trainname=G1", 1);
		ListView lv = (ListView) list.findViewById(R.id.trainlist_list);
		// Tapping a row of a train-number query opens that train's detail screen.
		shadowOf(lv).performItemClick(0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		TrainInfoActivity info = Robolectric.buildActivity(TrainInfoActivity.class, detail).setup().get();
		ListView stops = (ListView) info.findViewById(R.id.train_info_listview);
		// The stops load asynchronously; G1 lists five of them, with 北京 as its start station.
		TestSupport.waitUntil(() -> stops.getCount() == 5);
		shadowOf(stops).populateItems();
		assertEquals("天津", ((TextView) stops.getChildAt(1).findViewById(R.id.train_info_item_tv_station)).getText().toString());
		assertEquals("北京", ((TextView) info.findViewById(R.id.train_info_tv_startstation)).getText().toString());
	}
}
