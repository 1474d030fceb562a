/*
 * Robolectric tests for the feedback screen with its on-screen code and for the campaign photo
 * upload screen. The feedback tests cover a logged-in user's prefilled phone, the 200-character
 * counter and the order of the input checks. The upload tests pick a picture through a content
 * provider defined here, send it to the stub server and check what it recorded. They also cover
 * the input checks, the rules popup and the market dialog.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.galletra.application.GalletraApplication;
import stubserver.AccountApi;

/** Feedback with its captcha, and the campaign photo upload. */
@RunWith(RobolectricTestRunner.class)
public class AccountFeedbackUploadTest {

	@BeforeClass
	public static void startServer() {
		stubserver.StubServer.start();
	}

	/**
	 * setText fires the field's text watchers, so counters update as soon as this returns.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void feedbackWithTheShownCodeIsSentWithTheLoggedInPhone() {
		// A one-element array lets the callback lambda record success, because a local captured by
		// a lambda must be effectively final.
		boolean[] loggedIn = new boolean[1];
		((GalletraApplication) RuntimeEnvironment.getApplication()).getRegisterManager()
				.login(true, "13800138000", "123456", (code, msg) -> loggedIn[0] = code == 1);
		// Logging in first through the register manager makes the screen prefill the phone;
		// callback code 1 counts as success.
		TestSupport.waitUntil(() -> loggedIn[0]);
		IdeaReturnActivity idea = Robolectric.buildActivity(IdeaReturnActivity.class).setup().get();
		assertEquals("13800138000", ((EditText) idea.findViewById(R.id.phone_number)).getText().toString());
		type(idea, R.id.edit_ider, "房间图片希望更清楚");
		// The text is nine characters long, shown against the 200 limit.
		assertEquals("9/200", ((TextView) idea.findViewById(R.id.text)).getText().toString());
		// Copying the displayed code into the input passes the code check.
		type(idea, R.id.fill_code, ((TextView) idea.findViewById(R.id.img_code)).getText().toString());
		// Counting the stub's feedback list before sending lets the new entry be read at index
		// before.
		int before = AccountApi.feedbacks.size();
		idea.findViewById(R.id.menu_commint_btn).performClick();
		// The screen closes itself after a successful send, so finishing marks completion.
		TestSupport.waitUntil(idea::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = AccountApi.feedbacks.get(before);
		assertEquals("房间图片希望更清楚", sent.get("content"));
		assertEquals("13800138000", sent.get("mobile"));
	}

	@Test
	public void feedbackStopsAt200Characters() {
		IdeaReturnActivity idea = Robolectric.buildActivity(IdeaReturnActivity.class).setup().get();
		type(idea, R.id.edit_ider, "好".repeat(200));
		((EditText) idea.findViewById(R.id.edit_ider)).append("的");
		// The 201st character is dropped, so the counter stays at 200/200.
		assertEquals("200/200", ((TextView) idea.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void feedbackChecksPhoneCodeAndContentInOrder() {
		IdeaReturnActivity idea = Robolectric.buildActivity(IdeaReturnActivity.class).setup().get();
		String code = ((TextView) idea.findViewById(R.id.img_code)).getText().toString();
		assertEquals(4, code.length());
		// Each click below fixes one field, which shows the checks run in this order: phone
		// present, phone format, code, then content.
		idea.findViewById(R.id.menu_commint_btn).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// Ten digits starting with 2 fail the format check.
		type(idea, R.id.phone_number, "2380013800");
		idea.findViewById(R.id.menu_commint_btn).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(idea, R.id.phone_number, "13800138000");
		type(idea, R.id.fill_code, "0000");
		idea.findViewById(R.id.menu_commint_btn).performClick();
		assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
		type(idea, R.id.fill_code, code);
		idea.findViewById(R.id.menu_commint_btn).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// None of the refusals closes the screen.
		assertFalse(idea.isFinishing());
	}

	/** The gallery as the picker answers: one picture with its path and times. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; query reads it on every call.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Every query returns the same single row, whatever the uri or selection. addRow needs
			// exactly three projected columns, filled in order with the path, a zero and a value
			// that the activity reports as 1400000000000.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { path, 0L, 1400000000L });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void campaignPhotoIsPickedAndUploaded() throws Exception {
		File picture = File.createTempFile("trip", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		// 20000 zero bytes give the file a known length, which the upload sends as size 20000.
		out.write(new byte[20000]);
		out.close();
		Gallery.path = picture.getAbsolutePath();
		// Registering under the test.gallery authority makes the content uri delivered below
		// resolve to Gallery.
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");

		XiaomiActivitesActivity xm = Robolectric.buildActivity(XiaomiActivitesActivity.class).setup().get();
		xm.findViewById(R.id.btn_picture_right).performClick();
		Intent pick = shadowOf(xm).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// receiveResult hands the picked uri to the activity as the picker's OK answer.
		shadowOf(xm).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/images/7")));
		assertEquals(picture.getAbsolutePath(), ((EditText) xm.findViewById(R.id.et_picture_Left)).getText().toString());
		// The provider's third value, 1400000000, arrives multiplied by 1000.
		assertEquals(1400000000000L, xm.pictureTime);

		type(xm, R.id.et_number, "13900139000");
		type(xm, R.id.et_name, "小旅");
		int before = AccountApi.uploads.size();
		xm.findViewById(R.id.btn_file).performClick();
		// The progress dialog shows as soon as the upload starts and hides when the answer
		// arrives, which the wait relies on.
		assertTrue(xm.progressDialog.isShowing());
		TestSupport.waitUntil(() -> !xm.progressDialog.isShowing());
		// The work number in the toast equals the stub's upload count including this one.
		assertEquals("上传成功，您的作品编号为" + (before + 1), ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = AccountApi.uploads.get(before);
		assertEquals("小旅", sent.get("nickname"));
		assertEquals("1400000000000", sent.get("picture_time"));
		assertEquals("20000", sent.get("size"));
	}

	@Test
	public void aFileAddressFromThePickerLeavesThePhotoUnpicked() {
		XiaomiActivitesActivity xm = Robolectric.buildActivity(XiaomiActivitesActivity.class).setup().get();
		xm.findViewById(R.id.btn_picture_right).performClick();
		Intent pick = shadowOf(xm).getNextStartedActivity();
		// A file uri instead of a content uri leaves the photo field empty.
		shadowOf(xm).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/trip.jpg")));
		assertEquals("", ((EditText) xm.findViewById(R.id.et_picture_Left)).getText().toString());
	}

	@Test
	public void uploadChecksInputRulesPopupAndMarketDialog() {
		XiaomiActivitesActivity xm = Robolectric.buildActivity(XiaomiActivitesActivity.class).setup().get();
		// Ten digits fail the phone check; after that, the checks go to the nickname, then the
		// photo.
		type(xm, R.id.et_number, "1390013900");
		xm.findViewById(R.id.btn_file).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(xm, R.id.et_number, "13900139000");
		xm.findViewById(R.id.btn_file).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(xm, R.id.et_name, "小旅");
		xm.findViewById(R.id.btn_file).performClick();
		assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
		// Failed checks never open the progress dialog.
		assertFalse(xm.progressDialog.isShowing());

		xm.findViewById(R.id.tv_show).performClick();
		// tv_show opens the rules popup, and pop_end inside it closes it.
		assertTrue(xm.popupWindow.isShowing());
		xm.popupWindow.getContentView().findViewById(R.id.pop_end).performClick();
		assertFalse(xm.popupWindow.isShowing());

		xm.findViewById(R.id.go_xm).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the button's posted handling, so the market intent is queued before it is
		// read.
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(xm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.xiaomi.market", market.getDataString());
	}
}
