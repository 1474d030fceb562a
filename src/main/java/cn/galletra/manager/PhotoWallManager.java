package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class PhotoWallManager {

	protected final GalletraApplication application;

	public PhotoWallManager(GalletraApplication application) {
		this.application = application;
	}
}
