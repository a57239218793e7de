/*
 * Exercises the version check made on start, and the update paths that follow from it. publish
 * puts a version with a 48 KiB APK on the server store and records it, and @After withdraws every
 * recorded version. Launching the main screen brings up the offer dialog. For an optional update
 * the test builds UpdateService from the started intent, then checks its notification, the file
 * saved at apk() and the installer intent. A forced update downloads in a dialog, after which
 * assertExits catches the app's System.exit and restarts the app. pushVersion sends the backend's
 * type 8 push, which opens ForceUpdateDialogActivity or, in the background, only notifies.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrito.logisticsinfo.activity.ForceUpdateDialogActivity;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.service.UpdateService;

/** The version check on start, optional and forced updates, and the version push. */
public class UpdateTest extends AppTestCase {

	/**
	 * 48 × 1024 = 49152 bytes, filled with a known pattern so the downloaded file can be compared
	 * byte for byte.
	 */
	private static final byte[] APK = new byte[48 * 1024];

	static {
		for (int i = 0; i < APK.length; i++) {
			// The cast wraps: i = 256 stores 0, and i = 200 stores -56.
			APK[i] = (byte) i;
		}
	}

	/** Versions this test published; the operator takes them back after it. */
	private final List<JSONObject> published = new ArrayList<JSONObject>();

	@Before
	public void sdCard() {
		// The downloaders save to external storage, so it is mounted before each test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void withdraw() {
		for (JSONObject version : published) {
			// Withdrawing keeps later tests from seeing a newer version, which
			// noNewerVersionShowsNothing depends on.
			server.store.withdrawVersion(version);
		}
	}

	/** The operator publishes a newer shipper app version with its APK. */
	private JSONObject publish(String version, boolean force) {
		JSONObject v = new JSONObject();
		v.put("appType", 12);
		v.put("version", version);
		v.put("force", force);
		v.put("remarks", "<p>修复若干问题</p>");
		// A path relative to the server; pushVersion prefixes the server address for the push.
		v.put("fileURL", "/nfs/apk/" + version + "/");
		v.put("fileName", "logisticsinfo.apk");
		v.put("flagNew", 0);
		server.store.publishVersion(v, APK);
		published.add(v);
		return v;
	}

	/** Where both downloaders save the APK. */
	private static File apk() {
		// The installer check and the file reads both use this path.
		return new File(Environment.getExternalStorageDirectory(), "ralrito/update/logisticsinfo/物流信息.apk");
	}

