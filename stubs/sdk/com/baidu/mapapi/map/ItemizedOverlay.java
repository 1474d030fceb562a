/* Stand-in for the map SDK's itemized overlay (stubs/sdk): keeps its items, draws each item's
 * marker (or the default one) with its bottom centre on the item's point, and answers a tap on
 * a marker by calling onTap(index). Items without a point are kept but neither drawn nor hit. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	protected final MapView mMapView;
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mMapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public boolean removeItem(OverlayItem item) {
		return items.remove(item);
	}

	public boolean removeAll() {
		items.clear();
		return true;
	}

	/** Points and markers are read when drawn, so an updated item shows at the next draw. */
	public boolean updateItem(OverlayItem item) {
		if (mMapView != null) {
			mMapView.invalidate();
		}
		return items.contains(item);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return items;
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** The centre of the span of the items' points; null while no item has a point. */
	public GeoPoint getCenter() {
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		int minLng = Integer.MAX_VALUE, maxLng = Integer.MIN_VALUE;
		boolean any = false;
		for (OverlayItem item : items) {
			GeoPoint p = item.getPoint();
			if (p == null) {
				continue;
			}
			any = true;
			minLat = Math.min(minLat, p.getLatitudeE6());
			maxLat = Math.max(maxLat, p.getLatitudeE6());
			minLng = Math.min(minLng, p.getLongitudeE6());
			maxLng = Math.max(maxLng, p.getLongitudeE6());
		}
		if (!any) {
			return null;
		}
		return new GeoPoint((int) (((long) minLat + maxLat) / 2), (int) (((long) minLng + maxLng) / 2));
	}

	protected boolean onTap(int index) {
		return false;
	}

	/** Finds the topmost marker under the point and calls onTap(index) for it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		for (int i = items.size() - 1; i >= 0; i--) {
			Rect r = markerBounds(items.get(i), mapView);
			if (r != null && r.contains(tap.x, tap.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	private Drawable markerOf(OverlayItem item) {
		return item.getMarker() != null ? item.getMarker() : defaultMarker;
	}

	private Rect markerBounds(OverlayItem item, MapView mapView) {
		if (item.getPoint() == null) {
			return null;
		}
		Drawable marker = markerOf(item);
		int w = marker == null ? 0 : Math.max(marker.getIntrinsicWidth(), 0);
		int h = marker == null ? 0 : Math.max(marker.getIntrinsicHeight(), 0);
		Point p = mapView.getProjection().toPixels(item.getPoint(), null);
		return new Rect(p.x - w / 2, p.y - h, p.x + w / 2 + 1, p.y + 1);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (OverlayItem item : items) {
			Rect r = markerBounds(item, mapView);
			Drawable marker = markerOf(item);
			if (r != null && marker != null) {
				marker.setBounds(r.left, r.top, r.right - 1, r.bottom - 1);
				marker.draw(canvas);
			}
		}
	}
}
