package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class TrackManager {

	protected final GalletraApplication application;

	public TrackManager(GalletraApplication application) {
		this.application = application;
	}
}
