package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.standin.StandInServer;
import com.ralrito.standin.Store;

/**
 * Runs the app under Robolectric against one stand-in backend per JVM, and drives its screens as a
 * person would: launch, tap, type, and follow the screen the app starts next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is static and started once per JVM, shared by every test class; port 0 lets
		// the system pick a free port.
		if (server == null) {
			server = StandInServer.start(0, new File("stubs/server/start.json"));
			System.setProperty("logisticsinfo.server", server.url());
		}
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity as the system would, through create, start, resume and first layout. */
	protected static <A extends Activity> A launch(Class<A> type) {
		return launch(type, new Intent(app(), type));
	}

	protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
		A activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Opens the screen the app asked for last, and checks it is of the type. */
	@SuppressWarnings("unchecked")
	protected static <A extends Activity> A follow(Class<A> type) {
		// Peeking waits without taking the intent; the next line then consumes it.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		// Class names are compared because the intent carries only the name.
		if (!type.getName().equals(next.getComponent().getClassName())) {
			fail("started " + next.getComponent().getClassName() + ", expected " + type.getName());
		}
		return launch(type, next);
	}

	/** Each tab activity's started tab contents, by tab tag. */
	private static final Map<Activity, Map<String, ActivityController<? extends Activity>>> TABS = new WeakHashMap<Activity, Map<String, ActivityController<? extends Activity>>>();

	/**
	 * The activity of the tab host's current tab. Robolectric's TabHost keeps the tab specs but
	 * starts no tab content, so this does what LocalActivityManager does on the device: it starts
	 * the tab's activity once, with the tab activity as its parent, keeps it, and pauses the tab
	 * that was shown before.
	 */
	@SuppressWarnings("unchecked")
	protected static Activity tab(TabActivity host) {
		Map<String, ActivityController<? extends Activity>> tabs = TABS.get(host);
		if (tabs == null) {
			TABS.put(host, tabs = new HashMap<String, ActivityController<? extends Activity>>());
		}
		ShadowActivityGroup group = (ShadowActivityGroup) Shadow.extract(host);
		Activity shown = host.getCurrentActivity();
		String tag = host.getTabHost().getCurrentTabTag();
		ActivityController<? extends Activity> tab = tabs.get(tag);
		// If the same tab is still shown, nothing is started, paused or resumed again.
		if (tab != null && tab.get() == shown) {
			return shown;
		}
		// The tab shown before is paused, as on a device when the tab changes.
		for (ActivityController<? extends Activity> other : tabs.values()) {
			if (other.get() == shown) {
				other.pause();
			}
		}
		if (tab == null) {
			Intent intent = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			try {
				tab = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			// The parent is set before setup so that the tab sees its host from onCreate on.
			shadowOf(tab.get()).setParent(host);
			tab.setup();
			tabs.put(tag, tab);
		} else {
			// A tab started before is resumed, never created a second time.
			tab.resume();
		}
		// After this, getCurrentActivity reports this tab, which is what the early return above
		// checks against.
		group.setCurrentActivity(tab.get());
		idle();
		return tab.get();
	}

	private static int nextPhone = 0;

	/** A phone number no test has used yet in this JVM (the stand-in keeps its accounts). */
	protected static String newPhone() {
		// "139" plus the counter padded to eight digits: the first call gives 13900000001.
		return String.format("139%08d", ++nextPhone);
	}

	/** Profile fields given as key, value pairs. */
	protected static JSONObject fields(Object... pairs) {
		JSONObject fields = new JSONObject();
		// An odd trailing element has no value and is ignored.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			fields.put((String) pairs[i], pairs[i + 1]);
		}
		return fields;
	}

	/** Gives the stand-in a new account of the type (password abc123) with the profile's fields. */
	protected static Store.Account addAccount(String accountType, JSONObject profile) {
		JSONObject account = new JSONObject();
		account.put("account", newPhone());
		account.put("pwd", "abc123");
		account.put("accountType", accountType);
		account.put("profile", profile);
		return server.addAccount(account);
	}

	/**
	 * Adds an account of the type ("2" shipper, "3" logistics) to the stand-in, with the profile
	 * fields given as key, value pairs, and logs it in through the login screen. Returns the phone.
	 */
	protected static String login(String accountType, String... profile) {
		// The cast passes the strings as the varargs array rather than as one element.
		String phone = addAccount(accountType, fields((Object[]) profile)).acc.getAccount();
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.account_et, phone);
		type(login, R.id.password, "abc123");
		tap(login, R.id.login);
		// The login screen finishes only on success; otherwise waitFor times out.
		waitFor(login::isFinishing);
		return phone;
	}

	/** Runs what is due on the main thread. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets time pass on the main thread's clock (delayed posts run). */
	protected static void wait(int millis) {
		// This moves the looper's clock only, not the wall clock.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** Waits (up to 10 s) for a background request's answer to reach the main thread. */
	protected static void waitFor(BooleanSupplier done) {
		// The deadline is 10 s of wall clock. Each round idles the main thread before checking,
		// then sleeps 10 ms so background threads can post their answers.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	/**
	 * Taps the view a moment after whatever came before, as a person would: the screens drop a tap
	 * that comes within 300 ms (by the wall clock) of the one before.
	 */
	protected static void tap(View view) {
		assertNotNull("no such view", view);
		// 500 ms of looper time lets delayed posts run; the 310 ms sleep is real time, just over
		// the screens' 300 ms wall-clock gap between taps.
		wait(500);
		try {
			Thread.sleep(310);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		view.performClick();
		idle();
	}

	/**
	 * Typing does not idle and does not wait, so a change posted by a text watcher runs only at
	 * the next idle or tap.
	 */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the button of the dialog shown last (e.g. CustomDialog's confirm_btn, cancel_btn). */
	protected static void tapDialog(int id) {
		waitFor(() -> {
			android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			// The button must be in the dialog too, because the latest dialog may be a different
			// one.
			return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
		});
		tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id));
	}

	/** The text of the toast shown last. */
	protected static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The texts a person sees on the screen, in layout order. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Every text is followed by " | ", and texts() trims only the final space: "A" and "B"
			// give "A | B |".
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
