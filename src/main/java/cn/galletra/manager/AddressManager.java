package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class AddressManager {

	protected final GalletraApplication application;

	public AddressManager(GalletraApplication application) {
		this.application = application;
	}
}
