/*
 * Loads the running promotions from the server and keeps the one chosen for the home banner.
 * loadActivity requests the list sized to the screen, picks an item, caches it in activityInfo and
 * reports it through the callback. getActivityInfo returns that item until the next reply.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.ActivityInfo;
import cn.solrira.bean.ActivityResultBean;

public class ActivityInfoManager {

	protected final GalletraApplication application;

	public ActivityInfoManager(GalletraApplication application) {
		this.application = application;
	}

	/** 进行中的活动列表，w、h 为屏幕尺寸（横幅图按它取） */
	public static final String ACTIVITY_LIST_URL = "http://app.api.galletra.cn/utf-8/activity.list.php";

	/**
	 * Written only in loadActivity's reply, so a network error leaves the previous value in place.
	 */
	private ActivityInfo activityInfo;

	/** 首页横幅的活动；没有活动或未加载时为 null */
	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}

	/** 取进行中的活动，首页横幅用主活动（activity_ismain 为 "1"），没有则用第一个 */
	public void loadActivity(int screenW, int screenH, final HTCallBack<ActivityInfo> callback) {
		ApiRequest.get(application, ACTIVITY_LIST_URL + "?w=" + screenW + "&h=" + screenH, ActivityResultBean.class,
				new ApiRequest.Listener<ActivityResultBean>() {
					@Override
					public void onReply(ActivityResultBean bean) {
						// Cleared on each reply, so a reply without activities also clears the
						// cached banner.
						activityInfo = null;
						if ("1".equals(bean.getIsok()) && bean.getResult() != null) {
							for (ActivityInfo info : bean.getResult()) {
								// Keeps the first item unless a main item appears while the kept
								// one is not main; for example, items A(0), B(1), C(1) end with B.
								if (activityInfo == null || ("1".equals(info.getActivity_ismain()) && !"1".equals(activityInfo.getActivity_ismain()))) {
									activityInfo = info;
								}
							}
						}
						// Failure code 0 means the server answered without a usable activity,
						// while -1 below means the request itself failed.
						if (activityInfo != null) {
							callback.success(activityInfo);
						} else {
							callback.failure(0);
						}
					}

					@Override
					public void onError() {
						callback.failure(-1);
					}
				});
	}
}
