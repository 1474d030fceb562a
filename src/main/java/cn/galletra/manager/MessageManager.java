/*
 * Keeps the push messages received on the device as a newest-first list and also fetches the
 * activity list from the server. The list is held in memory and mirrored as one Gson JSON string
 * under key "list" in the "push_messages" preferences. getPushMessages loads that list on its
 * first call. addMessage, removeMessage and clearMessages each change the same in-memory list and
 * then rewrite the whole JSON. These methods are synchronized on the manager, so a list change
 * cannot interleave with another change or with the first load.
 */
package cn.galletra.manager;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.bean.PushMessageBean;
import cn.solrira.bean.ActivityInfo;
import cn.solrira.bean.ActivityResultBean;

public class MessageManager {

	protected final GalletraApplication application;

	public MessageManager(GalletraApplication application) {
		this.application = application;
	}

	/** 活动列表（无旧接口） */
	static final String ACTIVITY_LIST_URL = "http://app.api.galletra.cn/utf-8/activity.list.php";
	private static final String PUSH_PREFS = "push_messages";

	private ArrayList<PushMessageBean> pushMessages;

	/** 保存的推送消息，最新的在前；返回的就是本管理器持有的列表 */
	public synchronized List<PushMessageBean> getPushMessages() {
		// Preferences are read only on the first call; later calls reuse the in-memory list and do
		// not see writes made to the file elsewhere.
		if (pushMessages == null) {
			String json = application.getSharedPreferences(PUSH_PREFS, 0).getString("list", null);
			// A missing key gives null here, and Gson can also yield null for a JSON null, so both
			// cases fall through to the empty list below.
			pushMessages = json == null ? null
					: new Gson().<ArrayList<PushMessageBean>>fromJson(json, new TypeToken<ArrayList<PushMessageBean>>() {}.getType());
			if (pushMessages == null) {
				pushMessages = new ArrayList<PushMessageBean>();
			}
		}
		return pushMessages;
	}

	public synchronized void addMessage(PushMessageBean message) {
		// Inserting at index 0 keeps the newest message first.
		getPushMessages().add(0, message);
		savePushMessages();
	}

	public synchronized void removeMessage(int index) {
		// An index outside the list throws IndexOutOfBoundsException before anything is saved.
		getPushMessages().remove(index);
		savePushMessages();
	}

	public synchronized void clearMessages() {
		getPushMessages().clear();
		savePushMessages();
	}

	/**
	 * Only the synchronized methods call this, so the list cannot change while Gson serializes it;
	 * commit writes synchronously.
	 */
	private void savePushMessages() {
		SharedPreferences.Editor editor = application.getSharedPreferences(PUSH_PREFS, 0).edit();
		editor.putString("list", new Gson().toJson(pushMessages));
		editor.commit();
	}

	/** 载入活动列表，isok 不为 "1" 时以 0 失败 */
	public void loadActivityList(final HTCallBack<ArrayList<ActivityInfo>> callback) {
		ApiRequest.get(application, ACTIVITY_LIST_URL, ActivityResultBean.class, new ApiRequest.CallBackReply<ActivityResultBean, ArrayList<ActivityInfo>>(callback) {
			@Override
			ArrayList<ActivityInfo> result(ActivityResultBean bean) {
				// The callback receives only the list inside the reply bean.
				return bean.getResult();
			}
		});
	}

	/** 首次启动：读出本机保存的推送消息，消息中心打开前即已就绪 */
	public void start() {
		// Calling this early fills the cache, so the first getPushMessages from the UI does not
		// read preferences.
		getPushMessages();
	}
}
