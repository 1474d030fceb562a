/*
 * Lists the user's hotel orders in one list view whose content depends on orderType: 1 for local
 * orders shown when not logged in, 2 for running orders and 3 for stopped orders after login.
 * initData picks 1 or 2 from the login state, initViews shows local orders at once, and onCreate
 * loads server orders when logged in. Tab clicks switch between the manager's cached running and
 * stopped lists, and stopped orders are fetched only when none are cached. Paging goes through
 * loadMoreOrders, with listState and a footer showing loading, end-of-list or error. Login runs
 * through LoginActivity with request code 30.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.adapter.OrderListAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.OrderManager2;
import cn.solrira.bean.UserOrder;

import java.util.ArrayList;

public class MyHotelOrderActivity extends SuperActivity implements View.OnClickListener {
	private View             navigationBar;
	private View			 backButton;
	private TextView         loginStatus;
	private TextView 		 titleView;
	View					 locationTips;
	private TextView		 runningTab;
	private TextView		 stopTab;
	ListView				 orderListView;
	
	private GalletraApplication app;
	private ArrayList<UserOrder> orders;
	
	OrderManager2		 orderManager;
	OrderListAdapter	 orderAdapter;
	
	LoadingStateView   		 loadingStateView;
	private View 			 tabLayout;
	int						 orderType = 1; // 1, 2, 3
	
	/**
	 * When true, each onStart rebuilds the list from the manager's orders for the current type.
	 */
	protected boolean needsRefresh = false;
	
	private View		footerView;
	private TextView    footerErrorText;
	private View        toLoadLayout;
	
	/**
	 * Paging state. NO_MORE and LV_LOADING make loadMoreOrders return at once and LV_LOADING_ERROR
	 * does not, so a later scroll retries.
	 */
	private OrderListState listState = OrderListState.LV_NORMAL;
	
	/**
	 * 设置列表状态
	 * @param state
	 */
	void setListState(OrderListState state) {
		// LV_LOADING shows the progress layout. NO_MORE and LV_LOADING_ERROR make that layout
		// INVISIBLE rather than GONE, so the footer keeps its height while showing the text.
		listState = state;     
		if(state == OrderListState.LV_NORMAL){
			footerView.setVisibility(View.GONE);
		}else if(state == OrderListState.LV_LOADING){
		    footerView.setVisibility(View.VISIBLE);
		    toLoadLayout.setVisibility(View.VISIBLE);
		    footerErrorText.setVisibility(View.GONE);
		}else if(state == OrderListState.NO_MORE){
			footerView.setVisibility(View.VISIBLE);
			toLoadLayout.setVisibility(View.INVISIBLE);
			footerErrorText.setVisibility(View.VISIBLE);
			footerErrorText.setText("没有更多酒店订单了");		
		}else if(state == OrderListState.LV_LOADING_ERROR){
			toLoadLayout.setVisibility(View.INVISIBLE);
		    footerView.setVisibility(View.VISIBLE);
		    footerErrorText.setVisibility(View.VISIBLE);
		    footerErrorText.setText("数据加载失败！上拉屏幕重新加载试试？");		
		}
	}
	
	Handler handler = new OrderHandler(this);
	
	private void updateTabs(int orderType){
		if (listState == OrderListState.NO_MORE) { // a page still loading is left alone
			setListState(OrderListState.LV_NORMAL);
		}
		// The argument is a tab number, not an orderType: 1 highlights the running tab and any
		// other value the stopped tab, so updateTabs(2) pairs with orderType 3.
		if(orderType == 1){
			runningTab.setSelected(true);
			stopTab.setSelected(false);
		}else{
			stopTab.setSelected(true);
			runningTab.setSelected(false);
		}
	}
	
	private void setupLoginView(){
		// The login button text is set before refreshLoginState decides whether the button is
		// shown.
		loginStatus.setText("登录");
		refreshLoginState();
		this.orderListView.setAdapter(orderAdapter);
		
		if(orderType == 1){ // 尚未登陆
		    // Only the logged-out case fills the list here; the logged-in list is requested in
		    // onCreate after super.onCreate returns.
		    refreshOrders();
		}
	}
	
	/**
	 * 载入远程订单
	 */
	final void loadRemoteOrders(){
		hideOrderList();
		// Requests stopped orders from the server; the reply goes to OrderTabCallback, and
		// orderType is not changed here.
		orderManager.loadStoppedOrders(new OrderTabCallback(this));
	}
	
	private void hideOrderList(){
		this.orderListView.setVisibility(View.GONE);
		// post runs the runnable after the current call returns.
		loadingStateView.post(new OrderListPostRunnable(this));
		
	}
	
	/**
	 * 刷新订单列表
	 */
	final void refreshOrders(){
		// Each case swaps in the manager's list for that type, invalidates the adapter so rows are
		// rebuilt, then updates the empty state. Other orderType values leave the list as it is.
		switch(orderType){
		case 1: // 登陆前
			orders = orderManager.getLocalOrders();
			orderAdapter.setOrders(orders);
			orderAdapter.notifyDataSetInvalidated();
			updateEmptyState();
			break;
		case 2: // 登陆后，进行中的订单
			orders = orderManager.getRunningOrders();
			orderAdapter.setOrders(orders);
			orderAdapter.notifyDataSetInvalidated();
			updateEmptyState();
			break;
		case 3: // 登陆后，已结束的订单
			orders = orderManager.getStoppedOrders();
			orderAdapter.setOrders(orders);
			orderAdapter.notifyDataSetInvalidated();
			updateEmptyState();
			break;
		}
	}
	
	private void updateEmptyState(){
		// A null list and an empty list are treated the same: the order empty image replaces the
		// list.
		if(orders == null || orders.size() == 0){
			loadingStateView.showCustomNullImage(R.drawable.order_list_null);
			this.orderListView.setVisibility(View.GONE);
		}else{
			loadingStateView.hide();
			this.orderListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 登录
	 */
	private void openLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("my_hotel_order", true);
		// Request code 30 is matched in onActivityResult, where only RESULT_OK reloads.
		startActivityForResultWithAnim(intent, 30, true);
	}
	
	/**
	 * 登录后，需要载入服务器数据
	 */
	final void loadLoginOrders(){
		hideOrderList();
		// Loads through the application's order manager, the same source initData stores in
		// orderManager; the reply goes to LoginCallback.
		app.getOrderManager2().loadOrders(new LoginCallback(this));
	}
	
	protected void openOrderDetail(int position){
	    // Nothing is stored or started unless checkNetwork returns true.
	    if(checkNetwork(this, true)){
    		UserOrder order = orders.get(position);
    		// The chosen order is stored in the manager as well as passed by id. Only local orders
    		// (orderType 1) get the isLoactionOrder flag.
    		orderManager.setCurrentOrder(order);
    		
    		Intent intent = new Intent(this, OrdersDetailActivity.class);
    		// 订单类型
    		if(orderType == 1){
    		    intent.putExtra("isLoactionOrder", true);
    		}
    		
    		intent.putExtra("orderId", order.getOrderid());
    		intent.putExtra("from_activity", "ordersList");
    		startActivity(intent);
	    }
	}

	@Override
	protected void initData() {
		app = (GalletraApplication) getApplication();
		this.orderManager = app.getOrderManager2();
		
		// Logged-in users start on running orders (2) and others on local orders (1); type 3 is
		// reached only by a tab click.
		if(this.app.isLoggedIn()){
			orderType = 2;
		}else{
			orderType = 1;
		}

		// Starts with an empty list; refreshOrders later gives it the real one through setOrders.
		orderAdapter = new OrderListAdapter(this, new ArrayList<UserOrder>());
	}

	@Override
	protected void initViews() {
		navigationBar = findViewById(R.id.navigation);
		backButton    = findViewById(R.id.navigation_bar_back_btn);
		loginStatus   = (TextView) findViewById(R.id.login_status);
		titleView     = (TextView) findViewById(R.id.navigation_title);
		locationTips  = this.findViewById(R.id.location_order_tips);
		
		loadingStateView = (LoadingStateView) findViewById(R.id.loading_state_view);
		tabLayout     = findViewById(R.id.tab);
		runningTab    = (TextView) findViewById(R.id.tab_running);
		stopTab       = (TextView) findViewById(R.id.tab_stop);
		orderListView = (ListView) findViewById(R.id.order_list);
		footerView = LayoutInflater.from(this).inflate(R.layout.list_view_footitem, null);
        toLoadLayout   = footerView.findViewById(R.id.to_load_layout);
		footerErrorText = (TextView) footerView.findViewById(R.id.tv_loading_error);
		// The footer is added before any adapter is set, since older ListView versions accept
		// footers only then; setupLoginView sets the adapter afterwards.
		orderListView.addFooterView(footerView);
		orderListView.setFooterDividersEnabled(true);
		footerView.setVisibility(View.GONE);
		
		setupLoginView();
	}

	@Override
	protected void bindListeners() {
	    runningTab.setOnClickListener(this);
	    stopTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		loginStatus.setOnClickListener(this);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
		// Starts a load as soon as listeners are bound; its reply goes to OrderRefreshCallback.
		orderManager.loadOrders(new OrderRefreshCallback(this));
		orderListView.setOnScrollListener(new OrderScrollListener(this));
		loadingStateView.setFullScreenListener(new OrderFullScreenListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_hotel_order_layout);
		super.onCreate(savedInstanceState);
		
		// For logged-in users the server orders are requested after super.onCreate returns.
		if(orderType == 2){
		    loadLoginOrders();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 30:
			// After a successful login the tabs and title switch to the logged-in layout before
			// the server orders are requested.
			if(resultCode == RESULT_OK){
				refreshLoginState();
			    loadLoginOrders();
			}
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		if(needsRefresh){
		    this.refreshOrders();
		}
	}
	
	/**
	 * 刷新登录状态，决定tab、标题、登录按钮及提示的显示
	 */
	public void refreshLoginState() {
		// Logged in shows the tabs and selects the running tab. Logged out shows the title, login
		// button and tips, and queues message 1 on handler 5000 ms later, once for each call.
		if(this.app.isLoggedIn()){ // 已登陆
			this.tabLayout.setVisibility(View.VISIBLE);
			this.titleView.setVisibility(View.GONE);
			this.loginStatus.setVisibility(View.GONE);
			
			updateTabs(1);
			locationTips.setVisibility(View.GONE);
		}else{
			this.tabLayout.setVisibility(View.GONE);
			this.titleView.setVisibility(View.VISIBLE);
			this.loginStatus.setVisibility(View.VISIBLE);
			this.locationTips.setVisibility(View.VISIBLE);
			
			// 5秒后发送消息
			handler.sendEmptyMessageDelayed(1, 5000);
		}
	}
	
	/**
	 * 加载更多订单
	 */
	protected void loadMoreOrders() {
		// NO_MORE holds until the tab changes (updateTabs). While set, no further page is requested;
		// a page still loading is left alone.
		if(listState == OrderListState.NO_MORE || listState == OrderListState.LV_LOADING){
			return;
		}
		// hasMore gets true only for running orders (orderType 2); local and stopped lists both
		// pass false.
		if(!orderManager.hasMore(orderType == 2)){ // 没有更多
			setListState(OrderListState.NO_MORE);
		}

		if(listState == OrderListState.NO_MORE){
			return;
		}
		
        // Offline sets the error state, which does not block the next call, so scrolling again
        // retries.
        if(!checkNetwork(this, true)){
        	setListState(OrderListState.LV_LOADING_ERROR);
        }else{
        	setListState(OrderListState.LV_LOADING);
        	orderManager.loadMore(orderType == 2, new OrderLoadCallback(this));
        }
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.login_status:
			openLogin();
			break;
			
		case R.id.navigation_bar_back_btn:
			finishWithAnim(true);
			break;
			
		case R.id.tab_running:
		    // Acts only when the running tab is not already highlighted, then shows the manager's
		    // running orders.
		    if(!runningTab.isSelected()){
		        updateTabs(1);
		        orderType = 2;
		        refreshOrders();
		    }
			break;
		
		case R.id.tab_stop:
		    if(!stopTab.isSelected()){
		        updateTabs(2);

		        // Cached stopped orders are shown at once; otherwise they are fetched and
		        // orderType is left as it was.
		        if(orderManager.hasStoppedOrders()){
		            orderType = 3;
		            refreshOrders();
		        }else{
		            loadRemoteOrders();
		        }
		    }
		    break;
		}
	}

	@Override
	protected void onDestroy() {
		// The manager is released before the activity's own teardown.
		this.orderManager.release();
		super.onDestroy();
	}
}
