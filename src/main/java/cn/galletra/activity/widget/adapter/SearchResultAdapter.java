/*
 * Backs two kinds of list with one adapter, chosen by the constructor used: keyword suggestions
 * fetched from the server as the user types, or a list of hotel search results. In suggestion
 * mode, query sends the trimmed text and city id to HotKeywordManager and keeps only the reply for
 * the latest text. showSuggestions then refills the list, shows or hides the ListView and reports
 * the count, and row clicks go to the OnResultListener. In hotel mode the adapter only renders the
 * given list, and every Adapter method switches on whether hotels is null.
 */
package cn.galletra.activity.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.ResultCallback;
import cn.solrira.bean.HotInfo;
import cn.solrira.bean.SearchHotelItem;

import java.util.ArrayList;

/**
 * 两种列表：输入联想（按输入文字向服务器查询，点中一条交给监听），以及酒店搜索结果列表
 */
public class SearchResultAdapter extends BaseAdapter {

	/** 联想结果的变化与选择 */
	public interface OnResultListener {
		/** 每次查询返回后的条数，0 时列表已隐藏 */
		void onResultCount(int count);

		void onResultSelected(HotInfo info);
	}

	/**
	 * Used in both modes to reach the application's managers and the layout inflater.
	 */
	private final Activity activity;
	/**
	 * Set only in suggestion mode, where showSuggestions shows or hides it.
	 */
	private ListView listView;
	private String cityId;
	/**
	 * A final list refilled in place, so rows and click positions always refer to the suggestions
	 * shown last.
	 */
	private final ArrayList<HotInfo> suggestions = new ArrayList<HotInfo>();
	private OnResultListener resultListener;
	/**
	 * Holds the text of the most recent query call; a reply is applied only if its text still
	 * equals this.
	 */
	private String currentQuery;

	/**
	 * Non-null only in hotel mode, and its presence selects hotel rendering in every Adapter
	 * method.
	 */
	private ArrayList<SearchHotelItem> hotels;
	private boolean showDistance;

	/** 输入联想 */
	public SearchResultAdapter(Activity activity, ListView listView, String cityId) {
		this.activity = activity;
		this.listView = listView;
		this.cityId = cityId;
		// The handler reads suggestions at click time, so it follows later refills without being
		// set again.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A click is ignored when no listener is set or when its position is past the end
				// of suggestions.
				if (resultListener != null && position < suggestions.size()) {
					resultListener.onResultSelected(suggestions.get(position));
				}
			}
		});
	}

	/** 酒店列表；showDistance 为 true 时显示距离 */
	public SearchResultAdapter(Activity activity, ArrayList<SearchHotelItem> hotels, boolean showDistance) {
		this.activity = activity;
		this.hotels = hotels;
		this.showDistance = showDistance;
	}

	public void setResultListener(OnResultListener listener) {
		this.resultListener = listener;
	}

	/**
	 * Sets the same field as setResultListener, so whichever of the two is called last receives
	 * the callbacks.
	 */
	public void setOnHeightChangedListener(OnResultListener listener) {
		this.resultListener = listener;
	}

	/** 查询联想词；空文字清空并隐藏列表。只采用最后一次查询的结果 */
	public void query(String text) {
		// Recorded before any check, so a blank query also makes any reply still in flight stale.
		currentQuery = text;
		// Blank or whitespace-only text, or a missing city id, clears the list at once without a
		// request.
		if (text == null || text.trim().length() == 0 || cityId == null) {
			showSuggestions(null);
			return;
		}
		// Captures the untrimmed text. For example, typing "bei" then "beij" sends two requests,
		// and a "bei" reply that arrives last is dropped because currentQuery is now "beij".
		final String query = text;
		((GalletraApplication) activity.getApplication()).getHotKeywordManager().loadSuggestions(cityId, text.trim(),
				new ResultCallback<ArrayList<HotInfo>>() {
					@Override
					public void onResult(ArrayList<HotInfo> result) {
						if (query.equals(currentQuery)) {
							showSuggestions(result);
						}
					}
				});
	}

	/**
	 * A null result acts like an empty one: the list is emptied, the ListView hidden and a count
	 * of 0 reported.
	 */
	private void showSuggestions(ArrayList<HotInfo> result) {
		suggestions.clear();
		if (result != null) {
			suggestions.addAll(result);
		}
		notifyDataSetChanged();
		// The ListView is hidden whenever there are no rows, and onResultCount then reports the
		// same size.
		listView.setVisibility(suggestions.size() > 0 ? View.VISIBLE : View.GONE);
		if (resultListener != null) {
			resultListener.onResultCount(suggestions.size());
		}
	}

	@Override
	public int getCount() {
		return hotels != null ? hotels.size() : suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return hotels != null ? hotels.get(position) : suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (hotels != null) {
			return getHotelView(hotels.get(position), convertView, parent);
		}
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.newsearch_suggestion_item, parent, false);
		}
		HotInfo info = suggestions.get(position);
		((TextView) convertView.findViewById(R.id.suggestion_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.suggestion_type))
				.setText("1".equals(info.getTab()) ? R.string.location : R.string.hotelname);
		return convertView;
	}

	private View getHotelView(SearchHotelItem item, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.newsearch_hotel_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.hotel_item_name)).setText(item.getHotelname());
		((TextView) convertView.findViewById(R.id.hotel_item_price)).setText("￥" + item.getMin_jiage() + "起");
		((TextView) convertView.findViewById(R.id.hotel_item_star)).setText(starText(item.getXingji()));
		// A null or empty score shows nothing; for example, "92" shows as "好评92%".
		String score = item.getComment_scores();
		((TextView) convertView.findViewById(R.id.hotel_item_score))
				.setText(score == null || score.length() == 0 ? "" : "好评" + score + "%");
		TextView distance = (TextView) convertView.findViewById(R.id.hotel_item_distance);
		// With showDistance the label shows the formatted distance, otherwise the area name, and a
		// null from either becomes empty text.
		String text = showDistance ? distanceText(item.getJuli()) : item.getEareaname();
		distance.setText(text == null ? "" : text);
		return convertView;
	}

	/** 星级代码：1–2 五星，3–4 四星，5–6 三星，其余经济型 */
	static String starText(String xingji) {
		// Any parse failure, including null, gives code 0, which falls through to economy. For
		// example, "3" gives "四星级", while "7" or "abc" give "经济型".
		int code;
		try {
			code = Integer.parseInt(xingji);
		} catch (RuntimeException e) {
			code = 0;
		}
		if (code >= 1 && code <= 2) {
			return "五星级";
		} else if (code >= 3 && code <= 4) {
			return "四星级";
		} else if (code >= 5 && code <= 6) {
			return "三星级";
		}
		return "经济型";
	}

	/** juli 为米数；"0" 或空不显示 */
	static String distanceText(String juli) {
		int meters;
		try {
			meters = Integer.parseInt(juli);
		} catch (RuntimeException e) {
			return "";
		}
		// Zero, negative or unparsable distances give an empty label.
		if (meters <= 0) {
			return "";
		}
		// Below 1000 it shows whole metres, otherwise kilometres with one decimal; for example,
		// 850 gives "距离850米" and 1500 gives "距离1.5公里".
		return meters < 1000 ? "距离" + meters + "米" : String.format("距离%.1f公里", meters / 1000f);
	}
}
