/*
 * Holds one page of photo items with int current and total page numbers, and lets later pages be
 * appended into the same list.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class HotelDetailPhotoListInfo {
	private ArrayList<HotelDetailPhotoListItem> list;
	private int nowpage;
	private int totalpage;
	/**
	 * Appends into the list given to setList, so anyone else holding that list sees the new items.
	 * If list is still null, the items are dropped. A null newList throws NullPointerException
	 * from the loop. nowpage and totalpage are left as they were.
	 */
	public void addList(ArrayList<HotelDetailPhotoListItem> newList){
		if(list != null){
			for(HotelDetailPhotoListItem item : newList){
				list.add(item);
			}
		}
	}
	public ArrayList<HotelDetailPhotoListItem> getList() {
		return list;
	}
	public int getNowpage() {
		return nowpage;
	}
	public int getTotalpage() {
		return totalpage;
	}
	public void setList(ArrayList<HotelDetailPhotoListItem> list) {
		this.list = list;
	}
	public void setNowpage(int nowpage) {
		this.nowpage = nowpage;
	}
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	
}
