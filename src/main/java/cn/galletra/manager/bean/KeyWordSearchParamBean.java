/*
 * Holds one keyword-search choice as strings: the tab it came from, the request parameter name and
 * its value, plus the display name. It is Serializable with a fixed serialVersionUID, and
 * SiftBrandParamBean extends it.
 */
package cn.galletra.manager.bean;

import java.io.Serializable;

/**
 * 关键字搜索参数：tab 1 位置 / 2 酒店名称；paramKey 为请求参数名，paramId 为取值（自由输入时为空，取 paramName）
 */
public class KeyWordSearchParamBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tab;
	private String paramKey;
	private String paramId;
	private String paramName;

	public String getTab() {
		return tab;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}

	public String getParamKey() {
		return paramKey;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public String getParamId() {
		return paramId;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
}
