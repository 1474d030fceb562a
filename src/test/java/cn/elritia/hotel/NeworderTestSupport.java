package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galletra.application.GalletraApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the neworders tests: log in or register, open screens, read and type. */
final class NeworderTestSupport {

	private NeworderTestSupport() {
	}

	static GalletraApplication app() {
		return (GalletraApplication) RuntimeEnvironment.getApplication();
	}

	static void login() {
		app().getRegisterManager().login(false, "13800138000", "123456", (code, msg) -> {
		});
		TestSupport.waitUntil(() -> app().isLoggedIn());
	}

	/**
	 * Opens a screen that asks this area's server as it starts; the server answers once the screen
	 * is up, as a real network would (its routes wait for this lock), so the loading state the
	 * screen posts comes before the reply.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		synchronized (stubserver.NewOrderApi.class) {
			return Robolectric.buildActivity(type, intent).setup().get();
		}
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return type == OrdersDetailActivity.class ? open(type, intent) : Robolectric.buildActivity(type, intent).setup().get();
	}

	static View popupView(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static void register(String phone) {
		app().getRegisterManager().register(phone, "123456", "123456", (code, msg) -> {
		});
		TestSupport.waitUntil(() -> app().isLoggedIn());
	}

}
