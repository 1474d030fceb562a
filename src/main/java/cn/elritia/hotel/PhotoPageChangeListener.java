/*
 * Keeps the big photo activity's photoIndex in step with the pager and calls updatePhotoInfo after
 * each page change; scroll callbacks are ignored.
 */
package cn.elritia.hotel;

import android.support.v4.view.ViewPager;

/**
 * 翻页时更新序号、标题与拍摄时间
 */
public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	private final HotelDetailBigPhotoActivity activity;

	public PhotoPageChangeListener(HotelDetailBigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.photoIndex = position;
		activity.updatePhotoInfo();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
