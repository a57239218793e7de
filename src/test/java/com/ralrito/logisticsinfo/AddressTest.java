/*
 * Exercises the address flows of the delivery screens in Robolectric and checks what each screen
 * shows or returns. mapAddress and finish share the addresses field, so every finish must follow
 * the mapAddress call for the same field. The tests rely on helpers inherited from GoodsTestCase
 * to tap views, follow started activities and feed results back, and they wait for asynchronous
 * lists, toasts and dialogs rather than asserting at once. Each test starts from its own home call
 * with a different user name.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.returncode.AddGoodsReturnCode;
import com.ralrito.client.business.match.goods.returncode.AssignedRunReturnCode;
import com.ralrito.logisticsinfo.home.activity.AddressActivity;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.home.activity.LocalDeliveryActivity;
import com.ralrito.logisticsinfo.home.activity.LocationActivity;
import com.ralrito.logisticsinfo.home.activity.LocationMapActivity;
import com.ralrito.logisticsinfo.my.activity.CommonlyUsedAddress;
import com.ralrito.logisticsinfo.my.activity.CreateNewAddressActivity;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenuLayout;

/** Same-city goods with addresses on the map; picking, deleting and keeping common addresses. */
public class AddressTest extends GoodsTestCase {

	@Test
	public void publishSameCityGoodsWithAddressesOnTheMap() {
		// Builds a same-city order whose start comes from the map's default place and whose end
		// comes from a search. The test then checks the two address texts and that the publish
		// succeeds.
		LocalDeliveryActivity local = open(home("2", "name", "王五"), R.id.localdeliverylayout, LocalDeliveryActivity.class);
		LocationMapActivity map = mapAddress(local, R.id.startpointlayout);
		// The start point is confirmed untouched, so it takes the place the map already holds.
		tap(map, R.id.makesure);
		finish(local, map);
		assertEquals("北京市朝阳区建国路88号", ((TextView) local.findViewById(R.id.startpoint)).getText().toString());
		map = mapAddress(local, R.id.endpointlayout);
		type(map, R.id.searchkey, "国贸");
		// The search is expected to return exactly one suggestion. Tapping row 0 therefore picks
		// the only match.
		ListView suggestions = (ListView) map.findViewById(R.id.addresslist);
		waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
		shadowOf(suggestions).performItemClick(0);
		type(map, R.id.inputdetaiadd, "A座");
		tap(map, R.id.makesure);
		finish(local, map);
		// The end text joins the picked place with the detail typed into inputdetaiadd.
		assertEquals("北京市朝阳区国贸大厦A座", ((TextView) local.findViewById(R.id.endpoint)).getText().toString());
		tap(local, R.id.cartype3layout);
		tap(local, R.id.usecartimelayout);
		((WheelView) dialog(R.id.day)).setCurrentItem(2);
		tap(dialog(R.id.usecartimefinish));
		type(local, R.id.consigneephone, "13912345678");
		tap(local, R.id.commit);
		// Publishing is asynchronous, so the test polls until the dialog exists and carries the
		// success text.
		waitFor(() -> dialog(R.id.message) != null && "您好，发布成功，请查看发货订单。".equals(((TextView) dialog(R.id.message)).getText().toString()));
	}

	/** The address list the map screen was opened from. */
	private AddressActivity addresses;

