/*
 * Checks the single-hotel map started from the hotel detail screen. Its intent holds a Bundle
 * under "showMap" with one serialized search result. The map must centre on that hotel's
 * coordinates at zoom 16 and mark it with a location overlay, and a name bubble must sit with its
 * bottom at the map's centre. The top bar must show the name and a row of star images that follows
 * the star level.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elritia.hotel.domain.SearchHotelResult;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsOldMapTest {

	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	/**
	 * Only the fields the map reads are filled: the id, the name, the coordinates as strings and
	 * the star level.
	 */
	static SearchHotelResult hotel(int id, String name, String lat, String lng, int xingji) {
		SearchHotelResult r = new SearchHotelResult();
		r.setId(id);
		r.setHotelName(name);
		r.setBaidu_lat(lat);
		r.setBaidu_lng(lng);
		r.setXingji(xingji);
		return r;
	}

	/** As HotelDetailActivity's 地图 shortcut starts it: Bundle showMap{searchHotelResult}. */
	@Test
	public void showsTheOneHotelWithItsNameAndStars() {
		Bundle showMap = new Bundle();
		showMap.putSerializable("searchHotelResult", hotel(1002, "北京国贸商务酒店", "39.9088", "116.4605", 3));
		Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("cn.elritia.hotel", ShowBaiduMap.class.getName());
		intent.putExtra("showMap", showMap);
		ShowBaiduMap a = Robolectric.buildActivity(ShowBaiduMap.class, intent).setup().get();
		MapsTestSupport.pass(10);

		MapView map = (MapView) a.findViewById(R.id.hotellist_map_baidumap);
		assertEquals(39908800, map.getMapCenter().getLatitudeE6());
		assertEquals(16f, map.getZoomLevel(), 0);
		MyLocationOverlay mark = (MyLocationOverlay) map.getOverlays().get(0);
		assertEquals(116.4605, mark.getMyLocation().longitude, 1e-9);
		TextView bubble = (TextView) map.findViewById(R.id.popview_hotelname);
		assertEquals("北京国贸商务酒店", bubble.getText().toString());
		View bubbleView = map.getChildAt(0);
		// The bubble's horizontal centre must be within one pixel of the map's centre and its
		// bottom must be at the vertical centre, so it sits directly above the hotel's point.
		assertEquals(map.getWidth() / 2, bubbleView.getLeft() + bubbleView.getWidth() / 2, 1);
		assertEquals(map.getHeight() / 2, bubbleView.getBottom());

		assertEquals("北京国贸商务酒店", ((TextView) a.findViewById(R.id.tv_tabhost_hotelname)).getText().toString());
		// With a star level of 3, the fourth star image must be the filled drawable and the fifth
		// the empty one.
		assertEquals(R.drawable.xing, shadowOf(((ImageView) a.findViewById(R.id.iv_xing4)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.xing_kong, shadowOf(((ImageView) a.findViewById(R.id.iv_xing5)).getDrawable()).getCreatedFromResId());
		assertTrue(a.findViewById(R.id.ll_bar_ontop_tabhost).getVisibility() == View.VISIBLE);
	}
}
