/*
 * Shows a hotel's rating summary and a paged comment list. onCreate requests grade info through
 * the shared HotelManager. showGradeInfo reads the manager's cached HotelGradeInfo into the
 * overall score, four sub-scores and a GradeCommentAdapter. When the list stops scrolling with the
 * footer row in view, message 1 goes to GradeHandler. loadMore then fetches more comments if the
 * manager reports unloaded pages. loadState records the footer's mode: hidden, loading, no more,
 * or error. It also stops loadMore from starting a second request while one is in flight.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.ComboGradeView;
import cn.galletra.activity.widget.GradeImageView;
import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.adapter.GradeCommentAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.HotelManager;
import cn.solrira.bean.HotelGradeInfo;
import cn.solrira.bean.HotelGradeItem;

import java.util.ArrayList;

/**
 * 酒店评分信息页面
 * 
 */
public class HotelGradeActivity extends SuperActivity implements OnClickListener, OnScrollListener {
	private ImageView menuButton;
	private TextView titleText;
	private GradeImageView pinfenView;
	private ComboGradeView environmentView, facilityView, serveView, sanitationView;
	private View pinfenLayout;

	HotelManager gradeManager;

	private String hotelId;
	private String pingfenTotal;

	/**
	 * Starts as LV_NORMAL, with the footer hidden. LV_LOADING also acts as the guard inside
	 * loadMore.
	 */
	private LoadState loadState = LoadState.LV_NORMAL;
	/**
	 * Created when the activity is constructed and bound to it. onScrollStateChanged is its only
	 * sender in this class.
	 */
	Handler handler = new GradeHandler(this);
	LoadingStateView loadingState;

	ListView commentList;
	private View footerView;
	private View footerLoadLayout;
	private TextView footerErrorText;

	/**
	 * 设置加载状态
	 * 
	 * @param state
	 */
	void setLoadState(LoadState state) {
		loadState = state;

		// In the no-more and error states the spinner layout is INVISIBLE rather than GONE, so it
		// keeps its space and the footer height stays the same while the message shows.
		if (state == LoadState.LV_NORMAL) {
			footerView.setVisibility(View.GONE);
		} else if (state == LoadState.LV_LOADING) {
			footerView.setVisibility(View.VISIBLE);
			footerLoadLayout.setVisibility(View.VISIBLE);
			footerErrorText.setVisibility(View.GONE);
		} else if (state == LoadState.NO_MORE) {
			footerView.setVisibility(View.VISIBLE);

			footerLoadLayout.setVisibility(View.INVISIBLE);
			footerErrorText.setVisibility(View.VISIBLE);
			footerErrorText.setText("没有更多评论了");
		} else if (state == LoadState.LV_LOADING_ERROR) {
			footerLoadLayout.setVisibility(View.INVISIBLE);
			footerView.setVisibility(View.VISIBLE);
			footerErrorText.setVisibility(View.VISIBLE);
			footerErrorText.setText("数据加载失败！上拉屏幕重新加载试试？");
		}
	}

	private HotelGradeInfo gradeInfo;
	ArrayList<HotelGradeItem> gradeItems;

