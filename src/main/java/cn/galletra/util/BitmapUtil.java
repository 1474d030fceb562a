/*
 * Renders a view that was never attached into an ARGB bitmap at its natural size; toBitmap makes
 * the same call.
 */
package cn.galletra.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把未显示的布局画成位图（地图标注、气泡用）
 */
public class BitmapUtil {

	public static Bitmap viewToBitmap(View view) {
		// UNSPECIFIED lets the view choose its own size, and layout must follow measure or draw
		// has no bounds.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// Clamped to 1 pixel because createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
				Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap toBitmap(View view) {
		return viewToBitmap(view);
	}
}
