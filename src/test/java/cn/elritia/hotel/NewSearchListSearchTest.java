package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CityManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Tests the hotel list's keyword search screen, which writes its pick into the application's city
 * manager and sift parameters. One test types a hotel name: it covers empty and blank input, then
 * checks the single brand parameter, the cleared latitude and the history entry. The other picks a
 * landmark suggestion, which sets the landmark keyword and search type and drops any brand
 * parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSearchListSearchTest {

	@BeforeClass
	public static void server() {
		// Starts the stub server once for the class, so suggestions load.
		StubServer.start();
	}

	static CityManager manager() {
		// Shared city manager; its sift parameters outlive a single screen.
		return ((GalletraApplication) RuntimeEnvironment.getApplication()).getCityManager();
	}

	static HotelListSearchActivity open() {
		HotelListSearchActivity screen = Robolectric.buildActivity(HotelListSearchActivity.class,
				new Intent().putExtra("current_cityid", "0101")).setup().get();
		// Marks the search field as focused, since the screen would otherwise have no focused
		// view.
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.search_edit));
		return screen;
	}

	@Test
	public void hotelNameBecomesTheOneBrandParam() {
		// A latitude set ahead of time shows that a hotel-name search clears it to 0.
		manager().siftParams.setLatitude(39.9);
		HotelListSearchActivity screen = open();
		// Searching with an empty field just finishes the screen with result 0.
		screen.findViewById(R.id.keyword_search_btn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(0, shadowOf(screen).getResultCode());

		screen = open();
		((EditText) screen.findViewById(R.id.search_edit)).setText("  ");
		screen.findViewById(R.id.keyword_search_btn).performClick();
		// Text made only of spaces is treated as empty and shows a prompt without finishing.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.search_edit)).setText("如家");
		screen.findViewById(R.id.keyword_search_btn).performClick();
		assertEquals(2, shadowOf(screen).getResultCode());
		assertEquals("hotellist_search_result", shadowOf(screen).getResultIntent().getStringExtra("params_result"));
		// The name becomes the one brand parameter and the hotelname search value, and the refresh
		// flag is set.
		assertEquals(1, manager().siftParams.getBrandParams().size());
		assertEquals("如家", manager().getSearchParams().get("hotelname"));
		assertEquals(0.0, manager().siftParams.getLatitude(), 0);
		assertTrue(manager().siftParams.isNeedRefresh());
		assertEquals("如家", manager().history.getHistoryList().get(0).getName());
	}

	@Test
	public void landmarkSuggestionBecomesTheLandmarkKeyword() {
		HotelListSearchActivity screen = open();
		// closing the type chooser with its button leaves the lists usable
		screen.findViewById(R.id.switch_location_hotelname).performClick();
		// A second tap closes the chooser; the history and result lists must still accept touches
		// afterwards.
		screen.findViewById(R.id.switch_location_hotelname).performClick();
		assertTrue(screen.findViewById(R.id.search_history_listview).isEnabled());
		assertTrue(screen.findViewById(R.id.search_result_listview).isEnabled());
		screen.findViewById(R.id.switch_location_hotelname).performClick();
		// Opens the chooser again and switches the search to landmarks before typing.
		screen.findViewById(R.id.search_by_landmark).performClick();
		((EditText) screen.findViewById(R.id.search_edit)).setText("王府");
		ListView results = (ListView) screen.findViewById(R.id.search_result_listview);
		TestSupport.waitUntil(() -> results.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.search_history_listview).getVisibility());
		// Finds the row named 王府井 in the suggestions; if several match, the last one is used, and
		// -1 means none was found.
		int landmark = -1;
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			if ("王府井".equals(((cn.solrira.bean.HotInfo) results.getAdapter().getItem(i)).getName())) {
				landmark = i;
			}
		}
		results.performItemClick(null, landmark, landmark);
		assertEquals(2, shadowOf(screen).getResultCode());
		// A landmark pick sets search type 1, the landmark as cbdid 3, and clears the brand
		// parameters to null.
		assertEquals(1, manager().siftParams.getSearchType());
		assertEquals("3", manager().getSearchParams().get("cbdid"));
		assertNull(manager().siftParams.getBrandParams());
	}
}
