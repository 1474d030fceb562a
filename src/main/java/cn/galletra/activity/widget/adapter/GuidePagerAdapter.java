/*
 * Pages views that were built in advance; each view is itself the page key.
 */
package cn.galletra.activity.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页：每页一个已填充好的视图
 */
public class GuidePagerAdapter extends PagerAdapter {

	private final List<View> pages;

	public GuidePagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must remove it before the same view is
		// added again.
		container.addView(pages.get(position));
		// Returning the view as the key is what lets isViewFromObject compare by identity.
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
