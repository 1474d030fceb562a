/*
 * Shows the transport hubs of the current city as a list, fetched as JSON from a URL built from
 * the city's area id in onCreate and requested once the window attaches, so srcUrl and
 * trafficParser are already set by then. Tapping a row writes the hub name as a keyword search
 * into one of two search-parameter holders, chosen by Constant.IS_ISFT, and closes the screen.
 * Back returns to SelectAddressActivity.
 */
package cn.elritia.hotel;

import android.app.ProgressDialog;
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
import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.domain.Traffic;
import cn.elritia.hotel.parser.TrafficParser;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.NetUtil;

import java.util.List;

public class TrafficHingeActivity extends BaseActivity {
	private City city;

	private LayoutInflater inflater;
	private ListView lv_traffic_hinge;

	private ProgressDialog pd;

	private String srcUrl;// json的链接
	private List<Traffic> trafficList;// 数据主体
	private TrafficParser trafficParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_hinge);
		setContentTitle("交通枢纽");
		myApp.addActivity(this);

		city = myApp.getCity();

		System.out.println(city.toString());

		initTopbar();

		init();
		regListener();

		// The area id of the city held by myApp selects which hubs the server returns;
		// onAttachedToWindow reads this URL.
		srcUrl = "http://w.api.galletra.cn/utf-8/traffic.php?cityid="
				+ city.getAreaid();
		trafficParser = new TrafficParser();

	}

	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	@Override
	public void onAttachedToWindow() {
		// getData fetches and parses srcUrl with trafficParser; haveData stores the result for the
		// adapter and the click handler.
		getJson(new NetUtil.NetDataListener<Traffic>() {

			@Override
			public List<Traffic> getData() {
				return NetUtil.getJson(srcUrl, trafficParser);
			}

			@Override
			public void haveData(List<Traffic> result) {
				trafficList = result;
				// On an empty result no adapter is set, so the list shows nothing and no row can
				// be tapped.
				if (trafficList.size() != 0) {
					// 显示listview
					lv_traffic_hinge.setAdapter(new myAdapter());
				}

			}
		}, null);
		super.onAttachedToWindow();
	}

	private void init() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lv_traffic_hinge = (ListView) findViewById(R.id.lv_trffic_hinge);

		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("正在获取数据...");
	}

	private void regListener() {
		lv_traffic_hinge.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row gets a check mark, but finish() below closes the screen straight
				// after.
				ImageView imageView = (ImageView) view
						.findViewById(R.id.iv_trffic_hinge_item_quan);
				imageView.setImageResource(R.drawable.dui_gou);
				Traffic temp = trafficList.get(position);
				// 选中的交通枢纽名称作为关键字搜索条件
				if (Constant.IS_ISFT) {
					Constant.cgSiftSearchParams.setSiftKey(temp.getName());
					Constant.cgSiftSearchParams.setSiftAreaTypeStr("key");
					Constant.cgSiftSearchParams.setAreaWord(temp.getName());
				} else {
					CGSearchHotelParams.key = temp.getName();
					CGSearchHotelParams.typeStr = "key";
					CGSearchHotelParams.showKeyWord = temp.getName();
				}
				finish();
			}
		});
	}

	class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return trafficList.size();
		}

		@Override
		public Object getItem(int position) {
			return trafficList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			View view = inflater.inflate(R.layout.traffic_hinge_item, null);
			TextView tv_trffic_hinge_item_name;

			tv_trffic_hinge_item_name = (TextView) view
					.findViewById(R.id.tv_trffic_hinge_item_name);
			tv_trffic_hinge_item_name
					.setText(trafficList.get(position).getName());
			return view;
		}

	}

	@Override
	public void onBackPressed() {
		// Back opens SelectAddressActivity explicitly and closes this screen, instead of only
		// popping back.
		Intent mIntent = new Intent(this, SelectAddressActivity.class);
		startActivity(mIntent);
		finish();
		super.onBackPressed();
	}

}
