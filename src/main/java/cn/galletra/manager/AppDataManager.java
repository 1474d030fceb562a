package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class AppDataManager {

	protected final GalletraApplication application;

	public AppDataManager(GalletraApplication application) {
		this.application = application;
	}
}
