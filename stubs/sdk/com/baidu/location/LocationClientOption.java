/* Stand-in for the location SDK's options (stubs/sdk). */
package com.baidu.location;

public class LocationClientOption {
	private int scanSpan;

	public int getScanSpan() { return scanSpan; }
	public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
}
