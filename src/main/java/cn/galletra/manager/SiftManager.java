package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class SiftManager {

	protected final GalletraApplication application;

	public SiftManager(GalletraApplication application) {
		this.application = application;
	}
}
