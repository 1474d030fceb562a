/*
 * Stores favourite hotels as a Gson JSON list under "hotels" in the "favorites" preferences file,
 * and stores the search mode as an int in the same file. Each read decodes the stored JSON again.
 * Each change rewrites the whole list and then notifies the single registered listener.
 */
package cn.galletra.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.SearchHotelItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 本地偏好：收藏的酒店（SharedPreferences "favorites" 中的 JSON 列表）与搜索方式
 */
public class PrefManager {

	protected final GalletraApplication application;

	public PrefManager(GalletraApplication application) {
		this.application = application;
	}

	/** 收藏列表变化 */
	public interface OnChangeListener {
		void onChange();
	}

	private OnChangeListener listener;

	/**
	 * The file is looked up on every use; nothing is cached in this class.
	 */
	private SharedPreferences prefs() {
		return application.getSharedPreferences("favorites", Context.MODE_PRIVATE);
	}

	public void setSearchMode(int mode) {
		// Saving the search mode does not notify the listener.
		prefs().edit().putInt("search_mode", mode).commit();
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	public ArrayList<SearchHotelItem> getFavorites() {
		// The "[]" default gives an empty list when nothing has been saved.
		ArrayList<SearchHotelItem> hotels = new Gson().fromJson(prefs().getString("hotels", "[]"),
				new TypeToken<ArrayList<SearchHotelItem>>() {}.getType());
		// Covers stored JSON that decodes to null.
		return hotels == null ? new ArrayList<SearchHotelItem>() : hotels;
	}

	public void removeFavorite(int position) {
		ArrayList<SearchHotelItem> hotels = getFavorites();
		// An out-of-range position is ignored: nothing is saved and the listener is not called.
		if (position >= 0 && position < hotels.size()) {
			hotels.remove(position);
			save(hotels);
		}
	}

	public void clearFavorites() {
		save(new ArrayList<SearchHotelItem>());
	}

	private void save(ArrayList<SearchHotelItem> hotels) {
		prefs().edit().putString("hotels", new Gson().toJson(hotels)).commit();
		if (listener != null) {
			listener.onChange();
		}
	}
}
