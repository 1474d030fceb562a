/*
 * Keeps the logged-in member's frequent guests on the server and mirrors them in one in-memory
 * list. The four list getters all return that same live list. loadUsualPeople only fetches the raw
 * reply; the caller must then pass that text to parseUsualPeople, which replaces the list. add,
 * update and delete each post to their own endpoint and change the list only when the reply
 * reports success. They then report through reply, and every request carries uid and the token
 * through userParams.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.UsualPeopleEditBean;
import cn.solrira.bean.UsualPeopleInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class UsualPeopleManager {

	protected final GalletraApplication application;

	public UsualPeopleManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 登录会员在服务器保存的常用入住人，本地缓存随增删改更新 ----
	/** 旧接口同名，此主机按 {isok, msg, result: [{id, name, phone}]} 回答 */
	static final String PEOPLE_LIST_URL = "http://app.api.galletra.cn/utf-8/user.common.guest.php";
	/** 按 UsualPeopleEditBean 回答 */
	static final String PEOPLE_ADD_URL = "http://app.api.galletra.cn/utf-8/u.myCommonGuestAdd.php";
	static final String PEOPLE_UPDATE_URL = "http://app.api.galletra.cn/utf-8/u.myCommonGuestEdit.php";
	static final String PEOPLE_DELETE_URL = "http://app.api.galletra.cn/utf-8/u.myCommonGuestDel.php";

	/**
	 * One shared mutable list; the getters hand it out directly, so callers see every cache change
	 * and can change the cache themselves.
	 */
	private final ArrayList<UsualPeopleInfo> people = new ArrayList<UsualPeopleInfo>();

	public ArrayList<UsualPeopleInfo> getUsualPeopleList() {
		return people;
	}

	public ArrayList<UsualPeopleInfo> getPeopleList() {
		return people;
	}

	public ArrayList<UsualPeopleInfo> getAll() {
		return people;
	}

	public ArrayList<UsualPeopleInfo> getUsualPeople() {
		return people;
	}

	public boolean exists(String name) {
		for (UsualPeopleInfo p : people) {
			// Exact, case-sensitive comparison against each cached name; true at the first match.
			if (p.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** 取列表原文交给 listener，由调用方 parseUsualPeople */
	public void loadUsualPeople(String uid, String token, final LoadDesEncryAESListener listener) {
		// onStartLoading fires before the request is sent. onEndLoading receives the reply as JSON
		// text, or null when ApiCall delivered no reply.
		listener.onStartLoading();
		ApiCall.get(PEOPLE_LIST_URL, userParams(uid, token), new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				listener.onEndLoading(root == null ? null : root.toString());
			}
		});
	}

	/** 解析列表原文并替换缓存；答复失败或无法解析时返回 false */
	public boolean parseUsualPeople(String result) {
		try {
			// Null, malformed or non-object text throws a RuntimeException, which is caught below,
			// so the cache stays as it was.
			JsonObject root = JsonParser.parseString(result).getAsJsonObject();
			if (!ApiCall.isOk(root)) {
				return false;
			}
			// Gson maps each entry of "result" to UsualPeopleInfo. A missing result gives null,
			// which leaves the cache empty but still counts as success.
			ArrayList<UsualPeopleInfo> list = ApiCall.GSON.fromJson(root.get("result"),
					new TypeToken<ArrayList<UsualPeopleInfo>>() {
					}.getType());
			// Cleared only after the reply passed isOk and was mapped, so a failed parse keeps the
			// old list.
			people.clear();
			if (list != null) {
				people.addAll(list);
			}
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public void addUsualPeople(String uid, String token, final String name, final String phone, final RequestCallback callback) {
		HashMap<String, String> params = userParams(uid, token);
		params.put("name", name);
		params.put("phone", phone);
		ApiCall.post(PEOPLE_ADD_URL, params, new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				if (ApiCall.isOk(root)) {
					UsualPeopleInfo p = new UsualPeopleInfo();
					// The new id is read from the reply through UsualPeopleEditBean; the name and
					// phone are the values that were sent, not values read back.
					p.setId(ApiCall.GSON.fromJson(root, UsualPeopleEditBean.class).getResult().getId());
					p.setName(name);
					p.setPhone(phone);
					people.add(p);
				}
				reply(root, callback);
			}
		});
	}

	public void add(String uid, String token, String name, String phone, RequestCallback callback) {
		addUsualPeople(uid, token, name, phone, callback);
	}

	public void updateUsualPeople(String uid, String token, final String id, final String name, final String phone,
			final RequestCallback callback) {
		HashMap<String, String> params = userParams(uid, token);
		params.put("id", id);
		params.put("name", name);
		params.put("phone", phone);
		ApiCall.post(PEOPLE_UPDATE_URL, params, new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				if (ApiCall.isOk(root)) {
					for (UsualPeopleInfo p : people) {
						// Ids are compared as strings, and every cached entry with this id takes
						// the new name and phone.
						if (p.getId().equals(id)) {
							p.setName(name);
							p.setPhone(phone);
						}
					}
				}
				reply(root, callback);
			}
		});
	}

	public void update(String uid, String token, String id, String name, String phone, RequestCallback callback) {
		updateUsualPeople(uid, token, id, name, phone, callback);
	}

	public void delete(String uid, String token, final String id, final RequestCallback callback) {
		HashMap<String, String> params = userParams(uid, token);
		params.put("id", id);
		ApiCall.post(PEOPLE_DELETE_URL, params, new ApiCall.Reply() {
			@Override
			public void onReply(JsonObject root) {
				if (ApiCall.isOk(root)) {
					// Walks backwards so that removing an entry does not shift the entries still
					// to be checked; every entry with the id is removed.
					for (int i = people.size() - 1; i >= 0; i--) {
						if (people.get(i).getId().equals(id)) {
							people.remove(i);
						}
					}
				}
				reply(root, callback);
			}
		});
	}

	public void deleteUsualPeople(String uid, String token, String id, RequestCallback callback) {
		delete(uid, token, id, callback);
	}

	private static HashMap<String, String> userParams(String uid, String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		// The token goes out under the parameter name "key".
		params.put("key", token);
		return params;
	}

	private static void reply(JsonObject root, RequestCallback callback) {
		if (root == null) {
			// A null root means no JSON reply arrived. It is reported as ERR_NETWORK with
			// RegisterManager.NET_ERROR as the message.
			callback.onResult(ApiCall.ERR_NETWORK, RegisterManager.NET_ERROR);
		} else {
			// Success is reported as code 1, and any other reply as the code from ApiCall.errCode;
			// in both cases the message is the reply's "msg" field.
			callback.onResult(ApiCall.isOk(root) ? 1 : ApiCall.errCode(root), root.get("msg").getAsString());
		}
	}
}
