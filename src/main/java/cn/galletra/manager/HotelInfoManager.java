package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class HotelInfoManager {

	protected final GalletraApplication application;

	public HotelInfoManager(GalletraApplication application) {
		this.application = application;
	}
}
