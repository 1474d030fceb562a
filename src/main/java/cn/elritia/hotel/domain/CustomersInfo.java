/*
 * A frequent guest's name and mobile number, Serializable with a fixed serialVersionUID of 1.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

/**
 * 常住客人（姓名、手机）
 */
public class CustomersInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String telephone;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
}
