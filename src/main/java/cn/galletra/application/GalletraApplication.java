/*
 * Extends the app's application class with lazily created managers. Each getter builds its manager
 * on the first call, passing this application, and returns the same instance afterwards. All
 * getters are synchronized on the application object, so they share one lock and concurrent first
 * calls cannot build two instances. The login helpers read state through RegisterManager, and
 * getMapManager exposes the map manager held by the parent class.
 */
package cn.galletra.application;

import com.baidu.mapapi.BMapManager;

import cn.elritia.hotel.MyApplication;
import cn.galletra.manager.*;

/**
 * The application object of the newer screens: it owns one instance of each manager, created on
 * first use with the application context, so receivers can use them too.
 */
public class GalletraApplication extends MyApplication {
	/**
	 * Each field below stays null until its getter is first called and is written only inside that
	 * synchronized getter.
	 */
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
	/**
	 * A second CityManager, kept apart from cityManager.
	 */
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

	/**
	 * mBMapMan is inherited from MyApplication, and nothing is created here.
	 */
	public BMapManager getMapManager() {
		return mBMapMan;
	}

	/**
	 * These three helpers go through getRegisterManager, so calling any of them creates the
	 * RegisterManager if it does not exist yet.
	 */
	public boolean isLoggedIn() {
		return getRegisterManager().isLogin();
	}

	public String getUserId() {
		return getRegisterManager().getUserId();
	}

	public String getUserToken() {
		return getRegisterManager().getUserToken();
	}

	/**
	 * The null check and the assignment both run under the lock, so the instance is built at most
	 * once per application object.
	 */
	public synchronized RegisterManager getRegisterManager() {
		if (registerManager == null) {
			registerManager = new RegisterManager(this);
		}
		return registerManager;
	}

	/**
	 * Follows the same pattern. A manager is never replaced once set, so callers may keep the
	 * reference they get.
	 */
	public synchronized HotelPicManager getHotelPicManager() {
		if (hotelPicManager == null) {
			hotelPicManager = new HotelPicManager(this);
		}
		return hotelPicManager;
	}

	public synchronized HotelManager getHotelManager() {
		if (hotelManager == null) {
			hotelManager = new HotelManager(this);
		}
		return hotelManager;
	}

	public synchronized UsualPeopleManager getUsualPeopleManager() {
		if (usualPeopleManager == null) {
			usualPeopleManager = new UsualPeopleManager(this);
		}
		return usualPeopleManager;
	}

	public synchronized UserManager getUserManager() {
		if (userManager == null) {
			userManager = new UserManager(this);
		}
		return userManager;
	}

	public synchronized BankManager getBankManager() {
		if (bankManager == null) {
			bankManager = new BankManager(this);
		}
		return bankManager;
	}

	public synchronized HotelInfoManager getHotelInfoManager() {
		if (hotelInfoManager == null) {
			hotelInfoManager = new HotelInfoManager(this);
		}
		return hotelInfoManager;
	}

	public synchronized OrderManager getOrderManager() {
		if (orderManager == null) {
			orderManager = new OrderManager(this);
		}
		return orderManager;
	}

	/**
	 * OrderManager2 is a separate class with its own instance, independent of getOrderManager.
	 */
	public synchronized OrderManager2 getOrderManager2() {
		if (orderManager2 == null) {
			orderManager2 = new OrderManager2(this);
		}
		return orderManager2;
	}

	public synchronized MessageManager getMessageManager() {
		if (messageManager == null) {
			messageManager = new MessageManager(this);
		}
		return messageManager;
	}

	public synchronized CommentManager getCommentManager() {
		if (commentManager == null) {
			commentManager = new CommentManager(this);
		}
		return commentManager;
	}

	public synchronized CityManager getCityManager() {
		if (cityManager == null) {
			cityManager = new CityManager(this);
		}
		return cityManager;
	}

	/**
	 * Builds a separate CityManager from getCityManager's, so around search settings are kept
	 * apart from the main city settings. AppDataManager.search picks between the two with
	 * isAroundSearch.
	 */
	public synchronized CityManager getAroundCityManager() {
		if (aroundCityManager == null) {
			aroundCityManager = new CityManager(this);
		}
		return aroundCityManager;
	}

	public synchronized SearchHistoryManager getSearchHistoryManager() {
		if (searchHistoryManager == null) {
			searchHistoryManager = new SearchHistoryManager(this);
		}
		return searchHistoryManager;
	}

	/**
	 * SearchResultAdapter reaches the keyword suggestion lookup through this getter.
	 */
	public synchronized HotKeywordManager getHotKeywordManager() {
		if (hotKeywordManager == null) {
			hotKeywordManager = new HotKeywordManager(this);
		}
		return hotKeywordManager;
	}

	/**
	 * There is a single AppDataManager holding the current hotel search list, so every screen that
	 * asks for it sees the same results.
	 */
	public synchronized AppDataManager getAppDataManager() {
		if (appDataManager == null) {
			appDataManager = new AppDataManager(this);
		}
		return appDataManager;
	}

	public synchronized SiftManager getSiftManager() {
		if (siftManager == null) {
			siftManager = new SiftManager(this);
		}
		return siftManager;
	}

	public synchronized RouteManager getRouteManager() {
		if (routeManager == null) {
			routeManager = new RouteManager(this);
		}
		return routeManager;
	}

	public synchronized HistoryManager getHistoryManager() {
		if (historyManager == null) {
			historyManager = new HistoryManager(this);
		}
		return historyManager;
	}

	public synchronized PhotoWallManager getPhotoWallManager() {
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

	public synchronized SettingsManager getSettingsManager() {
		if (settingsManager == null) {
			settingsManager = new SettingsManager(this);
		}
		return settingsManager;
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

	public synchronized AddressManager getAddressManager() {
		if (addressManager == null) {
			addressManager = new AddressManager(this);
		}
		return addressManager;
	}
}
