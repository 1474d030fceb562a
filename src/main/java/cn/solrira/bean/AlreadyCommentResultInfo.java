/*
 * One page of AlreadyCommentItem entries together with paging figures. curpage, pages and total
 * are strings, so they must be parsed before comparing: as text, "10" sorts before "9". Every
 * field type here is Serializable, which lets the whole page be serialized.
 */
package cn.solrira.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlreadyCommentResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String curpage;
	private ArrayList<AlreadyCommentItem> lists;
	private String pages;
	private String total;
	public String getCurpage() {
		return curpage;
	}
	public ArrayList<AlreadyCommentItem> getLists() {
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
	public void setLists(ArrayList<AlreadyCommentItem> lists) {
		this.lists = lists;
	}
	public void setPages(String pages) {
		this.pages = pages;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
}
