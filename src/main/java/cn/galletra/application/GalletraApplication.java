package cn.galletra.application;

import com.baidu.mapapi.BMapManager;

import cn.elritia.hotel.MyApplication;
import cn.galletra.manager.*;

/**
 * The application object of the newer screens: it owns one instance of each manager, created on
 * first use with the application context, so receivers can use them too.
 */
public class GalletraApplication extends MyApplication {
	private RegisterManager registerManager;
	private HotelPicManager hotelPicManager;
	private HotelManager hotelManager;
	private UsualPeopleManager usualPeopleManager;
	private UserManager userManager;
	private BankManager bankManager;
	private HotelInfoManager hotelInfoManager;
	private OrderManager orderManager;
	private OrderManager2 orderManager2;
	private MessageManager messageManager;
	private CommentManager commentManager;
	private CityManager cityManager;
	private CityManager aroundCityManager;
	private SearchHistoryManager searchHistoryManager;
	private HotKeywordManager hotKeywordManager;
	private AppDataManager appDataManager;
	private SiftManager siftManager;
	private RouteManager routeManager;
	private HistoryManager historyManager;
	private PhotoWallManager photoWallManager;
	private PhotoDetailManager photoDetailManager;
	private PhotoManager photoManager;
	private SettingsManager settingsManager;
	private ActivityInfoManager activityInfoManager;
	private PrefManager prefManager;
	private TrackManager trackManager;
	private AroundManager aroundManager;
	private AppRecommendManager appRecommendManager;
	private AddressManager addressManager;

	public BMapManager getMapManager() {
		return mBMapMan;
	}

	public boolean isLoggedIn() {
		return getPriceManager().isLogin();
	}

	public String getUserId() {
		return getPriceManager().getUserId();
	}

	public String getUserToken() {
		return getPriceManager().getUserToken();
	}

	public synchronized RegisterManager getPriceManager() {
		if (registerManager == null) {
			registerManager = new RegisterManager(this);
		}
		return registerManager;
	}

	public RegisterManager getUserManager() {
		return getPriceManager();
	}

	public synchronized HotelPicManager getHotelManager() {
		if (hotelPicManager == null) {
			hotelPicManager = new HotelPicManager(this);
		}
		return hotelPicManager;
	}

	public synchronized HotelManager getRoomManager() {
		if (hotelManager == null) {
			hotelManager = new HotelManager(this);
		}
		return hotelManager;
	}

	public synchronized UsualPeopleManager getRoomTypeManager() {
		if (usualPeopleManager == null) {
			usualPeopleManager = new UsualPeopleManager(this);
		}
		return usualPeopleManager;
	}

	public UsualPeopleManager getUsualPeopleManager() {
		return getRoomTypeManager();
	}

	public synchronized UserManager getDateManager() {
		if (userManager == null) {
			userManager = new UserManager(this);
		}
		return userManager;
	}

	public synchronized BankManager getFavoriteManager() {
		if (bankManager == null) {
			bankManager = new BankManager(this);
		}
		return bankManager;
	}

	public synchronized HotelInfoManager getUpdateManager() {
		if (hotelInfoManager == null) {
			hotelInfoManager = new HotelInfoManager(this);
		}
		return hotelInfoManager;
	}

	public synchronized OrderManager getRecordManager() {
		if (orderManager == null) {
			orderManager = new OrderManager(this);
		}
		return orderManager;
	}

	public OrderManager getOrderManager() {
		return getRecordManager();
	}

	public synchronized OrderManager2 getCouponManager() {
		if (orderManager2 == null) {
			orderManager2 = new OrderManager2(this);
		}
		return orderManager2;
	}

	public synchronized MessageManager getFilterManager() {
		if (messageManager == null) {
			messageManager = new MessageManager(this);
		}
		return messageManager;
	}

	public MessageManager getMessageManager() {
		return getFilterManager();
	}

