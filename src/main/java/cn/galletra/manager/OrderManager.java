package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.ImageUploadHotelListBean;
import cn.solrira.bean.ImageUploadHotelListItem;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderManager {

	protected final GalletraApplication application;

	public OrderManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 可上传图片的入住记录 ----
	static final String UPLOAD_HOTELS_URL = "http://app.api.galletra.cn/utf-8/u.upload.hotels.php";

	private ArrayList<ImageUploadHotelListItem> uploadHotels;

	public void loadUploadHotels(String userId, String token, final HTCallBack<Void> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("key", token);
		ApiCall.get(UPLOAD_HOTELS_URL, params, new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				if (!ApiCall.isOk(root)) {
					callback.failure(ApiCall.errCode(root));
					return;
				}
				uploadHotels = ApiCall.GSON.fromJson(root, ImageUploadHotelListBean.class).getResult().getHotels();
				callback.success(null);
			}
		});
	}

	public ArrayList<ImageUploadHotelListItem> getUploadHotels() {
		return uploadHotels;
	}
}
