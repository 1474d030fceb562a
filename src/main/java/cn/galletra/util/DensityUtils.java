/*
 * Converts dp or sp to whole pixels by scaling with the display density, then adding 0.5 before
 * truncating: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package cn.galletra.util;

import android.content.Context;

/**
 * dp / sp 与像素换算
 */
public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
