/*
 * Filters a list of City objects by typed text and shows the matches in a ListView, switching a
 * "no data" TextView on or off. The constructor keeps the full list and builds three string lists
 * (abbreviation, pinyin, name) whose index i always belongs to the same city. Until the first
 * filter run, every city is shown. getFilter's performFiltering builds a new match list.
 * publishResults then swaps that list in, sets visibility and installs a row click listener that
 * passes the chosen city to the callback set by setCityData. That callback must be set before a
 * result row is clicked.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.util.Constant;

import java.util.ArrayList;
import java.util.List;

//复写自定义BaseAdapter实现城市选择关键字过滤功能
public class SearchCityListAdapter extends BaseAdapter {
	private Context con;

	/**
	 * Rows currently shown; getCount and getView read it, and publishResults replaces it with each
	 * filter result.
	 */
	private ArrayList<City> persons_search = new ArrayList<City>();
	/**
	 * Full city list; indices line up with suoxieList, pinyinList and citynameList, which is what
	 * lets the filter loops map a matching string back to its City.
	 */
	private ArrayList<City> persons_all = new ArrayList<City>();
	private TextView noData;
	private ListView lv_search_result;
	private String keyWord;
	private List<String> suoxieList;
	private List<String> pinyinList;
	private List<String> citynameList;

	private final String TAG = "SearchCityListAdapter";
	/**
	 * Receives the city picked from the results; stored by setCityData and used in onItemClick.
	 */
	private SelectedCityDateCallBack callBack;

	// 构造方法，实例化相关
	public SearchCityListAdapter(Context con, List<City> persons_s,
			ListView lv_search_result, TextView tv_noResult) {
		this.con = con;
		persons_all = (ArrayList<City>) persons_s;
		this.lv_search_result = lv_search_result;
		this.noData = tv_noResult;
		// 第一次实例化时过滤结果就是全部城市列表
		if (persons_search != null) {
			// This clears the field's own initial empty list before it is reassigned, so the
			// caller's list is untouched.
			persons_search.clear();
		}
		persons_search = (ArrayList<City>) persons_s;
		// Must run after persons_all is assigned, since it reads that list.
		initSomeList();
	}

	// 取出三个list对应的值
	private void initSomeList() {
		suoxieList = new ArrayList<String>();
		pinyinList = new ArrayList<String>();
		citynameList = new ArrayList<String>();
		// One entry per city goes into each list, so all three keep persons_all's size and order;
		// null values from the getters are stored and later skipped by the filter.
		for (City per : persons_all) {
			suoxieList.add(per.getSuoxie());
			pinyinList.add(per.getPinyin());
			citynameList.add(per.getcName());
		}
	}

	@Override
	public int getCount() {
		// Returns 0 when persons_search is null or empty.
		int count = 0;
		if (persons_search != null && persons_search.size() > 0) {
			count = persons_search.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the City at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		class ViewHolder {
			TextView tv_cityname;
		}
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(con).inflate(
					R.layout.citylist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_cityname = (TextView) convertView
					.findViewById(R.id.tv_cityname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A city with a null name leaves the row as inflated or recycled, without new text or
		// styling.
		if (persons_search.get(position).getcName() != null) {
			convertView.setBackgroundColor(Color.WHITE);
			convertView.setPadding(20, 15, 10, 15);
			viewHolder.tv_cityname.setTextColor(Color.BLACK);
			viewHolder.tv_cityname.setText(persons_search.get(position)
					.getcName());
		}
		return convertView;
	}

	public Filter getFilter() {
		Filter filter = new Filter() {
			// 该方法在子线程中执行
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				Log.i(TAG, "input-------s " + constraint);
				keyWord = constraint.toString();
				FilterResults results = new FilterResults();
				ArrayList<City> person = new ArrayList<City>();
				if (persons_all != null && persons_all.size() != 0) {
					Log.i(TAG, "persons_all.size " + persons_all.size());
					// Input that Constant.isNumeric accepts skips all matching, so the result is
					// an empty list.
					if (!Constant.isNumeric(constraint.toString())) {
						Log.i(TAG, "输入的不是数字.....");
						char[] keywords = constraint.toString().toCharArray();
						boolean isCn = false;
						// isCn reflects only the last character: "北j" gives false and goes to
						// pinyin matching, "j北" gives true. Empty input leaves it false.
						for (int i = 0; i < keywords.length; i++) {
							if (Constant.isChinese(keywords[i])) {
								isCn = true;
							} else {
								isCn = false;
							}
						}
						if (isCn && citynameList != null && citynameList.size() > 10) {
							// Indices 0 to 10 (the 热门 header and the ten hot cities, which stand
							// under their letters too) are never matched, here or in the pinyin
							// loops below.
							for (int i = 11; i < citynameList.size(); i++) {
								if (citynameList.get(i) != null && citynameList.get(i).length()>0) {
									// ！！！！关键字匹配集合，不区分大小写
									int len = constraint.length();
									// Only a prefix of the name is compared, ignoring case:
									// constraint "北京" (len 2) matches a name "北京市" but not "北",
									// because a name shorter than len never matches.
									if (citynameList.get(i).regionMatches(true, 0, constraint.toString(), 0,
													len)) {
										Log.i(TAG, "add " + persons_all.get(i));
										// Skips a city that is already in the result, so a city
										// hit by both abbreviation and pinyin appears once.
										if (person.indexOf(persons_all.get(i)) == -1) {
											person.add(persons_all.get(i));
										}
									}
								}
							}
						}
						if (!isCn && pinyinList != null) {
							Log.i(TAG, "输入的是拼音");
							Log.i(TAG, "pinyinList.size(): " + pinyinList.size());
							// Abbreviations are scanned before full pinyin, so abbreviation hits
							// come first in the result. An empty constraint has length 0, so it
							// matches every non-empty entry and returns all cities from index 11
							// on.
							if(suoxieList.size() > 10){
								for (int i = 11; i < suoxieList.size(); i++) {
									if (suoxieList.get(i) != null && suoxieList.get(i).length()>0) {
										// ！！！！关键字匹配集合，不区分大小写
										int len = constraint.length();
										if (suoxieList.get(i).regionMatches(true, 0,
														constraint.toString().toLowerCase(), 0, len)) {
											if (person.indexOf(persons_all.get(i)) == -1) {
												person.add(persons_all.get(i));
											}
										} 
									}
								}
							}
							if(pinyinList.size() > 10){
								for (int i = 11; i < pinyinList.size(); i++) {
									if (pinyinList.get(i) != null && pinyinList.get(i).length()>0) {
										// ！！！！关键字匹配集合，不区分大小写
										int len = constraint.length();
										if (pinyinList.get(i).regionMatches(true, 0,
														constraint.toString().toLowerCase(), 0, len)) {
											if (person.indexOf(persons_all.get(i)) == -1) {
												person.add(persons_all.get(i));
											}
										} 
									}
								}
							}
						}
					}
				} else {
					Log.i(TAG, "persons_all is null ");
				}
				// The result is always a fresh list, possibly empty, and count mirrors its size.
				results.values = person;
				results.count = person.size();
				Log.i(TAG, "s:" + constraint + " results.count:" + results.count);
				return results;
			}

			// 该方法在主线程中执行
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				persons_search = (ArrayList<City>) results.values;
				if (persons_search != null && persons_search.size() > 0) {
					Log.i(TAG, "...." + persons_search.size());
					if (results.count > 0) {
						Log.i(TAG, "....>0");
						lv_search_result.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);
						notifyDataSetChanged();
						// The listener is reinstalled on each non-empty result. It reads
						// persons_search at click time, so a clicked position indexes the latest
						// results.
						lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Only cities whose letter is null or empty reach the
										// callback; clicks on rows with a letter do nothing.
										if(persons_search.get(position).getLetter() == null || persons_search.get(position).getLetter().length()<=0){
											City city = persons_search.get(position);
											callBack.execute(city);
										}
									}
						});
					} else {
						Log.i(TAG, "....<0");
						lv_search_result.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
						notifyDataSetInvalidated();
					}
				}else{
					Log.i(TAG, "persons_search size is null.... ");
					// An empty result, including numeric input, hides the list and shows noData.
					lv_search_result.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
				}
			}
		};
		return filter;
	}

	public void setCityData(SelectedCityDateCallBack callBack) {
		this.callBack = callBack;
	}

	public static interface SelectedCityDateCallBack {
		void execute(City city);
	}
}
