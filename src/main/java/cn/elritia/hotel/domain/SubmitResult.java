/*
 * Result of submitting an order, with error, orderid, rules, agent_id, post_info and key. Only
 * error, orderid and key have getters, so those are the fields callers can read.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

/**
 * 提交订单的结果
 */
public class SubmitResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String error;
	private String orderid;
	private String rules;
	private String agent_id;
	private String post_info;
	private String key;

	public String getError() { return error; }
	public void setError(String error) { this.error = error; }
	public String getOrderid() { return orderid; }
	public void setOrderid(String orderid) { this.orderid = orderid; }
	public void setRules(String rules) { this.rules = rules; }
	public void setAgent_id(String agent_id) { this.agent_id = agent_id; }
	public void setPost_info(String post_info) { this.post_info = post_info; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
}
