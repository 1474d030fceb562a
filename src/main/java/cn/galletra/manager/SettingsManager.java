/*
 * Stores on/off flags in two private SharedPreferences files of the application: "guide" records
 * whether the first-launch guide and the two page hints were shown, and "settings" holds the
 * push-message and data-saving switches. Every getter and setter calls getSharedPreferences
 * afresh, and getters supply a default when the key is absent. Setters write a single key with
 * commit, so the value is on disk before the setter returns.
 */
package cn.galletra.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galletra.application.GalletraApplication;

public class SettingsManager {

	protected final GalletraApplication application;

	public SettingsManager(GalletraApplication application) {
		this.application = application;
	}

	/**
	 * All three guide flags go through this one file named "guide".
	 */
	private SharedPreferences guidePrefs() {
		return application.getSharedPreferences("guide", Context.MODE_PRIVATE);
	}

	/** 首次启动的引导页已看过（GuideActivity 写入，首页据此判断是否首次启动） */
	public void setGuideShown(boolean shown) {
		guidePrefs().edit().putBoolean("guide_shown", shown).commit();
	}

	public boolean isGuideShown() {
		// Defaults to false, so a fresh install reports the guide as not yet shown.
		return guidePrefs().getBoolean("guide_shown", false);
	}

	public boolean hasLaunched() {
		// Uses the same flag as isGuideShown, so a launch only counts once the guide has been
		// marked as shown.
		return isGuideShown();
	}

	/** 首页搜索页的操作提示 */
	public boolean isMainGuideShown() {
		return guidePrefs().getBoolean("main_guide_shown", false);
	}

	public void setMainGuideShown(boolean shown) {
		guidePrefs().edit().putBoolean("main_guide_shown", shown).commit();
	}

	/** 首页“我的”页的操作提示 */
	public boolean isMyGuideShown() {
		return guidePrefs().getBoolean("my_guide_shown", false);
	}

	public void setMyGuideShown(boolean shown) {
		guidePrefs().edit().putBoolean("my_guide_shown", shown).commit();
	}

	private static final String SETTINGS_PREFS = "settings";

	/** 消息推送开关，默认开 */
	public boolean isMessageOn() {
		// Mode 0 is Context.MODE_PRIVATE, the same mode the guide file uses.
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
