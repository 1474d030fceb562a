package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class RouteManager {

	protected final GalletraApplication application;

	public RouteManager(GalletraApplication application) {
		this.application = application;
	}
}
