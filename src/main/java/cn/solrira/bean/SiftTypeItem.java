/*
 * Holds a key and a display name together with an int index, set and read through plain accessors.
 */
package cn.solrira.bean;

/**
 * 筛选类型项的bean
 */
public class SiftTypeItem {
	private String key;
	/**
	 * An int, so it reads 0 until set, never null.
	 */
	private int moveToSelectedIndex;
	private String name;

	public String getKey() {
		return key;
	}

	public int getMoveToSelectedIndex() {
		return moveToSelectedIndex;
	}

	public String getName() {
		return name;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMoveToSelectedIndex(int moveToSelectedIndex) {
		this.moveToSelectedIndex = moveToSelectedIndex;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
