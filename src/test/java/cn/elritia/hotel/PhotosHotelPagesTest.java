/*
 * Opens each hotel detail screen with an intent from hotel(), waits for the server reply to finish
 * loading, and then checks what was drawn. The checks cover the introduction's facility table and
 * folding traffic rows, the grade screen's scores and paged reviews, and the photo list's two
 * grids leading into the big-photo pager. The hotel id picks the server's data: 1001 has full
 * data, 1002 has no reviews and no room photos, and 9999 makes the load fail.
 */
package cn.elritia.hotel;

import static cn.elritia.hotel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galletra.activity.widget.LoadingStateView;
import stubserver.StubServer;

/** Hotel introduction, grades and reviews, the hotel's photo grids and the big-photo pager. */
@RunWith(RobolectricTestRunner.class)
public class PhotosHotelPagesTest {

	/**
	 * Runs once, so the server answers before any screen is built.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Sets the component by package and class name and adds the hotel_id extra; callers chain more
	 * extras, as the grade test does with the total score.
	 */
	static Intent hotel(Class<?> screen, String id) {
		return new Intent().setClassName("cn.elritia.hotel", screen.getName()).putExtra("hotel_id", id);
	}

	@Test
	public void introduceShowsFacilitiesTrafficAndIntro() {
		HotelIntroduceActivity intro = Robolectric.buildActivity(HotelIntroduceActivity.class,
				hotel(HotelIntroduceActivity.class, "1001")).setup().get();
		// Loading hides the content, so the wait needs both the scroll view shown and the loading
		// view gone.
		TestSupport.waitUntil(() -> intro.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
				&& intro.loadingState.getVisibility() == View.GONE);
		TableLayout table = (TableLayout) intro.findViewById(R.id.hotel_server_gridview);
		// The facilities table has two rows; the second holds three cells, and the text of its
		// middle cell is checked.
		assertEquals(2, table.getChildCount());
		assertEquals(3, ((TableRow) table.getChildAt(1)).getChildCount());
		assertEquals("会议室", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(1)).getText().toString());
		assertEquals("位于王府井商业街中心，交通便利。", text(intro, R.id.hotel_introduce));

		LinearLayout traffic = (LinearLayout) intro.findViewById(R.id.hotel_traffic);
		assertEquals(3, traffic.getChildCount()); // two rows and a divider between them
		View row = traffic.getChildAt(0);
		assertEquals("距离北京站", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("约12分钟，费用约18元", ((TextView) row.findViewById(R.id.traffic_info)).getText().toString());
		View info = row.findViewById(R.id.traffic_info_layout);
		// Each traffic row starts folded. Its expand button toggles the detail layout, so two
		// clicks bring it back to GONE.
		assertEquals(View.GONE, info.getVisibility());
		row.findViewById(R.id.expand_nomal).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
		row.findViewById(R.id.expand_nomal).performClick();
		assertEquals(View.GONE, info.getVisibility());
	}

	@Test
	public void introduceFailureRetriesOnTap() {
		HotelIntroduceActivity intro = Robolectric.buildActivity(HotelIntroduceActivity.class,
				hotel(HotelIntroduceActivity.class, "9999")).setup().get();
		View failure = intro.loadingState.findViewById(R.id.state_failure);
		TestSupport.waitUntil(() -> failure.getVisibility() == View.VISIBLE);
		// Tapping the failure view retries. Running one main-looper task starts the retry, so
		// isLoading is true before the reply comes back and fails again for this id.
		intro.loadingState.performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(intro.loadingState.isLoading());
		TestSupport.waitUntil(() -> failure.getVisibility() == View.VISIBLE && !intro.loadingState.isLoading());
		assertEquals(View.GONE, intro.findViewById(R.id.scrollview).getVisibility());
	}

	@Test
	public void gradeShowsScoresAndPagesReviews() {
		HotelGradeActivity grade = Robolectric.buildActivity(HotelGradeActivity.class,
				hotel(HotelGradeActivity.class, "1001").putExtra("hotel_pingfentotal", "8.6")).setup().get();
		ListView list = grade.commentList;
		TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && grade.loadingState.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, grade.findViewById(R.id.pinfen_layout).getVisibility());
		assertEquals("8.4", ((TextView) grade.findViewById(R.id.environment).findViewById(R.id.grade_text)).getText().toString());
		assertEquals("交    通", ((TextView) grade.findViewById(R.id.serve).findViewById(R.id.grade_hint)).getText().toString());
		assertEquals(5, grade.gradeItems.size());

