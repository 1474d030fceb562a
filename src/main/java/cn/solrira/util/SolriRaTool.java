/*
 * Delegates the network check to NetworkUtil.isConnected and returns its result unchanged.
 */
package cn.solrira.util;

import android.content.Context;

/**
 * 工具
 */
public class SolriRaTool {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isConnected(context);
	}
}
