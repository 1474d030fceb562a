/*
 * Shows the stations of the subway line passed in the "subway" extra and stores a tapped station's
 * title as the hotel search keyword. onCreate builds the request URL from that line's zhuantiid.
 * onAttachedToWindow fetches and parses the stations and attaches MyAdapter when the list is
 * non-empty. A tap writes the title into one of two static search-parameter holders, chosen by
 * Constant.IS_ISFT, and then closes the screen. No result intent is set, so the choice reaches
 * other screens only through those static fields.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.domain.Subway;
import cn.elritia.hotel.domain.SubwayStation;
import cn.elritia.hotel.parser.SubwayStationParser;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.NetUtil;

import java.util.List;

public class SelectSubwayStationActivity extends BaseActivity {

	private ListView lv_select_subway_station;
	private LayoutInflater inflater;
	private List<SubwayStation> subwayStationList;
	private SubwayStationParser subwayStationParser;
	private String srcUrl;
	private MyApplication myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_subway_station);
		setContentTitle("地铁");

		lv_select_subway_station = (ListView) findViewById(R.id.lv_select_subway_station);

		myApp = (MyApplication) getApplicationContext();
		initTopbar();
		regListener();
		
		// The extra must carry a Subway, and its getZhuantiid value is sent as the lineid query
		// parameter.
		Subway subway = (Subway) this.getIntent().getSerializableExtra("subway");
		srcUrl = "http://app.api.galletra.cn/utf-8/getSubwayStation?agent_id=YOUR_AGENT_ID&agent_md=YOUR_AGENT_MD&lineid="
				+ subway.getZhuantiid();
		subwayStationParser = new SubwayStationParser();
	}

	public void onAttachedToWindow() {

		// getData fetches and parses the stations from srcUrl. haveData attaches MyAdapter only
		// for a non-empty list, so an empty reply leaves the list blank.
		getJson(new NetUtil.NetDataListener<SubwayStation>() {
			@Override
			public List<SubwayStation> getData() {
				return NetUtil.getJson(srcUrl, subwayStationParser);
			}

			@Override
			public void haveData(List<SubwayStation> result) {
				subwayStationList = result;
				if (subwayStationList.size() != 0) {
					lv_select_subway_station.setAdapter(new MyAdapter());
				}
			}
		}, null);

		super.onAttachedToWindow();
	}

	private void regListener() {
		lv_select_subway_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The check is drawn on the tapped row only; the screen closes right after, so no
				// other row needs clearing.
				ImageView iv_subway_quan = (ImageView) view
						.findViewById(R.id.iv_subway_station_item_quan);

				iv_subway_quan.setImageResource(R.drawable.dui_gou);
				SubwayStation subwayStation = subwayStationList.get(position);
				// With IS_ISFT set, the title goes into the shared sift parameters as sift key and
				// area word, with area type "key". Otherwise it goes into the static
				// CGSearchHotelParams fields key and showKeyWord, with typeStr "key".
				if (Constant.IS_ISFT) {
					Constant.cgSiftSearchParams.setSiftKey(subwayStation
							.getTitle());
					Constant.cgSiftSearchParams.setSiftAreaTypeStr("key");
					Constant.cgSiftSearchParams.setAreaWord(subwayStation.getTitle());
				} else {
					CGSearchHotelParams.key = subwayStation.getTitle();
					CGSearchHotelParams.typeStr = "key";
					CGSearchHotelParams.showKeyWord = subwayStation.getTitle();
				}
				finish();

			}
		});

	}

	/**
	 * Adapter over subwayStationList. It is attached only after a non-empty load, since getCount
	 * reads the list's size.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subwayStationList.size();
		}

		@Override
		public Object getItem(int position) {
			return subwayStationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh from subway_station_item for every call and shows the
			// station title.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.subway_station_item, null);
			TextView tv_subway_station_item_name = (TextView) view
					.findViewById(R.id.tv_subway_station_item_name);
			tv_subway_station_item_name.setText(subwayStationList
					.get(position).getTitle());
			return view;
		}

	}
	/**
	 * Back opens a new SelectSubwayLineActivity, which loads the lines again for the stored city,
	 * and finishes this screen before the default Back handling runs.
	 */
	@Override
	public void onBackPressed() {
		Intent mIntent=new Intent(this,SelectSubwayLineActivity.class);
		startActivity(mIntent);
		finish();
		super.onBackPressed();
	}
}
