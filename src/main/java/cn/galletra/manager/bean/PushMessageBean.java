/*
 * An immutable push message holding title, text and order id, all set by the constructor. It is
 * Serializable with a fixed serialVersionUID, so it can be passed as a Serializable extra.
 */
package cn.galletra.manager.bean;

import java.io.Serializable;

/**
 * 推送消息：标题、内容、订单号
 */
public class PushMessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String message;
	private String orderid;

	public PushMessageBean(String title, String message, String orderid) {
		this.title = title;
		this.message = message;
		this.orderid = orderid;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getOrderid() {
		return orderid;
	}
}
