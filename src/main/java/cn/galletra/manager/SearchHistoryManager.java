package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class SearchHistoryManager {

	protected final GalletraApplication application;

	public SearchHistoryManager(GalletraApplication application) {
		this.application = application;
	}
}
