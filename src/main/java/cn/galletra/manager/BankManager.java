package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class BankManager {

	protected final GalletraApplication application;

	public BankManager(GalletraApplication application) {
		this.application = application;
	}
}
