/*
 * Fetches hotel search results from one URL and shows them as item overlays on the map. getData
 * parses the JSON with the given parser; haveData then either replaces the layer-1 overlays and
 * the shared static result list (first request) or appends to them (more), redraws, and re-enables
 * map touch after 300 ms. noneData re-enables touch at once.
 */
package cn.elritia.hotel.engine;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import cn.elritia.hotel.HotelListMapActivity;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.parser.SearchHotelResultParser;
import cn.elritia.hotel.ui.MapLayerControlor;
import cn.elritia.hotel.ui.MyOverLay;
import cn.elritia.hotel.util.MapHelper;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapNetDataListener extends NetUtil.NetDataListener<SearchHotelResult> {
	private String tag = "ZN_MapNetDataListener";

	/**
	 * Starts new overlay and result lists, dropping earlier ones.
	 */
	public static final int ACTION_FIRST = 0;
	/**
	 * Appends to the overlays and results already on the map.
	 */
	public static final int ACTION_MORE = 1;

	private String url;
	private SearchHotelResultParser parser;
	private MapLayerControlor controlor;
	private int action; // 行为，0代表第一次请求数据，1代表请求更多数据

	public MapNetDataListener(String getzbUrl, SearchHotelResultParser searchHotelResultParser, MapLayerControlor mapLayerControlor, int actionFrom) {
		this.url = getzbUrl;
		this.parser = searchHotelResultParser;
		this.controlor = mapLayerControlor;
		this.action = actionFrom;
	}

	@Override
	public List<SearchHotelResult> getData() {
		return NetUtil.getJson(url, parser);
	}

	@Override
	public void haveData(List<SearchHotelResult> result) {
		// Layer key 1 holds the hotel item overlays; other keys are put back unchanged.
		Map<Integer, List<MyOverLay>> allOveylays = controlor.getMyOverLayList();
		List<MyOverLay> myItemOverLays = allOveylays.get(1);
		List<SearchHotelResult> tmpSearchHotelResults = HotelListMapActivity.searchHotelResultList;
		// An empty reply keeps the old overlays and list, but they are still re-put and redrawn
		// below.
		if (result.size() == 0) {
			Toast.makeText(controlor.activity, "没有更多合适您的酒店", 0).show();
		} else {
			if (action == ACTION_FIRST) {
				myItemOverLays = new ArrayList<MyOverLay>();
				tmpSearchHotelResults = new ArrayList<SearchHotelResult>();
			}
			MapHelper.addItemLayer(myItemOverLays, MapHelper.setResult2ItemOverlay(result, controlor.activity));
			tmpSearchHotelResults.addAll(result);
		}
		allOveylays.put(1, myItemOverLays);
		// Static list shared with HotelListMapActivity, replaced here so it matches the overlays.
		HotelListMapActivity.searchHotelResultList = tmpSearchHotelResults;
		controlor.flashOverlays(allOveylays);
		// The Handler posts to the current thread's looper; touch stays blocked for 300 ms after
		// the redraw.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				controlor.setUnTouchable(false);
			}
		}, 300);
	}

	@Override
	public void noneData(Activity content) {
		super.noneData(content);
		// Without this the map would stay untouchable after a failed request.
		controlor.setUnTouchable(false);
	}

}
