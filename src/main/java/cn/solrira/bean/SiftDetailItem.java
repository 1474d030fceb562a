/*
 * One second-level filter option: an id and a name to show, plus a selected flag that callers
 * toggle. All three fields are mutable through setters.
 */
package cn.solrira.bean;

/**
 * 筛选二级条目的bean
 */
public class SiftDetailItem {
	private String id;
	private String name;
	private boolean selected;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
