/*
 * Checks the garage reached from the profile tab. Its rows come from contacts added in the driver
 * role, and typing in the search box narrows them. Saving a new vehicle needs a photo, editing
 * updates a row in place, ticked rows are deleted in edit mode, and scrolling to the end loads one
 * more page. rows() and row() here are ContactsTest's versions, and rows returns a row count. An
 * upload is checked by comparing the served image bytes with WarehouseTest's expected cropped
 * bytes.
 */
package com.ralrito.logisticsinfo;

import static com.ralrito.logisticsinfo.ContactsTest.addContact;
import static com.ralrito.logisticsinfo.ContactsTest.fromProfile;
import static com.ralrito.logisticsinfo.ContactsTest.returnTo;
import static com.ralrito.logisticsinfo.ContactsTest.row;
import static com.ralrito.logisticsinfo.ContactsTest.rows;
import static com.ralrito.logisticsinfo.ContactsTest.scrollToEnd;
import static com.ralrito.logisticsinfo.ContactsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.logisticsinfo.my.ProfileTestCase;
import com.ralrito.logisticsinfo.my.activity.AddVehicleActivity;
import com.ralrito.logisticsinfo.my.activity.MyGarageActivity;
import com.ralrito.logisticsinfo.view.PullableListView;

/**
 * My garage (the "my" tab's 我的车库): its vehicles are the account's contacts; list, search, paging,
 * add (with its photo, picUpload.do), modify, delete the ticked ones.
 */
public class GarageTest extends AppTestCase {

