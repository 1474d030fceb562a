package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.solrira.bean.AppRecommItem;

/** Settings, help, recommended apps and the static about/web pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

	@BeforeClass
	public static void startServer() {
		stubserver.StubServer.start();
	}

	@Test
	public void settingsSwitchesAreKeptAndCacheIsClearedAfterConfirm() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The defaults are message on and flow off. Each click flips one, and the second activity
		// built below must read the flipped values, so they are stored outside the first activity.
		assertTrue(settings.messageSwitch.isSelected());
		assertFalse(settings.flowSwitch.isSelected());
		settings.messageSwitch.performClick();
		settings.flowSwitch.performClick();

		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(again.messageSwitch.isSelected());
		assertTrue(again.flowSwitch.isSelected());

		// A file created in the cache directory is the evidence: cancelling must leave it in
		// place, and confirming must delete it and show the cleared toast.
		File cached = new File(again.getCacheDir(), "img.tmp");
		assertTrue(cached.createNewFile());
		again.findViewById(R.id.clear_cache).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is pressed first, and the main looper is idled so any queued work
		// would have run before the file is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(cached.exists());
		again.findViewById(R.id.clear_cache).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(cached.exists());
		assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpCenterShowsTheBundledPage() {
		HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
		// The help page is loaded from the app's bundled assets, not from the network.
		assertEquals("file:///android_asset/helpcenter.htm",
				shadowOf((android.webkit.WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertEquals("帮助中心", ((TextView) help.findViewById(R.id.navigation_title)).getText().toString());
		help.findViewById(R.id.menu_btn).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void appListIsLoadedForAndroid() {
		// the reply comes before the screen is first shown
		org.robolectric.android.controller.ActivityController<AppRecommenActivity> screen = Robolectric.buildActivity(AppRecommenActivity.class).create();
		AppRecommenActivity apps = screen.get();
		// The adapter is filled while the screen is only created; showing it afterwards must keep
		// the list visible and the loading view gone, with both rows intact.
		TestSupport.waitUntil(() -> apps.listView.getAdapter().getCount() > 0);
		screen.start().resume().visible();
		assertEquals(2, apps.listView.getAdapter().getCount());
		assertEquals("火车时刻表", ((AppRecommItem) apps.listView.getAdapter().getItem(0)).getApp_name());
		assertEquals(android.view.View.VISIBLE, apps.listView.getVisibility());
		assertEquals(android.view.View.GONE, apps.loadingView.getVisibility());
	}

	@Test
	public void refusedAppListIsNotCoveredByLoading() {
		// This route key is a full host and path, unlike the bare file name used for the campaign
		// list; the same key restores the default handler in finally.
		String key = "app.api.galletra.cn/utf-8/app.list.php";
		stubserver.StubServer server = stubserver.StubServer.start();
		try {
			server.route(key, req -> stubserver.StubServer.Reply.json("{\"isok\":\"0\",\"msg\":\"\"}"));
			org.robolectric.android.controller.ActivityController<AppRecommenActivity> screen = Robolectric.buildActivity(AppRecommenActivity.class).create();
			// The activity's replied flag is set once the refused answer has been handled, and
			// only then is the screen shown.
			TestSupport.waitUntil(() -> screen.get().replied);
			screen.start().resume().visible();
			assertEquals(android.view.View.VISIBLE, screen.get().findViewById(R.id.state_failure).getVisibility());
		} finally {
			server.route(key, stubserver.AccountApi::appList);
		}
	}

	@Test
	public void aboutCopyrightAndWapPagesShowAndGoBack() {
		AboutGalletraActivity about = Robolectric.buildActivity(AboutGalletraActivity.class).setup().get();
		assertEquals("关于示例应用", ((TextView) about.findViewById(R.id.navigation_title)).getText().toString());
		about.findViewById(R.id.menu_btn).performClick();
		assertTrue(about.isFinishing());

		GalletraCopyRightActivity copyright = Robolectric.buildActivity(GalletraCopyRightActivity.class).setup().get();
		copyright.findViewById(R.id.menu_btn).performClick();
		assertTrue(copyright.isFinishing());

		WapActivity wap = Robolectric.buildActivity(WapActivity.class).setup().get();
		// The wap page loads a fixed URL into its web view, and its menu button finishes it like
		// the other static pages.
		assertEquals("http://m.travel.example",
				shadowOf((android.webkit.WebView) wap.findViewById(R.id.web_view)).getLastLoadedUrl());
		wap.findViewById(R.id.menu_btn).performClick();
		assertTrue(wap.isFinishing());
	}
}
