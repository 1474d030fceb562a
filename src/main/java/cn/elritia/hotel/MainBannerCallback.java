/*
 * Shows the home screen banner image for a loaded activity.
 */
package cn.elritia.hotel;

import com.android.volley.toolbox.ImageLoader;

import cn.galletra.manager.HTCallBack;
import cn.solrira.bean.ActivityInfo;

/**
 * 首页横幅：活动载入后显示它的图片
 */
class MainBannerCallback implements HTCallBack<ActivityInfo> {

	private final MainSearchActivity activity;

	MainBannerCallback(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(ActivityInfo info) {
		// Volley's listener fills bannerImage; the two zero resource ids mean no placeholder and
		// no error image. A failed load leaves the banner as it was.
		activity.imageLoader.get(info.getActivity_imgurl(), ImageLoader.getImageListener(activity.bannerImage, 0, 0));
	}

	@Override
	public void failure(int errCode) {
	}
}