		// Reports items 0 to 5 visible out of 6, so the list's end is showing. The idle state then
		// loads the next page, taking gradeItems from 5 to 7, and the footer text shows there is
		// nothing more to load.
		grade.onScroll(list, 0, 6, 6);
		grade.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitUntil(() -> grade.gradeItems.size() == 7);
		TextView footer = (TextView) list.findViewById(R.id.tv_loading_error);
		TestSupport.waitUntil(() -> "没有更多评论了".equals(footer.getText().toString()));
		assertEquals("Amy", grade.gradeItems.get(6).getUsername());
	}

	@Test
	public void gradeOfHotelWithoutReviewsShowsZeroAndNoPaging() {
		HotelGradeActivity grade = Robolectric.buildActivity(HotelGradeActivity.class,
				hotel(HotelGradeActivity.class, "1002")).setup().get();
		TestSupport.waitUntil(() -> grade.commentList.getVisibility() == View.VISIBLE);
		assertEquals(0, grade.gradeItems.size());
		assertEquals("0.0", ((TextView) grade.findViewById(R.id.sanitation).findViewById(R.id.grade_text)).getText().toString());
		assertEquals(View.INVISIBLE, grade.findViewById(R.id.hotel_detail_pinfen).getVisibility());
		// Even with the end of an empty list showing, no page is requested, so the footer's parent
		// stays GONE.
		grade.onScroll(grade.commentList, 0, 1, 1);
		grade.onScrollStateChanged(grade.commentList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		View footer = (View) grade.commentList.findViewById(R.id.tv_loading_error).getParent();
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void photoGridsPageAndOpenTheBigPhotoPager() {
		HotelDetailPhotoListActivity photos = Robolectric.buildActivity(HotelDetailPhotoListActivity.class,
				hotel(HotelDetailPhotoListActivity.class, "1001")).setup().get();
		GridView left = (GridView) photos.findViewById(R.id.left_gridview);
		// The left grid's first page holds six photos, and leftTotal reads 2 at that point.
		TestSupport.waitUntil(() -> left.getAdapter().getCount() == 6 && photos.loadingState.getVisibility() == View.GONE);
		assertEquals(2, photos.leftTotal);

		LeftGridScrollListener scroll = new LeftGridScrollListener(photos);
		// Three cells visible from position 3 out of 6 means the last cell is showing. The idle
		// change then loads page 2, growing the grid from 6 to 8 and leaving leftPage at 2.
		scroll.onScroll(left, 3, 3, 6);
		scroll.onScrollStateChanged(left, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitUntil(() -> left.getAdapter().getCount() == 8);
		assertEquals(2, photos.leftPage);

		// The right title switches tabs: the left grid hides, the title is selected, and the right
		// grid loads its own three photos.
		photos.findViewById(R.id.hotel_photo_right_title).performClick();
		GridView right = (GridView) photos.findViewById(R.id.right_gridview);
		TestSupport.waitUntil(() -> right.getAdapter().getCount() == 3 && right.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, left.getVisibility());
		assertTrue(photos.findViewById(R.id.hotel_photo_right_title).isSelected());

		shadowOf(right).populateItems();
		// Clicking the third cell starts the pager with photo_type 2 for the right grid and
		// photo_index 2. The pager counts from 1, so it shows 3/3.
		right.performItemClick(right.getChildAt(2), 2, 2);
		Intent open = shadowOf(photos).getNextStartedActivity();
		assertEquals(HotelDetailBigPhotoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("photo_type", 0));
		assertEquals(2, open.getIntExtra("photo_index", 0));

		HotelDetailBigPhotoActivity big = Robolectric.buildActivity(HotelDetailBigPhotoActivity.class, open).setup().get();
		assertEquals("3/3", text(big, R.id.hotel_pic_num));
		assertEquals("行政套房", text(big, R.id.hotel_pic_title));
		// The third photo has no taken time, so that line is hidden. Moving to item 0 shows 1/3
		// and the first photo's time.
		assertEquals(View.GONE, big.findViewById(R.id.hotel_pic_time).getVisibility());
		((ViewPager) big.findViewById(R.id.picture_container)).setCurrentItem(0);
		assertEquals("1/3", text(big, R.id.hotel_pic_num));
		assertEquals("拍摄于：2023-06-05", text(big, R.id.hotel_pic_time));
		big.findViewById(R.id.close_btn).performClick();
		assertTrue(big.isFinishing());
	}

	@Test
	public void roomTabOfHotelWithoutRoomPhotosShowsEmpty() {
		HotelDetailPhotoListActivity photos = Robolectric.buildActivity(HotelDetailPhotoListActivity.class,
				hotel(HotelDetailPhotoListActivity.class, "1002")).setup().get();
		GridView left = (GridView) photos.findViewById(R.id.left_gridview);
		TestSupport.waitUntil(() -> left.getAdapter().getCount() == 2);
		photos.findViewById(R.id.hotel_photo_right_title).performClick();
		LoadingStateView state = photos.loadingState;
		// With no room photos, the loading view ends in its error state and shows the empty-photos
		// text.
		TestSupport.waitUntil(() -> state.isError());
		assertEquals("暂无图片", ((TextView) state.findViewById(R.id.state_null_tv)).getText().toString());
	}
}
