/* Stand-in for the map SDK's popup click listener (stubs/sdk): index of the popup part clicked. */
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
