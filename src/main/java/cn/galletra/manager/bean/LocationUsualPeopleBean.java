/*
 * An immutable row of the local people table: the SQLite row id, the name and the phone, all set
 * once in the constructor.
 */
package cn.galletra.manager.bean;

/**
 * 本机保存的常用入住人
 */
public class LocationUsualPeopleBean {

	private int id;
	private String name;
	private String phone;

	public LocationUsualPeopleBean(int id, String name, String phone) {
		this.id = id;
		this.name = name;
		this.phone = phone;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
