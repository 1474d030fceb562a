package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class SearchParamManager {

	protected final GalletraApplication application;

	public SearchParamManager(GalletraApplication application) {
		this.application = application;
	}
}
