package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;

/** Helpers for the goods screens: the device in Beijing, Home of a fresh account, dialogs and results. */
public abstract class GoodsTestCase extends AppTestCase {

	/**
	 * Runs before every test, and System properties outlive a test in the same JVM, so any value a
	 * test changed is reset here before the next one.
	 */
	@Before
	public void deviceInChaoyang() {
		System.setProperty("logisticsinfo.lat", "39.92");
		System.setProperty("logisticsinfo.lng", "116.44");
		System.setProperty("logisticsinfo.province", "北京市");
		System.setProperty("logisticsinfo.city", "北京市");
		System.setProperty("logisticsinfo.district", "朝阳区");
		System.setProperty("logisticsinfo.street", "建国路");
		System.setProperty("logisticsinfo.address", "北京市朝阳区建国路88号");
		// Resolved against the working directory at this point, so the property holds a full path
		// wherever it is read later.
		System.setProperty("logisticsinfo.places", new File("src/test/resources/places.json").getAbsolutePath());
	}

	/** Logs a fresh verified account of the type in and opens Home, its panel shown. */
	protected static Activity home(String accountType, Object... profile) {
		// Uses the phone returned by account() to log in, so the session belongs to the account
		// just made.
		return signIn(account(accountType, profile));
	}

	/** Gives the stand-in a fresh verified account with the profile fields (key, value pairs); returns its phone. */
	protected static String account(String accountType, Object... profile) {
		// checkFlag "1" goes in first and the profile pairs are put over it, so a test can still
		// pass its own checkFlag.
		return addAccount(accountType, fields("checkFlag", "1").fluentPutAll(fields(profile))).acc.getAccount();
	}

	/** Logs the account in through the login screen and opens Home. */
	protected static Activity signIn(String phone) {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.account_et, phone);
		type(login, R.id.password, "abc123");
		tap(login, R.id.login);
		// Home opens only after the login screen has finished, so it never starts ahead of the
		// login.
		waitFor(login::isFinishing);
		return tab(launch(LogisticsInfoActivity.class));
	}

	/** One run line between two cities (province and city codes). */
	protected static JSONArray line(String fromProvince, String fromCity, String toProvince, String toCity) {
		JSONObject line = new JSONObject();
		line.put("fromProvinceCode", fromProvince);
		line.put("fromCityCode", fromCity);
		line.put("toProvinceCode", toProvince);
		line.put("toCityCode", toCity);
		JSONArray lines = new JSONArray();
		lines.add(line);
		return lines;
	}

	/** Publishes long-haul goods from Chaoyang, Beijing to the county on the open delivery screen. */
	protected static void publish(DeliveryActivity delivery, String endProvince, String endCity, String endCounty, String weight) {
		// The start codes 110000, 110100 and 110105 match the label's province, city and district.
		address(delivery, R.id.startpointlayout, "北京市北京市朝阳区", "110000", "110100", "110105", "望京街1号");
		address(delivery, R.id.endpointlayout, "终点", endProvince, endCity, endCounty, "终点路1号");
		tap(delivery, R.id.goodstypelayout);
		tap(dialog(R.id.goodstypefinish));
		type(delivery, R.id.goodsweight, weight);
		type(delivery, R.id.consigneephone, "13912345678");
		tap(delivery, R.id.commit);
		// The dialog may not exist yet when this is checked, so null counts as not done.
		waitFor(() -> dialog(R.id.message) != null && "您好，发布成功，请查看发货订单。".equals(((TextView) dialog(R.id.message)).getText().toString()));
	}

	/** Taps the Home entry of the shown panel and opens the screen it starts. */
	protected static <A extends Activity> A open(Activity home, int entry, Class<A> type) {
		// Searches only the visible panel, so the tap reaches the entry the user sees.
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

	/** Hands the finished screen's result (a copy, as the system parcels it) to the screen that started it for a result. */
	protected static void result(Activity caller, Activity done) {
		// A result only counts once the screen is finishing; this fails fast if it is not.
		assertTrue(done.isFinishing());
		Intent data = shadowOf(done).getResultIntent();
		if (data != null) {
			// Writing and reading the Intent back gives the caller a copy, as across processes.
			// Extras that cannot be parcelled fail here as they would on a device.
			Parcel parcel = Parcel.obtain();
			data.writeToParcel(parcel, 0);
			// Reading must start from the beginning of what was written.
			parcel.setDataPosition(0);
			data = Intent.CREATOR.createFromParcel(parcel);
			parcel.recycle();
		}
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), data);
		idle();
	}

	/** Stands in for the address screen (tested on its own): taps the field and answers with the address. */
	protected static void address(Activity screen, int field, String label, String province, String city, String county, String detail) {
		tap(screen, field);
		// Takes the intent the tap started and answers it; the address screen itself is never
		// launched.
		Intent asked = shadowOf(app()).getNextStartedActivity();
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("address", label).putExtra("provicezip", province)
				.putExtra("cityzip", city).putExtra("districtzip", county).putExtra("detailaddress", detail));
		idle();
	}

	/** The list's row at the position, as its adapter makes it (with its listeners). */
	protected static View row(ListView list, int position) {
		// Passing no convertView makes the adapter build a new row on every call.
		return list.getAdapter().getView(position, null, list);
	}

	/** The position of the first row showing the text. */
	protected static int index(ListView list, String text) {
		// Counts on each row's texts fitting on one line. A row whose text holds a newline would
		// shift every later position.
		String[] lines = rows(list).split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text + ":\n" + rows(list));
	}

	/** The texts of the list's rows, one row a line. */
	protected static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// With no adapter the result is an empty string.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.append(texts(row(list, i))).append('\n');
		}
		return out.toString();
	}
}
