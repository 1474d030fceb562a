package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class PhotoManager {

	protected final GalletraApplication application;

	public PhotoManager(GalletraApplication application) {
		this.application = application;
	}
}
