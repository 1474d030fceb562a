package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class HotelManager {

	protected final GalletraApplication application;

	public HotelManager(GalletraApplication application) {
		this.application = application;
	}
}