	public synchronized CommentManager getPushManager() {
		if (commentManager == null) {
			commentManager = new CommentManager(this);
		}
		return commentManager;
	}

	public synchronized CityManager getCacheManager() {
		if (cityManager == null) {
			cityManager = new CityManager(this);
		}
		return cityManager;
	}

	public CityManager getSearchParamManager() {
		return getCacheManager();
	}

	public CityManager getCityManager() {
		return getCacheManager();
	}

	public synchronized CityManager getStatManager() {
		if (aroundCityManager == null) {
			aroundCityManager = new CityManager(this);
		}
		return aroundCityManager;
	}

	public CityManager getAroundCityManager() {
		return getStatManager();
	}

	public synchronized SearchHistoryManager getNetworkManager() {
		if (searchHistoryManager == null) {
			searchHistoryManager = new SearchHistoryManager(this);
		}
		return searchHistoryManager;
	}

	public synchronized HotKeywordManager getImageManager() {
		if (hotKeywordManager == null) {
			hotKeywordManager = new HotKeywordManager(this);
		}
		return hotKeywordManager;
	}

	public synchronized AppDataManager getShareManager() {
		if (appDataManager == null) {
			appDataManager = new AppDataManager(this);
		}
		return appDataManager;
	}

	public AppDataManager getDataManager() {
		return getShareManager();
	}

	public AppDataManager getAppDataManager() {
		return getShareManager();
	}

	public synchronized SiftManager getSettingManager() {
		if (siftManager == null) {
			siftManager = new SiftManager(this);
		}
		return siftManager;
	}

	public synchronized RouteManager getConfigManager() {
		if (routeManager == null) {
			routeManager = new RouteManager(this);
		}
		return routeManager;
	}

	public RouteManager getRouteManager() {
		return getConfigManager();
	}

	public synchronized HistoryManager getHistoryManager() {
		if (historyManager == null) {
			historyManager = new HistoryManager(this);
		}
		return historyManager;
	}

	public synchronized PhotoWallManager getSearchManager() {
		if (photoWallManager == null) {
			photoWallManager = new PhotoWallManager(this);
		}
		return photoWallManager;
	}

	public synchronized PhotoDetailManager getPhotoDetailManager() {
		if (photoDetailManager == null) {
			photoDetailManager = new PhotoDetailManager(this);
		}
		return photoDetailManager;
	}

	public synchronized PhotoManager getPhotoManager() {
		if (photoManager == null) {
			photoManager = new PhotoManager(this);
		}
		return photoManager;
	}

	public synchronized SettingsManager getNetworkStatusManager() {
		if (settingsManager == null) {
			settingsManager = new SettingsManager(this);
		}
		return settingsManager;
	}

	public SettingsManager getAdManager() {
		return getNetworkStatusManager();
	}

	public SettingsManager getGuideManager() {
		return getNetworkStatusManager();
	}

	public synchronized ActivityInfoManager getActivityInfoManager() {
		if (activityInfoManager == null) {
			activityInfoManager = new ActivityInfoManager(this);
		}
		return activityInfoManager;
	}

	public synchronized PrefManager getPrefManager() {
		if (prefManager == null) {
			prefManager = new PrefManager(this);
		}
		return prefManager;
	}

	public synchronized TrackManager getTrackManager() {
		if (trackManager == null) {
			trackManager = new TrackManager(this);
		}
		return trackManager;
	}

	public synchronized AroundManager getAroundManager() {
		if (aroundManager == null) {
			aroundManager = new AroundManager(this);
		}
		return aroundManager;
	}

	public synchronized AppRecommendManager getAppRecommendManager() {
		if (appRecommendManager == null) {
			appRecommendManager = new AppRecommendManager(this);
		}
		return appRecommendManager;
	}

	public synchronized AddressManager getFeedbackManager() {
		if (addressManager == null) {
			addressManager = new AddressManager(this);
		}
		return addressManager;
	}
}
