/*
 * One "other" filter option. name and paramName are fixed at construction, and only selected can
 * change, starting as false. Serializable with a fixed serialVersionUID.
 */
package cn.galletra.manager.bean;

import java.io.Serializable;

/**
 * "其它"筛选项：name 为显示名，paramName 为请求中的取值
 */
public class SiftOtherBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String paramName;
	private boolean selected;

	public SiftOtherBean(String name, String paramName) {
		this.name = name;
		this.paramName = paramName;
	}

	public String getName() {
		return name;
	}

	public String getParamName() {
		return paramName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
