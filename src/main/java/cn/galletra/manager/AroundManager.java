package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class AroundManager {

	protected final GalletraApplication application;

	public AroundManager(GalletraApplication application) {
		this.application = application;
	}
}
