/*
 * Adds byType to the keyword parameter. The four-argument constructor fills the inherited fields
 * through their setters and leaves byType null until setByType is called.
 */
package cn.galletra.manager.bean;

/**
 * 品牌筛选参数：paramKey 为 "lsid"，byType 为品牌所属一级类型的 key
 */
public class SiftBrandParamBean extends KeyWordSearchParamBean {
	private static final long serialVersionUID = 1L;
	private String byType;

	public SiftBrandParamBean() {
	}

	public SiftBrandParamBean(String tab, String paramKey, String paramId, String paramName) {
		setTab(tab);
		setParamKey(paramKey);
		setParamId(paramId);
		setParamName(paramName);
	}

	public String getByType() {
		return byType;
	}

	public void setByType(String byType) {
		this.byType = byType;
	}
}
