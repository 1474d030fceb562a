package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class UserManager {

	protected final GalletraApplication application;

	public UserManager(GalletraApplication application) {
		this.application = application;
	}
}
