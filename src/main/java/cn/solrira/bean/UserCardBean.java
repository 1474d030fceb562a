/*
 * Pairs a bank string with a last_four_no string; as text the latter keeps leading zeros, so
 * "0123" stays "0123" where an int would give 123.
 */
package cn.solrira.bean;

public class UserCardBean {
	private String bank;
	private String last_four_no;
	
	public String getBank() {
		return bank;
	}
	public String getLast_four_no() {
		return last_four_no;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public void setLast_four_no(String last_four_no) {
		this.last_four_no = last_four_no;
	}
	
}
