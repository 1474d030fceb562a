/*
 * One arrival-time option of a room type together with its guarantee rule. It is Serializable
 * because HouseType, which holds a list of these, is serialized as well.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

/**
 * 房型的到店时间及担保规则（随HouseType一起传递）
 */
public class GaranteeDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	private String value;
	/** "1" 为需担保 */
	private String garantee;
	/**
	 * Kept as text; nothing here parses it, so callers must convert it before any arithmetic.
	 */
	private String money;
	/** "1" 按间担保，"2" 按间夜担保 */
	private String money_rule;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getGarantee() { return garantee; }
	public void setGarantee(String garantee) { this.garantee = garantee; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getMoney_rule() { return money_rule; }
	public void setMoney_rule(String money_rule) { this.money_rule = money_rule; }
}
