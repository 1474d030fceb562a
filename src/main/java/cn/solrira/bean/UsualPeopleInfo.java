/*
 * Plain mutable holder for one saved guest: id, name and phone, each read and replaced through its
 * own getter and setter.
 */
package cn.solrira.bean;

/**
 * 服务器保存的常用入住人
 */
public class UsualPeopleInfo {

	private String id;
	private String name;
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
