/*
 * Drives the hotel detail screens (comments, brief, pictures and the picture-category picker) with
 * Robolectric against a stub server started once for the class. Each test builds its screen from
 * an intent that carries the hotel as the list passes it on. It then calls await, which runs the
 * main looper's delayed posts and polls until the adapter or text filled from the reply appears.
 * The picture test chains two screens: it catches the picker's start-for-result intent, builds the
 * picker from it, and hands the picker's result back to the gallery itself.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.OldDetailTestSupport.await;
import static cn.elritia.hotel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldDetailScreensTest {

	/**
	 * Runs once before any test in the class, because every screen here loads its data over the
	 * network from the stub server.
	 */
	@BeforeClass
	public static void server() {
		stubserver.StubServer.start();
	}

	private static Intent to(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void commentsListNewestFirstWithGoodAndBadIcons() {
		Intent i = to(CommentActivity.class).putExtra("searchHotelResult", OldDetailTestSupport.wangfujing());
		Activity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_comment);
		// The adapter is set only once the reply arrives, so the row checks wait for it rather
		// than read the list straight after setup.
		await(() -> lv.getAdapter() != null);
		assertEquals("北京王府井大酒店", text(a, R.id.tv_tabhost_hotelname));
		assertEquals(3, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("王先生", text(first, R.id.tv_comment_item_username));
		// The expected date is formatted from the same millisecond value in the run's own time
		// zone, so the check holds in any zone.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1709251200000L)),
				text(first, R.id.tv_comment_item_date));
		// Row 0 is the good review with the laugh icon and row 1 the bad one with the cry icon;
		// getCreatedFromResId tells which drawable resource filled the image.
		assertEquals(R.drawable.icon_laugh, shadowOf(((android.widget.ImageView) first.findViewById(R.id.iv_comment_item_haoping)).getDrawable()).getCreatedFromResId());
		View bad = lv.getAdapter().getView(1, null, lv);
		assertEquals(R.drawable.icon_cry, shadowOf(((android.widget.ImageView) bad.findViewById(R.id.iv_comment_item_haoping)).getDrawable()).getCreatedFromResId());
		// The content is matched with its leading line break and spaces, so the text must be shown
		// as received, without trimming.
		assertTrue(text(lv.getAdapter().getView(2, null, lv), R.id.tv_comment_item_content).contains("\r\n        早餐品种丰富"));
	}

	@Test
	public void hotelWithoutCommentsShowsAnEmptyList() {
		Intent i = to(CommentActivity.class).putExtra("searchHotelResult", OldDetailTestSupport.xizhan());
		Activity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_comment);
		await(() -> lv.getAdapter() != null);
		assertEquals(0, lv.getAdapter().getCount());
		// An empty comment list must not raise the no-comments toast; only the latest toast is
		// checked against that text.
		assertFalse("暂无评论".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void briefAsATabLoadsTheHotelById() {
		// The hotel id goes in as an int extra under hotel_id, while the pictures screen takes a
		// string under hotelId.
		Activity a = Robolectric.buildActivity(BriefActivity.class, to(BriefActivity.class).putExtra("hotel_id", 2001)).setup().get();
		// Waits on the name field because it stays empty until the reply is bound.
		await(() -> text(a, R.id.tv_hotelname_content).length() > 0);
		assertEquals("上海外滩江景酒店", text(a, R.id.tv_tabhost_hotelname));
		assertEquals("上海市黄浦区中山东一路 20 号", text(a, R.id.tv_hoteladdress_content));
		assertEquals("距地铁南京东路站 500 米", text(a, R.id.tv_hoteltraffic_content));
		// Only the fifth star image is checked, and it must show the xing drawable for this hotel.
		assertEquals(R.drawable.xing, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_xing5)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void briefWithoutAHotelSaysItFailed() {
		Robolectric.buildActivity(BriefActivity.class, to(BriefActivity.class)).setup();
		// With no hotel_id extra the screen must end in the failure toast; the wait is the only
		// check here.
		await(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void picturesPageThroughAndSiftByCategory() {
		Intent i = to(HotelPictureActivity.class).putExtra("hotelId", "1001")
				.putExtra("searchHotelResult", OldDetailTestSupport.wangfujing());
		HotelPictureActivity a = Robolectric.buildActivity(HotelPictureActivity.class, i).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		await(() -> pager.getAdapter() != null);
		assertEquals("酒店提供图片", text(a, R.id.pic_title));
		assertEquals("1/3", text(a, R.id.pic_current_num));
		pager.setCurrentItem(1);
		// The counter is read straight after setCurrentItem with no await, so it must update in
		// step with the page change.
		assertEquals("2/3", text(a, R.id.pic_current_num));

		a.findViewById(R.id.hotel_picture_sift).performClick();
		// The sift button must start the picker for a result and carry the hotel id as a string
		// under hid.
		ShadowActivity.IntentForResult sift = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(PictureSiftActivity.class.getName(), sift.intent.getComponent().getClassName());
		assertEquals("1001", sift.intent.getStringExtra("hid"));

		PictureSiftActivity s = Robolectric.buildActivity(PictureSiftActivity.class, sift.intent).setup().get();
		ListView list = (ListView) s.findViewById(R.id.tabhost_picture_sift_listview);
		await(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());
		// Row 0 is the same title the gallery shows when it first opens.
		assertEquals("酒店提供图片", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(1);
		assertTrue(s.isFinishing());
		Intent chosen = shadowOf(s).getResultIntent();
		assertEquals("外观", chosen.getStringExtra("pic_title"));

		// Robolectric does not deliver the result on its own, so the picker's code and intent are
		// passed to the gallery here; its counter then reads 1/2 once the new reply arrives.
		shadowOf(a).receiveResult(sift.intent, shadowOf(s).getResultCode(), chosen);
		await(() -> "1/2".equals(text(a, R.id.pic_current_num)));
		assertEquals("外观", text(a, R.id.pic_title));
		assertEquals(2, pager.getAdapter().getCount());
	}

	@Test
	public void hotelWithoutCategoriesOffersOnlyItsOwnPictures() {
		Intent i = to(PictureSiftActivity.class).putExtra("hid", "1003")
				.putExtra("searchHotelResult", OldDetailTestSupport.xizhan());
		PictureSiftActivity s = Robolectric.buildActivity(PictureSiftActivity.class, i).setup().get();
		ListView list = (ListView) s.findViewById(R.id.tabhost_picture_sift_listview);
		await(() -> list.getAdapter() != null);
		// A hotel with no picture categories leaves a single row in the picker.
		assertEquals(1, list.getAdapter().getCount());
	}
}
