/*
 * Robolectric tests for login, registration and the password reset. Account state lives in the
 * application's register manager and carries over between activities within a test, so tests log
 * out before building a login screen that should stay open. Server-side refusals and the issued
 * reset code come from the stub server, and the tests wait for the matching toast or for the
 * activity to finish.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.galletra.application.GalletraApplication;
import stubserver.HomeApi;

/** Login, registration and the password reset with the server's auth code. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

	@BeforeClass
	public static void startServer() {
		stubserver.StubServer.start();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static GalletraApplication app() {
		return (GalletraApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Fills both fields and clicks login without waiting, leaving each caller to wait for the
	 * toast or the finish it expects.
	 */
	private static LoginActivity login(Intent intent, String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.edit_phone, phone);
		type(login, R.id.edit, password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void registerThenLogInWithWhatWasRegistered() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		first.findViewById(R.id.register_tv).performClick();
		// The register link starts RegisterActivity, and that same intent is used to build it.
		Intent toRegister = shadowOf(first).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		type(register, R.id.edit_phone, "13700000001");
		type(register, R.id.password_edit, "secret1");
		type(register, R.id.re_password_edit, "secret1");
		register.findViewById(R.id.regsiter_btn).performClick();
		TestSupport.waitUntil(register::isFinishing);
		// A successful registration finishes with RESULT_OK and leaves the user logged in.
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertTrue(app().isLoggedIn());

		// Logging out matters here: a login screen built while logged in finishes at once, as the
		// next test shows.
		app().getRegisterManager().logout();
		LoginActivity wrong = login(new Intent(), "13700000001", "secret2");
		// The server refuses the wrong password, so the test waits for its toast.
		TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());
		assertFalse(app().isLoggedIn());

		LoginActivity right = login(new Intent(), "13700000001", "secret1");
		TestSupport.waitUntil(right::isFinishing);
		// A plain login without extras answers with result code 4, unlike the RESULT_OK given when
		// the screen is opened from the order list.
		assertEquals(4, shadowOf(right).getResultCode());
		assertEquals("13700000001", app().getRegisterManager().getUserInfo().getUsername());

		app().getRegisterManager().logout();
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The last login's phone is still prefilled after logout.
		assertEquals("13700000001", ((EditText) next.findViewById(R.id.edit_phone)).getText().toString());
	}

	@Test
	public void loginFromTheOrderListAnswersOkAndALoggedInUserIsSentBack() {
		// The my_hotel_order extra marks a login from the order list; this phone and password form
		// an account the stub accepts.
		LoginActivity login = login(new Intent().putExtra("my_hotel_order", true), "13800138000", "123456");
		TestSupport.waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// When already logged in, the screen closes itself and says so in a toast.
		assertTrue(again.isFinishing());
		assertEquals("您已经登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginChecksItsFieldsAndOffersBookingForgetAndAutoLogin() {
		// Local checks run before any request, in this order: empty phone, phone format, empty
		// password, then a length of 6 to 16. Passwords of 5 and of 17 characters are both
		// refused.
		LoginActivity login = login(new Intent().putExtra("Book_Hotel", true), "", "");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		login = login(new Intent(), "1380013800", "123456");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		login = login(new Intent(), "13800138000", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login = login(new Intent(), "13800138000", "12345");
		assertEquals("密码长度应为6-16位", ShadowToast.getTextOfLatestToast());
		login = login(new Intent(), "13800138000", "12345678901234567");
		assertEquals("密码长度应为6-16位", ShadowToast.getTextOfLatestToast());
		// No request was sent, so the loading dialog never showed.
		assertFalse(login.loadingDialog.isShowing());

		login.findViewById(R.id.togglebutton).performClick();
		// One click leaves auto-login unselected.
		assertFalse(login.findViewById(R.id.togglebutton).isSelected());
		login.findViewById(R.id.login_status).performClick();
		assertEquals(ForgetPassWordActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		LoginActivity booking = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("Book_Hotel", true)).setup().get();
		// The Book_Hotel extra changes the title and offers direct booking, which finishes with
		// result code 1000.
		assertEquals("登录/预订", ((TextView) booking.findViewById(R.id.navigation_title)).getText().toString());
		booking.findViewById(R.id.direct_book_btn).performClick();
		assertEquals(1000, shadowOf(booking).getResultCode());
		assertTrue(booking.isFinishing());
	}

	@Test
	public void registerChecksPhoneAndPasswordsAndShowsTheServersRefusal() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// A phone starting with 2 fails the format check.
		type(register, R.id.edit_phone, "23800138000");
		register.findViewById(R.id.regsiter_btn).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(register, R.id.edit_phone, "13800138000");
		type(register, R.id.password_edit, "123456");
		type(register, R.id.re_password_edit, "123457");
		register.findViewById(R.id.regsiter_btn).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(register, R.id.re_password_edit, "123456");
		// Input that passes the local checks reaches the server, which refuses this already
		// registered phone.
		register.findViewById(R.id.regsiter_btn).performClick();
		TestSupport.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void passwordIsResetWithTheCodeTheServerSent() {
		boolean[] registered = new boolean[1];
		// Registering through the manager sets up the account without the screen; callback code 1
		// marks success.
		app().getRegisterManager().register("13700000002", "oldpass1", "oldpass1", (code, msg) -> registered[0] = code == 1);
		TestSupport.waitUntil(() -> registered[0]);
		app().getRegisterManager().logout();

		ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
		type(forget, R.id.edit_phone, "13700000002");
		forget.findViewById(R.id.auth_code_btn).performClick();
		// The button is selected as soon as it is clicked, before the server answers.
		assertTrue(forget.authCodeButton.isSelected());
		TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The stub keeps the code it issued, so the test can type the real one.
		String code = HomeApi.authCodeFor("13700000002");

		type(forget, R.id.password_edit, "newpass1");
		type(forget, R.id.re_password_edit, "newpass1");
		// Picks a code certain to differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(forget, R.id.auth_code, "000000".equals(code) ? "111111" : "000000");
		forget.findViewById(R.id.commit_btn).performClick();
		TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
		type(forget, R.id.auth_code, code);
		forget.findViewById(R.id.commit_btn).performClick();
		TestSupport.waitUntil(forget::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		LoginActivity login = login(new Intent(), "13700000002", "newpass1");
		// The new password logs in, which shows the reset reached the server.
		TestSupport.waitUntil(login::isFinishing);
	}

	@Test
	public void authCodeButtonCountsDownAndReopensOnFailure() {
		ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
		forget.findViewById(R.id.auth_code_btn).performClick();
		// With no phone, nothing is sent and the button stays unselected.
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(forget.authCodeButton.isSelected());

		type(forget, R.id.edit_phone, "13900000009");
		forget.findViewById(R.id.auth_code_btn).performClick();
		TestSupport.waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// The server's refusal for an unregistered phone reopens the button and restores its
		// label.
		assertFalse(forget.authCodeButton.isSelected());
		assertEquals("获取验证码", forget.authCodeButton.getText().toString());

		type(forget, R.id.edit_phone, "13800138000");
		forget.findViewById(R.id.auth_code_btn).performClick();
		// Idling once runs the first countdown tick, so the label shows 60 seconds.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("60秒后重发", forget.authCodeButton.getText().toString());
		TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// Ten seconds later the countdown is still running.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(forget.authCodeButton.getText().toString().endsWith("秒后重发"));
		// 71 seconds in total outlast the 60-second countdown, so the button unlocks and its label
		// resets.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(forget.authCodeButton.isSelected());
		assertEquals("获取验证码", forget.authCodeButton.getText().toString());
	}
}
