package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class PrefManager {

	protected final GalletraApplication application;

	public PrefManager(GalletraApplication application) {
		this.application = application;
	}
}
