/*
 * Exposes SearchParamManager's search conditions under another name, adding nothing of its own.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

/**
 * 搜索条件：与 SearchParamManager 是同一份数据，筛选页按这个名字使用
 */
public class CityManager extends SearchParamManager {

	public CityManager(GalletraApplication application) {
		super(application);
	}
}
