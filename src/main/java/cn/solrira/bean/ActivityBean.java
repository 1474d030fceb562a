/*
 * Response holding a List of ActivityItem as result, alongside the isok and msg fields inherited
 * from BasicHttpResponse.
 */
package cn.solrira.bean;

import java.util.List;

public class ActivityBean extends BasicHttpResponse{
	private List<ActivityItem> result;

	public List<ActivityItem> getResult() {
		return result;
	}

	public void setResult(List<ActivityItem> result) {
		this.result = result;
	}
	
}
