/*
 * A keyword suggestion holding type, id and display text as plain strings; nothing here checks
 * type against the three kinds.
 */
package cn.elritia.hotel.domain;

/**
 * 关键词联想的一条：type 为 point（地标）、hotel（酒店）或其他（关键字）
 */
public class KeyWordResult {
	private String type;
	private String id;
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
