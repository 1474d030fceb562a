package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class HotelInfoManager {

	protected final GalletraApplication application;

	public HotelInfoManager(GalletraApplication application) {
		this.application = application;
	}

	// maps: the hotel the around map shows when it is not opened from an order
	private cn.solrira.bean.HotelBaseInfo hotelInfo;

	public cn.solrira.bean.HotelBaseInfo getHotelInfo() {
		return hotelInfo;
	}
}