	GradeCommentAdapter adapter; // 评论列表适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hotel_grade_layout);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because it uses gradeManager, hotelId and commentList, which
		// initData and initViews assign.
		loadGradeInfo();
	}

	final void loadGradeInfo() {
		// The list is hidden first, so stale content is not shown while the request is pending.
		hideList();
		gradeManager.requestGradeInfo(hotelId, new GradeLoadCallback(this));
	}

	final void showGradeInfo() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		titleText.setText("酒店评分");
		// If the manager has no cached info, nothing below runs: no adapter is attached and
		// gradeItems keeps its earlier value.
		gradeInfo = gradeManager.getGradeInfo();
		if (gradeInfo != null) {
			pinfenLayout.setVisibility(View.VISIBLE);
			gradeItems = gradeInfo.getList();
			// A new adapter is built on every call. gradeItems refers to the same list the adapter
			// displays.
			adapter = new GradeCommentAdapter(this, gradeItems);

			// The overall score comes from the "hotel_pingfentotal" extra on a scale of 10; for
			// example, "8.6" gives setNum(10, 8.6f). Without the extra the view is made INVISIBLE,
			// which keeps its space in the layout.
			if (pingfenTotal != null) {
				pinfenView.setNum(10, Float.parseFloat(pingfenTotal));
			} else {
				pinfenView.setVisibility(View.INVISIBLE);
			}

			environmentView.setHint("性价比");
			// Each sub-score string goes through Float.parseFloat, which throws on a null or
			// non-numeric value.
			environmentView.setNum(10, Float.parseFloat(gradeInfo.getHuanjing()));

			facilityView.setHint("设    施");
			facilityView.setNum(10, Float.parseFloat(gradeInfo.getSheshi()));

			serveView.setHint("交    通");
			serveView.setNum(10, Float.parseFloat(gradeInfo.getFuwu()));

			sanitationView.setHint("卫    生");
			sanitationView.setNum(10, Float.parseFloat(gradeInfo.getWeisheng()));

			commentList.setAdapter(adapter);
		}
	}

	/**
	 * 显示加载状态时隐藏列表
	 */
	private void hideList() {
		// HideListRunnable is posted to the loading view's queue, so it runs on the UI thread
		// after the current work.
		commentList.setVisibility(View.GONE);
		loadingState.post(new HideListRunnable(this));
	}

	@Override
	protected void initData() {
		gradeManager = ((GalletraApplication) getApplication()).getHotelManager();
		// Both extras are optional. A missing extra leaves its field null, and a null pingfenTotal
		// hides the overall score.
		if (getIntent().hasExtra("hotel_id")) {
			hotelId = getIntent().getStringExtra("hotel_id");
		}
		if (getIntent().hasExtra("hotel_pingfentotal")) {
			pingfenTotal = getIntent().getStringExtra("hotel_pingfentotal");
		}
	}

	@Override
	protected void initViews() {
		menuButton = (ImageView) findViewById(R.id.menu_btn);
		findViewById(R.id.call_btn).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.navigation_title);
		pinfenView = (GradeImageView) findViewById(R.id.hotel_detail_pinfen);
		pinfenLayout = findViewById(R.id.pinfen_layout);

		environmentView = (ComboGradeView) findViewById(R.id.environment);
		facilityView = (ComboGradeView) findViewById(R.id.facility);
		serveView = (ComboGradeView) findViewById(R.id.serve);
		sanitationView = (ComboGradeView) findViewById(R.id.sanitation);

		// The footer is inflated without a parent and added to the list before showGradeInfo sets
		// the adapter, which older ListView versions require. It starts hidden, with footer
		// dividers off.
		footerView = LayoutInflater.from(this).inflate(R.layout.list_view_footitem, null);
		footerLoadLayout = footerView.findViewById(R.id.to_load_layout);
		footerErrorText = (TextView) footerView.findViewById(R.id.tv_loading_error);
		commentList = (ListView) findViewById(R.id.hotel_comment);
		commentList.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		commentList.setFooterDividersEnabled(false);
		loadingState = (LoadingStateView) findViewById(R.id.loading_state_view);

		// Fills the screen from whatever grade info the manager already holds, before the request
		// from onCreate has returned.
		showGradeInfo();
	}

	@Override
	protected void bindListeners() {
		menuButton.setOnClickListener(this);
		commentList.setOnScrollListener(this);
		loadingState.setFullScreenListener(new GradeFullScreenListener(this));
	}

	/**
	 * 加载更多列表项
	 */
	protected void loadMore() {
		// Requests more only when getPageCount() exceeds getLoadedPageCount() and no load is in
		// flight, so repeated scroll events do not stack requests. Without a network the error
		// footer shows and nothing is sent.
		if (gradeManager.getPageCount() > gradeManager.getLoadedPageCount() && loadState != LoadState.LV_LOADING) {
			if (!checkNetwork(this, true)) {
				setLoadState(LoadState.LV_LOADING_ERROR);
			} else {
				setLoadState(LoadState.LV_LOADING);
				requestComments();
			}
		}
	}

	protected void requestComments() {
		// GradeCommentCallback receives the result of the comment load.
		gradeManager.loadComments(new GradeCommentCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			finishWithAnim(true);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// lastVisible is the adapter position of the last visible row, and the footer counts as a
		// row. With 20 comments the footer sits at position 20.
		lastVisible = firstVisibleItem + visibleItemCount - 1;
		this.firstVisible = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 20 comments and rows 12 to 20 on screen, lastVisible is 20, and 20 >= 20. Once
		// scrolling goes idle, message 1 is sent.
		if (lastVisible >= gradeItems.size() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Both positions are overwritten on every onScroll call.
	 */
	private int firstVisible;
	private int lastVisible;
}
