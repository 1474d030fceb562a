/*
 * Lists the subway lines of the city stored in the application object and opens the station list
 * for a tapped line. onCreate builds the request URL from the city id. onAttachedToWindow fetches
 * and parses the lines and attaches myAdapter only when at least one line came back. A tap passes
 * the chosen Subway to SelectSubwayStationActivity under "subway" and closes this screen. Back
 * reopens SelectAddressActivity instead of simply returning.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.domain.Subway;
import cn.elritia.hotel.parser.SubwayParser;
import cn.elritia.hotel.util.NetUtil;

import java.util.List;

public class SelectSubwayLineActivity extends BaseActivity {

	private ListView lv_select_ditie;
	private LayoutInflater inflater;
	private List<Subway> subwayList;
	private SubwayParser subwayParser;
	private City city;
	private String srcUrl;
	private MyApplication myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_subway_line);
		setContentTitle("地铁");
		myApp = (MyApplication) getApplication();
		city = myApp.getCity();
		initTopbar();
		init();
		regListener();
		// The URL depends on the city read above, so myApp must already hold a city when this
		// screen is created.
		srcUrl = "http://app.api.galletra.cn/utf-8/getSubwayLine.php?cityid="
				+ city.getCid()
				+ "&agent_id=YOUR_AGENT_ID&agent_md=YOUR_AGENT_MD";


		subwayParser = new SubwayParser();

	}

	/**
	 * Runs after onCreate, so srcUrl and subwayParser are set before getData reads them. An empty
	 * result leaves the list without an adapter.
	 */
	public void onAttachedToWindow() {

		getJson(new NetUtil.NetDataListener<Subway>() {
			@Override
			public List<Subway> getData() {
				return NetUtil.getJson(srcUrl, subwayParser);
			}

			@Override
			public void haveData(List<Subway> result) {
				subwayList = result;
				if (subwayList.size() != 0) {
					lv_select_ditie.setAdapter(new myAdapter());
				}
			}
		}, null);

		super.onAttachedToWindow();
	}

	private void init() {
		lv_select_ditie = (ListView) findViewById(R.id.lv_select_ditie);

	}

	private void regListener() {
		lv_select_ditie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// subwayList is indexed by the tapped position, which matches myAdapter because it
				// shows the same list in the same order.
				Subway subway = subwayList.get(position);
				Intent mIntent = new Intent(SelectSubwayLineActivity.this,
						SelectSubwayStationActivity.class);
				mIntent.putExtra("subway", subway);
				mIntent.setFlags(10);
				startActivity(mIntent);
				finish();

			}
		});

	}

	class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subwayList.size();
		}

		@Override
		public Object getItem(int position) {
			return subwayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is a fresh inflation of subway_line_item showing the line title;
			// convertView is not reused.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.subway_line_item, null);
			TextView tv_subway_item_name = (TextView) view
					.findViewById(R.id.tv_subway_item_name);
			tv_subway_item_name.setText(subwayList.get(position).getTitle());
			return view;
		}

	}
	/**
	 * Back starts SelectAddressActivity and finishes this screen before the default Back handling
	 * runs.
	 */
	@Override
	public void onBackPressed() {
		Intent mIntent=new Intent(this,SelectAddressActivity.class);
		startActivity(mIntent);
		finish();
		super.onBackPressed();
	}

}
