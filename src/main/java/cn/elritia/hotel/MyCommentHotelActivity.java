/*
 * Shows a user's hotel comments in two tabs, tab 1 for items still to comment on and tab 2 for
 * items already commented, each with its own list view, adapter and backing list. A tab's first
 * page comes from toggleStatus through CommentManager.loadCommentList, and later pages come from
 * loadComments through loadMoreComments. Each callback receives the activity and the tab number
 * the request was made for. The requesting flag blocks tab switches while a first page is loading,
 * and listState with the footer tracks paging. currentStatus turns the tab number into the status
 * string the manager expects.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galletra.activity.widget.EmbeddedLoading;
import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.adapter.AlreadyCommentAdapter;
import cn.galletra.activity.widget.adapter.WaitCommentAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CommentManager;
import cn.solrira.bean.AlreadyCommentItem;
import cn.solrira.bean.WaitCommentItem;

import java.util.ArrayList;

public class MyCommentHotelActivity extends SuperActivity implements View.OnClickListener {
	private ImageView       backButton;
	private TextView        waitCommentTitle;
	private TextView        alreadyCommentTitle;
	ListView        waitListView;
	ListView        alreadyListView;
	private ImageView       emptyView;
	/**
	 * Selected tab: 1 for waiting, 2 for already commented; it starts at 1 in initData and is
	 * changed only by tab clicks.
	 */
	int             currentTab;

	// 数据
	ArrayList<WaitCommentItem>    waitComments;
	ArrayList<AlreadyCommentItem> alreadyComments;
	
	// 适配器
	WaitCommentAdapter    waitAdapter;
	AlreadyCommentAdapter alreadyAdapter;
	
	private TextView		    footerText;
	private ProgressBar 	    footerProgress;
	private View				footerView;
	EmbeddedLoading				moreLoading;
	
	LoadingStateView			loadingStateView;
	CommentManager				commentManager;
	/**
	 * Set true by toggleStatus before a first-page request; while it is true, onClick ignores both
	 * tab titles.
	 */
	boolean						requesting = false;
	
	/**
	 * Guards loadComments against overlapping or past-the-end page requests; change it through
	 * setListState when the footer should follow.
	 */
	private LoadState listState = LoadState.LV_NORMAL;

	private final String tag = "CommentHotel";

	/**
	 * 载入点评列表数据
	 * @param page 页码
	 */
	void loadComments(int page){
		// A page still loading is left alone. When there is no next page, the state becomes NO_MORE
		// directly, without setListState, so the footer is not changed here but the check below
		// skips the request.
		if(listState == LoadState.LV_LOADING){
			return;
		}
		if(!commentManager.hasNextPage(currentStatus(), page)){
			listState = LoadState.NO_MORE;
		}
		// Blocks any request past the last page. NO_MORE is reset when the tab changes (selectTab)
		// or the list reloads (toggleStatus).
		if(listState != LoadState.NO_MORE){
			setListState(LoadState.LV_LOADING);
			String userid = ((GalletraApplication) getApplication()).getUserId();
			String token  = ((GalletraApplication) getApplication()).getUserToken();
			moreLoading.show();
			
			// The callback captures currentTab at request time, not at reply time.
			commentManager.loadMoreComments(userid, token, currentStatus(), page, new CommentLoadCallback(this, currentTab));
		}
	}

	/** The end of a list is forgotten on a tab change or a reload; a page still loading is left alone. */
	private void resetNoMore() {
		if (listState == LoadState.NO_MORE) {
			setListState(LoadState.LV_NORMAL);
		}
	}

	/** 当前页签的列表状态：2 已点评 "off"，其余 "on" */
	String currentStatus() {
		// Tab 1 gives "on" and tab 2 gives "off"; any other number also gives "on".
		return currentTab == 2 ? "off" : "on";
	}
	
	/**
	 * Stores the state and updates the footer to match. The footer is attached only to
	 * alreadyListView in initViews, so these changes show in that list only.
	 */
	void setListState(LoadState state){
		listState = state;
		switch(listState){
		case LV_NORMAL:
			footerView.setVisibility(View.GONE);
			break;
			
		case LV_LOADING:
			footerView.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在为您加载...");
			break;
			
		case NO_MORE:
			footerView.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
			footerText.setText("没有更多酒店了");		
			break;
		}
	}
	
	/**
	 * Runs a keyword search without checking or changing listState or requesting; the result goes
	 * to KeywordLoadCallback.
	 */
	private void loadCommentsByKeyword(String keyword){
		String userid = ((GalletraApplication) getApplication()).getUserId();
		String token  = ((GalletraApplication) getApplication()).getUserToken();
		
		moreLoading.show();
		commentManager.searchComments(userid, token, keyword, new KeywordLoadCallback(this));
	}
	
	/**
	 * The parameter shadows the field, so the caller chooses which tab's list is updated. Only 1
	 * and 2 act, and both tabs share one empty image.
	 */
	void updateListVisibility(boolean isEmpty, int currentTab){
		switch(currentTab){
		case 1: // 待点评列表
			if(isEmpty){
				waitListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}else{
				waitListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			break;
			
		case 2: // 已点评列表
			if(isEmpty){
				alreadyListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}else{
				alreadyListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * 查询待点评/已点评列表
	 * @param tabIndex 1代表待点评   2代表已点评
	 */
	final void toggleStatus(int tabIndex){
	    // Same mapping as currentStatus, but taken from the argument rather than the field.
	    String status = tabIndex == 2 ? "off" : "on";
	    String userId = ((GalletraApplication) getApplication()).getUserId();
        String token  = ((GalletraApplication) getApplication()).getUserToken();
        // Both lists are hidden and an earlier end-of-list is cleared before the request, so a
        // list that had reached its end can page again.
        resetLists();
        resetNoMore();
        
        requesting = true;
        // Always asks for page "1" as a string; the callback gets the requested tab index.
        this.commentManager.loadCommentList(userId, token, status, String.valueOf(1), new TabToggleCallback(this, tabIndex));
	}
	
	private final void selectTab(int tabIndex){
	    // Forgets an earlier end-of-list before moving the title highlight; values other than 1
	    // and 2 change only that state.
	    resetNoMore();
	    switch(tabIndex){
	    case 1: // 待点评
	        waitCommentTitle.setSelected(true);
	        alreadyCommentTitle.setSelected(false);
	        break;
	        
	    case 2: // 已点评
	        waitCommentTitle.setSelected(false);
            alreadyCommentTitle.setSelected(true);    
	        break;
	    }
	}
	
	private void resetLists(){
		// 关闭列表
		waitListView.setVisibility(View.GONE);
		alreadyListView.setVisibility(View.GONE);
		
		// 在主线程中刷新加载状态视图
		loadingStateView.post(new ResetListRunnable(this));
	}

	@Override
	protected void initData() {
		commentManager = ((GalletraApplication) getApplication()).getCommentManager();
		// Tab 1 is the starting tab; initViews selects it and requests its first page.
		this.currentTab = 1;
		
		// Both lists must exist before initViews, which hands them to the adapters.
		this.waitComments    = new ArrayList<WaitCommentItem>();
		this.alreadyComments = new ArrayList<AlreadyCommentItem>();
	}

	@Override
	protected void initViews() {
		backButton          = (ImageView) findViewById(R.id.back_btn);
		waitCommentTitle    = (TextView)  findViewById(R.id.wait_comment_title);
		alreadyCommentTitle = (TextView)  findViewById(R.id.already_comment_title);
		
		waitListView         = (ListView) findViewById(R.id.wait_comment_listview);
		alreadyListView      = (ListView) findViewById(R.id.already_comment_listview);
		// Inflated without a parent; it becomes a footer of alreadyListView below and starts
		// hidden.
		footerView = LayoutInflater.from(this).inflate(R.layout.list_view_footitem, null);
		
		footerProgress  = (ProgressBar) footerView.findViewById(R.id.list_view_progressbar);
		footerText		= (TextView)    footerView.findViewById(R.id.tv_loading);
		emptyView		= (ImageView)   findViewById(R.id.list_null);
		loadingStateView = (LoadingStateView) findViewById(R.id.loading_state_view);
		moreLoading		 = (EmbeddedLoading)  findViewById(R.id.more_loading);
		
		waitAdapter = new WaitCommentAdapter(this, waitComments);
		alreadyAdapter = new AlreadyCommentAdapter(this, alreadyComments);
		
		// addFooterView comes before setAdapter, which older ListView versions require for
		// footers.
		alreadyListView.addFooterView(footerView);
		waitListView.setAdapter(waitAdapter);
		alreadyListView.setAdapter(alreadyAdapter);
		alreadyListView.setFooterDividersEnabled(true);
		footerView.setVisibility(View.GONE);
		
		// Highlights the starting tab and requests its first page as soon as the views exist.
		selectTab(currentTab);
		toggleStatus(currentTab);
	}

	@Override
	protected void bindListeners() {
	    backButton.setOnClickListener(this);
	    waitCommentTitle.setOnClickListener(this);
	    alreadyCommentTitle.setOnClickListener(this);
	    
	    waitListView.setOnItemClickListener(new WaitCommentClickListener(this));
	    alreadyListView.setOnItemClickListener(new AlreadyCommentClickListener(this));
	    waitListView.setOnScrollListener(new WaitCommentScrollListener(this));
	    alreadyListView.setOnScrollListener(new AlreadyCommentScrollListener(this));
	    loadingStateView.setFullScreenListener(new CommentFullScreenListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so view lookups made during that call find
		// their views.
		setContentView(R.layout.my_hotelcomment_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 reloads the current tab; requestCode is not checked.
        switch(resultCode){
        case 1:
            toggleStatus(this.currentTab);
            break;
        }
    }

    Handler handler = new CommentHandler(this);
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_btn:
			// 关闭页面前清理点评数据
			commentManager.cancelRequests();
			commentManager.clearData();
			
			finishWithAnim(true);
			break;
			
		case R.id.wait_comment_title:
		    // Acts only on a real tab change and only while no first-page request is in flight.
		    // The tab's list is shown at once and reloaded only when it holds no items, so a tab
		    // loaded earlier keeps showing its items.
		    if(this.currentTab != 1 && !requesting){
		        this.currentTab = 1;
		        selectTab(this.currentTab);
		        
		        alreadyListView.setVisibility(View.GONE);
		        waitListView.setVisibility(View.VISIBLE);
		        emptyView.setVisibility(View.GONE);
		        
		        if(this.waitComments == null || this.waitComments.size() <= 0){
		        	toggleStatus(this.currentTab);
		        }
		    }
		    break;
			
		case R.id.already_comment_title:
		    // Same steps as the waiting-tab branch, for tab 2.
		    if(this.currentTab != 2 && !requesting){
		        this.currentTab = 2;
                selectTab(this.currentTab);
                
                waitListView.setVisibility(View.GONE);
                alreadyListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                
                if(this.alreadyComments == null || this.alreadyComments.size() <= 0){
                	toggleStatus(this.currentTab);
                }
		    }
		    break;
		}
	}
}
