/*
 * Runs the app's launch under Robolectric and prints what a user would see. It starts StubServer
 * and the splash, waits until the splash starts its successor, and builds that activity from the
 * same intent. It then prints the class name of each screen and the non-empty texts of its shown
 * views, walking them depth-first. If the screen is a TabActivity, its current tab is also built
 * and printed.
 */
package cn.elritia.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Starts the program: the stand-in server, then the launcher screen; lets the splash pass and
 * prints the screen in front and its visible texts. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		StubServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The intent only names the class, so classOf resolves it by reflection before the
		// activity is built.
		ActivityController<? extends Activity> front = Robolectric.buildActivity(
				classOf(next), next).setup();
		System.out.println("Screen in front: " + front.get().getClass().getName());
		print(front.get().getWindow().getDecorView());
		if (front.get() instanceof TabActivity) {
			// Robolectric does not start a TabActivity's tabs: start the current one as its host would.
			TabHost host = ((TabActivity) front.get()).getTabHost();
			Intent content = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
			ActivityController<? extends Activity> tab = Robolectric.buildActivity(classOf(content), content);
			// The parent is set before setup so the tab sees its host during onCreate.
			shadowOf(tab.get()).setParent(front.get());
			tab.setup();
			System.out.println("Its current tab: " + tab.get().getClass().getName());
			print(tab.get().getWindow().getDecorView());
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// An intent naming a class that is not on the classpath stops the run.
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view) {
		// A hidden view hides its whole subtree, so the walk stops here.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
