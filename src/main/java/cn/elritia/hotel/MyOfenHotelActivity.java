/*
 * Shows the user's frequently used hotels in one list, fetched on create through
 * HotelManager.loadOftenHotels and opened in HotelDetailActivity on tap. loadHotels hides the list
 * and posts a loading-view update. showHotels later reads the manager's list, builds a new adapter
 * and shows either the list or an empty state.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.adapter.OftenHotelAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.HotelManager;
import cn.solrira.bean.SearchHotelItem;

import java.util.ArrayList;

public class MyOfenHotelActivity extends SuperActivity implements View.OnClickListener {
	private View			 navigationBar;
	private TextView		 titleView;
	private ImageView		 menuButton;
	ListView        hotelListView;
	OftenHotelAdapter hotelAdapter;
	LoadingStateView loadingStateView;
	
	private HotelManager     hotelManager;
	private ArrayList<SearchHotelItem> hotels;
	
	final void loadHotels(){
		hideHotelList();
		// Uses the application field inherited from SuperActivity; the token is passed before the
		// user id, and the reply goes to OftenHotelCallback.
		application.getHotelManager().loadOftenHotels(application.getUserToken(), application.getUserId(), new OftenHotelCallback(this));
	}

	private void hideHotelList() {
		hotelListView.setVisibility(View.GONE);
		loadingStateView.post(new OftenHotelPostRunnable(this));
	}
	
	private void setupNavigation(){
		// The navigation bar's menu button becomes a back button by swapping its background;
		// onClick closes the page on it.
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		titleView.setText("常住酒店");
	}
	
	final void showHotels(){
		hotels = hotelManager.getOftenHotels();
		// Each call builds a new adapter on the list just read, replacing the one set before.
		hotelAdapter = new OftenHotelAdapter(this, hotels, false);
		hotelListView.setAdapter(hotelAdapter);
		// A null list and an empty list both show the no-data message.
		if(hotels != null && hotels.size() != 0){
			loadingStateView.hide();
			hotelListView.setVisibility(View.VISIBLE);
		}else{
			loadingStateView.showNull(R.string.state_search_hotel_data_null);
			hotelListView.setVisibility(View.GONE);
		}
	}
	
	protected void openHotelDetail(int position){
		// The item is read before the network check; without network nothing opens.
		SearchHotelItem item = hotels.get(position);
		
		if(checkNetwork(this, true)){
			Intent intent = new Intent(this, HotelDetailActivity.class);
			intent.putExtra("hotel_name", item.getHotelname());
			intent.putExtra("hotel_id", item.getId());
			intent.putExtra("my_ofen_hotel", true);
			startActivity(intent);
		}
	}
	
	@Override
	protected void initData() {
		hotelManager = ((GalletraApplication) getApplication()).getHotelManager();
		// hotels is still null here; showHotels replaces this adapter with one built on the loaded
		// list.
		hotelAdapter = new OftenHotelAdapter(this, hotels, false);
	}

	@Override
	protected void initViews() {
		navigationBar = findViewById(R.id.navigationbar);
		menuButton    = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		titleView     = (TextView) navigationBar.findViewById(R.id.navigation_title);
		loadingStateView = (LoadingStateView) findViewById(R.id.loading_state_view);
		hotelListView = (ListView) findViewById(R.id.ofen_hotel_listview);
		
		setupNavigation();
	}

	@Override
	protected void bindListeners() {
		menuButton.setOnClickListener(this);
		hotelListView.setOnItemClickListener(new OftenHotelClickListener(this));
		loadingStateView.setFullScreenListener(new OftenHotelFullScreenListener(this));
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.menu_btn:
			finishWithAnim(true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_ofen_hotel_layout);
		super.onCreate(savedInstanceState);
		// The first load runs on every create, after super.onCreate returns.
		loadHotels();
	}
}
