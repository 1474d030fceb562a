/*
 * Keeps up to 20 search entries, newest first, as one Gson JSON list in the "search_history"
 * preferences. Each call reads and decodes the stored list again. addHistory removes older entries
 * with the same tab and name, puts the new entry first, trims the tail, and writes the whole list
 * back.
 */
package cn.galletra.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.solrira.bean.HotInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

	protected final GalletraApplication application;

	public SearchHistoryManager(GalletraApplication application) {
		this.application = application;
	}

	private static final String PREFS_NAME = "search_history";
	private static final String KEY_HISTORY = "history";
	/** 最多保留的条数 */
	private static final int MAX_COUNT = 20;

	/** 全部搜索历史，最近的在前 */
	public List<HotInfo> getHistoryList() {
		String json = prefs().getString(KEY_HISTORY, null);
		ArrayList<HotInfo> list = null;
		if (json != null) {
			list = new Gson().fromJson(json, new TypeToken<ArrayList<HotInfo>>() {
			}.getType());
		}
		return list == null ? new ArrayList<HotInfo>() : list;
	}

	/** 同一 tab 下同名的旧记录被移到最前 */
	public void addHistory(HotInfo info) {
		// Entries without a name are not recorded.
		if (info == null || info.getName() == null || info.getName().length() == 0) {
			return;
		}
		// A null tab becomes "" so the equals call below cannot throw; this changes the caller's
		// object.
		if (info.getTab() == null) {
			info.setTab("");
		}
		List<HotInfo> list = getHistoryList();
		// Walking backwards lets remove(i) run without skipping elements not yet checked.
		for (int i = list.size() - 1; i >= 0; i--) {
			HotInfo old = list.get(i);
			if (info.getTab().equals(old.getTab()) && info.getName().equals(old.getName())) {
				list.remove(i);
			}
		}
		list.add(0, info);
		// Example: 20 stored entries plus the new one make 21, and the oldest, last entry is
		// dropped.
		while (list.size() > MAX_COUNT) {
			list.remove(list.size() - 1);
		}
		prefs().edit().putString(KEY_HISTORY, new Gson().toJson(list)).commit();
	}

	/** 记录一次关键字搜索；null 表示没有关键字，不记录 */
	public void save(KeyWordSearchParamBean param) {
		if (param != null) {
			addHistory(new HotInfo(param.getTab(), param.getParamId(), param.getParamName(), param.getParamKey()));
		}
	}

	private SharedPreferences prefs() {
		return application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
