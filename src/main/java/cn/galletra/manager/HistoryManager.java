package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class HistoryManager {

	protected final GalletraApplication application;

	public HistoryManager(GalletraApplication application) {
		this.application = application;
	}
}
