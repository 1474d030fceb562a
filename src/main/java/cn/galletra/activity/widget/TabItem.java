/*
 * An icon resource and title pair that TabBar reads directly to build one tab.
 */
package cn.galletra.activity.widget;

/**
 * 底部标签：图标与文字
 */
public class TabItem {
	final int iconRes;
	final String title;

	public TabItem(int iconRes, String title) {
		this.iconRes = iconRes;
		this.title = title;
	}
}
