/*
 * Wraps a list of KeyWordResult entries as info, stored and returned by reference.
 */
package cn.elritia.hotel.domain;

import java.util.List;

public class KeyWordSearchResult {
	private List<KeyWordResult> info;

	public List<KeyWordResult> getInfo() {
		return info;
	}

	public void setInfo(List<KeyWordResult> info) {
		this.info = info;
	}
	
}
