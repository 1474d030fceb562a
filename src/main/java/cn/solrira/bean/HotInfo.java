/*
 * Four-string holder with tab, id, name and paramKey. The no-argument constructor leaves all four
 * null.
 */
package cn.solrira.bean;

public class HotInfo {

	private String tab;
	private String id;
	private String name;
	private String paramKey;
	
	public HotInfo() {
		super();
	}

	/**
	 * All four arguments are Strings, so passing them out of order still compiles and silently
	 * swaps the values.
	 */
	public HotInfo(String tab, String id, String name, String paramKey) {
		super();
		this.tab = tab;
		this.id = id;
		this.name = name;
		this.paramKey = paramKey;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParamKey() {
		return paramKey;
	}

	public String getTab() {
		return tab;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}
	
	
}
