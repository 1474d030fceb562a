/*
 * Callback handing a tab a finished activity's request code, result code and intent.
 */
package cn.elritia.hotel.util;

import android.content.Intent;

public interface OnTabActivityResultListener {
	
	public void onTabActivityResult(int requestCode, int resultCode,
			Intent data);
}
