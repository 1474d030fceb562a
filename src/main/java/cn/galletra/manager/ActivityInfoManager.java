package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class ActivityInfoManager {

	protected final GalletraApplication application;

	public ActivityInfoManager(GalletraApplication application) {
		this.application = application;
	}
}
