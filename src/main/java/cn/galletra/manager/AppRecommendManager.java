package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class AppRecommendManager {

	protected final GalletraApplication application;

	public AppRecommendManager(GalletraApplication application) {
		this.application = application;
	}
}
