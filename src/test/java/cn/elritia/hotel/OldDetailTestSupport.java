package cn.elritia.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.elritia.hotel.domain.SearchHotelResult;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;


/** Shared input for the olddetail tests: hotels as the list hands them on, and stay dates. */
final class OldDetailTestSupport {

	private OldDetailTestSupport() {
	}

	/** Hotel 1001 as SearchHotelResultParser gives it to the list and on to the detail screens. */
	static SearchHotelResult wangfujing() {
		SearchHotelResult h = new SearchHotelResult();
		h.setId(1001);
		h.setHotelName("北京王府井大酒店");
		h.setHotelAddress("北京市东城区王府井大街 88 号");
		h.setCbd("王府井");
		h.setXingji(1);
		h.setDf_haoping("120$20$5");
		h.setBaidu_lat("39.9209");
		h.setBaidu_lng("116.4172");
		h.setUrlPictrue("/hotelpic/1001.png");
		return h;
	}

	/** Hotel 1003: no comments, no picture categories, rating "0". */
	static SearchHotelResult xizhan() {
		SearchHotelResult h = new SearchHotelResult();
		h.setId(1003);
		h.setHotelName("北京西站快捷酒店");
		h.setHotelAddress("北京市丰台区莲花池东路 118 号");
		h.setCbd("北京西站");
		h.setXingji(7);
		h.setDf_haoping("0");
		h.setBaidu_lat("39.9007");
		h.setBaidu_lng("116.3285");
		return h;
	}

	/** Noon of the next given weekday (Calendar.MONDAY…) at least a week ahead. */
	static long next(int weekday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 7);
		c.set(Calendar.HOUR_OF_DAY, 12);
		while (c.get(Calendar.DAY_OF_WEEK) != weekday) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	static long days(long from, int n) {
		return from + n * 24L * 3600 * 1000;
	}

	/** The stay the home screen (HotelBookActivity) keeps in the application. */
	static void stay(long entry, long leave) {
		MyApplication.myApp.setEntryTime(entry);
		MyApplication.myApp.setLeaveTime(leave);
	}

	/** Runs the main looper's delayed posts (NetUtil starts its requests 100 ms later) and waits. */
	static void await(BooleanSupplier condition) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		TestSupport.waitUntil(condition);
	}
}
