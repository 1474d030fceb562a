package cn.elritia.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the old-search tests. */
final class OldSearchTests {

	private OldSearchTests() {
	}

	/** What SplashActivity does before the search form opens, and the search state a new run starts with. */
	static void start() {
		stubserver.StubServer.start();
		try {
			Context c = RuntimeEnvironment.getApplication();
			File f = new File(c.getFilesDir().getParentFile(), "databases/citydatabase.db");
			f.getParentFile().mkdirs();
			try (InputStream is = c.getAssets().open("citydatabase.zxx"); OutputStream os = new FileOutputStream(f)) {
				byte[] b = new byte[4096];
				for (int n; (n = is.read(b)) > 0;) {
					os.write(b, 0, n);
				}
			}
			Field city = HotelBookActivity.class.getDeclaredField("currentCity");
			city.setAccessible(true);
			city.set(null, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		CGSearchHotelParams.cleanCGSearchParams();
		Constant.cgSiftSearchParams = null;
		Constant.IS_ISFT = false;
		Constant.BRANDS_ISHIDE = false;
		Constant.isCityChanged = false;
		Constant.isLocationCity = true;
		Constant.lat = 0;
		Constant.lng = 0;
	}

	/**
	 * The search form as MainActivity's tab 0: started with a host as its parent (Robolectric
	 * does not start a TabActivity's tabs), so its getParent() calls land on the host. Results
	 * are then handed to onTabActivityResult as MainActivity.onActivityResult does.
	 */
	static HotelBookActivity tab(Activity host) {
		ActivityController<HotelBookActivity> c = Robolectric.buildActivity(HotelBookActivity.class);
		shadowOf(c.get()).setParent(host);
		return c.setup().get();
	}

	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper (and its delayed posts) until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		TestSupport.waitUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	/** The list's own adapter, without the "more" footer. */
	static ListAdapter rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static String text(ListView lv, int position, int id) {
		return ((TextView) rows(lv).getView(position, null, lv).findViewById(id)).getText().toString();
	}
}
