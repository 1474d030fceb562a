/*
 * Drives the hotel photo wall through Robolectric against StubServer, which starts once for the
 * class. login registers and signs in a phone number through the application's RegisterManager.
 * openPicture follows the path from the wall's list row to the hotel's detail screen, then to the
 * picture pager, checking the intent at each hop. One test checks paging, the "no more" footer and
 * the review text per photo. The other checks the failure view before sign-in and the retry after
 * it.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.RegisterManager;
import stubserver.StubServer;

/** The photo wall of the user's uploads, one hotel's photos and the pager with the review state. */
@RunWith(RobolectricTestRunner.class)
public class PhotosWallTest {

	@BeforeClass
	public static void server() {
		// Every test here loads its data over the network, so the server must be up before the
		// first activity is built.
		StubServer.start();
	}

	/** Registers a new user through the account manager; a registered user is signed in. */
	static void login(String phone) {
		RegisterManager account = ((GalletraApplication) RuntimeEnvironment.getApplication()).getRegisterManager();
		// A one-slot array lets the lambda write a result, since it can only capture effectively
		// final locals: 0 means no reply yet, 1 a reply code of 1, and -1 any other code.
		int[] code = { 0 };
		account.register(phone, "123456", "123456", (repCode, repMsg) -> code[0] = repCode == 1 ? 1 : -1);
		// The reply comes on another thread, so the main looper must be run until the callback
		// fires; a failed registration ends here and then fails the isLogin check.
		TestSupport.waitUntil(() -> code[0] != 0);
		assertTrue(account.isLogin());
	}

	/** From the wall: opens a hotel's photos, then the pager on one photo; returns the pager screen. */
	static MyHotelPictureActivity openPicture(HotelPhotoWallActivity wall, int hotel, int photo) {
		ListView list = wall.mPhotoLV;
		// No layout pass runs under Robolectric, so the rows must be created explicitly or
		// getChildAt returns null.
		shadowOf(list).populateItems();
		// The hotel index serves as the child index, position and id; this only matches because
		// the rows are populated from the top.
		list.performItemClick(list.getChildAt(hotel), hotel, hotel);
		// getNextStartedActivity consumes the intent, so the second hop below reads the detail
		// screen's own start.
		Intent detailIntent = shadowOf(wall).getNextStartedActivity();
		assertEquals(HotelPhotoWallDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		HotelPhotoWallDetailActivity detail = Robolectric.buildActivity(HotelPhotoWallDetailActivity.class, detailIntent).setup().get();
		assertEquals(wall.photoList.get(hotel).getHotelname(), text(detail, R.id.page_title));
		// The detail screen loads its photos asynchronously; the list shows only once its adapter
		// has rows.
		TestSupport.waitUntil(() -> detail.mPhotoLV.getVisibility() == View.VISIBLE && detail.detailAdapter.getCount() > 0);
		shadowOf(detail.mPhotoLV).populateItems();
		// The first row's photo_detail_pics holds one child per photo, so the photo argument picks
		// the thumbnail to tap.
		LinearLayout pics = (LinearLayout) detail.mPhotoLV.getChildAt(0).findViewById(R.id.photo_detail_pics);
		pics.getChildAt(photo).performClick();
		Intent pictureIntent = shadowOf(detail).getNextStartedActivity();
		// The pager intent carries the tapped photo's index, not the hotel's, under the
		// hotel_index key.
		assertEquals(photo, pictureIntent.getIntExtra("hotel_index", -1));
		return Robolectric.buildActivity(MyHotelPictureActivity.class, pictureIntent).setup().get();
	}

	@Test
	public void wallPagesHotelsAndOpensPhotosWithReviewState() {
		login("13900090001");
		HotelPhotoWallActivity wall = Robolectric.buildActivity(HotelPhotoWallActivity.class).setup().get();
		// The first page has arrived when the list is shown and the loading view is hidden.
		TestSupport.waitUntil(() -> wall.mPhotoLV.getVisibility() == View.VISIBLE && wall.mLoadingView.getVisibility() == View.GONE);
		assertEquals(3, wall.photoList.size());
		assertEquals("北京西站快捷酒店", wall.photoList.get(0).getHotelname());
		assertEquals("2", wall.photoList.get(0).getNums());

		// Scroll events are fed to a listener built on the wall rather than produced by a scroll:
		// first visible 1 plus 3 visible equals the total of 4, which is the end of the list. The
		// idle state that follows should fetch the next page, which here adds one hotel.
		PhotoWallScrollListener scroll = new PhotoWallScrollListener(wall);
		scroll.onScroll(wall.mPhotoLV, 1, 3, 4);
		scroll.onScrollStateChanged(wall.mPhotoLV, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitUntil(() -> wall.photoList.size() == 4);
		// The footer lives inside the list, so it is looked up through the ListView.
		TextView footer = (TextView) wall.mPhotoLV.findViewById(R.id.tv_loading_error);
		assertEquals("没有更多酒店照片了", footer.getText().toString());
		assertEquals("上海外滩江景酒店", wall.photoList.get(3).getHotelname());

		// Hotel 0 with photo 1 opens on its second photo: the counter is 1-based, giving "2/2",
		// and the remark shows that photo's refusal.
		MyHotelPictureActivity refused = openPicture(wall, 0, 1);
		assertEquals("2/2", text(refused, R.id.hotel_pic_num));
		assertEquals("照片模糊，请重新拍摄", text(refused, R.id.remark_tv));
		((ViewPager) refused.findViewById(R.id.picture_container)).setCurrentItem(0);
		// Paging back to item 0 updates both the counter and the remark to the first photo's
		// state.
		assertEquals("1/2", text(refused, R.id.hotel_pic_num));
		assertEquals("照片审核通过", text(refused, R.id.remark_tv));

		// Hotel 1 has a single photo that is still under review.
		MyHotelPictureActivity checking = openPicture(wall, 1, 0);
		assertEquals("1/1", text(checking, R.id.hotel_pic_num));
		assertEquals("照片审核中", text(checking, R.id.remark_tv));
		checking.findViewById(R.id.back_btn).performClick();
		assertTrue(checking.isFinishing());
	}

	@Test
	public void wallWithoutSignInShowsFailureAndRetries() {
		// This test signs in only later, so the first load runs without an account.
		HotelPhotoWallActivity wall = Robolectric.buildActivity(HotelPhotoWallActivity.class).setup().get();
		View failure = wall.mLoadingView.findViewById(R.id.state_failure);
		TestSupport.waitUntil(() -> failure.getVisibility() == View.VISIBLE);
		// On failure the list stays hidden while the failure state shows.
		assertEquals(View.GONE, wall.mPhotoLV.getVisibility());

		login("13900090002");
		// Tapping the loading view retries the load, which now succeeds with the same three
		// hotels.
		wall.mLoadingView.performClick();
		TestSupport.waitUntil(() -> wall.photoList.size() == 3 && wall.mLoadingView.getVisibility() == View.GONE);
	}
}
