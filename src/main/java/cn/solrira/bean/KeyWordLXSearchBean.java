/*
 * Response wrapper that adds a list of HotInfo entries, held in result, to whatever
 * BasicHttpResponse holds.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class KeyWordLXSearchBean extends BasicHttpResponse {

	private ArrayList<HotInfo> result;

	public ArrayList<HotInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<HotInfo> result) {
		this.result = result;
	}

}
