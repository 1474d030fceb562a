/*
 * Full-size hotel photos for a pager, one new ImageView per page.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elritia.hotel.R;
import cn.galletra.photo.ImageLoader2;
import cn.solrira.bean.HotelDetailPhotoListItem;

import java.util.ArrayList;

/**
 * 酒店大图翻页
 */
public class PhotoPagerAdapter extends PagerAdapter {
	private final Context context;
	private final ArrayList<HotelDetailPhotoListItem> photos;

	public PhotoPagerAdapter(Context context, ArrayList<HotelDetailPhotoListItem> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		// FIT_CENTER shows the whole picture, scaled to fit the page.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader2.displayImage(image, photos.get(position).getPicbig(), R.drawable.photo_default);
		container.addView(image);
		// The view is its own key, matching isViewFromObject's identity test.
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
