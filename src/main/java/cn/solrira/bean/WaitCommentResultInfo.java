/*
 * Holds one page of items waiting for a comment, together with its paging counters; the list and
 * its items are Serializable, so the whole page travels as one object.
 */
package cn.solrira.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitCommentResultInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;


	/**
	 * The paging numbers are kept as strings; nothing here parses them or checks them against the
	 * list size.
	 */
	private String curpage;
	
	private ArrayList<WaitCommentItem> lists;
	
	private String pages;
	
	private String total;

	public String getCurpage() {
		return curpage;
	}

	public ArrayList<WaitCommentItem> getLists() {
		return lists;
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

	public void setLists(ArrayList<WaitCommentItem> lists) {
		this.lists = lists;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	
	
}
