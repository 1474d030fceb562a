/*
 * Response carrying an ArrayList of AppRecommItem as result, plus the inherited isok and msg.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class AppRecommBean extends BasicHttpResponse{

	private ArrayList<AppRecommItem> result;

	public ArrayList<AppRecommItem> getResult() {
		return result;
	}

	public void setResult(ArrayList<AppRecommItem> result) {
		this.result = result;
	}
	
}
