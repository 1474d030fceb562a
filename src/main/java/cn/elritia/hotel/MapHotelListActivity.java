/*
 * Shows the current hotel search results as markers on a Baidu map and lets the user re-run the
 * search around a chosen point. initData reads the intent and finds the map view, then takes the
 * hotel list and a city manager from the application; initViews and bindListeners build the
 * overlays and ask for a location fix. Hotel data flows from the app data manager into hotelItems
 * and then into the hotel overlay. At zoom 15 or closer, each marker is redrawn as a card rendered
 * from one shared view. Setting a destination stores its coordinates in the city manager and
 * searches again, and a successful search rebuilds the markers and centres the map on them.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.AppDataManager;
import cn.galletra.manager.CityManager;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.LocationListener;
import cn.galletra.manager.RouteManager;
import cn.galletra.util.BitmapUtil;
import cn.galletra.util.SearchCallback;
import cn.solrira.bean.SearchHotelInfo;
import cn.solrira.bean.SearchHotelItem;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Acts as its own click handler, hotel search callback and location listener, so search results,
 * location fixes and button taps all arrive on this one object.
 */
public class MapHotelListActivity extends SuperActivity implements View.OnClickListener,SearchCallback<SearchHotelInfo>
, LocationListener
{
    /*
     * Layout 相关
     */
    View locationPopTips;
    TextView popHotelName;
    TextView popHotelPrice;
    View popTipsView;
    private TextView tipsView;
    
    private View searchBarView;
    private ImageView mapMoreBtn;
    private ImageView locationBtn;
    private ImageView filterBtn;
    private ImageView destBtn;
    
    /**
     * 手机当前位置图层叠加
     */
    private CurrentLocationOverlay myLocationOverlay;
    
    MapView mapView;
    private TextView titleView;
    private View backBtn;
    private ImageView menuBtn;
    
    /**
     * One inflated card view is reused for every hotel marker: updateMarkers binds one hotel into
     * it and turns it into a bitmap before moving to the next.
     */
    private View bigMarkerView;
    private TextView bigHotelName;
    private TextView bigHotelPrice;
    private TextView bigScore;
    private TextView bigStar;
    private View bigLine;
    private TextView bigDistance;
    
    PopupOverlay popupOverlay = null;
    private HotelOverlay hotelOverlay = null;
    private LongPressOverlay longPressOverlay;
    
    /*
     * 功能相关
     */
    private RouteManager hotelSearchCallback;
    AppDataManager hotelManager;
    private CityManager cityManager;
    
    /**
     * Data object handed to myLocationOverlay; onLocationChanged replaces it and passes the new
     * one to the overlay.
     */
    LocationData myLocation;
    
    private MKMapViewListener mapViewListener;
    
    protected float zoomLevel;
    
    protected int searchRadius;
    
    public OverlayItem hotelOverlayItem;
    public OverlayItem destItem;
    
    /**
     * Built in the same order as the items of hotelOverlay, so index i in one matches index i in
     * the other in updateMarkers.
     */
    private ArrayList<SearchHotelItem> hotelItems;

    /**
     * Delayed messages with what = 1 are posted to it in addHotelOverlays and removed in
     * onDestroy.
     */
    private Handler handler = new HotelHandler(this);
    
    /**
     * Set only by the location button, so only a fix the user asked for recentres the map.
     */
    private boolean waitingLocation;
    private boolean isAroundSearch;
    
    /**
     * Once true, exitWithResult reports result code 100 to the caller.
     */
    private boolean hasSearched;
    
    private MapController mapController;
    private PopupClickListener popupClickListener;
    
    LoadingDialog loadingDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before the superclass's onCreate runs, so views can already be looked
        // up from within it.
        setContentView(R.layout.map_mode_layout);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onDestroy()
    {
        // Drops the pending what = 1 message from addHotelOverlays so it is not handled after the
        // map view has been destroyed.
        if (handler != null)
            handler.removeMessages(1);
        
        mapView.destroy();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        
        // The hardware back key finishes without calling setResult, unlike the navigation buttons,
        // which go through exitWithResult.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finishWithAnim(true);
        else
            result = super.onKeyDown(keyCode, event);
        
        return result;
    }
    
    @Override
    protected void onPause()
    {
        mapView.onPause();
        super.onPause();
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    protected void onResume()
    {
        // Markers are rebuilt on every resume from whatever list hotelManager holds at that
        // moment.
        mapView.onResume();
        
        refreshHotelOverlays();
        
        super.onResume();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initData()
    {
        // Order matters here. readIntentExtras must set isAroundSearch before the city manager is
        // chosen, and initMapView sets mapController, which initViews later uses.
        readIntentExtras();
        initMapView();
        hotelSearchCallback = application.getRouteManager();
        hotelManager = application.getAppDataManager();
        hotelItems = hotelManager.getSearchHotels();
        // Around-me searches use a separate city manager, so searching and filtering here act on
        // that manager's city and location.
        if(isAroundSearch)
        {
            cityManager = application.getAroundCityManager();
        }
        else
        {
            cityManager =  application.getCityManager();
        }
        myLocation = new LocationData();
        mapViewListener = new MapViewListener(this);
        popupClickListener = new PopupClickHandler(this);
        loadingDialog = DialogFactory.createLoadingDialog(this, new LoadingDialogListener(this));
    }
    

    @Override
    protected void initViews()
    {
        popTipsView = this.getLayoutInflater().inflate(R.layout.map_poptips, null);
        popHotelName = (TextView) popTipsView.findViewById(R.id.hotel_name);
        popHotelPrice = (TextView) popTipsView.findViewById(R.id.hotel_price);
        
        locationPopTips = this.getLayoutInflater().inflate(R.layout.map_location_poptips, null);
        
        bigMarkerView = this.getLayoutInflater().inflate(R.layout.map_big_marker, null);
        bigHotelName = (TextView) bigMarkerView.findViewById(R.id.hotel_name);
        bigHotelPrice = (TextView) bigMarkerView.findViewById(R.id.hotel_price);
        bigScore = (TextView) bigMarkerView.findViewById(R.id.map_pinfen);
        bigStar = (TextView) bigMarkerView.findViewById(R.id.map_xinji);
        bigLine = bigMarkerView.findViewById(R.id.line);
        bigDistance = (TextView) bigMarkerView.findViewById(R.id.map_distance);
        
        searchBarView = findViewById(R.id.search_controll_bar);
        mapMoreBtn = (ImageView) findViewById(R.id.map_more_btn);
        locationBtn = (ImageView) findViewById(R.id.map_location_btn);
        filterBtn = (ImageView) findViewById(R.id.map_filter_btn);
        destBtn = (ImageView) findViewById(R.id.map_dest_btn);
        tipsView = (TextView) findViewById(R.id.tips);
        
        // This is the default view before any hotel data applies: zoom 12, centred on a GeoPoint
        // in microdegrees, which is 39.256 by 116.256 degrees.
        mapController.setZoom(12.0F);
        mapController.setCenter(new GeoPoint(39256000,116256000));
        // Built here because it needs both mapView from initMapView and popupClickListener from
        // initData.
        popupOverlay = new PopupOverlay(mapView, popupClickListener);
        
        titleView = (TextView) findViewById(R.id.navigation_bar_title);
        backBtn = findViewById(R.id.navigation_bar_back_btn);
        menuBtn = (ImageView) findViewById(R.id.navigation_bar_menu_btn);

        // Both branches hide the back button and show the menu button; only the title text depends
        // on isAroundSearch.
        updateTitle();
        
        // The location overlay is added before the hotel and long-press overlays, so it is the
        // first entry this class adds to mapView's overlay list.
        initLocationOverlay();
        initOverlays();
        
    }
    
    @Override
    public void hideLoading()
    {
        loadingDialog.dismiss();
    }

    @Override
    protected void bindListeners()
    {
        mapView.regMapViewListener(application.getMapManager(), mapViewListener);
        mapView.regMapTouchListner(new MapTouchListener(this));

        // Asks for a location fix straight away. Because waitingLocation is still false, that fix
        // only moves the location marker and does not recentre the map.
        hotelSearchCallback.requestLocation(this);
        
        mapMoreBtn.setOnClickListener(this);
        locationBtn.setOnClickListener(this);
        destBtn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);

        backBtn.setOnClickListener(this);
        menuBtn.setOnClickListener(this);
        
    }
    
    private void initMapView()
    {
        mapView = (MapView) findViewById(R.id.bmapview);
        mapView.setLongClickable(true);
        mapView.getOverlays();
        mapController = mapView.getController();
        mapView.getController().enableClick(true);
    }
    

    private void initOverlays()
    {
        searchBarView.setVisibility(View.VISIBLE);
        
        // hotelOverlay must exist before refreshHotelOverlays, which onResume calls, because that
        // method reads and clears its items.
        hotelOverlay = new HotelOverlay(this,getResources().getDrawable(R.drawable.map_defalut_icon), mapView);

        addHotelOverlays();
        
        longPressOverlay = new LongPressOverlay(this,getResources().getDrawable(R.drawable.long_press_icon), mapView);
        mapView.getOverlays().add(longPressOverlay);
    }
    
    private void addHotelOverlays()
    {
        for (int i = 0; i < hotelItems.size(); i++)
        {
            SearchHotelItem searchHotelItem = hotelItems.get(i);

            // Coordinates arrive as decimal-degree strings and become the integer microdegrees
            // GeoPoint takes: "39.9158" gives 39915800. The cast truncates any digits past the
            // sixth decimal, and a string that is not a number makes parseDouble throw.
            int centerLat = (int) (Double.parseDouble(searchHotelItem.getBaidu_lat()) * 1E6);
            int centerlong = (int) (Double.parseDouble(searchHotelItem.getBaidu_lng()) * 1E6);
            // Appending an empty string makes the title the text "null" when the short name is
            // null.
            OverlayItem item = new OverlayItem(new GeoPoint(centerLat, centerlong), searchHotelItem.getShortname() + "", searchHotelItem.getMin_jiage());
            item.setMarker(getResources().getDrawable(R.drawable.map_defalut_icon));
            hotelOverlay.addItem(item);

        }
        
        mapView.getOverlays().add(hotelOverlay);
        mapView.refresh();
        
        // After two seconds, a message carrying the overlay's centre, computed now from the items
        // just added, reaches the handler.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = hotelOverlay.getCenter();
        handler.sendMessageDelayed(msg, 2000L);
    }
    
    private void initLocationOverlay()
    {
        myLocationOverlay = new CurrentLocationOverlay(this,mapView);
        myLocationOverlay.setData(myLocation);
        mapView.getOverlays().add(myLocationOverlay);
        myLocationOverlay.enableCompass();
    }
    

    private void updateTitle()
    {
        if (isAroundSearch)
        {
            titleView.setText("身边酒店");
            backBtn.setVisibility(View.GONE);
            menuBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            titleView.setText("全部");
            backBtn.setVisibility(View.GONE);
            menuBtn.setVisibility(View.VISIBLE);
        }
    }
    

    private void refreshHotelOverlays()
    {   
        // Because onResume calls this, hasSearched becomes true after the first resume, so
        // exitWithResult will then set result code 100.
        hasSearched = true;
        
        hotelItems = hotelManager.getSearchHotels();
        // Old items are removed before the empty check, so an empty result leaves no hotel items
        // in the overlay and also shows the toast.
        if (hotelOverlay.getAllItem().size() > 0)
            hotelOverlay.removeAll();
        
        if(hotelItems.size() == 0)
        {
            Toast.makeText(this, getString(R.string.no_hotel_position), Toast.LENGTH_SHORT).show();
            return;
        }
        
        for (int i = 0; i < hotelItems.size(); i++)
        {
            SearchHotelItem searchHotelItem = hotelItems.get(i);

            int centerLat = (int) (Double.parseDouble(searchHotelItem.getBaidu_lat()) * 1E6);
            int centerlong = (int) (Double.parseDouble(searchHotelItem.getBaidu_lng()) * 1E6);
            OverlayItem item = new OverlayItem(new GeoPoint(centerLat, centerlong), searchHotelItem.getShortname() + "", searchHotelItem.getMin_jiage());
            item.setMarker(getResources().getDrawable(R.drawable.map_defalut_icon));
            hotelOverlay.addItem(item);
        }
        
        // Applies the card-or-icon choice for the current zoom at once; otherwise new items would
        // keep the default icon even when zoomed in.
        updateMarkers();
        
        mapView.refresh();
    }
    
    
    private void searchHotels()
    {

        // The dialog stays up until hideLoading dismisses it.
        loadingDialog.show();
        // Results come back through this activity's SearchCallback methods.
        hotelManager.search(cityManager.getCityId(), MapHotelListActivity.this);
    }
    
    final void moveToPoint(GeoPoint point)
    {
        // The null check covers a missing centre point and a call made before initMapView has set
        // mapController.
        if(point != null && mapController != null)
        {
            mapController.animateTo(point);
        }
    }

    @Override
    public void onLocationFailed()
    {
        Toast.makeText(this, getString(R.string.location_failed), Toast.LENGTH_SHORT).show();
    }
    
    
    /**
     * 启动酒店详情页
     */
    protected void openHotelDetail(int position)
    {
        
        // The position indexes the list as hotelManager returns it now, so that list must still be
        // in the order the markers were built from.
        SearchHotelItem info = hotelManager.getSearchHotels().get(position);
        if (checkNetwork(this, true))
        {
            Intent intent = new Intent(this, HotelDetailActivity.class);
            intent.putExtra("hotel_name", info.getHotelname());
            intent.putExtra("hotel_id", info.getId());
            // The flag is added only when true; otherwise the detail screen sees no such extra.
            if (isAroundSearch)
                intent.putExtra("isAroundSearch", true);
            
            startActivity(intent);
        }

    }
    

    @Override
    public void onSearchSuccess(SearchHotelInfo result)
    {
        // Closes any open hotel popup, since refreshHotelOverlays is about to remove the marker it
        // belongs to.
        if(popupOverlay != null)
        {
            popupOverlay.hidePop();
        }
        
        refreshHotelOverlays();
        // getCenter is read after the rebuild, so the map animates to the middle of the new
        // results.
        moveToPoint(hotelOverlay.getCenter());
    }
    
    
    private void bindHotelCard(SearchHotelItem info)
    {
        bigHotelName.setText(info.getShortname());
   
        bigHotelPrice.setText("￥" + info.getMin_jiage());
        bigScore.setText(info.getComment_scores() + "分");
        bigStar.setText(info.getXingji());
        
        // A distance of exactly "0" hides the distance and its separator line; any other value,
        // such as "2.5", shows as "2.5公里".
        if (info.getJuli().equals("0"))
        {
            bigDistance.setVisibility(View.GONE);
            bigLine.setVisibility(View.GONE);
        }
        else
        {
            bigDistance.setVisibility(View.VISIBLE);
            bigLine.setVisibility(View.VISIBLE);
            bigDistance.setText(info.getJuli() + "公里");
        }
    }
    
    /**
     * 当地图大小缩放到一定程度时，显示酒店marker
     */
    protected void updateMarkers()
    {
        // At zoom 15.0 or more each hotel gets a rendered card, and below that the plain icon. The
        // else-if is the exact complement, so every call takes one branch.
        if (mapView.getZoomLevel() >= 15.0F)
        {
            for(int i = 0; i < hotelOverlay.getAllItem().size(); i++)
            {
                OverlayItem item = hotelOverlay.getAllItem().get(i);
                // bigMarkerView is shared, so each hotel must be bound and turned into a bitmap
                // within the same iteration; binding all hotels first would give every marker the
                // last hotel's card.
                bindHotelCard(hotelItems.get(i));
                item.setMarker(new BitmapDrawable(BitmapUtil.toBitmap(bigMarkerView)));
                hotelOverlay.updateItem(item);
            }
        }
        else if (mapView.getZoomLevel() < 15.0F)
        {
            for(int i = 0; i < hotelOverlay.getAllItem().size(); i++)
            {
                OverlayItem item = hotelOverlay.getAllItem().get(i);
                // A fresh drawable is fetched for each item, replacing any card bitmap set at a
                // closer zoom.
                item.setMarker(getResources().getDrawable(R.drawable.map_defalut_icon));
                hotelOverlay.updateItem(item);
            }
        }
        mapView.refresh();
    }

    @Override
    public void onLocationChanged(LocationData locData, String city)
    {
        // myLocation now points at the incoming object, so the field copies below write back into
        // that same object.
        myLocation = locData;
        myLocation.latitude = locData.latitude;
        myLocation.longitude = locData.longitude;
        myLocation.accuracy = locData.accuracy;
        myLocation.direction = locData.direction;
        myLocationOverlay.setData(myLocation);
        // A failed refresh is only logged, so the recentring step still runs.
        try
        {
            mapView.refresh();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Only a fix requested by the location button moves the map, and only once, because the
        // flag is cleared after the move. For example, a latitude of 31.2304 becomes 31230400
        // microdegrees.
        if(waitingLocation)
        {
            int centerLat = (int) (locData.latitude * 1E6);
            int centerlong = (int) (locData.longitude * 1E6);
            GeoPoint point = new GeoPoint(centerLat, centerlong);
            moveToPoint(point);
            waitingLocation = false;
        }
    }
    
    protected void setDestination(GeoPoint point)
    {
        // Only one destination marker exists: the first call creates it on the long-press overlay,
        // and later calls move it.
        if(destItem == null)
        {
            destItem = new OverlayItem(point, "目的地", "");
            destItem.setMarker(getResources().getDrawable(R.drawable.long_press_icon));
            longPressOverlay.addItem(destItem);
        }
        else
        {
            destItem.setGeoPoint(point);
            longPressOverlay.updateItem(destItem);
        }
        // Destination type 1 is written to the shared location before saveSearchCenter stores the
        // point and starts a search.
        cityManager.currentLocation.setDestType(1);
        mapView.refresh();
        
        // The destination button is shown once a point is set; its tap handler reads destItem,
        // which is non-null from here on.
        if(destBtn.getVisibility() == View.GONE)
        {
            destBtn.setVisibility(View.VISIBLE);
        }
        
        saveSearchCenter(point);
    }
    
    private void saveSearchCenter(GeoPoint point)
    {
        // Converts microdegrees back to degrees, for example 39915800 / 1e6 = 39.9158. The double
        // divisor keeps the fraction.
        cityManager.currentLocation.setLatitude(point.getLatitudeE6() / 1e6);
        cityManager.currentLocation.setLongitude(point.getLongitudeE6() / 1e6);

        searchHotels();
    }
    
    private void readIntentExtras()
    {
        // Without the extra, isAroundSearch keeps its default false. The fallback true is used
        // only if the extra is present but not a boolean.
        if (getIntent().hasExtra("isAroundSearch"))
            isAroundSearch = getIntent().getBooleanExtra("isAroundSearch", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. A result of 1 whose params_result is
        // "sift_search" reruns the search.
        switch (resultCode)
        {
            case 1:
                if (data != null && data.getStringExtra("params_result").equals("sift_search"))
                    searchHotels();
                
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.map_more_btn:
                hotelManager.showMore(this);
                break;
            case R.id.map_location_btn:
                Toast.makeText(this, getString(R.string.location_ing_maphotel), Toast.LENGTH_SHORT).show();
                // Setting the flag before the request means the next fix recentres the map.
                waitingLocation = true;
                hotelSearchCallback.requestLocation(this);
                break;
            case R.id.map_dest_btn:
                mapController.animateTo(destItem.getPoint());
                break;
            case R.id.map_filter_btn:
                // Opened with request code 1; the filter screen's answer comes back through
                // onActivityResult.
                Intent intent = new Intent();
                intent.setClass(this, HotelListSiftActivity.class);
                intent.putExtra("current_cityid", cityManager.getCityId());
                if (isAroundSearch)
                {
                    intent.putExtra("from_around", true);
                    startActivityForResultWithAnim(intent, 1, true);
                }
                else
                {
                    intent.putExtra("from_around", false);
                    startActivityForResultWithAnim(intent, 1, true);
                }
                
                break;
            case R.id.navigation_bar_back_btn:
            // Back and menu both leave through exitWithResult, which reports 100 only once
            // hasSearched is set.
            case R.id.navigation_bar_menu_btn:
                exitWithResult();
                break;
        }
        
    }
    
    @Override
    public void onSearchFailed(String error)
    {
        Toast.makeText(this, R.string.search_failure_toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSearchError()
    {
        Toast.makeText(this, R.string.search_failure_toast, Toast.LENGTH_SHORT).show();
        
    }

    @Override
    public void onSearchTimeout()
    {
        Toast.makeText(this, R.string.search_failure_toast, Toast.LENGTH_SHORT).show();
        
    }
    
    /**
     * Nothing to do here, because searchHotels already shows the loading dialog before searching.
     */
    @Override
    public void onSearchStart()
    {
        
    }
    
    private void exitWithResult()
    {
        // Without a search no result code is set, so the caller gets the activity's default
        // result.
        if(hasSearched)
            setResult(100);
        finishWithAnim(true);
    }
    
}
