/*
 * Robolectric tests for the About section: the version line and the rows that open other screens,
 * the recommended-app list and its installer intent, the feedback form, the web page's two sets of
 * extras and the update dialog. Each test builds an activity through setup(), drives it with
 * clicks and reads the intents queued on its shadow. Network answers come from a stub server
 * started once for the class, and asynchronous results are awaited before asserting.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void aboutShowsVersionAndOpensItsRows() {
		// setup() takes the activity through create, start and resume, so its views exist and
		// their listeners are attached.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("版本：Android-1.0", ((TextView) about.findViewById(R.id.about_us_tv_version)).getText().toString());

		about.findViewById(R.id.about_us_item_wap).performClick();
		// getNextStartedActivity removes the intent it returns, so each click's intent is read in
		// the order the clicks happen.
		Intent wap = shadowOf(about).getNextStartedActivity();
		assertEquals(WonderfulActivity.class.getName(), wap.getComponent().getClassName());
		assertEquals("http://m.hotelsite.example/", wap.getStringExtra("url"));

		about.findViewById(R.id.about_us_item_recommend_app).performClick();
		assertEquals(AboutUsAdvanceAppActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.about_us_item_feedback).performClick();
		assertEquals(AboutUsFeedbackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recommendedAppsListAndDownloadOpensInstaller() {
		AboutUsAdvanceAppActivity apps = Robolectric.buildActivity(AboutUsAdvanceAppActivity.class).setup().get();
		ListView list = (ListView) apps.findViewById(R.id.about_us_advanceapp_listview);
		// The list is filled from a server answer, so the test waits until the adapter holds
		// exactly two apps.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Robolectric does not lay out list rows by itself; populateItems creates the child views
		// that getChildAt reads.
		shadowOf(list).populateItems();
		assertEquals("火车时刻表", ((TextView) list.getChildAt(0).findViewById(R.id.about_us_advanceapp_item_tv_appname)).getText().toString());

		// Storage is reported as mounted before the click, so the download runs with media
		// present.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// peekNextStartedActivity leaves the intent queued, so the next line can still take it.
		TestSupport.waitUntil(() -> shadowOf(apps).peekNextStartedActivity() != null);
		Intent install = shadowOf(apps).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("9tour/train-1.2.apk"));
		View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Equal widths for the front and back bars mean the progress popup reached full length.
		assertEquals(bar.findViewById(R.id.popwindow_progress_iv_progressback).getLayoutParams().width,
				bar.findViewById(R.id.popwindow_progress_iv_progressfront).getLayoutParams().width);
	}

	@Test
	public void feedbackSendsValidFormAndRefusesBadPhone() {
		AboutUsFeedbackActivity feedback = Robolectric.buildActivity(AboutUsFeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_ev_content)).setText("房间很干净");
		// Five characters typed leave 195, which puts the limit at 200.
		assertEquals("还可以输入195字", ((TextView) feedback.findViewById(R.id.feedback_tv_hint)).getText().toString());
		((EditText) feedback.findViewById(R.id.feedback_ev_phonenum)).setText("12345");
		feedback.findViewById(R.id.feedback_bt_submit).performClick();
		// The email field is still empty here, so this refusal comes from the five-digit phone.
		assertEquals("您输入的电话号码有误", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_ev_email)).setText("not-a-mail");
		((EditText) feedback.findViewById(R.id.feedback_ev_phonenum)).setText("13800138000");
		feedback.findViewById(R.id.feedback_bt_submit).performClick();
		// With a valid eleven-digit phone in place, the refusal now points at the malformed email.
		assertEquals("您输入的信箱格式错误", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_ev_email)).setText("");
		// Clearing the email shows that an empty one is accepted. The stub's feedback list is
		// counted before sending, so the new entry is found at index before.
		int before = AppApi.FEEDBACK.size();
		feedback.findViewById(R.id.feedback_bt_submit).performClick();
		// The thank-you dialog appears only after the server answers, hence the wait.
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("感谢您的反馈，我们会尽快处理！", shadowOf(dialog).getMessage().toString());
		assertEquals(before + 1, AppApi.FEEDBACK.size());
		assertEquals("13800138000", AppApi.FEEDBACK.get(before).get("mobile").getAsString());
	}

	@Test
	public void webPageReadsCampaignOrSiteExtras() {
		Intent campaign = new Intent().putExtra("activity_url", "http://m.hotelsite.example/a.html").putExtra("activity_title", "暑期特惠")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The campaign form of the intent uses activity_url and activity_title and carries the
		// new-task flag.
		WonderfulActivity page = Robolectric.buildActivity(WonderfulActivity.class, campaign).setup().get();
		assertEquals("暑期特惠", ((TextView) page.findViewById(R.id.bar_ontop_tv_content_text)).getText().toString());
		assertEquals("http://m.hotelsite.example/a.html", shadowOf((WebView) page.findViewById(R.id.webview_wonderfuactivity)).getLastLoadedUrl());

		Intent site = new Intent().putExtra("url", "http://m.hotelsite.example/").putExtra("title", "官网").putExtra("notitle", true);
		// The site form uses url and title with notitle set; both forms must fill the title bar
		// and load the page.
		page = Robolectric.buildActivity(WonderfulActivity.class, site).setup().get();
		assertEquals("官网", ((TextView) page.findViewById(R.id.bar_ontop_tv_content_text)).getText().toString());
		assertEquals("http://m.hotelsite.example/", shadowOf((WebView) page.findViewById(R.id.webview_wonderfuactivity)).getLastLoadedUrl());
	}

	@Test
	public void updateWindowOpensItsPathInTheBrowser() {
		Intent intent = new Intent().putExtra("updatePath", "http://app.api.galletra.cn/download/hotel-2.0.apk");
		UpdateWindowActivity window = Robolectric.buildActivity(UpdateWindowActivity.class, intent).setup().get();
		// The dialog is already showing right after setup, with no click.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the button click before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(window).getNextStartedActivity();
		assertEquals("http://app.api.galletra.cn/download/hotel-2.0.apk", browser.getDataString());
		assertTrue(window.isFinishing());
		// Only one intent was started, and the activity finishes after handing the path to the
		// browser.
		assertNull(shadowOf(window).getNextStartedActivity());
	}
}
