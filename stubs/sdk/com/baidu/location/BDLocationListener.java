/* Stand-in for the location SDK's listener (stubs/sdk). */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
