/*
 * Pager adapter that creates one ImageView per entry in the activity's pictures list and loads its
 * big image with the shared Volley image loader.
 */
package cn.elritia.hotel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * 我上传的照片，按大图逐页显示
 */
public class PicturePagerAdapter extends PagerAdapter {
	private final MyHotelPictureActivity activity;

	public PicturePagerAdapter(MyHotelPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pictures.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, so identity is the whole check.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// photo_default shows until the big image arrives and again if loading fails.
		image.setImageResource(R.drawable.photo_default);
		activity.imageLoader.get(activity.pictures.get(position).getBigpic(),
				ImageLoader.getImageListener(image, R.drawable.photo_default, R.drawable.photo_default));
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are removed when they leave the pager's window and rebuilt later by
		// instantiateItem.
		container.removeView((View) object);
	}
}
