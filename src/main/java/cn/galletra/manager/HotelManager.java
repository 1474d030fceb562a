/*
 * Loads and caches hotel details for the detail pages: the introduction, the grade with its paged
 * reviews, and a member's often-booked hotels. Each request stores its parsed result in a field
 * that the matching getter returns. Review paging works from the stored grade info.
 * requestGradeInfo loads page 1 and remembers the hotel id, and loadComments then fetches the next
 * page for that same hotel and appends it.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.HotelGradeInfo;
import cn.solrira.bean.HotelGradeItem;
import cn.solrira.bean.HotelInfo;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelManager {

	protected final GalletraApplication application;

	public HotelManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 酒店介绍、评分与点评 ----
	static final String HOTEL_INTRODUCE_URL = "http://app.api.galletra.cn/utf-8/hotel.introduce.php";
	static final String HOTEL_GRADE_URL = "http://app.api.galletra.cn/utf-8/hotel.grade.php";

	private HotelInfo hotelInfo;
	private HotelGradeInfo gradeInfo;
	/**
	 * The hotel whose grades are loaded. loadComments asks for more reviews of this id, whatever
	 * hotel the caller is on now.
	 */
	private String gradeHotelId;

	/** 酒店设施、交通与介绍 */
	public void requestHotelInfo(String hotelId, final HTCallBack<Void> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hid", hotelId);
		ApiCall.get(HOTEL_INTRODUCE_URL, params, new ApiCall.CallbackReply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				hotelInfo = ApiCall.result(root, HotelInfo.class);
				// A missing facility list becomes an empty one, so getHotelInfo().getServer() is
				// not null after a successful load.
				if (hotelInfo.getServer() == null) {
					hotelInfo.setServer(new ArrayList<String>());
				}
			}
		});
	}

	public HotelInfo getHotelInfo() {
		return hotelInfo;
	}

	/** 酒店评分与第一页点评 */
	public void requestGradeInfo(final String hotelId, final HTCallBack<Void> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hid", hotelId);
		params.put("page", "1");
		ApiCall.get(HOTEL_GRADE_URL, params, new ApiCall.CallbackReply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				gradeInfo = ApiCall.result(root, HotelGradeInfo.class);
				gradeHotelId = hotelId;
				if (gradeInfo.getList() == null) {
					gradeInfo.setList(new ArrayList<HotelGradeItem>());
				}
			}
		});
	}

	public HotelGradeInfo getGradeInfo() {
		return gradeInfo;
	}

	/** 服务器上的点评页数 */
	public int getPageCount() {
		// The page string goes through toInt, so a missing or non-numeric total counts as 0 pages.
		return gradeInfo == null ? 0 : toInt(gradeInfo.getTotalpage());
	}

	/** 已加载的点评页数 */
	public int getLoadedPageCount() {
		return gradeInfo == null ? 0 : toInt(gradeInfo.getNowPage());
	}

	/** 加载下一页点评，追加到 getGradeInfo().getList() */
	public void loadComments(final HTCallBack<Void> callback) {
		// Captured now, so the next page is appended to the grade info current at call time, even
		// if requestGradeInfo replaces it before the reply arrives.
		final HotelGradeInfo info = gradeInfo;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hid", gradeHotelId);
		// The next page is one past the loaded count: with nowPage "2", this requests page 3.
		params.put("page", String.valueOf(getLoadedPageCount() + 1));
		ApiCall.get(HOTEL_GRADE_URL, params, new ApiCall.CallbackReply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				HotelGradeInfo page = ApiCall.result(root, HotelGradeInfo.class);
				if (page.getList() != null) {
					info.getList().addAll(page.getList());
				}
				info.setNowPage(page.getNowPage());
				info.setTotalpage(page.getTotalpage());
			}
		});
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for text like "", so both
	 * give 0.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- 会员常住酒店 ----
	/** 按 SearchHotelBean 回答：result.hotels 为常住酒店，预订次数多的在前 */
	static final String OFTEN_HOTELS_URL = "http://app.api.galletra.cn/utf-8/u.often.hotels.php";

	private ArrayList<cn.solrira.bean.SearchHotelItem> oftenHotels;

	/** 注意参数顺序：token 在前 */
	public void loadOftenHotels(String token, String userId, final HTCallBack<Void> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The arguments arrive as token then userId, but userId is sent as uid and token as key.
		params.put("uid", userId);
		params.put("key", token);
		ApiCall.get(OFTEN_HOTELS_URL, params, new ApiCall.CallbackReply(callback) {
			@Override
			void onSuccess(JsonObject root) {
				oftenHotels = ApiCall.result(root, cn.solrira.bean.SearchHotelInfo.class).getHotels();
			}
		});
	}

	public ArrayList<cn.solrira.bean.SearchHotelItem> getOftenHotels() {
		return oftenHotels;
	}
}
