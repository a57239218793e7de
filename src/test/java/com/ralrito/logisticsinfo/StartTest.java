/*
 * Checks the app's start and its main screen. A launch after the first, with the FirstStart
 * preference cleared, leads from the splash to the main screen. Home shows the one carousel item
 * the server publishes, and the identity dialog switches between the shipper and logistics panels.
 * The hall tab needs a login, and the profile tab shows the profile. tab(...) yields the activity
 * of the tab the main screen shows, and pick taps an option in the identity dialog.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralrito.client.business.appmanage.vo.InformationVo;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.activity.SplashActivity;
import com.ralrito.logisticsinfo.home.activity.HomeActivity;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.my.activity.ProfileActivity;
import com.ralrito.logisticsinfo.view.ShufflingGallery;

/** The start: launches after the first, the main screen's tabs and Home's carousel and panels. */
public class StartTest extends AppTestCase {

	@Test
	public void laterLaunchGoesStraightToTheMainScreen() {
		// isFirst is false, so the splash takes the later-launch path; commit writes it before the
		// splash reads it.
		app().getSharedPreferences("FirstStart", 0).edit().putBoolean("isFirst", false).commit();
		launch(SplashActivity.class);
		// Two seconds of waiting let the splash move on to the main screen.
		wait(2000);
		assertTrue(tab(follow(LogisticsInfoActivity.class)) instanceof HomeActivity);
	}

	@Test
	public void homeShowsTheCarouselItemTheServerPublishes() {
		Activity home = tab(launch(LogisticsInfoActivity.class));
		ShufflingGallery gallery = (ShufflingGallery) home.findViewById(R.id.gallery);
		// The adapter is set only after the server answers, so both its presence and its single
		// item are awaited.
		waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 1);
		// The item's URL is the server's base address plus the published page path.
		assertEquals(server.url() + "/pages/launch.html", ((InformationVo) gallery.getAdapter().getItem(0)).getUrl());
	}

	@Test
	public void identitySwitchSwapsTheShipperAndLogisticsPanels() {
		Activity home = tab(launch(LogisticsInfoActivity.class));
		View merchant = home.findViewById(R.id.merchantview);
		View infodepart = home.findViewById(R.id.infodepartview);
		assertEquals(View.VISIBLE, merchant.getVisibility());
		// Choosing the manager option hides the shipper panel, shows the logistics one and
		// relabels the switch as 物流公司.
		pick(home, R.id.manager);
		assertEquals(View.GONE, merchant.getVisibility());
		assertEquals(View.VISIBLE, infodepart.getVisibility());
		assertEquals("物流公司", ((TextView) home.findViewById(R.id.switchidentity)).getText().toString());
		// Choosing sogo restores the shipper panel.
		pick(home, R.id.sogo);
		assertEquals(View.VISIBLE, merchant.getVisibility());
		assertEquals(View.GONE, infodepart.getVisibility());
	}

	private static void pick(Activity home, int identity) {
		tap(home, R.id.switchidentity);
		// The switch opens a dialog, and the option is tapped in it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(identity));
	}

	@Test
	public void hallTabAsksForALoginWhenLoggedOut() {
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		tap(main, R.id.logisticshall);
		follow(LoginActivity.class);
		// Logged out, the hall tab opens the login screen and the tab host stays on tab 0.
		assertEquals(0, main.getTabHost().getCurrentTab());
	}

	@Test
	public void myTabOpensTheProfile() {
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		tab(main);
		tap(main, R.id.profile);
		// After the profile tab is tapped, the shown tab's activity is the profile.
		assertTrue(tab(main) instanceof ProfileActivity);
	}
}
