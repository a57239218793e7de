package com.ralrito.logisticsinfo.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.url.MebAccManageUrls;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.AppTestCase;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.my.activity.ProfileActivity;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;

/** What the tests of the "my" tab, its settings and content screens do as a person would. */
public abstract class ProfileTestCase extends AppTestCase {

	protected LogisticsInfoActivity main;

	/** Opens the app's main screen and its "my" tab. */
	protected ProfileActivity myTab() {
		main = launch(LogisticsInfoActivity.class);
		tab(main);
		tap(main, R.id.profile);
		return (ProfileActivity) tab(main);
	}

	/** Comes back to a screen another one covered: the system pauses and resumes it. */
	protected static void resume(Activity a) {
		Instrumentation system = new Instrumentation();
		system.callActivityOnPause(a);
		system.callActivityOnResume(a);
		idle();
	}

	/** Opens the screen the activity asked for, with its intent. */
	protected static <A extends Activity> A open(Class<A> type, Activity from) {
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("no screen was started", next);
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		return launch(type, parceled(next.intent));
	}

	/** The intent as the system hands it over: a copy of it and of its extras. */
	protected static Intent parceled(Intent intent) {
		if (intent == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/**
	 * Gives the screen a picture as a person does: taps the view, then in the menu either "from the
	 * album" and a picture in the gallery, or "take a photo" and the camera's shot; then the crop
	 * screen's OK, which writes the picture (size x size) where asked and, like many crop apps,
	 * returns no data after a camera shot.
	 */
	protected static void photo(Activity a, View target, boolean camera, int size) throws Exception {
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		tap(target);
		tap(shadowOf(app()).getLatestPopupWindow().getContentView()
				.findViewById(camera ? R.id.btn_take_photo : R.id.btn_pick_photo));
		IntentForResult source = shadowOf(a).getNextStartedActivityForResult();
		if (camera) {
			write(source.intent, 32);
		}
		shadowOf(a).callOnActivityResult(source.requestCode, Activity.RESULT_OK,
				camera ? null : new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		write(crop.intent, size);
		shadowOf(a).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, camera ? null : new Intent());
	}

	/** The device's media store as far as the camera intent needs it: it knows every file. */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String file, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	private static void write(Intent to, int size) throws Exception {
		FileOutputStream file = new FileOutputStream(((Uri) to.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
		file.close();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The profile the app keeps for the logged-in account. */
	protected static MebConsignerVo shipper() {
		return UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, UniversalUtil.getInstance().getUser(app()));
	}

	protected static MebInfoVo logistics() {
		return UniversalUtil.getInstance().string2Bean(MebInfoVo.class, UniversalUtil.getInstance().getUser(app()));
	}

	/** Taps the list's row. */
	protected static void tapRow(ListView list, int position) {
		wait(500);
		shadowOf(list).performItemClick(position);
		idle();
	}

	/** Drags a finger over the view by dy pixels (down when positive), slowly, and lifts it. */
	protected static void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
		idle();
	}

	/** What the stand-in serves at the address (as a browser would fetch it). */
	protected static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		return out.toString("UTF-8");
	}

	/** The app's session ends on the server (as after a logout with the same session elsewhere). */
	protected static void endSession() {
		UniversalUtil uu = UniversalUtil.getInstance();
		MebAccRequest end = new MebAccRequest(12, uu.getLoginToken(app()), "", uu.getAccount(app()));
		assertEquals("0000", HttpClientUtil.getReplyFromService(end, MebAccReply.class, MebAccManageUrls.MEB_ACC_LOGOUT,
				app()).getReturnCode());
	}

	/** The screen closes and the one that opened it gets its result, as the system does. */
	protected static void returnTo(Activity to, Activity from) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), parceled(shadowOf(from).getResultIntent()));
		idle();
	}
}
