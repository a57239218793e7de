/*
 * Walks a first launch from the manifest's launcher activity to the main screen. For each screen
 * it lets 2.5 s pass so that delayed moves run. If nothing has started, it pages a ViewPager to
 * its last page. It then taps the first visible control in ONWARD that starts a screen. The test
 * fails if a screen has no way on. It checks the recorded path, Home's carousel and the three tab
 * labels.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.activity.SplashActivity;
import com.ralrito.logisticsinfo.view.ShufflingGallery;

/**
 * The start command (README): starts the stand-in backend and the app from its manifest's launcher
 * activity, and walks on as a person would on a first launch, printing each screen it reaches, up
 * to the main screen with its three tabs and Home's carousel.
 */
public class AppStart extends AppTestCase {

	/** Controls that take a person on from a screen that waits for a tap. */
	private static final int[] ONWARD = { R.id.fastlogin, R.id.helpskip };

	@Test
	public void firstLaunchGoesThroughGuideAndHelpToTheMainScreen() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The manifest's launcher must be SplashActivity.
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		StringBuilder path = new StringBuilder();
		Activity screen = open(launcher);
		while (!(screen instanceof LogisticsInfoActivity)) {
			path.append(screen.getClass().getSimpleName()).append(" > ");
			// Advances the main looper's clock so that posts delayed by up to 2.5 s run.
			wait(2500);
			Intent next = shadowOf(app()).getNextStartedActivity();
			ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
			// Pages only when nothing has started yet; the onward controls can be on the last
			// page.
			if (next == null && pager != null) {
				System.out.println("  (swipe to the last page)");
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				idle();
			}
			// Tries the controls in ONWARD order and stops at the first one that starts a screen;
			// isShown also needs every ancestor visible.
			for (int i = 0; next == null && i < ONWARD.length; i++) {
				View onward = screen.findViewById(ONWARD[i]);
				if (onward != null && onward.isShown()) {
					System.out.println("  (tap " + app().getResources().getResourceEntryName(ONWARD[i]) + ")");
					onward.performClick();
					idle();
					next = shadowOf(app()).getNextStartedActivity();
				}
			}
			assertTrue("no way on from " + screen.getClass().getSimpleName(), next != null);
			screen = open(next);
		}
		Activity home = tab((LogisticsInfoActivity) screen);
		final ShufflingGallery gallery = (ShufflingGallery) home.findViewById(R.id.gallery);
		// Waits until Home's carousel has loaded, expecting exactly one item.
		waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 1);
		System.out.print("  (tab) ");
		print(home);
		// Each screen before the main one, in order, each followed by " > ".
		assertEquals("SplashActivity > GuideActivity > HelpActivity > ", path.toString());
		String main = texts(screen.getWindow().getDecorView());
		// The assertion message is the full screen text, so a failure shows what was on screen.
		assertTrue(main, main.contains("首页") && main.contains("物流大厅") && main.contains("我的"));
	}

	private static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, resume and first layout before the screen is read.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		print(activity);
		return activity;
	}

	private static void print(Activity activity) {
		System.out.println("[screen] " + activity.getClass().getSimpleName() + ": "
				+ texts(activity.getWindow().getDecorView()));
	}
}
