/* Stand-in for the map SDK's popup overlay (stubs/sdk): shows one bitmap as a view on the map,
 * its bottom centre yOffset pixels above the point; a click on it reports part 0. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mapView;
	private final ImageView view;

	public PopupOverlay(MapView mapView, final PopupClickListener listener) {
		this.mapView = mapView;
		view = new ImageView(mapView.getContext());
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickedPopup(0);
				}
			}
		});
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		hidePop();
		view.setImageBitmap(bitmap);
		mapView.addView(view, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, point, 0, -yOffset, MapView.LayoutParams.BOTTOM_CENTER));
	}

	public void hidePop() {
		if (view.getParent() != null) {
			mapView.removeView(view);
		}
	}
}
