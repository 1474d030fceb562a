/*
 * Robolectric tests for the two intro screens: each builds its activity through create, start and
 * resume, clicks one button and expects the activity to be finishing.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro pages: the three-page intro and the "no campaign" page. */
@RunWith(RobolectricTestRunner.class)
public class NewhomeIntroTest {

	@Test
	public void introShowsThreePagesAndTheLastOneEnters() {
		AppVectoringActivity activity = Robolectric.buildActivity(AppVectoringActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_layout);
		assertEquals(3, pager.getAdapter().getCount());
		// The enter button is looked up only after moving to index 2, the last of the three pages,
		// so that page has been created.
		pager.setCurrentItem(2);
		pager.findViewById(R.id.click).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noCampaignPageGoesBack() {
		MainNoActivityIntroductionAcrivity activity = Robolectric.buildActivity(MainNoActivityIntroductionAcrivity.class).setup().get();
		activity.findViewById(R.id.navigation_bar_back_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
