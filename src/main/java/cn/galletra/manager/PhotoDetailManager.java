/*
 * Holds the hotel picked on the photo wall and loads the current user's photos for that hotel.
 * setSelectedPhoto must be called before loadPhotoDetail, because the request reads the hotel id
 * from it. After a reply is handled, getPhotoItems returns the new list.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.HotelPhotoBean;
import cn.solrira.bean.HotelPhotoItem;
import cn.solrira.bean.MyPhotoListItem;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoDetailManager {

	protected final GalletraApplication application;

	public PhotoDetailManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 照片墙中一家酒店的照片 ----
	static final String PHOTO_DETAIL_URL = "http://app.api.galletra.cn/utf-8/u.photo.detail.php";

	private MyPhotoListItem selectedPhoto;
	private ArrayList<HotelPhotoItem> photoItems = new ArrayList<HotelPhotoItem>();

	public MyPhotoListItem getSelectedPhoto() {
		return selectedPhoto;
	}

	public void setSelectedPhoto(MyPhotoListItem item) {
		selectedPhoto = item;
	}

	/** 加载所选酒店下用户上传的照片，按入住订单分组 */
	public void loadPhotoDetail(String userId, String token, final HTCallBack<Void> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("key", token);
		// A null selection throws NullPointerException here, before any request is sent.
		params.put("hid", selectedPhoto.getHid());
		ApiCall.get(PHOTO_DETAIL_URL, params, new ApiCall.CallbackReply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				HotelPhotoBean bean = ApiCall.GSON.fromJson(root, HotelPhotoBean.class);
				ArrayList<HotelPhotoItem> orders = bean.getResult().getOrders();
				// A reply without orders stores an empty list, and the field starts as one, so
				// getPhotoItems never returns null.
				photoItems = orders == null ? new ArrayList<HotelPhotoItem>() : orders;
			}
		});
	}

	public ArrayList<HotelPhotoItem> getPhotoItems() {
		return photoItems;
	}
}
