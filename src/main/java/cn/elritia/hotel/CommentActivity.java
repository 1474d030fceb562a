/*
 * Shows the guest comments for one hotel, taken from the "searchHotelResult" Intent extra.
 * onCreate fills the header and the star row from that hotel, then starts a worker thread running
 * GetDataTask. The task fetches JSON through NetUtil with HotelCommentParser and posts the result
 * to handler. On success the handler stores the list and attaches MyAdapter, which renders each
 * row from that stored list; a null result shows a toast instead. The activity registers with
 * myApp on create and unregisters on destroy.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.HotelComment;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.parser.HotelCommentParser;
import cn.elritia.hotel.util.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentActivity extends BaseActivity {

	private LayoutInflater inflater;

	/**
	 * Null until handler receives LOAD_SUCCESS; MyAdapter reads it, so no adapter is set before
	 * then.
	 */
	private List<HotelComment> hotelCommentList;

	private ListView lv_comment;

	/**
	 * Copied from searchHotelResult in init() and read by the GetDataTask constructor to build the
	 * request query.
	 */
	private int hotelID;

	private SearchHotelResult searchHotelResult;

	private ImageButton bar_ontop_iv_button2;

	private ImageButton bar_ontop_iv_button1;
	private TextView tv_tabhost_hotelname;
	private LinearLayout ll_bar_ontop_tabhost;
	private LinearLayout ll_bar_ontop_normal;

	/**
	 * Both url and hotelCommentParser are assigned in the GetDataTask constructor on the main
	 * thread and read later by run() on the worker thread.
	 */
	private String url;

	private HotelCommentParser hotelCommentParser;

	ImageView iv_xing1;
	ImageView iv_xing2;
	ImageView iv_xing3;
	ImageView iv_xing4;
	ImageView iv_xing5;
	/**
	 * Values of Message.what that tell handler which branch to take.
	 */
	private static final int LOAD_FAIL = 0;
	private static final int LOAD_SUCCESS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost_comment);
		myApp.addActivity(this);

		initTopbar();

		init();
		regListener();

		// The task runs on a new Thread, so the fetch happens off the main thread. The handler
		// shows its result on the main loop. It must follow init(), because the task's
		// constructor reads hotelID.
		new Thread(new GetDataTask()).start();
	}

	/**
	 * Built in a field initializer during activity construction, so it uses that thread's looper
	 * and handleMessage touches views on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:
				hotelCommentList = (List<HotelComment>) msg.obj;
				lv_comment.setAdapter(new MyAdapter());
				break;
			case LOAD_FAIL:
				Toast.makeText(CommentActivity.this, "暂无评论", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};

	class GetDataTask implements Runnable {

		/**
		 * Obtained once per task in the constructor; run() fills it and sends it exactly once on
		 * either path.
		 */
		private Message msg;

		public GetDataTask() {
			url = "http://app.api.galletra.cn/utf-8/getHotelComment.php?hid="
					+ hotelID
					+ "&agent_id=YOUR_AGENT_ID&agent_md=YOUR_AGENT_MD";
			hotelCommentParser = new HotelCommentParser();
			msg = Message.obtain();
		}

		public void run() {
			List<HotelComment> str = (List<HotelComment>) NetUtil.getJson(url,
					hotelCommentParser);
			// A null result from NetUtil is the only failure signal; any non-null list, even an
			// empty one, counts as success.
			if (str != null) {
				msg.obj = str;
				msg.what = LOAD_SUCCESS;
				handler.sendMessage(msg);
			} else {
				msg.what = LOAD_FAIL;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy(), the reverse of the order used in onCreate.
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	private void regListener() {
	}

	private void init() {
		// Precondition: the starting Intent must carry this extra, because getId() and
		// getHotelName() are called on it without a null check.
		searchHotelResult = (SearchHotelResult) getIntent().getSerializableExtra("searchHotelResult");
		hotelID = searchHotelResult.getId();
		bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
		bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);

		// 酒店名称
		tv_tabhost_hotelname = (TextView) findViewById(R.id.tv_tabhost_hotelname);
		tv_tabhost_hotelname.setText(searchHotelResult.getHotelName());

		ll_bar_ontop_tabhost = (LinearLayout) findViewById(R.id.ll_bar_ontop_tabhost);
		ll_bar_ontop_normal = (LinearLayout) findViewById(R.id.ll_bar_ontop_normal);
		// Shows the tab-style top bar that holds the hotel name and hides the plain bar.
		ll_bar_ontop_tabhost.setVisibility(View.VISIBLE);
		ll_bar_ontop_normal.setVisibility(View.GONE);

		lv_comment = (ListView) findViewById(R.id.lv_comment);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		iv_xing1 = (ImageView) findViewById(R.id.iv_xing1);
		iv_xing2 = (ImageView) findViewById(R.id.iv_xing2);
		iv_xing3 = (ImageView) findViewById(R.id.iv_xing3);
		iv_xing4 = (ImageView) findViewById(R.id.iv_xing4);
		iv_xing5 = (ImageView) findViewById(R.id.iv_xing5);
		getXingJi2(searchHotelResult.getXingji());
	}

	// 按星级代码显示实心星的数量
	private void getXingJi2(int xingNum) {
		// Ranges map to filled stars: 1–2 gives five, 3–4 gives four, 5–6 gives three, and 0 or
		// 7–16 gives none. A negative value or one above 16 matches no branch and leaves the
		// images as the layout set them.
		if (xingNum > 0 && xingNum < 3) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing);
			iv_xing5.setImageResource(R.drawable.xing);
		} else if (xingNum > 2 && xingNum < 5) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		} else if (xingNum > 4 && xingNum < 7) {
			iv_xing1.setImageResource(R.drawable.xing);
			iv_xing2.setImageResource(R.drawable.xing);
			iv_xing3.setImageResource(R.drawable.xing);
			iv_xing4.setImageResource(R.drawable.xing_kong);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		} else if (xingNum > 6 && xingNum < 17 || xingNum == 0) {
			iv_xing1.setImageResource(R.drawable.xing_kong);
			iv_xing2.setImageResource(R.drawable.xing_kong);
			iv_xing3.setImageResource(R.drawable.xing_kong);
			iv_xing4.setImageResource(R.drawable.xing_kong);
			iv_xing5.setImageResource(R.drawable.xing_kong);
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hotelCommentList.size();
		}

		@Override
		public Object getItem(int position) {
			return hotelCommentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.comment_item, null);
			ImageView iv_comment_item_haoping = (ImageView) view
					.findViewById(R.id.iv_comment_item_haoping);
			TextView tv_comment_item_username = (TextView) view
					.findViewById(R.id.tv_comment_item_username);
			TextView tv_comment_item_date = (TextView) view
					.findViewById(R.id.tv_comment_item_date);
			TextView tv_comment_item_content = (TextView) view
					.findViewById(R.id.tv_comment_item_content);
			// Odd positions (1, 3, 5…) get a light tint; even rows keep the layout's background,
			// which gives alternating stripes.
			if (position % 2 != 0) {
				view.setBackgroundColor(Color.rgb(240, 240, 251));
			}
			HotelComment hotelComment = hotelCommentList.get(position);
			String hp = hotelComment.getDf_haoping();
			// Stays -1 when the field is null or empty, so the row falls to the sad icon; only a
			// value of exactly 1 shows the happy icon.
			int haoping = -1;
			if (hp != null && hp.length() > 0) {
				haoping = Integer.parseInt(hp);
			}
			String userName = hotelComment.getUsername();

			long time = hotelComment.getTime().intValue();
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			// The stored time is in seconds and Date takes milliseconds, so 86400 becomes
			// 86400000, one day after the epoch.
			String dateText = sdf2.format(new Date(time * 1000));
			tv_comment_item_date.setText(dateText.toString());
			String content = hotelComment.getContent();
			if (haoping == 1) {// 好评
				iv_comment_item_haoping.setImageResource(R.drawable.icon_laugh);
			} else {// 差评
				iv_comment_item_haoping.setImageResource(R.drawable.icon_cry);
			}
			tv_comment_item_username.setText(userName);
			// Each "<br/>" becomes a line break plus eight spaces, and the prefix below adds the
			// same eight spaces, so every paragraph starts indented.
			content = content.replace("<br/>", "\r\n        ");
			content = "        " + content;
			tv_comment_item_content.setText(content);
			return view;
		}

	}

}
