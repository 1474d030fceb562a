package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class OrderManager {

	protected final GalletraApplication application;

	public OrderManager(GalletraApplication application) {
		this.application = application;
	}
}
