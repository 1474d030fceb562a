/*
 * Holds a bank's name, code and icon, which are fixed by the constructor, plus the last four
 * digits of a stored card, the only field that can change afterwards.
 */
package cn.galletra.manager.bean;

import android.graphics.drawable.Drawable;

/**
 * 银行：名称、代码、图标，以及所选已存信用卡的后四位
 */
public class BankBean {

	private String bankName;
	private String bankCode;
	private Drawable icon;
	private String last_four_no;

	public BankBean(String bankName, String bankCode, Drawable icon) {
		this.bankName = bankName;
		this.bankCode = bankCode;
		this.icon = icon;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getLast_four_no() {
		return last_four_no;
	}

	public void setLast_four_no(String last_four_no) {
		this.last_four_no = last_four_no;
	}
}
