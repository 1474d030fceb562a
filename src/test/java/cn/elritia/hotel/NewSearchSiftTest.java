package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CityManager;
import cn.galletra.manager.PriceSearchType;
import cn.galletra.manager.bean.SiftBrandParamBean;
import cn.galletra.manager.bean.SiftOtherBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Tests the filter panel and the screens it opens: brand, landmark and other choices, plus the
 * price and star popup. The helper openFrom clicks a panel row, builds the screen it started and
 * keeps that intent in a static field; back then returns the child's result to the panel using
 * that stored intent. Picks are read from the application's city manager, whose sift parameters
 * and search parameters hold the filter state. The last test seeds that state, changes it, cleans
 * it, and then backs out to check that the state is restored.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSearchSiftTest {

	@BeforeClass
	public static void server() {
		// Starts the stub server once for the class, so brand and landmark lists load.
		StubServer.start();
	}

	static CityManager manager() {
		return ((GalletraApplication) RuntimeEnvironment.getApplication()).getCityManager();
	}

	/** As AroundHotelActivity / MapHotelListActivity start it. */
	static HotelListSiftActivity openSift() {
		// from_around false opens the panel as the city hotel list would.
		return Robolectric.buildActivity(HotelListSiftActivity.class,
				new Intent().putExtra("current_cityid", "0101").putExtra("from_around", false)).setup().get();
	}

	/**
	 * The intent most recently started by openFrom; back returns results against it, so each back
	 * must follow its own openFrom.
	 */
	static Intent started;

	/** Clicks a row of the panel and starts the screen it asked for. */
	static <T extends android.app.Activity> T openFrom(HotelListSiftActivity sift, int row, Class<T> type) {
		sift.findViewById(row).performClick();
		Intent intent = started = shadowOf(sift).getNextStartedActivity();
		// Fails at once if the row opened some other screen than the one expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void back(HotelListSiftActivity sift, android.app.Activity child, int requestCode) {
		// Hands the child's result code and data to the panel as the result for the stored intent.
		shadowOf(sift).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void click(ListView list, int position) {
		// Passes the position as the row id too.
		list.performItemClick(null, position, position);
	}

	@Test
	public void brandsOfTwoTypesBecomeLsidParams() {
		HotelListSiftActivity sift = openSift();
		SiftHotelBrandActivity brand = openFrom(sift, R.id.sift_brand_item, SiftHotelBrandActivity.class);
		ListView types = (ListView) brand.findViewById(R.id.sift_type_listview);
		ListView details = (ListView) brand.findViewById(R.id.sift_details);
		// The brand screen loads 3 types and the first type's single brand before anything is
		// picked.
		TestSupport.waitUntil(() -> types.getAdapter().getCount() == 3 && details.getAdapter().getCount() == 1);
		click(details, 0);
		// Switching to type 1 reloads the details, and the wait holds until its first row is 国贸连锁.
		click(types, 1);
		TestSupport.waitUntil(() -> "国贸连锁".equals(brand.detailItems.get(0).getName()));
		click(details, 0);
		brand.findViewById(R.id.sift_confirm_btn).performClick();

		assertEquals(2, shadowOf(brand).getResultCode());
		assertEquals("国贸连锁/", shadowOf(brand).getResultIntent().getStringExtra("selected_info"));
		List<SiftBrandParamBean> params = manager().siftParams.getBrandParams();
		// A brand from each of two types gives two lsid parameters joined as "11,12", and the type
		// index is the last one viewed.
		assertEquals(2, params.size());
		assertEquals("lsid", params.get(0).getParamKey());
		assertEquals(1, manager().siftParams.getBrandTypeIndex());
		assertEquals("11,12", manager().getSearchParams().get("lsid"));

		// Returning result 2 puts the chosen brand name into the panel's brand row.
		back(sift, brand, 2);
		assertEquals("国贸连锁", ((TextView) sift.findViewById(R.id.sift_brand_tv)).getText().toString());
	}

	@Test
	public void landmarkPickIsTheLandmarkKeyword() {
		HotelListSiftActivity sift = openSift();
		SiftLandmarkActivity landmark = openFrom(sift, R.id.sift_landmark_item, SiftLandmarkActivity.class);
		ListView details = (ListView) landmark.findViewById(R.id.sift_landmark_details);
		TestSupport.waitUntil(() -> details.getAdapter().getCount() == 3);
		// Row 1 is 国贸; a landmark pick finishes at once with result 3 and sets a tab-1 keyword
		// with cbdid 4.
		click(details, 1);
		assertEquals(3, shadowOf(landmark).getResultCode());
		assertEquals("国贸", shadowOf(landmark).getResultIntent().getStringExtra("selected_info"));
		assertEquals("1", manager().siftParams.getKeyWordParam().getTab());
		assertEquals("4", manager().getSearchParams().get("cbdid"));

		back(sift, landmark, 3);
		assertEquals("国贸", manager().siftParams.getLandmarkText());
	}

	@Test
	public void otherChoicesJoinAndUnlimitedResetsThem() {
		HotelListSiftActivity sift = openSift();
		SiftOtherActivity other = openFrom(sift, R.id.sift_other_item, SiftOtherActivity.class);
		ListView list = (ListView) other.findViewById(R.id.sift_other_listview);
		// Rows 0 and 1 join as labels with "/" and as codes with ",", giving wifi,carpark.
		click(list, 0);
		click(list, 1);
		other.findViewById(R.id.sift_other_confirm_btn).performClick();
		assertEquals(4, shadowOf(other).getResultCode());
		assertEquals("免费宽带/停车场", shadowOf(other).getResultIntent().getStringExtra("selected_other_info"));
		assertEquals("wifi,carpark", manager().getSearchParams().get("other"));
		back(sift, other, 4);
		assertEquals("免费宽带/停车场", ((TextView) sift.findViewById(R.id.sift_other_tv)).getText().toString());

		SiftOtherActivity again = openFrom(sift, R.id.sift_other_item, SiftOtherActivity.class);
		// Reopening shows row 1 still selected from the stored state.
		assertTrue(((SiftOtherBean) again.items.get(1)).isSelected());
		// The right button resets the choices, so the "other" search parameter is removed.
		again.findViewById(R.id.right_btn).performClick();
		assertNull(manager().getSearchParams().get("other"));
		SiftOtherActivity third = openFrom(sift, R.id.sift_other_item, SiftOtherActivity.class);
		// Back leaves without a choice and just finishes the screen.
		third.findViewById(R.id.back_btn).performClick();
		assertTrue(third.isFinishing());
	}

	@Test
	public void starPopupFullRoomAndConfirm() {
		HotelListSiftActivity sift = openSift();
		sift.findViewById(R.id.sift_pricestar_item).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.price_popup_star_tab).performClick();
		// Star level 4 switches the price type to star search and sends star=4.
		popup.getContentView().findViewById(R.id.star_level_4).performClick();
		popup.getContentView().findViewById(R.id.price_popup_ok).performClick();
		assertEquals(PriceSearchType.STAR_SEARCH, manager().siftParams.priceType);
		assertEquals("4", manager().getSearchParams().get("star"));
		assertTrue(((TextView) sift.findViewById(R.id.sift_pricestar_tv)).getText().length() > 0);

		// Turning the full-room toggle on adds nofull=1 once the panel is confirmed with result 1.
		sift.findViewById(R.id.sift_full_togglebutton).performClick();
		sift.findViewById(R.id.sift_confirm_btn).performClick();
		assertEquals(1, shadowOf(sift).getResultCode());
		assertEquals("sift_search", shadowOf(sift).getResultIntent().getStringExtra("params_result"));
		assertEquals("1", manager().getSearchParams().get("nofull"));
	}

	@Test
	public void backRestoresTheSnapshotInPlaceAndCleanKeepsTheSearchKeyword() {
		// Seeds a hotel-name brand and search type 2 as the state the panel opens with.
		List<SiftBrandParamBean> brands = new ArrayList<SiftBrandParamBean>();
		brands.add(new SiftBrandParamBean("2", "hotelname", null, "如家"));
		manager().siftParams.setBrandParams(brands);
		manager().siftParams.setSearchType(2);
		HotelListSiftActivity sift = openSift();
		SiftOtherActivity other = openFrom(sift, R.id.sift_other_item, SiftOtherActivity.class);
		click((ListView) other.findViewById(R.id.sift_other_listview), 2);
		other.findViewById(R.id.sift_other_confirm_btn).performClick();
		// The clean button drops the "other" choice but keeps the hotelname keyword that came from
		// the search.
		sift.findViewById(R.id.right_btn).performClick();
		assertEquals("如家", manager().getSearchParams().get("hotelname"));
		assertNull(manager().getSearchParams().get("other"));

		sift.findViewById(R.id.back_btn).performClick();
		// Back restores the snapshot into the current-location object itself, so both references
		// name the same object with search type 2 again.
		assertSame(manager().currentLocation, manager().siftParams);
		assertEquals(2, manager().siftParams.getSearchType());
		assertEquals("如家", manager().getSearchParams().get("hotelname"));
		assertTrue(sift.isFinishing());
	}
}
