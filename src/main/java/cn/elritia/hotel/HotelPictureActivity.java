/*
 * Shows a hotel's pictures in a swipeable pager, fetching the list of image URLs on a background
 * thread and displaying each image through the activity's image loader. onCreate reads the hotel
 * and search result from the intent and builds the keyed default endpoint, and the first window
 * attach starts the default fetch. GetHotelPicUrlsThread downloads and parses the list, then posts
 * LOAD_SUCCESS or LOAD_FAIL to the handler, which installs a fresh ImagePagerAdapter or clears the
 * pager. The sift button opens a picture filter screen whose result can switch category and
 * trigger a new fetch.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.FindOrders;
import cn.elritia.hotel.domain.HotelPicture;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.parser.HotelPicParser;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.MD5Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelPictureActivity  extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Request code for the filter screen; onActivityResult also compares the returned result code
	 * against this value, so only a result code of 0 is acted on.
	 */
	public static final int PICTURE_SIFT = 0;

	/**
	 * Bundle key from which onCreate restores the pager position.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * Built once in init and shared by every page's image request.
	 */
	private DisplayImageOptions options;

	private ViewPager pager;
	private ImagePagerAdapter pagerAdapter;

	private TextView picTitle;
	private TextView picCurrentNum;

	private ImageView iv_xing1, iv_xing2, iv_xing3, iv_xing4, iv_xing5;

	private HotelPicParser hotelPicParser;
	/**
	 * Picture count for the current list; written by the worker thread and read by the page
	 * listener and handler to build the "n/total" counter.
	 */
	private int picNum;
	private Button picSift;
	private SearchHotelResult searchHotelResult;
	private TextView tv_tabhost_hotelname;
	private LinearLayout ll_bar_ontop_normal, ll_bar_ontop_tabhost;
	// 由酒店id获得酒店提供图片URL接口
	private String hotelProvidePicUrl = "http://app.api.galletra.cn/utf-8/hotel_pic_lists.php?";
	private final String TAG = "HotelPic";
	// 选择的类型
	private String lastPicType;

	/**
	 * True from init until the first onAttachedToWindow, so the default fetch runs only once.
	 */
	private boolean isOnCreate;
	private String hotelId;
	private LoadingPopwindow loadingPopwindow;
	/**
	 * Zero-based index of the shown page; the counter displays it plus one.
	 */
	private int pagerPosition;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_picture);
		// Restored only when the activity is recreated; a successful load later resets it to 0.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		// Must be present, since init reads its hotel name right away.
		searchHotelResult = (SearchHotelResult) getIntent().getSerializableExtra("searchHotelResult");
		initTopbar();
		init();
	}
	
	private void init() {		
		isOnCreate = true;
		ll_bar_ontop_normal   = (LinearLayout) findViewById(R.id.ll_bar_ontop_normal);
		// Swaps the plain top bar for the tab-host bar that carries the hotel name.
		ll_bar_ontop_normal.setVisibility(View.GONE);
		
		ll_bar_ontop_tabhost  = (LinearLayout) findViewById(R.id.ll_bar_ontop_tabhost);
		ll_bar_ontop_tabhost.setVisibility(View.VISIBLE);
		
		tv_tabhost_hotelname = (TextView) findViewById(R.id.tv_tabhost_hotelname);
		tv_tabhost_hotelname.setText(searchHotelResult.getHotelName());
		pager = (ViewPager) findViewById(R.id.pager);
		
		// Returning false leaves every touch to the pager's own swiping.
		pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;
			}
		    });
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				Log.i(TAG, "index: " + index);
				pagerPosition = index;
				// Example: selecting index 2 of 5 pictures shows "3/5".
				picCurrentNum.setText((pagerPosition + 1) + "/" + picNum);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		picSift = (Button) findViewById(R.id.hotel_picture_sift);
		picSift.setOnClickListener(this);

		picTitle = (TextView) findViewById(R.id.pic_title);
		picCurrentNum = (TextView) findViewById(R.id.pic_current_num);
			
		hotelPicParser = new HotelPicParser();
		
		loadingPopwindow = new LoadingPopwindow();
		
		// The loader gets library defaults before any adapter asks it to display images.
		imageLoader.init(ImageLoaderConfiguration.createDefault(HotelPictureActivity.this));

		// Empty URIs and failures show the placeholder; the view is cleared before each load so a
		// reused page does not briefly show its old image; RGB_565 uses two bytes per pixel
		// instead of four; images fade in over 30 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.picture_loading)
				.showImageOnFail(R.drawable.picture_loading).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(30))
				.build();
		getHotelProvidePicUrl();
	}

	/**
	 * Appends hid and key query parameters, where key is the MD5 hash of a fixed prefix followed
	 * by the hotel id. Without a non-empty id the URL stays the bare base ending in "?" and the
	 * fetch still runs. It appends in place, so it is called once, from init.
	 */
	private void getHotelProvidePicUrl() {
		hotelId  = getIntent().getStringExtra("hotelId");
		if (hotelId != null && hotelId.length() > 0) {
			String key = MD5Util.getMD5("API_KEY_SALT" + hotelId);
			hotelProvidePicUrl += "hid=" + hotelId + "&key=" + key;
			Log.i(TAG, "hotelProvidePicUrl----->" + hotelProvidePicUrl);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onAttachedToWindow() {
		if (isOnCreate) {
			isOnCreate = false;
			// The default category uses the hotel's own endpoint, so hotelPrivate is true and the
			// isok/pics format is parsed.
			lastPicType = "酒店提供图片";
			picTitle.setText("酒店提供图片");
			getHotelPicUrls(hotelProvidePicUrl, true);
		}
		super.onAttachedToWindow();
	}

	protected void onResume() {
		super.onResume();
	}
	
	private void getHotelPicUrls(String getHotelPicUrls, boolean hotelPrivate) {
		// A null or empty URL does nothing: no popup, no thread, no message.
		if (getHotelPicUrls != null && getHotelPicUrls.length() > 0) {
			// Dismissed by the handler in both outcomes.
			loadingPopwindow.showLoadingAnimi(HotelPictureActivity.this);
			GetHotelPicUrlsThread thread = new GetHotelPicUrlsThread(
					getHotelPicUrls, hotelPrivate);
			thread.start();
		}
	}
	
	/**
	 * Message codes the worker thread posts to the handler.
	 */
	private final int LOAD_SUCCESS = 0;
	private final int LOAD_FAIL    = 1;
	
	class GetHotelPicUrlsThread extends Thread {

		private String url = "";
		private boolean hotelPrivate;
		InputStream inputStream = null;
		FindOrders orderInfo = null;
		/**
		 * Taken from the message pool when the thread is constructed and sent at the end of run.
		 */
		Message msg = Message.obtain();

		public GetHotelPicUrlsThread(String url, boolean hotelPrivate) {
			this.url = url;
			this.hotelPrivate = hotelPrivate;
		}

		@Override
		public void run() {
			// urls stays null unless parsing yields pictures, and null means failure; info carries
			// text for the failure toast.
			String[] urls = null; 
			String info = null;
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpParams params = new BasicHttpParams();
				params = new BasicHttpParams();
				// 60 s to connect and 50 s per socket read for this request.
				HttpConnectionParams
						.setConnectionTimeout(params, 60 * 1000);
				HttpConnectionParams.setSoTimeout(params, 50 * 1000);
				HttpGet get = new HttpGet(url);
				get.setParams(params);
				HttpResponse response = client.execute(get);
				// A non-200 status skips parsing and ends as LOAD_FAIL with no text, so no toast
				// is shown.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					Log.i(TAG, "result toString: "
							+ response.getEntity().toString());
					String result = EntityUtils.toString(response.getEntity(),
							"UTF-8");

					Log.i(TAG, "result----" + result);
					try {
						// The hotel's own endpoint returns an object with an isok flag, num and a
						// pics array of objects holding url; other category URLs are parsed by
						// HotelPicParser, taking each big picture URL.
						if (hotelPrivate) {					
							JSONObject jsonObject = new JSONObject(result);
							int isok = jsonObject.getInt("isok");
							if (isok == 1){
								// The value is unused, but a missing "num" throws JSONException,
								// caught below, so the load fails.
								jsonObject.getInt("num");
								JSONArray picUrls = jsonObject.getJSONArray("pics");
								int picUrlNums    = picUrls.length();
								urls = new String[picUrlNums];
								picNum = picUrlNums;
								for (int i = 0; i < picUrlNums; i++){
									JSONObject obj = picUrls.getJSONObject(i);
									String url 	   = obj.getString("url");
									Log.i(TAG, i + "   url-------" + url);
									urls[i] = url;
								}
							} else {
								// Any isok other than 1 turns the server's msg text into the
								// failure toast.
								info = jsonObject.getString("msg");
							}
						} else {
							List<HotelPicture> hotelPictureList = hotelPicParser.parseJSON(result);
							if (hotelPictureList != null && hotelPictureList.size() > 0) {
								picNum = hotelPictureList.size();
								urls = new String[hotelPictureList.size()];
								for (int j = 0; j < hotelPictureList.size(); j++){
									urls[j] = hotelPictureList.get(j).getBigPicture();
								}
							} else {
								info = "图片获取失败";
							}
						}
					} catch (JSONException e) {
						// Parse errors are only logged; urls stays null and the result is
						// LOAD_FAIL.
						e.printStackTrace();
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, releasing the client's connections.
				client.getConnectionManager().shutdown();
			}
			// Example: a pics array with 3 entries gives LOAD_SUCCESS and the counter "1/3"; an
			// empty array gives LOAD_FAIL.
			if (urls != null && urls.length > 0) {	
				msg.what = LOAD_SUCCESS;
				msg.obj = urls;
			} else {
				msg.what = LOAD_FAIL;
				// Resets the count so the counter does not use the previous list's total.
				picNum = 0;
				msg.obj = info;
			}
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * handleMessage runs on the UI thread where the views may be changed.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
				case LOAD_SUCCESS :
					loadingPopwindow.dismissPopwindow();
					String[] picUrls = (String[]) msg.obj;
					picCurrentNum.setText("1/" + picNum);
					// A new adapter per load replaces all pages from the previous category instead
					// of updating them.
					pager.setAdapter(new ImagePagerAdapter(picUrls));
					Log.i(TAG, "..................pagerAdapter.notifyDataSetChanged()");
					pagerPosition = 0;
					pager.setCurrentItem(pagerPosition);
					break;
				case LOAD_FAIL : 
					loadingPopwindow.dismissPopwindow();
					String info = (String) msg.obj;
					// A null adapter empties the pager and the counter is blanked; the toast
					// appears only for non-empty text.
					pager.setAdapter(null);
					picCurrentNum.setText("");
					if (info != null && info.length() > 0)
						Toast.makeText(HotelPictureActivity.this, info, Toast.LENGTH_LONG).show();
					break;
				default : break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// The hotel id and search result are forwarded to the filter screen.
		if (v.getId() == R.id.hotel_picture_sift) {
			Intent intent = new Intent(HotelPictureActivity.this,
					PictureSiftActivity.class);
			intent.putExtra("hid", hotelId + "");
			intent.putExtra("searchHotelResult", searchHotelResult);
			startActivityForResult(intent, PICTURE_SIFT);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A filter screen that returns no data intent is ignored.
		if (data != null) {
			switch (resultCode) {
				case PICTURE_SIFT :
					String siftUrl = data.getStringExtra("sifturl");
					String picTitleStr = data.getStringExtra("pic_title");
					Log.i(TAG, "picTitleStr: " + picTitleStr);
					Log.i(TAG, "siftUrl: " + siftUrl);
					// Fetches again only when the category changes; picking the same title keeps
					// the current pages.
					if (!picTitleStr.equals(lastPicType)) {
						lastPicType = picTitleStr;
						// The default title returns to the hotel's own endpoint and format; any
						// other category uses the returned sifturl with the parser format.
						if (picTitleStr.equals("酒店提供图片")) {
							picTitle.setText("酒店提供图片");
							getHotelPicUrls(hotelProvidePicUrl, true);
						} else {
							picTitle.setText(picTitleStr);
							getHotelPicUrls(siftUrl, false);
						}		
					}
					break;
				default : break;
			}
		}
	}

	/**
	 * Pages come from a fixed URL array, and each page's key object is its inflated layout view.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		String[] urls;
		private LayoutInflater inflater = getLayoutInflater();

		ImagePagerAdapter(String[] urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			final ProgressBar spinner;
			// Not attached here because instantiateItem adds the view to the pager itself.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			
			Log.i(TAG, "position----->" + position);
			// Loads asynchronously; the spinner shows from the start until completion or failure.
			imageLoader.displayImage(urls[position], imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							// The failure reason becomes a message only for the log; the spinner
							// is hidden in every case.
							switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
								default:break;
							}
							Log.i(TAG, "message=====>" + message);
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			((ViewPager) view).addView(imageLayout, 0);
			// The returned view is the object isViewFromObject later matches against.
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(object instanceof View)
	        {
				// Cancels the loader's pending task for this ImageView before removal, so no work
				// continues for a page that is gone.
				ImageView imageView = (ImageView) ((View)object).findViewById(R.id.image);
		        imageLoader.cancelDisplayTask(imageView);
		        ((ViewPager) container).removeView((View) object);
	        }
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No page state is kept; restoreState ignores what it receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Maps a numeric level to five star images, filled ones first: 1–2 all filled, 3–4 four, 5–6
	 * three, 0 or 7–16 none; negatives and 17 or more leave the images unchanged. Example: 4 fails
	 * the first test, matches the second and leaves only the fifth star empty.
	 */
	private void getXingJi2(int xingNum) {
		if (xingNum > 0 && xingNum < 3) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing);
			iv_xing5.setImageResource(R.drawable.xing);
		} else if (2 < xingNum && xingNum < 5) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		} else if (4 < xingNum && xingNum < 7) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing_kong);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		} else if (6 < xingNum && xingNum < 17 || xingNum == 0) {
			iv_xing1.setImageResource(R.drawable.xing_kong);
			iv_xing2.setImageResource(R.drawable.xing_kong);
			iv_xing3.setImageResource(R.drawable.xing_kong);
			iv_xing4.setImageResource(R.drawable.xing_kong);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		}
	}
	
	/**
	 * Only delegates to the default back behaviour.
	 */
	public void onBackPressed() {
		super.onBackPressed();
	}
}
