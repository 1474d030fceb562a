/*
 * One page of order records with its paging counters; it extends BasicHttpResponse like its
 * wrapper, so it also carries those inherited members.
 */
package cn.solrira.bean;

import java.util.ArrayList;

/**
 * 入住记录&消费记录的分页列表
 */
public class UserOrderInfo extends BasicHttpResponse {
	/**
	 * Paging counters are text and must be parsed to page through results; for example, curpage
	 * "1" of pages "3" leaves two pages to load.
	 */
	private String curpage;
	private ArrayList<UserOrder> orders;
	private String pages;
	private String total;

	public String getCurpage() {
		return curpage;
	}

	public ArrayList<UserOrder> getOrders() {
		return orders;
	}

	public String getPages() {
		return pages;
	}

	public String getTotal() {
		return total;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public void setOrders(ArrayList<UserOrder> orders) {
		this.orders = orders;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
