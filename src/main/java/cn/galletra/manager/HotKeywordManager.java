package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class HotKeywordManager {

	protected final GalletraApplication application;

	public HotKeywordManager(GalletraApplication application) {
		this.application = application;
	}
}