	private static Dialog offer() {
		// The offer appears only after the version check is answered.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The package installer the app opened last, after waiting for it. */
	private static Intent installer() {
		// peek waits without taking the intent; get then takes it, so later reads see only later
		// starts.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer must open the saved APK by its file URI.
		assertEquals(Uri.parse("file://" + apk()), installer.getData());
		return installer;
	}

	/** Thrown instead of ending the test JVM when the app ends its process. */
	private static class Exit extends SecurityException {
	}

	/** Does the step, then runs the main thread until the app calls System.exit (fails if it doesn't). */
	private static void assertExits(Runnable step) {
		// Both permission checks allow everything, so only the exit is stopped.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// Exit replaces the JVM exit and may reach the test wrapped in other exceptions,
				// hence the walk along the causes.
				throw new Exit();
			}
		});
		try {
			step.run();
			// The condition never holds, so the main thread keeps running until Exit is thrown.
			waitFor(() -> false);
		} catch (RuntimeException e) {
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (t instanceof Exit) {
					relive();
					return;
				}
			}
			// An exception without Exit among its causes is not this test's exit, so it goes on
			// up.
			throw e;
		} finally {
			// The manager is removed whatever happens, so later tests run without it.
			System.setSecurityManager(null);
		}
	}

	/**
	 * On a device the process is gone now; here the JVM lives on and Robolectric ends the app once
	 * more (onTerminate), so the app is started again as the next launch would.
	 */
	private static void relive() {
		((BaseApplication) app()).onCreate();
	}

	@Test
	public void noNewerVersionShowsNothing() {
		// requests run one after another: once Home's carousel is in, the version check was answered
		Activity home = tab(launch(LogisticsInfoActivity.class));
		Gallery gallery = (Gallery) home.findViewById(R.id.gallery);
		// Once the carousel has an adapter the check was answered, and still no dialog may be
		// shown.
		waitFor(() -> gallery.getAdapter() != null);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void optionalUpdateDownloadsWithProgressAndOpensTheInstaller() throws Exception {
		publish("1.1", false);
		// the device reads the downloaded file as this app, signed with the app's key
		Signature key = new Signature("30820122300d06092a864886f70d0101");
		PackageManager pm = app().getPackageManager();
		// The installed app and the archive get the same signature, which this test needs to reach
		// the installer; the test below leaves it out and the file is deleted.
		shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[] { key };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app().getPackageName();
		archive.signatures = new Signature[] { key };
		shadowOf(pm).setPackageArchiveInfo(apk().getAbsolutePath(), archive);

		launch(LogisticsInfoActivity.class);
		Dialog offer = offer();
		assertEquals("检查到新版本(v1.1)", text(offer.getWindow().getDecorView(), R.id.title));
		// The message is the version's remarks with the paragraph tags gone, trimmed.
		assertEquals("修复若干问题", text(offer.getWindow().getDecorView(), R.id.message).trim());
		tap(offer.findViewById(R.id.confirm_btn));
		// Robolectric records the service start without running it, so the test builds the service
		// from that intent.
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		// the stand-in holds the download while the progress notification is read
		synchronized (server.store) {
			// Holding the store lock keeps the download from finishing while its progress
			// notification is read.
			Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
			Notification progress = shadowOf(notifications()).getNotification(0);
			// The notification's RemoteViews are inflated into a frame so their text can be read.
			View shown = progress.contentView.apply(app(), new FrameLayout(app()));
			assertEquals("物流信息.apk 正在下载", text(shown, R.id.name));
		}
		installer();
		// The progress notification is removed once the download is done.
		assertNull(shadowOf(notifications()).getNotification(0));
		assertArrayEquals(APK, Files.readAllBytes(apk().toPath()));
	}

	@Test
	public void cancellingTheDownloadRemovesItsNotificationForGood() {
		publish("1.1", false);
		launch(LogisticsInfoActivity.class);
		tap(offer().findViewById(R.id.confirm_btn));
		// the stand-in holds the download until the user has tapped cancel in the notification
		synchronized (server.store) {
			Robolectric.buildService(UpdateService.class, shadowOf(app()).getNextStartedService()).create();
			Notification progress = shadowOf(notifications()).getNotification(0);
			// The cancel button in the notification's layout is clicked while the download is
			// held.
			progress.contentView.apply(app(), new FrameLayout(app())).findViewById(R.id.cancle).performClick();
			idle();
			// The notification disappears at once on cancel.
			assertNull(shadowOf(notifications()).getNotification(0));
		}
		// the read under way still reports its progress
		waitFor(() -> apk().length() > 0);
		idle();
		// Later progress does not bring the notification back, and no installer opens.
		assertNull(shadowOf(notifications()).getNotification(0));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void anApkThatIsNotThisAppIsDeletedNotInstalled() {
		publish("1.1", false);
		launch(LogisticsInfoActivity.class);
		tap(offer().findViewById(R.id.confirm_btn));
		Robolectric.buildService(UpdateService.class, shadowOf(app()).getNextStartedService()).create();
		// No matching signature is set here, so after the download the notification goes away
		// without an installer.
		waitFor(() -> shadowOf(notifications()).getNotification(0) == null);
		// The file that is not this app is deleted.
		assertFalse(apk().exists());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void forcedUpdateOnStartDownloadsInstallsAndExits() {
		publish("1.1", true);
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		Dialog offer = offer();
		// A forced offer cannot be dismissed with back or a tap outside it.
		assertFalse(shadowOf(offer).isCancelable());
		assertExits(() -> tap(offer.findViewById(R.id.confirm_btn)));
		Dialog download = ShadowDialog.getLatestDialog();
		// By the time the app exits, the dialog's progress bar stands at 90 or more.
		assertTrue(((ProgressBar) download.findViewById(R.id.progressbar)).getProgress() >= 90);
		installer();
		// The main screen is finished on the way to the exit.
		assertTrue(main.isFinishing());
	}

	@Test
	public void decliningAForcedUpdateOffTheWifiExits() {
		publish("1.1", true);
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		Dialog offer = offer();
		assertExits(() -> tap(offer.findViewById(R.id.cancel_btn)));
		assertTrue(main.isFinishing());
		// Declining exits without opening an installer.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** The backend's version push (type 8) for the published version. */
	private static void pushVersion(JSONObject version) {
		// A clone, so the published object keeps its relative path for withdraw.
		JSONObject vo = (JSONObject) version.clone();
		vo.put("fileURL", server.url() + version.getString("fileURL"));
		JSONObject body = PushTest.body(8, "发现新版本", "2024-05-01 08:00:00");
		// The version rides in the push body under appVersionVo.
		body.put("appVersionVo", vo);
		PushTest.push(body);
	}

	@Test
	public void forcedVersionPushOpensTheUpdateOverTheApp() {
		pushVersion(publish("1.2", true));
		// A forced version push opens its own screen over the app.
		follow(ForceUpdateDialogActivity.class);
		Dialog offer = offer();
		assertEquals("检查到新版本(v1.2)", text(offer.getWindow().getDecorView(), R.id.title));
		assertExits(() -> tap(offer.findViewById(R.id.confirm_btn)));
		installer();
	}

	@Test
	public void versionPushWithARecheckAndNoNewerVersionClosesItsScreen() {
		// This version is never published, so the server has nothing newer when asked again.
		JSONObject gone = new JSONObject();
		gone.put("version", "1.2");
		gone.put("force", true);
		gone.put("fileURL", "/nfs/apk/1.2/");
		gone.put("fileName", "logisticsinfo.apk");
		// flagNew 1 marks the push for a recheck with the server instead of trusting its own
		// fields.
		gone.put("flagNew", 1);
		pushVersion(gone);
		ForceUpdateDialogActivity screen = follow(ForceUpdateDialogActivity.class);
		waitFor(screen::isFinishing);
		// The recheck finds nothing, so the screen closes without an offer.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void versionPushWithARecheckFindingAnOptionalVersionClosesItsScreenOnCancel() {
		JSONObject optional = publish("1.2", false);
		JSONObject pushed = (JSONObject) optional.clone();
		// The push claims a forced update, but the server's copy is optional, so the offer can be
		// cancelled.
		pushed.put("force", true);
		pushed.put("flagNew", 1);
		pushVersion(pushed);
		ForceUpdateDialogActivity screen = follow(ForceUpdateDialogActivity.class);
		tap(offer().findViewById(R.id.cancel_btn));
		// Cancelling the optional offer closes the push's screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void versionPushInTheBackgroundOnlyNotifies() {
		PushTest.background();
		pushVersion(publish("1.2", true));
		// In the background no screen is started; the notification's target is the main screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals(LogisticsInfoActivity.class.getName(), PushTest.opens());
	}
}
