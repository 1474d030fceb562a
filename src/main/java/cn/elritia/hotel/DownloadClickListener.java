/*
 * Opens the market app's details page when the dialog button is pressed.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 下载应用商店：打开它的下载页
 */
class DownloadClickListener implements DialogInterface.OnClickListener {

	/**
	 * A market: scheme URI. A device with no app handling it makes startActivity throw
	 * ActivityNotFoundException.
	 */
	static final String MARKET_DOWNLOAD_URL = "market://details?id=com.xiaomi.market";

	private final XiaomiActivitesActivity activity;

	DownloadClickListener(XiaomiActivitesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DOWNLOAD_URL)));
	}
}
