/*
 * Response carrying an ArrayList of ActivityInfo as result, plus the inherited isok and msg.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class ActivityResultBean extends BasicHttpResponse{

	private ArrayList<ActivityInfo> result;

	public ArrayList<ActivityInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<ActivityInfo> result) {
		this.result = result;
	}
	
}
