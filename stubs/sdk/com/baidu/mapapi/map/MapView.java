/* Stand-in for the map SDK's map view (stubs/sdk). There is no map renderer here: a plain
 * FrameLayout that keeps its overlays, centre and zoom, draws the overlays over an empty
 * background, lays out the views that overlays add at their points, pans on a drag and hands
 * taps to the overlays and the touch listener. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private float zoom = 12;
	private MKMapTouchListener touchListener;
	private MKMapViewListener viewListener;
	private GestureDetector gestures;
	private boolean dragged;

	/** A child placed at a point of the map; alignment says which of its edges sits there. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int LEFT = 3;
		public static final int RIGHT = 5;
		public static final int TOP = 48;
		public static final int BOTTOM = 80;
		public static final int CENTER_HORIZONTAL = 1;
		public static final int CENTER_VERTICAL = 16;
		public static final int CENTER = 17;
		public static final int BOTTOM_CENTER = 81;

		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			this(width, height, point, 0, 0, alignment);
		}

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				tapAt(projection.fromPixels((int) e.getX(), (int) e.getY()));
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				GeoPoint p = projection.fromPixels((int) e.getX(), (int) e.getY());
				if (touchListener != null) {
					touchListener.onMapDoubleClick(p);
				}
				moveTo(center, zoom + 1);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (touchListener != null) {
					touchListener.onMapLongClick(projection.fromPixels((int) e.getX(), (int) e.getY()));
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				Point c = projection.toPixels(center, null);
				center = projection.fromPixels(c.x + (int) dx, c.y + (int) dy);
				dragged = true;
				requestLayout();
				invalidate();
				return true;
			}
		});
	}

	void moveTo(GeoPoint point, float zoomLevel) {
		if (point != null) {
			center = point;
		}
		zoom = Math.max(3, Math.min(19, zoomLevel));
		requestLayout();
		invalidate();
		if (viewListener != null) {
			viewListener.onMapMoveFinish();
		}
	}

	void animateTo(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
		if (viewListener != null) {
			viewListener.onMapAnimationFinish();
		}
	}

	/** A tap goes to the overlays, topmost first; the map hears of it when none takes it. */
	void tapAt(GeoPoint point) {
		if (!controller.isClickEnabled()) {
			return;
		}
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay o = overlays.get(i);
			if (o instanceof ItemizedOverlay && ((ItemizedOverlay<?>) o).onTap(point, this)) {
				return;
			}
			if (o instanceof MyLocationOverlay && ((MyLocationOverlay) o).hit(point, this)
					&& ((MyLocationOverlay) o).dispatchTap()) {
				return;
			}
		}
		if (touchListener != null) {
			touchListener.onMapClick(point);
		}
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	/**
	 * Does nothing in this stub, while the SDK's MapView shows or hides its built-in zoom buttons
	 * here.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	/**
	 * Empty in this stub, while the SDK's MapView pauses its map rendering here when the activity
	 * pauses.
	 */
	public void onPause() {
	}

	/**
	 * Empty in this stub, while the SDK's MapView resumes the rendering that onPause stopped.
	 */
	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		removeAllViews();
	}

	public void onSaveInstanceState(Bundle out) {
		out.putInt("map_center_lat", center.getLatitudeE6());
		out.putInt("map_center_lng", center.getLongitudeE6());
		out.putFloat("map_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle in) {
		if (in != null && in.containsKey("map_zoom")) {
			moveTo(new GeoPoint(in.getInt("map_center_lat"), in.getInt("map_center_lng")), in.getFloat("map_zoom"));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestures.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && dragged) {
			dragged = false;
			moveTo(center, zoom);
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child.getLayoutParams() instanceof LayoutParams)) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.point == null) {
				continue;
			}
			Point p = projection.toPixels(lp.point, null);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = p.x + lp.x;
			int y = p.y + lp.y;
			int horizontal = lp.alignment & 7;
			int vertical = lp.alignment & 112;
			x -= horizontal == LayoutParams.CENTER_HORIZONTAL ? w / 2 : horizontal == LayoutParams.RIGHT ? w : 0;
			y -= vertical == LayoutParams.BOTTOM ? h : vertical == LayoutParams.CENTER_VERTICAL ? h / 2 : 0;
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}
}
