package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class OrderManager2 {

	protected final GalletraApplication application;

	public OrderManager2(GalletraApplication application) {
		this.application = application;
	}
}
