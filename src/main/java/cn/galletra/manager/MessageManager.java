package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class MessageManager {

	protected final GalletraApplication application;

	public MessageManager(GalletraApplication application) {
		this.application = application;
	}
}
