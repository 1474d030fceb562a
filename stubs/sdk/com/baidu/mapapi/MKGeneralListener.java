/* Stand-in for the map SDK's general listener (stubs/sdk): network and key-check results. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
