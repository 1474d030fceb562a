/*
 * Turns dip into pixels using the screen density and rounds half up: 3 dip at density 1.5 gives
 * 4.5 + 0.5, which is 5 px.
 */
package cn.elritia.hotel.util;

import android.content.Context;

/**
 * dip 与像素换算
 */
public class Pix2Dip {

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