	/** From a same-city field through the address list (after its fix) to the map screen. */
	private LocationMapActivity mapAddress(Activity local, int field) {
		// Stores the list screen in the field, so finish can later pass results back through it.
		tap(local, field);
		addresses = follow(AddressActivity.class);
		tap(addresses, R.id.createnewaddress);
		LocationMapActivity map = follow(LocationMapActivity.class);
		// Asserts that the map was opened with latitude 39.92 as the starting fix. The tolerance
		// is 1e-9.
		assertEquals(39.92, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
		return map;
	}

	/** The map screen saved its address: it goes back through the address list to the delivery screen. */
	private void finish(Activity local, LocationMapActivity map) {
		// Results are passed back only after the map has finished. Map to list goes first, then
		// list to delivery screen, matching the order the screens were stacked.
		waitFor(map::isFinishing);
		result(addresses, map);
		result(local, addresses);
	}

	@Test
	public void mapAddressWithoutAFixAsksForAPlace() {
		home("2", "name", "吴九");
		// With this property cleared, the map is expected to have no place selected. Confirming
		// then only shows a toast and the screen stays open.
		System.clearProperty("logisticsinfo.lat");
		LocationMapActivity map = launch(LocationMapActivity.class, new Intent(app(), LocationMapActivity.class).putExtra("type", "0"));
		tap(map, R.id.makesure);
		assertEquals("请先选择地址", toast());
		assertFalse(map.isFinishing());
	}

	@Test
	public void sameCityChecksTimeAndDistance() {
		// Constructing each class runs its static initializer. The order of these two lines sets
		// the order in which their codes are loaded.
		new AddGoodsReturnCode();
		new AssignedRunReturnCode(); // loaded after the add-goods codes, its 2101_12 keeps to its own map
		LocalDeliveryActivity local = open(home("2", "name", "赵六"), R.id.localdeliverylayout, LocalDeliveryActivity.class);
		tap(local, R.id.usecartimelayout);
		((WheelView) dialog(R.id.day)).setCurrentItem(1);
		tap(dialog(R.id.usecartimefinish));
		// Day index 1 is rejected with a toast. Reopening the picker and confirming its default
		// selection is accepted.
		assertEquals("请选择有效的用车时间！", toast());
		tap(local, R.id.usecartimelayout);
		tap(dialog(R.id.usecartimefinish));
		// Beijing and Guangzhou are far apart, so the commit should fail on the 100 KM limit
		// rather than on time or phone.
		address(local, R.id.startpointlayout, "北京市北京市朝阳区", "110000", "110100", "110105", "建国路88号");
		address(local, R.id.endpointlayout, "广东省广州市天河区", "440000", "440100", "440106", "体育西路2号");
		type(local, R.id.consigneephone, "13912345678");
		tap(local, R.id.commit);
		waitFor(() -> "两点之间的距离超过100KM".equals(toast()));
	}

	@Test
	public void modifiedRegionCommittedAsShownKeepsItsZips() {
		home("2", "name", "周八");
		LocationActivity location = launch(LocationActivity.class, new Intent(app(), LocationActivity.class).putExtra("type", "modify")
				.putExtra("positiontype", "startpoint").putExtra("address", "北京市北京市朝阳区")
				.putExtra("provicezip", "110000").putExtra("cityzip", "110100").putExtra("districtzip", "110105"));
		// Commits without changing anything. The result must carry back the same three zip codes
		// it was opened with.
		tap(location, R.id.commit);
		Intent result = shadowOf(location).getResultIntent();
		assertEquals("110000 110100 110105", result.getStringExtra("provicezip") + " " + result.getStringExtra("cityzip") + " " + result.getStringExtra("districtzip"));
	}

	@Test
	public void pickASavedAddressAfterDeletingAnother() {
		home("2", "name", "孙七");
		// Saves two addresses that differ only in the district wheel index, 1 and 2.
		for (int district : new int[] { 1, 2 }) {
			CreateNewAddressActivity create = launch(CreateNewAddressActivity.class, new Intent(app(), CreateNewAddressActivity.class).putExtra("type", "0"));
			((WheelView) create.findViewById(R.id.district)).setCurrentItem(district);
			tap(create, R.id.makesure);
			waitFor(create::isFinishing);
		}
		DeliveryActivity delivery = launch(DeliveryActivity.class);
		tap(delivery, R.id.startpointlayout);
		AddressActivity addresses = follow(AddressActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.addresslist);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Both saved addresses are listed, with 西城区 in row 0.
		assertEquals("北京市北京市西城区 |\n北京市北京市东城区 |\n", rows(list));
		swipeAndDelete(list, 0);
		waitFor(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		result(delivery, addresses);
		// The picked start text ends with two spaces after the district.
		assertEquals("北京市北京市东城区  ", ((TextView) delivery.findViewById(R.id.startpoint)).getText().toString());
		tap(delivery, R.id.startpointlayout);
		AddressActivity again = follow(AddressActivity.class);
		ListView saved = (ListView) again.findViewById(R.id.addresslist);
		waitFor(() -> saved.getAdapter() != null);
		// Reopening the list still shows one row, so the deletion lasted beyond the first list
		// screen.
		assertEquals(1, saved.getAdapter().getCount());
	}

	/** Swipes the row to the left as a finger does and taps the delete item it shows. */
	private static void swipeAndDelete(ListView list, int position) {
		// Lays the list out at a 1080-pixel width so that its rows have positions. getChildAt then
		// addresses visible children only, which works here because the list starts at the top.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, list.getMeasuredHeight());
		View row = list.getChildAt(position);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The drag starts at x 900. Twelve moves then step left by 50 from 850 to 300, about 600
		// pixels in all. Every event shares down time t.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
		for (int x = 850; x >= 300; x -= 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
		// A row that did not open would have no visible delete item to tap.
		assertTrue(((SwipeMenuLayout) row).isOpen());
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
		idle();
	}

	@Test
	public void keepCommonStartAndEndAddresses() {
		CommonlyUsedAddress common = open(home("2", "name", "周八"), R.id.commonlyusedaddress, CommonlyUsedAddress.class);
		ViewPager pager = (ViewPager) common.findViewById(R.id.pager);
		// The start-address page must show its empty view before anything is saved.
		waitFor(() -> pager.findViewById(R.id.emptyview) != null && pager.findViewById(R.id.emptyview).isShown());
		tap(common, R.id.createnewaddress);
		tap(dialog(R.id.continuebtn));
		CreateNewAddressActivity create = follow(CreateNewAddressActivity.class);
		tap(create, R.id.makesure);
		waitFor(create::isFinishing);
		result(common, create);
		ListView starts = (ListView) pager.getChildAt(0).findViewById(R.id.addresslist);
		waitFor(() -> starts.getAdapter() != null && starts.getAdapter().getCount() == 1);
		// The default new address is saved as a long-distance (长途) start address on page 0.
		assertEquals("北京市北京市 | 长途 |", rows(starts).trim());

		pager.setCurrentItem(1);
		idle();
		tap(common, R.id.createnewaddress);
		// Choosing local delivery in the dialog sends the second address through the map screen,
		// which is opened with type "1".
		dialog(R.id.localdelivery).performClick();
		tap(dialog(R.id.continuebtn));
		LocationMapActivity map = follow(LocationMapActivity.class);
		assertEquals("1", map.getIntent().getStringExtra("type"));
		// Confirming is held back until the map has filled in its detail address.
		waitFor(() -> ((TextView) map.findViewById(R.id.detailaddress)).getText().length() > 0);
		tap(map, R.id.makesure);
		waitFor(map::isFinishing);
		result(common, map);
		ListView ends = (ListView) pager.getChildAt(1).findViewById(R.id.addresslist);
		waitFor(() -> ends.getAdapter() != null && ends.getAdapter().getCount() == 1);
		assertEquals("北京市北京市朝阳区 | 同城 | 北京市朝阳区建国路88号 |", rows(ends).trim());
		// A long press on row 0, confirmed in the dialog, deletes the only end address.
		ends.getOnItemLongClickListener().onItemLongClick(ends, row(ends, 0), 0, 0);
		tap(dialog(R.id.confirm_btn));
		waitFor(() -> !ends.isShown() && pager.getChildAt(1).findViewById(R.id.emptyview).isShown());
		// Deleting on page 1 leaves the start list on page 0 with its one address.
		assertEquals(1, starts.getAdapter().getCount());
	}
}
