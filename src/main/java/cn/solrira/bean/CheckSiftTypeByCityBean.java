/*
 * Response carrying an ArrayList of SiftTypeItem as result, plus the inherited isok and msg.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class CheckSiftTypeByCityBean extends BasicHttpResponse{

	private ArrayList<SiftTypeItem> result;

	public ArrayList<SiftTypeItem> getResult() {
		return result;
	}

	public void setResult(ArrayList<SiftTypeItem> result) {
		this.result = result;
	}
	
}
