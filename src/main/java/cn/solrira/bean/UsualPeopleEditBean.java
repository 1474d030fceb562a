/*
 * Response type whose result wraps a single id string in an inner class; the result stays null
 * until setResult is called.
 */
package cn.solrira.bean;

public class UsualPeopleEditBean extends BasicHttpResponse {
	public class UsualPeopleEditInfo{
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}		
	}
	
	private UsualPeopleEditInfo result;

	public UsualPeopleEditInfo getResult() {
		return result;
	}

	public void setResult(UsualPeopleEditInfo result) {
		this.result = result;
	}
	
	
}
