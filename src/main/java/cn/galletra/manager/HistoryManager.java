/*
 * Holds the hotel photos and room photos of the hotel detail page and loads them page by page.
 * init resets both holders and has to run before requestPhotos, whose reply writes into the holder
 * chosen by type.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.HotelDetailPhotoListInfo;

import com.google.gson.JsonObject;

import java.util.HashMap;

public class HistoryManager {

	protected final GalletraApplication application;

	public HistoryManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 酒店详情的酒店图片 / 房间图片 ----
	static final String HOTEL_PHOTO_URL = "http://app.api.galletra.cn/utf-8/hotel.photo.list.php";

	public HotelDetailPhotoListInfo hotelPhotos;
	public HotelDetailPhotoListInfo roomPhotos;

	/** 清空上一家酒店的图片 */
	public void init() {
		hotelPhotos = new HotelDetailPhotoListInfo();
		roomPhotos = new HotelDetailPhotoListInfo();
	}

	/**
	 * 加载一页图片：type 1 酒店图片，2 房间图片；第 1 页替换列表，之后的页追加
	 */
	public void requestPhotos(String hotelId, final int type, final int page, final HTCallBack<Void> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hid", hotelId);
		params.put("type", String.valueOf(type));
		params.put("page", String.valueOf(page));
		ApiCall.get(HOTEL_PHOTO_URL, params, new ApiCall.CallbackReply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				HotelDetailPhotoListInfo result = ApiCall.result(root, HotelDetailPhotoListInfo.class);
				// Any type other than 2 is filed under the hotel photos.
				HotelDetailPhotoListInfo info = type == 2 ? roomPhotos : hotelPhotos;
				// Page 1, or a holder that has no list yet, takes the reply's list as it is. Later
				// pages append to it, and a page without a list adds nothing.
				if (page == 1 || info.getList() == null) {
					info.setList(result.getList());
				} else if (result.getList() != null) {
					info.addList(result.getList());
				}
				// The page counters are always copied from the latest reply, so nowpage follows
				// the last page loaded.
				info.setNowpage(result.getNowpage());
				info.setTotalpage(result.getTotalpage());
			}
		});
	}
}
