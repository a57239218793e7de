package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;

/** Helpers for the goods screens: the device in Beijing, Home of a fresh account, dialogs and results. */
public abstract class GoodsTestCase extends AppTestCase {

	@Before
	public void deviceInChaoyang() {
		System.setProperty("logisticsinfo.lat", "39.92");
		System.setProperty("logisticsinfo.lng", "116.44");
		System.setProperty("logisticsinfo.province", "北京市");
		System.setProperty("logisticsinfo.city", "北京市");
		System.setProperty("logisticsinfo.district", "朝阳区");
		System.setProperty("logisticsinfo.street", "建国路");
		System.setProperty("logisticsinfo.address", "北京市朝阳区建国路88号");
		System.setProperty("logisticsinfo.places", new File("src/test/resources/places.json").getAbsolutePath());
	}

	/** Logs a fresh verified account of the type in and opens Home, its panel shown. */
	protected static Activity home(String accountType, String... profile) {
		String[] fields = new String[profile.length + 2];
		fields[0] = "checkFlag";
		fields[1] = "1";
		System.arraycopy(profile, 0, fields, 2, profile.length);
		login(accountType, fields);
		return tab(launch(LogisticsInfoActivity.class));
	}

	/** Taps the Home entry of the shown panel and opens the screen it starts. */
	protected static <A extends Activity> A open(Activity home, int entry, Class<A> type) {
		View panel = home.findViewById(home.findViewById(R.id.merchantview).getVisibility() == View.VISIBLE ? R.id.merchantview : R.id.infodepartview);
		tap(panel.findViewById(entry));
		return follow(type);
	}

	protected static View dialog(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Hands the finished screen's result to the screen that started it for a result. */
	protected static void result(Activity caller, Activity done) {
		assertTrue(done.isFinishing());
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		idle();
	}

	/** Stands in for the address screen (tested on its own): taps the field and answers with the address. */
	protected static void address(Activity screen, int field, String label, String province, String city, String county, String detail) {
		tap(screen, field);
		Intent asked = shadowOf(app()).getNextStartedActivity();
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("address", label).putExtra("provicezip", province)
				.putExtra("cityzip", city).putExtra("districtzip", county).putExtra("detailaddress", detail));
		idle();
	}

	/** The list's row at the position, as its adapter makes it (with its listeners). */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts of the list's rows, one row a line. */
	protected static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.append(texts(row(list, i))).append('\n');
		}
		return out.toString();
	}
}
