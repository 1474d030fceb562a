package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class HotelPicManager {

	protected final GalletraApplication application;

	public HotelPicManager(GalletraApplication application) {
		this.application = application;
	}
}
