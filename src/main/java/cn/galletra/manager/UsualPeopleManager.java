package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class UsualPeopleManager {

	protected final GalletraApplication application;

	public UsualPeopleManager(GalletraApplication application) {
		this.application = application;
	}
}
