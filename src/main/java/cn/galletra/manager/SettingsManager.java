package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class SettingsManager {

	protected final GalletraApplication application;

	public SettingsManager(GalletraApplication application) {
		this.application = application;
	}

	private static final String SETTINGS_PREFS = "settings";

	/** 消息推送开关，默认开 */
	public boolean isMessageOn() {
		return application.getSharedPreferences(SETTINGS_PREFS, 0).getBoolean("message_on", true);
	}

	public void setMessageOn(boolean on) {
		application.getSharedPreferences(SETTINGS_PREFS, 0).edit().putBoolean("message_on", on).commit();
	}

	/** 省流量开关，默认关 */
	public boolean isFlowOn() {
		return application.getSharedPreferences(SETTINGS_PREFS, 0).getBoolean("flow_on", false);
	}

	public void setFlowOn(boolean on) {
		application.getSharedPreferences(SETTINGS_PREFS, 0).edit().putBoolean("flow_on", on).commit();
	}
}
