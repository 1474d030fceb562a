/*
 * Shows the districts of the app's current city, fetched from a network endpoint, and stores the
 * tapped one in shared hotel-search parameters before closing. onCreate builds the request URL
 * from the city id and creates the parser. onAttachedToWindow runs the request through the
 * inherited getJson and fills the list. The click handler writes the choice to one of two static
 * parameter holders, depending on Constant.IS_ISFT.
 */
package cn.elritia.hotel;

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
import cn.elritia.hotel.domain.Xzq;
import cn.elritia.hotel.parser.XZQParser;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.NetUtil;

import java.util.List;

public class SelectXzqActivity extends BaseActivity {

	private ListView lv_xzq;

	private List<cn.elritia.hotel.domain.Xzq> xzqList;

	private LayoutInflater inflater;

	private MyApplication myApp;

	private City city;
	private String srcUrl;
	private XZQParser xzqParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzq);
		setContentTitle("行政区");

		lv_xzq = (ListView) findViewById(R.id.lv_xzq);

		// The constant is inherited from Context, so this asks for the standard layout inflater
		// service.
		inflater = (LayoutInflater) getSystemService(SplashActivity.LAYOUT_INFLATER_SERVICE);

		myApp = (MyApplication) this.getApplication();
		// The city must already be set on the application; its id goes into the request URL, and a
		// null city would throw here in onCreate.
		city = myApp.getCity();

		initTopbar();

		reglistener();

		// 组装url
		srcUrl = "http://app.api.galletra.cn/utf-8/getArea.php?cityid=" + city.getCid() + "&agent_id=YOUR_AGENT_ID&agent_md=YOUR_AGENT_MD";

		// 数据转换类
		xzqParser = new XZQParser();
	}

	@Override
	public void onAttachedToWindow() {
		// Runs after onCreate, so srcUrl and xzqParser are already set when getData uses them.
		getJson(new NetUtil.NetDataListener<Xzq>() {

			@Override
			public List<Xzq> getData() {
				return NetUtil.getJson(srcUrl, xzqParser);
			}

			@Override
			public void haveData(List<Xzq> result) {
				xzqList = result;
				// On an empty result no adapter is set, so the list stays blank and no row can be
				// clicked.
				if (xzqList.size() == 0) {
				} else {
					// 展示列表
					lv_xzq.setAdapter(new MyAdapter());
				}
			}

		}, null);

		super.onAttachedToWindow();
	}

	private void reglistener() {

		lv_xzq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row with a check just before the screen closes.
				ImageView iv_xzq_item_quan = (ImageView) view.findViewById(R.id.iv_xzq_item_quan);
				iv_xzq_item_quan.setImageResource(R.drawable.dui_gou);

				// The position indexes xzqList, which is the same list the adapter draws.
				Xzq xzq = xzqList.get(position);
				// 判断是否是在排序筛选界面调用该界面的,如果是,使用另一个全局变量存储参数
				if (Constant.IS_ISFT) {
					Constant.cgSiftSearchParams.setSiftEareaid(xzq.getAreaid());
					Constant.cgSiftSearchParams.setAreaWord(xzq.getAreaname());
					// The "eareaid" type tells the search which filter field was chosen.
					Constant.cgSiftSearchParams.setSiftAreaTypeStr("eareaid");
				} else {
					// 设置参数--行政区id
					CGSearchHotelParams.eareaid = xzq.getAreaid();
					CGSearchHotelParams.showKeyWord = xzq.getAreaname();
					// The type string marks the district id as the active filter, parallel to the
					// sift branch above.
					CGSearchHotelParams.typeStr = "eareaid";
				}

				// 关闭该页面
				finish();
			}
		});

	}

	/**
	 * Reads the activity's xzqList directly; item ids are simply row positions.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return xzqList.size();
		}

		@Override
		public Object getItem(int position) {
			return xzqList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 初始化view
			View view = inflater.inflate(R.layout.xzq_item, null);
			// A new row is inflated on every call, so convertView is never reused.
			TextView tv_xzq_item_name = (TextView) view.findViewById(R.id.tv_xzq_item_name);
			tv_xzq_item_name.setText(xzqList.get(position).getAreaname());
			return view;
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens SelectAddressActivity and closes this screen, so no district choice is
		// written.
		Intent mIntent=new Intent(SelectXzqActivity.this,SelectAddressActivity.class);
		startActivity(mIntent);
		finish();
		super.onBackPressed();
	}
}
