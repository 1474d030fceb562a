package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class SettingsManager {

	protected final GalletraApplication application;

	public SettingsManager(GalletraApplication application) {
		this.application = application;
	}
}
