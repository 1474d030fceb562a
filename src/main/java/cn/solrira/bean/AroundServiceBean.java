/*
 * Search reply whose result is the list of nearby places, on top of the base response fields.
 */
package cn.solrira.bean;

import java.util.ArrayList;

/**
 * 周边服务搜索的返回
 */
public class AroundServiceBean extends BasicHttpResponse {
	private ArrayList<AroundServiceItem> result;

	public ArrayList<AroundServiceItem> getResult() {
		return result;
	}
}
