/*
 * Builds the popup data for one hotel marker and shows it when the marker is touched. The
 * constructor fills title, address, coordinates, parent overlay and a touch handler that opens the
 * hotel's detail screen; onTouch hands that prepared info to the shared popup overlay.
 */
package cn.elritia.hotel.engine;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.elritia.hotel.SearchHotelResultItemDetailActivity;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.ui.MapPopwindowOverlay;
import cn.elritia.hotel.ui.MyOverLay;
import cn.elritia.hotel.util.Loger;

public class MapTagOntouchListener implements View.OnTouchListener {
	private String tag = "ZN_MapTagOntouchListener";
	/**
	 * Public and mutable, so other code can change the title that onTouch later checks against
	 * signstr.
	 */
	public MapPopwindowOverlay.MapPopwindowOverlayInfo tagPopwindowOverlayInfo = new MapPopwindowOverlay.MapPopwindowOverlayInfo();
	private MapPopwindowOverlay popwindowOverlay;
	private Activity activity;
	public String signstr;

	public MapTagOntouchListener(final SearchHotelResult result,
			MyOverLay myitemOverLay, MapPopwindowOverlay popwindowOverlay,
			Activity act) {
		this.popwindowOverlay = popwindowOverlay;
		this.activity = act;
		// Copy of the hotel name kept apart from the popup info for the consistency check in
		// onTouch.
		signstr = result.getHotelName();
		// 绘制气泡信息
		tagPopwindowOverlayInfo.title = result.getHotelName();
		tagPopwindowOverlayInfo.content = result.getHotelAddress();

		String lat = result.getBaidu_lat();
		String lng = result.getBaidu_lng();

		// Coordinates are parsed only when both strings are non-empty; a non-numeric value throws
		// NumberFormatException from the constructor.
		if (lat != null && lat.length() > 0 && lng != null && lng.length() > 0) {
			double baidu_lat = Double.parseDouble(lat);
			double baidu_lng = Double.parseDouble(lng);
			tagPopwindowOverlayInfo.Baidu_lat = baidu_lat;
			tagPopwindowOverlayInfo.Baidu_lng = baidu_lng;
		}

		// 设置父节点（图标的Overlay）
		tagPopwindowOverlayInfo.parent = myitemOverLay;
		// 设置触摸事件
		tagPopwindowOverlayInfo.onTouchListener = new View.OnTouchListener() {
			// Touching the popup opens the detail screen with the full result and its id under
			// "hid".
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent intent = new Intent(activity, SearchHotelResultItemDetailActivity.class);
				intent.putExtra("searchHotelResult", result);
				intent.putExtra("hid", result.getId());
				activity.startActivity(intent);
				// Consumes the touch so nothing else handles it.
				return true;
			}
		};
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 设置气泡信息
		Loger.info(tag, "popwindowOverlay=" + popwindowOverlay + ";tagPopwindowOverlayInfo=" + tagPopwindowOverlayInfo);
		// All markers may share one popup overlay; each touch replaces its info with this
		// marker's.
		popwindowOverlay.setMapPopwindowOverlayInfo(tagPopwindowOverlayInfo);

		// Both values start as the hotel name, so they differ only if the public title was changed
		// afterwards.
		if (this.signstr.equals(tagPopwindowOverlayInfo.title)) {
			Loger.systemOut("tag信息前后一致");
		} else {
			Loger.systemOut("tag信息前后不一致");
		}
		// Not consuming the event lets the view and other listeners still handle it.
		return false;
	}

}
