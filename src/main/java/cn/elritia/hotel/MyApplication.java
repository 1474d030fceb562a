/*
 * Keeps app-wide state for the hotel screens: the chosen brand, area, business district, city,
 * filters, hotel and request details, plus a list of open activities. Brand, area, district and
 * key live in static fields, so their instance getters and setters all read and write one shared
 * value. On creation it sets a heap target, starts the map manager with a listener, starts the
 * push service and builds the location helper. On termination it tears the map manager down.
 * Activities register and unregister themselves so the app can finish them together.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.util.BDLocationInfoSingle;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要保存当前用户选定的城市，品牌等
 * */

public class MyApplication extends Application {
	/**
	 * Static, like areaid, cbd_id and key: setBrandid writes through the class, so every holder of
	 * the application sees the same value.
	 */
	public static String  brandid; //品牌
	public static String  areaid; //区域	
	public static String cbd_id; //商圈
	private String hotelid; // 酒店id
	public  City city; //如果GPS 没有定位成功 用用户选定的城市
	public  static String key=""; //galletra key 
	public  BDLocationInfoSingle mBdLocationInfo;
	private int hotelRank;  // 在搜索结果中的酒店序号
	private String pointid; //搜索 是 商圈id
	private String siftBrandid; //用来保存筛选品牌的id
	private String siftCbd_id;

	public String getSiftCbd_id() {
		return siftCbd_id;
	}

	public void setSiftCbd_id(String siftCbd_id) {
		this.siftCbd_id = siftCbd_id;
	}

	public String getSiftBrandid() {
		return siftBrandid;
	}

	public void setSiftBrandid(String siftBrandid) {
		this.siftBrandid = siftBrandid;
	}

	public int getHotelRank() {
		return hotelRank;
	}

	public void setHotelRank(int hotelRank) {
		this.hotelRank = hotelRank;
	}

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public String getPointid() {
		return pointid;
	}

	public void setPointid(String pointid) {
		this.pointid = pointid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		MyApplication.brandid = brandid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		MyApplication.areaid = areaid;
	}

	public String getCbd_id() {
		return cbd_id;
	}

	public void setCbd_id(String cbd_id) {
		MyApplication.cbd_id = cbd_id;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		MyApplication.key = key;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public long getEntryTime() {
		return entryTime;
	}

	public void setEntryTime(long entryTime) {
		this.entryTime = entryTime;
	}

	public long getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(long leaveTime) {
		this.leaveTime = leaveTime;
	}

	public int requestId;
	public int requestCode;
	public long entryTime;
	public long leaveTime;

	/**
	 * Set in onCreate. The static listener reaches the application through it and does nothing
	 * while it is still null.
	 */
	static MyApplication myApp;
	/**
	 * Static list in registration order. Activities add themselves in onCreate and remove
	 * themselves in onDestroy, so it holds only live ones when both calls are made.
	 */
	private static List<Activity> activityList = new ArrayList<Activity>();
	
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
	
	public void deleteActivity(Activity activity) {
		activityList.remove(activity);
	}
	
	/**
	 * Finishes every tracked activity except the one at index 1, the second registered. With
	 * entries A, B, C, only B is kept. The size is read once before looping.
	 */
	public void backAHome() {
		int activityLength = activityList.size(); 
		for (int i = 0; i < activityLength; i++) {
			if (i != 1) {
				activityList.get(i).finish();
			}
		}
	}
	
	/**
	 * Finishes all tracked activities, then ends the process with System.exit(0), so nothing after
	 * this call runs.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}

	public BMapManager mBMapMan = null; // bmapapp
	public String mStrKey = "YOUR_BAIDU_MAP_KEY";
	
	public ArrayList<String> selectNameList; // 在主页筛选条件需要
	public String cgMinPrice; // 在主页筛选条件需要
	public String cgMaxPrice; // 在主页筛选条件需要

	/**
	 * Starts true. The map listener sets it false when the map service reports permission error
	 * 300.
	 */
	boolean m_bKeyRight = true;

	/**
	 * Logs the low-memory event, then builds, throws and catches an exception only to print the
	 * current stack trace. Nothing is freed here.
	 */
	@Override
	public void onLowMemory() {
		System.out.println("运行内存低");
		super.onLowMemory();
		try {
			throw new RuntimeException("运行内存低");
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override  
	public void onCreate() { 
		super.onCreate();  
		//如果应用占用的内存达到堆大小的75%就开始进行GC。
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		myApp = this;
		// The map manager is built and initialised with the key before any map view is used. The
		// listener reports network and permission errors.
		mBMapMan = new BMapManager(this);
		mBMapMan.init(mStrKey, new MyGeneralListener());

		JPushInterface.setDebugMode(true); 
		// Push service setup. Debug mode is switched on before init.
		JPushInterface.init(this);   
		System.out.println("初始化推送");
		
		
		// Location helper built once per process from the base context and shared through the
		// public field.
		mBdLocationInfo = new BDLocationInfoSingle(getBaseContext());
	}

	@Override
	public void onTerminate() {
		// 程序终止的时候执行
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onTerminate();
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// Skips the toast if the callback fires before onCreate has stored the instance.
			if (myApp != null) {
				Toast.makeText(myApp.getApplicationContext(),
						"您的网络出错啦！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// 300：授权Key错误
			if (iError == 300) {
				if (myApp != null) {
					// 授权Key错误：
					Toast.makeText(
							myApp.getApplicationContext(),
							"请在BMapApiDemoApp.java文件输入正确的授权Key！",
							Toast.LENGTH_LONG).show();
					myApp.m_bKeyRight = false;
				}
			}
		}
	}
}
