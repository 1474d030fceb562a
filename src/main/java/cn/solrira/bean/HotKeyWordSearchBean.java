/*
 * Response whose result is one HotKeyWordSearByLocationOrName, plus the inherited isok and msg.
 */
package cn.solrira.bean;

public class HotKeyWordSearchBean extends BasicHttpResponse{

	private HotKeyWordSearByLocationOrName result;

	public HotKeyWordSearByLocationOrName getResult() {
		return result;
	}

	public void setResult(HotKeyWordSearByLocationOrName result) {
		this.result = result;
	}
	
}
