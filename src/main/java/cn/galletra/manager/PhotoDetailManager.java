package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class PhotoDetailManager {

	protected final GalletraApplication application;

	public PhotoDetailManager(GalletraApplication application) {
		this.application = application;
	}
}
