/*
 * Pairs a key and a name with a list of HotInfo entries; setList keeps the caller's list reference
 * as given, so later changes to that list show through getList.
 */
package cn.solrira.bean;

import java.util.List;

public class SearchByHot {
	private String key;
	private List<HotInfo> list;
	private String name;
	
	public String getKey() {
		return key;
	}
	public List<HotInfo> getList() {
		return list;
	}
	public String getName() {
		return name;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setList(List<HotInfo> list) {
		this.list = list;
	}
	public void setName(String name) {
		this.name = name;
	}
}