	@Test
	public void garageListsTheContactsAndSearchNarrowsThem() {
		login("3");
		addContact("陈司机", "13600000001", R.id.driver);
		addContact("林司机", "13600000002", R.id.driver);
		MyGarageActivity garage = fromProfile(R.id.mygarage, MyGarageActivity.class);
		ListView list = (ListView) garage.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 2);
		// No search button is tapped, so filtering follows the typed text. One matching character
		// leaves one row.
		type(garage, R.id.mygarage_et, "林");
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).startsWith("林司机 |"));
		type(garage, R.id.mygarage_et, "无此车");
		// A search with no match shows the empty view.
		waitFor(() -> garage.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
	}

	@Test
	public void anAddedVehicleWithItsPhotoIsInTheGarage() throws Exception {
		String phone = login("3");
		MyGarageActivity garage = fromProfile(R.id.mygarage, MyGarageActivity.class);
		tap(garage, R.id.addvehicle);
		AddVehicleActivity add = follow(AddVehicleActivity.class);
		// The phone field starts out holding the phone that login returned.
		assertEquals(phone, text(add, R.id.phonenumber_et));
		type(add, R.id.licensenumber_et, "豫A11111");
		tap(add, R.id.vehicletype);
		// Confirming the vehicle type dialog with its wheel untouched sets the type text asserted
		// next.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.vehiclefinish));
		assertEquals("厢式货车", text(add, R.id.vehicletype));
		type(add, R.id.drivername_et, "张师傅");
		tap(add, R.id.finish);
		// Saving without a photo is refused with a toast.
		assertEquals("请上传车辆照片", ShadowToast.getTextOfLatestToast());
		ProfileTestCase.photo(add, add.findViewById(R.id.vehiclephoto), true, 8);
		tap(add, R.id.finish);
		// The add screen finishes after a successful save. returnTo then brings the garage back so
		// it shows the new row.
		waitFor(add::isFinishing);
		returnTo(garage, add);
		ListView list = (ListView) garage.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).startsWith("张师傅 | 豫A11111 | 厢式货车 |"));
		// The adapter's items are contacts. The picture path and name, joined onto the image base,
		// must serve the same bytes as the expected crop of one.jpg.
		MebDriverVo vehicle = ((MebContactsVo) list.getAdapter().getItem(0)).getMebDriverVo();
		assertArrayEquals(WarehouseTest.cropped("one.jpg"),
				WarehouseTest.served(Constant.IMG_PARH + vehicle.getCarPicPath() + vehicle.getCarPicName()));
	}

	@Test
	public void aPhotoWhoseCropIsCancelledIsNotSent() throws Exception {
		login("2");
		MyGarageActivity garage = fromProfile(R.id.mygarage, MyGarageActivity.class);
		tap(garage, R.id.addvehicle);
		AddVehicleActivity add = follow(AddVehicleActivity.class);
		type(add, R.id.licensenumber_et, "豫A22222");
		tap(add, R.id.vehicletype);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.vehiclefinish));
		type(add, R.id.drivername_et, "李师傅");
		ProfileTestCase.photo(add, add.findViewById(R.id.vehiclephoto), false, 8);
		tap(add, R.id.vehiclephoto);
		tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo));
		// The first pending result is answered OK and the one started after it is cancelled. With
		// the cancelled one not sending a picture, saving is refused again.
		shadowOf(add).callOnActivityResult(shadowOf(add).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, null);
		shadowOf(add).callOnActivityResult(shadowOf(add).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
		tap(add, R.id.finish);
		assertEquals("请上传车辆照片", toast());
	}

	@Test
	public void modifyingAVehicleUpdatesItsRow() {
		login("2");
		addContact("黄司机", "13600000003", R.id.driver);
		MyGarageActivity garage = fromProfile(R.id.mygarage, MyGarageActivity.class);
		ListView list = (ListView) garage.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 1);
		tap(row(list, 0).findViewById(R.id.dropdown));
		// modifyinfo is reached after opening the dropdown. It opens the add screen with the
		// contact's name and phone filled in.
		tap(row(list, 0).findViewById(R.id.modifyinfo));
		AddVehicleActivity modify = follow(AddVehicleActivity.class);
		assertEquals("黄司机", text(modify, R.id.drivername_et));
		assertEquals("13600000003", text(modify, R.id.phonenumber_et));
		type(modify, R.id.licensenumber_et, "豫A12345");
		tap(modify, R.id.vehicletype);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.vehiclefinish));
		tap(modify, R.id.finish);
		waitFor(modify::isFinishing);
		returnTo(garage, modify);
		// The test waits on the new plate while the row count stays at one, so the edit changed
		// the row instead of adding another.
		waitFor(() -> texts(row(list, 0)).contains("豫A12345"));
		assertEquals(1, rows(list));
		assertTrue(texts(row(list, 0)).startsWith("黄司机 | 豫A12345 | 厢式货车 |"));
	}

	@Test
	public void deletingRemovesTheTickedVehicles() {
		login("3");
		addContact("何司机", "13600000004", R.id.driver);
		addContact("吕司机", "13600000005", R.id.driver);
		MyGarageActivity garage = fromProfile(R.id.mygarage, MyGarageActivity.class);
		ListView list = (ListView) garage.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 2);
		// Out of edit mode the tick boxes are hidden. Edit mode shows them and turns the add
		// button into the delete button.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.checkgarage).getVisibility());
		tap(garage, R.id.edit);
		assertEquals("删除车辆", text(garage, R.id.addvehicle));
		CheckBox tick = (CheckBox) row(list, 1).findViewById(R.id.checkgarage);
		assertEquals(View.VISIBLE, tick.getVisibility());
		tap(tick);
		// In edit mode the addvehicle button deletes the ticked rows. One row remains, and its box
		// is unticked.
		tap(garage, R.id.addvehicle);
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).startsWith("吕司机 |"));
		assertTrue(!((CheckBox) row(list, 0).findViewById(R.id.checkgarage)).isChecked());
		// A freshly launched garage also lists one vehicle, so the deletion holds beyond this
		// screen's adapter.
		MyGarageActivity fresh = launch(MyGarageActivity.class);
		ListView again = (ListView) fresh.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(again) == 1);
		// deleting the last one leaves the empty garage, out of delete mode
		tap(row(list, 0).findViewById(R.id.checkgarage));
		tap(garage, R.id.addvehicle);
		waitFor(() -> garage.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
		assertEquals("添加车辆", text(garage, R.id.addvehicle));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageOnce() {
		login("2");
		for (int i = 10; i <= 20; i++) {
			// i runs from 10 to 20, making 11 drivers. Each phone has 11 digits, from 13600000110
			// to 13600000120.
			addContact("司机" + i, "136000001" + i, R.id.driver);
		}
		MyGarageActivity garage = fromProfile(R.id.mygarage, MyGarageActivity.class);
		PullableListView list = (PullableListView) garage.findViewById(R.id.vehiclelist);
		// The first page holds 10 rows, and scrolling to the end loads the eleventh. A second
		// scroll with nothing left must leave the count at 11.
		waitFor(() -> rows(list) == 10);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 11);
		scrollToEnd(list);
		idle();
		assertEquals(11, rows(list));
	}
}
