package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.solrira.bean.HotInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Tests the keyword search screen against the stub server for city 0101. Each test opens the
 * screen, waits until the type list has loaded, and then picks a hot item, a location item, a
 * typed suggestion or a free-text search. The pick comes back through the city manager held by the
 * application, rather than in the result intent, and it is also kept in the search history and in
 * shared preferences. Back with an empty field clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSearchKeywordTest {

	@BeforeClass
	public static void server() {
		// Starts the stub server once for the class, so the type and suggestion lists have data.
		StubServer.start();
	}

	static GalletraApplication app() {
		// The application object owns the city manager and history that the screen writes its pick
		// into.
		return (GalletraApplication) RuntimeEnvironment.getApplication();
	}

	/** As MainSearchActivity starts it: city_id, request 3. */
	static KeyWordSearchActivity open() {
		KeyWordSearchActivity screen = Robolectric.buildActivity(KeyWordSearchActivity.class,
				new Intent().putExtra("city_id", "0101")).setup().get();
		ListView types = (ListView) screen.findViewById(R.id.type_listview);
		// Opening waits until the first type list has rows, so a test never clicks into an empty
		// list.
		TestSupport.waitUntil(() -> types.getAdapter().getCount() > 0);
		// Marks the keyword field as focused, since the screen would otherwise have no focused
		// view.
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_keyword_search));
		return screen;
	}

	static void click(ListView list, int position) {
		// Passes the position as the row id too.
		list.performItemClick(null, position, position);
	}

	static KeyWordSearchParamBean returned(KeyWordSearchActivity screen) {
		assertTrue(screen.isFinishing());
		// Every pick finishes the screen with result 3 and stores the chosen parameter in the city
		// manager.
		assertEquals(3, shadowOf(screen).getResultCode());
		return app().getCityManager().getKeyWordParam();
	}

	@Test
	public void hotelNameTabPicksABrandAndRemembersIt() {
		KeyWordSearchActivity screen = open();
		ListView details = (ListView) screen.findViewById(R.id.details);
		assertEquals("王府酒店", ((HotInfo) details.getAdapter().getItem(0)).getName());
		// Row 1 of the hotel-name tab is the brand 国贸连锁, sent as lsid 12 under tab "2".
		click(details, 1);
		KeyWordSearchParamBean param = returned(screen);
		assertEquals("2", param.getTab());
		assertEquals("lsid", param.getParamKey());
		assertEquals("12", param.getParamId());
		assertEquals("国贸连锁", param.getParamName());
		// The brand becomes the newest history entry and is also saved under
		// selected_hot_detail_name.
		assertEquals("国贸连锁", app().getSearchHistoryManager().getHistoryList().get(0).getName());
		assertEquals("国贸连锁", app().getSharedPreferences("searchparam_keyword", Context.MODE_PRIVATE)
				.getString("selected_hot_detail_name", ""));
	}

	@Test
	public void locationTabTypeListSwitchesTheDetails() {
		KeyWordSearchActivity screen = open();
		// The right tab lists locations; picking type row 1 shows its three details, and the first
		// is the area 东城区 (areaid 531).
		screen.findViewById(R.id.tab_right_btn).performClick();
		click((ListView) screen.findViewById(R.id.type_listview), 1);
		ListView details = (ListView) screen.findViewById(R.id.details);
		assertEquals(3, details.getAdapter().getCount());
		click(details, 0);
		KeyWordSearchParamBean param = returned(screen);
		assertEquals("1", param.getTab());
		assertEquals("areaid", param.getParamKey());
		assertEquals("531", param.getParamId());
		assertEquals("东城区", param.getParamName());
	}

	@Test
	public void typedTextShowsSuggestionsOrNone() {
		KeyWordSearchActivity screen = open();
		EditText input = (EditText) screen.findViewById(R.id.et_keyword_search);
		ListView results = (ListView) screen.findViewById(R.id.lv_search_result_listview);
		input.setText("国贸");
		TestSupport.waitUntil(() -> results.getVisibility() == View.VISIBLE);
		assertEquals(3, results.getAdapter().getCount());
		// Text that matches nothing hides the suggestion list and empties it.
		input.setText("火星");
		TestSupport.waitUntil(() -> results.getVisibility() == View.GONE);
		assertEquals(0, results.getAdapter().getCount());
		// Typing the same text again brings the three suggestions back; row 2 is a business
		// district sent as cbdid 4.
		input.setText("国贸");
		TestSupport.waitUntil(() -> results.getAdapter().getCount() == 3);
		click(results, 2);
		KeyWordSearchParamBean param = returned(screen);
		assertEquals("1", param.getTab());
		assertEquals("cbdid", param.getParamKey());
		assertEquals("4", param.getParamId());
	}

	@Test
	public void freeTextSearchIsKeptInItsTabsHistory() {
		KeyWordSearchActivity screen = open();
		((EditText) screen.findViewById(R.id.et_keyword_search)).setText("快捷");
		Button search = (Button) screen.findViewById(R.id.keyword_search_btn);
		assertEquals("搜索", search.getText().toString());
		// Free text is sent as a hotelname keyword with no id.
		search.performClick();
		KeyWordSearchParamBean param = returned(screen);
		assertEquals("hotelname", param.getParamKey());
		assertNull(param.getParamId());

		// Reopening restores the text, and the history holds this one entry for the current tab.
		KeyWordSearchActivity again = open();
		assertEquals("快捷", ((EditText) again.findViewById(R.id.et_keyword_search)).getText().toString());
		ListView history = (ListView) again.findViewById(R.id.keyword_search_history_listview);
		assertEquals(1, history.getAdapter().getCount());
		// After switching tabs the same history list shows nothing, so each tab keeps its own
		// history.
		again.findViewById(R.id.tab_right_btn).performClick();
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void backWithEmptyTextClearsTheKeyword() {
		KeyWordSearchParamBean old = new KeyWordSearchParamBean();
		old.setParamName("旧关键字");
		// Seeds an earlier keyword so the test can show that backing out with an empty field
		// clears it.
		app().getCityManager().setKeyWordParam(old);
		KeyWordSearchActivity screen = open();
		screen.onBackPressed();
		// Back with an empty field still finishes with result 3, and the stored keyword becomes
		// null.
		assertNull(returned(screen));
		// The screen also saves tab 2 as the selected tab.
		assertEquals(2, app().getSharedPreferences("searchparam_keyword", Context.MODE_PRIVATE).getInt("selected_tab", 0));
	}
}
