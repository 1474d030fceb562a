/*
 * Shows the hotel chain brands for the current city as a list grouped by letter, and saves the
 * chosen brand in shared static search parameters before closing. The data comes either as a
 * LianSuoHotelTotal in the launching intent or from a background thread that fetches a URL built
 * from the city id, parses the body and posts the result to the handler. Both paths end in
 * setData, which fills resultList and Constant.l and then builds the list, adapter, side bar and
 * listeners. Rows with a non-empty getLetter are section headers and all other rows are brands.
 * Constant.IS_ISFT decides which group of static parameters receives the selection.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.dao.CurrentPositionSearchHotelParams;
import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.domain.LianSuoHotelResult;
import cn.elritia.hotel.domain.LianSuoHotelTotal;
import cn.elritia.hotel.parser.LianSuoHotelParser;
import cn.elritia.hotel.ui.SideBar;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.Loger;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class SelectBrandActivity extends BaseActivity
{
	private MyApplication myApp;
	private City city;
	private String url;
	private LianSuoHotelParser lianSuoHotelParser;
	/**
	 * Holds header rows and brand rows mixed in display order. The adapter, the click listener,
	 * the scroll listener and the index lookup all index it by list position, so it must stay the
	 * list the adapter was built over.
	 */
	private List<LianSuoHotelResult> resultList;
	private ListView lv_brand;
	/**
	 * Floating title above the list that shows the getAbcd letter of the group currently at the
	 * top while scrolling.
	 */
	private TextView listLetterTitle;
	/**
	 * The thread sends these as Message.what values and handleMessage dispatches on them.
	 */
	private final int LOAD_SUCCESS = 0;// 刷新UI
	private final int LOAD_FAIL = 1;
	private final String TAG = "SelectBrand";
	private SideBar indexBar; // 右边字母表
	private Button unlimitedBtn;
	private boolean isKeyWordSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_brand);
		myApp = (MyApplication) getApplication();
		city = myApp.getCity();
		// getCid is called here and again in init, so getCity must return a non-null city by the
		// time this activity is created.
		Log.i(TAG, "current cityId: " + city.getCid());
		init();
	}

	private void init()
	{
		// The thread reads this field, so it must be set before any fetch starts.
		url = "http://api.hotel.example/wireless/v1.0/abcd.liansuo.php?cityid="
				+ city.getCid();
		lianSuoHotelParser = new LianSuoHotelParser();

		listLetterTitle = (TextView) findViewById(R.id.list_letter_title);
		listLetterTitle.setPadding(20, 5, 0, 5);
		// getSerializable is called on the bundle, so the launching intent must carry extras. The
		// lianSuoHotelData value must be a LianSuoHotelTotal or absent, otherwise the cast throws.
		Bundle bundle = this.getIntent().getExtras();
		isKeyWordSearch = this.getIntent().getBooleanExtra("is_keyword_search",
				false);
		LianSuoHotelTotal lianSuoHotelTotal = (LianSuoHotelTotal) bundle
				.getSerializable("lianSuoHotelData");
		// Without this extra, lv_brand and the listeners stay unset.
		if (lianSuoHotelTotal != null) {
			setData(lianSuoHotelTotal);
		}

		findViewById(R.id.bar_ontop_iv_button2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						onBackPressed();
					}
				});
	}

	private void regListener()
	{
		lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Position 0 is never handled, whatever row it holds.
				if (position != 0) { // 点击第一条，不处理。
					Log.d("test", "position:" + position);
					// Only brand rows, whose letter is null or empty, react to a tap. Header rows
					// fall through and do nothing.
					if (resultList.get(position).getLetter() == null
							|| resultList.get(position).getLetter().length() <= 0) {
						ImageView iv = (ImageView) view
								.findViewById(R.id.iv_item_brand);
						TextView tv = (TextView) view
								.findViewById(R.id.tv_item_brand);
						String brandText = tv.getText().toString();
						// Marks the tapped row with a check image just before the activity
						// finishes.
						iv.setImageResource(R.drawable.dui_gou);

						LianSuoHotelResult lianSuoHotel = resultList
								.get(position);
						String lsid = Integer.toString(lianSuoHotel.getId());
						Log.d("test", "Constant.IS_ISFT:" + Constant.IS_ISFT);
						// In filter mode the brand goes into both Constant.cgSiftSearchParams and
						// CurrentPositionSearchHotelParams, and result code 3 returns lsid and
						// brand as extras to the caller. Otherwise only the CGSearchHotelParams
						// fields change, with typeStr set to "lsid".
						if (Constant.IS_ISFT) {
							Constant.cgSiftSearchParams.setSiftLsid(lsid);
							Constant.cgSiftSearchParams.setBrandWord(lianSuoHotel.getLsname());
							CurrentPositionSearchHotelParams.brandKeyWord = lianSuoHotel.getLsname();
							CurrentPositionSearchHotelParams.siftPositionBrand = lsid;

							final Intent mIntent = new Intent(SelectBrandActivity.this, HotelFilterActivity.class);
							mIntent.putExtra("lsid", lsid);
							mIntent.putExtra("brand", lianSuoHotel.getLsname());
							setResult(3, mIntent);
						} else {
							CGSearchHotelParams.lsid = lsid;
							CGSearchHotelParams.showKeyWord = lianSuoHotel
									.getLsname();
							CGSearchHotelParams.typeStr = "lsid";
						}
						SelectBrandActivity.this.finish();
					}
				}
			}
		});
		lv_brand.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				// 滚动的时候跟着变化的头字母
				if (firstVisibleItem < resultList.size()) {
					// The title takes the letter of the first visible row. It hides when the next
					// row starts a different letter, so the incoming group's own header is not
					// covered. Example: if row 4 has "B" and row 5 has "C", the title is set to
					// "B" and then hidden.
					listLetterTitle.setVisibility(View.VISIBLE);
					listLetterTitle.setText(resultList.get(firstVisibleItem)
							.getAbcd());
					int positon = firstVisibleItem + 1;
					// The last row has no successor, so abcd is null there and the title stays
					// visible.
					String abcd = positon < resultList.size() ? resultList.get(positon).getAbcd() : null;
					String title = listLetterTitle.getText().toString();
					if (abcd != null && !abcd.equals(title)) {
						listLetterTitle.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void getData()
	{
		GetLiansuoHotelInfoThread thread = new GetLiansuoHotelInfoThread();
		thread.start();
	}

	/**
	 * lv_brand, the adapter and the sidebar are created only when the letter array is non-empty.
	 * regListener uses lv_brand, so it runs here once the list is set.
	 */
	private void setData(LianSuoHotelTotal lianSuoHotelTotal)
	{
		resultList = lianSuoHotelTotal.getDistricts();
		// Constant.l is static and shared. getPositionForSection reads it later to map a side bar
		// index to a letter.
		Constant.l = lianSuoHotelTotal.getLetters();
		Log.i(TAG, "l size-----> " + (Constant.l == null ? 0 : Constant.l.length));
		if (Constant.l != null && Constant.l.length > 0) {
			Log.i(TAG, ">>>>>>>>>>>>>>>>>>> ");
			findView();
			lv_brand = (ListView) findViewById(R.id.lv_brand);
			lv_brand.setAdapter(new LianSuoHotelAdapter(this));
			indexBar = (SideBar) findViewById(R.id.brane_sideBar);
			indexBar.setListView(lv_brand);
			regListener();
		}
	}

	private void findView()
	{
		// Clears the brand in the same group of static parameters that a brand tap would fill,
		// chosen by Constant.IS_ISFT. It then finishes without calling setResult.
		unlimitedBtn = (Button) findViewById(R.id.unlimited_btn);
		unlimitedBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (Constant.IS_ISFT) {
					Constant.cgSiftSearchParams.setSiftLsid("");
					Constant.cgSiftSearchParams.setBrandWord("");
					CurrentPositionSearchHotelParams.brandKeyWord = "";
					CurrentPositionSearchHotelParams.siftPositionBrand = "";
				} else {
					CGSearchHotelParams.lsid = "";
					CGSearchHotelParams.showKeyWord = "";
					CGSearchHotelParams.typeStr = "";
				}
				SelectBrandActivity.this.finish();
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// When BRANDS_ISHIDE is false, back opens SelectAddressActivity and finishes this screen.
		// super.onBackPressed still runs afterwards in both cases.
		if (Constant.BRANDS_ISHIDE == false) {
			final Intent mIntent = new Intent(this, SelectAddressActivity.class);
			startActivity(mIntent);
			finish();
		}
		super.onBackPressed();
	}

	/**
	 * The handler is created during activity construction, so handleMessage runs on the main
	 * thread, where setData may touch views.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case LOAD_SUCCESS:
				// On success the worker thread puts the parsed LianSuoHotelTotal in obj.
				LianSuoHotelTotal lianSuoHotelTotal = (LianSuoHotelTotal) msg.obj;
				setData(lianSuoHotelTotal);
				break;
			case LOAD_FAIL:
				Toast.makeText(SelectBrandActivity.this, "获取数据失败",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Serves resultList to lv_brand. As a SectionIndexer, only getPositionForSection computes
	 * anything; the other indexer methods return fixed values.
	 */
	class LianSuoHotelAdapter extends BaseAdapter implements SectionIndexer
	{
		private Context mContext;

		public LianSuoHotelAdapter(Context mContext)
		{
			this.mContext = mContext;
		}

		@Override
		public int getCount()
		{
			return resultList.size();

		}

		@Override
		public Object getItem(int position)
		{
			return resultList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_brand, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_item_brand = (TextView) convertView
						.findViewById(R.id.tv_item_brand);
				viewHolder.iv_item_brand = (ImageView) convertView
						.findViewById(R.id.iv_item_brand);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Each branch resets the background, padding, icon visibility and text color, because
			// a recycled convertView may last have shown the other row kind.
			String isLetter = resultList.get(position).getLetter();
			if (isLetter != null && isLetter.length() > 0) {
				convertView.setBackgroundResource(R.drawable.citylist_bg);
				convertView.setPadding(20, 5, 0, 5);
				viewHolder.iv_item_brand.setVisibility(View.GONE);
				viewHolder.tv_item_brand.setText(isLetter);
				viewHolder.tv_item_brand.setTextColor(Color.RED);
			} else {
				convertView.setBackgroundColor(Color.WHITE);
				convertView.setPadding(0, 15, 10, 15);
				viewHolder.iv_item_brand.setVisibility(View.VISIBLE);
				viewHolder.tv_item_brand.setText(resultList.get(position)
						.getLsname());
				viewHolder.tv_item_brand.setTextColor(Color.BLACK);
			}

			return convertView;
		}

		class ViewHolder
		{
			TextView tv_item_brand;
			ImageView iv_item_brand;
		}

		@Override
		public Object[] getSections()
		{
			return null;
		}

		@Override
		public int getPositionForSection(int section)
		{
			Log.i(TAG, "touch position: " + section);
			// section is an index into Constant.l and must be non-negative. The scan returns the
			// first header row whose letter equals Constant.l[section], or -1 if the index is out
			// of range or no header matches. Example: with l = {"A","B"} and rows [A header,
			// brand, B header, brand], section 1 returns 2.
			if (section < Constant.l.length) {
				String select = Constant.l[section];
				Log.i(TAG, " touch value: " + Constant.l[section]);
				for (int i = 0; i < resultList.size(); i++) {

					if (resultList.get(i).getLetter() != null
							&& resultList.get(i).getLetter().length() > 0) {
						String l = resultList.get(i).getLetter();
						if (l.equals(select)) {
							return i;
						}
					}
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position)
		{
			return 0;
		}
	}

	/**
	 * Each thread instance obtains one Message when it is constructed and sends it exactly once at
	 * the end of run.
	 */
	class GetLiansuoHotelInfoThread extends Thread
	{
		InputStream is = null;
		LianSuoHotelTotal lianSuoHotelTotal = null;
		Message msg = Message.obtain();

		@Override
		public void run()
		{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 60000;
				// The connection timeout is 60000 ms and the read timeout is 50000 ms, so a
				// stalled request can hold this thread for up to about a minute per phase.
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				HttpGet httpGet = new HttpGet(url);
				httpGet.setParams(httpParameters);
				HttpResponse response = httpClient.execute(httpGet);
				// Only status 200 leads to parsing. Any other status leaves lianSuoHotelTotal
				// null, which becomes LOAD_FAIL.
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity(),
							"UTF-8");
					Loger.info(TAG, "get result----->" + result);
					lianSuoHotelTotal = lianSuoHotelParser.ParserObject(result);
				}
			} catch (ClientProtocolException cpe) {
				// Each caught exception is only printed. The result stays null, so the user still
				// sees the failure toast.
				cpe.printStackTrace();
			} catch (SocketTimeoutException set) {
				set.printStackTrace();
			} catch (IllegalArgumentException ile) {
				ile.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				// Shutting down in finally releases the client's connections whether the request
				// succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}

			if (lianSuoHotelTotal != null) {
				msg.what = LOAD_SUCCESS;
				msg.obj = lianSuoHotelTotal;
			} else {
				msg.what = LOAD_FAIL;
			}

			// Hands the outcome to the main-thread handler. This thread never touches views
			// itself.
			handler.sendMessage(msg);
		}
	}
}
