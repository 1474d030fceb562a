/*
 * Stores the selected page as currentIndex and then calls updatePhotoInfo so the shown index and
 * review text follow the pager; scroll callbacks do nothing.
 */
package cn.elritia.hotel;

import android.support.v4.view.ViewPager;

/**
 * 翻页时更新序号与审核说明
 */
public class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
	private final MyHotelPictureActivity activity;

	public PicturePageChangeListener(MyHotelPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		activity.updatePhotoInfo();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
