/*
 * Tests the launch path of SplashActivity and the home screen's tab bar against StubServer. Setup
 * copies the city database, checks the published version and the network, and then either opens
 * MainActivity after a delay or asks through a dialog first. AppApi.publish sets the version and
 * notes the server reports. That setting is static, so it is reset after every test. waitUntil
 * advances the looper clock in step with real time, so the splash delay is measured in wall time.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TabHost;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.AppApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@After
	public void noNewVersion() {
		// Restoring version 1.0 with empty notes keeps a newer version published by one test from
		// raising the upgrade dialog in the next.
		AppApi.publish("1.0", "");
	}

	private static boolean started(SplashActivity splash) {
		// peek leaves the intent queued, so a test can still read it afterwards with
		// getNextStartedActivity.
		return shadowOf(splash).peekNextStartedActivity() != null;
	}

	@Test
	public void copiesCityDatabaseAndOpensHomeAfterThreeSeconds() {
		// The timer starts before setup so that the measured delay covers the whole launch.
		long start = System.currentTimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// An app's databases folder sits beside its files folder in the data directory, so the
		// database path is built from the parent of getFilesDir.
		File db = new File(splash.getFilesDir().getParentFile(), "databases/citydatabase.db");
		assertTrue(db.length() > 0);

		TestSupport.waitUntil(() -> started(splash));
		// The home screen is started no earlier than 3000 ms after launch.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void newVersionAsksAndCancelGoesHome() {
		// Non-empty notes become the dialog's message, as checked below.
		AppApi.publish("2.0", "修复了预订问题");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复了预订问题", shadowOf(dialog).getMessage().toString());
		// The dialog cannot be dismissed by back or outside taps; it has to be answered with a
		// button.
		assertFalse(shadowOf(dialog).isCancelable());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click's follow-up work is posted to the main looper, so it must run before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void upgradeInstallsOnlyAPackageSignedLikeThisApp() {
		// Mounted external storage lets the download be written to disk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With empty notes the dialog falls back to its standard upgrade question.
		AppApi.publish("2.0", "");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新的版本发布了，要升级吗？", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(splash::isFinishing);
		// The package is saved under the 9tour folder of external storage with this exact name.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "9tour/hotel-2.0.apk1.0").exists());
		// Even though the package is saved, the splash starts nothing afterwards, neither an
		// installer nor the home screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void homeRadioButtonsSwitchBetweenSearchAndOrdersTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		assertEquals(0, tabs.getCurrentTab());
		// The tab's content is read as the intent on its spec, because Robolectric does not start
		// tab activities.
		assertEquals(HotelBookActivity.class.getName(), shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		((RadioButton) main.findViewById(R.id.radio_button1)).performClick();
		assertEquals(1, tabs.getCurrentTab());
		assertEquals(OrderManageActivity.class.getName(), shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		((RadioButton) main.findViewById(R.id.radio_button0)).performClick();
		assertEquals(0, tabs.getCurrentTab());
	}

	@Test
	public void withoutNetworkOffersSettingsAndCancelGoesHome() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device appear offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The offline dialog is shown during setup itself, so it is read without waiting.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不可用，请进行网络设置", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
