/*
 * Keeps the order-submission state for a booking: one SubmitOrdersParamsBean that several pages
 * fill and read, the member's saved credit cards, and the result of the last successful
 * submission. loadUserInfo fetches the saved cards. requestOrderResult reads the shared parameters
 * at the moment it is called and turns them into a POST whose fields depend on the guarantee type.
 * The parameter bean therefore has to be filled before that call.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.bean.SubmitOrdersParamsBean;
import cn.solrira.bean.SubmitOrdersResultBean;
import cn.solrira.bean.UserCardBean;
import cn.solrira.bean.UserCardResultInfo;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankManager {

	protected final GalletraApplication application;

	public BankManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 提交订单参数（含担保卡信息）、会员已存信用卡、提交结果 ----
	/** 提交订单：旧接口 postBook_app2.php，此主机按 {isok, msg, result: SubmitOrdersResultBean} 回答 */
	static final String SUBMIT_ORDER_URL = "http://app.api.galletra.cn/utf-8/postBook_app2.php";
	/** 会员已存信用卡，按 UserCardResultInfo 回答（成功时带 count） */
	static final String USER_CARDS_URL = "http://app.api.galletra.cn/utf-8/u.card.list.php";

	/**
	 * Single shared instance that getSubmitParams, getCardInfo and getOrderResult all return.
	 * setSubmitParams swaps it for every page at once, while references taken earlier still point
	 * to the old object.
	 */
	private SubmitOrdersParamsBean submitParams = new SubmitOrdersParamsBean();
	private SubmitOrdersResultBean submitResult;
	private List<UserCardBean> localCards = new ArrayList<UserCardBean>();

	public SubmitOrdersParamsBean getSubmitParams() {
		return submitParams;
	}

	public void setSubmitParams(SubmitOrdersParamsBean submitParams) {
		this.submitParams = submitParams;
	}

	/** 担保页写入信用卡信息的同一份提交参数 */
	public SubmitOrdersParamsBean getCardInfo() {
		return submitParams;
	}

	/** 结果页读取入住人信息的同一份提交参数 */
	public SubmitOrdersParamsBean getOrderResult() {
		return submitParams;
	}

	/** 最近一次提交成功的订单 */
	public SubmitOrdersResultBean getSubmitResult() {
		return submitResult;
	}

	/** 最近一次从服务器取得的会员信用卡 */
	public List<UserCardBean> getLocalCards() {
		return localCards;
	}

	/** 取会员已存信用卡，原文交给 listener；成功时记下卡列表 */
	public void loadUserInfo(String uid, String key, final LoadDesEncryAESListener listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("key", key);
		listener.onStartLoading();
		ApiCall.get(USER_CARDS_URL, params, new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				if (ApiCall.isOk(root)) {
					List<UserCardBean> cards = ApiCall.GSON.fromJson(root, UserCardResultInfo.class).getResult();
					// A missing card list is stored as an empty list, so getLocalCards does not
					// return null after a successful load.
					localCards = cards == null ? new ArrayList<UserCardBean>() : cards;
				}
				// The listener gets the raw JSON text whether or not the reply was ok, or null
				// when no reply arrived.
				listener.onEndLoading(root == null ? null : root.toString());
			}
		});
	}

	/** 提交订单；ordersType 0 无担保，1 新信用卡担保，2 已存信用卡担保 */
	public void requestOrderResult(String ordersType, final RequestCallback callback) {
		SubmitOrdersParamsBean p = submitParams;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hid", p.getHid());
		params.put("rid", p.getRid());
		params.put("pid", p.getPid());
		params.put("agentid", p.getAgentid());
		params.put("unionid", p.getUnionid());
		params.put("tm1", p.getTm1());
		params.put("tm2", p.getTm2());
		params.put("latetime", p.getLatetime());
		params.put("roomNum", p.getRoomNum());
		params.put("guestname", p.getGuestname());
		params.put("mobile", p.getMobile());
		params.put("currencyType", p.getCurrencyType());
		params.put("hotelName", p.getHotelName());
		params.put("houseType", p.getHouseType());
		params.put("totalGarantee", String.valueOf(p.getTotalGarantee()));
		// uid and key are sent only when uid is non-null, i.e. for a logged-in member.
		if (p.getUid() != null) {
			params.put("uid", p.getUid());
			params.put("key", p.getKey());
		}
		// Type "1" sends the full new card. Type "2" identifies a saved card by last_four and
		// leaves out the card number, ID number and holder name. Any other value, such as "0",
		// adds no card fields.
		if ("1".equals(ordersType)) {
			params.put("bank", p.getBank());
			params.put("puyear", p.getPuyear());
			params.put("pumonth", p.getPumonth());
			params.put("pucardno", p.getPucardno());
			params.put("pucode", p.getPucode());
			params.put("puidno", p.getPuidno());
			params.put("puname", p.getPuname());
			params.put("ishold", p.getIshold());
		} else if ("2".equals(ordersType)) {
			params.put("last_four", p.getLast_four());
			params.put("bank", p.getBank());
			params.put("puyear", p.getPuyear());
			params.put("pumonth", p.getPumonth());
			params.put("pucode", p.getPucode());
		}
		ApiCall.post(SUBMIT_ORDER_URL, params, new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				if (ApiCall.isOk(root)) {
					submitResult = ApiCall.result(root, SubmitOrdersResultBean.class);
					callback.onResult(1, root.get("msg").getAsString());
				} else {
					// Failure passes ApiCall.errCode with the server's msg, or
					// RegisterManager.NET_ERROR when there was no reply at all.
					callback.onResult(ApiCall.errCode(root), root == null ? RegisterManager.NET_ERROR : root.get("msg").getAsString());
				}
			}
		});
	}
}
