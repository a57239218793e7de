/*
 * Tests the warehouse features against the server. They cover searching near a location fix set by
 * ChestTest.fixAt, filtering by keyword, calling a warehouse and showing it on the map with a
 * route, and publishing one through the rent form with or without a photo. Also covered are
 * refusing an incomplete form, paging in my warehouses, editing, and moving a warehouse between
 * the published and rented tabs. The helpers log in, fill and submit the rent form, open my
 * warehouses from the profile tab and read a tab's list once it has loaded. A places file is set
 * before each test and the fix is cleared after it.
 */
package com.ralrito.logisticsinfo;

import static com.ralrito.logisticsinfo.ChestTest.assertRouteTo;
import static com.ralrito.logisticsinfo.ChestTest.chest;
import static com.ralrito.logisticsinfo.ChestTest.fixAt;
import static com.ralrito.logisticsinfo.ChestTest.goHere;
import static com.ralrito.logisticsinfo.ChestTest.map;
import static com.ralrito.logisticsinfo.ChestTest.row;
import static com.ralrito.logisticsinfo.ChestTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.home.activity.DepotMapActivity;
import com.ralrito.logisticsinfo.home.activity.RentDepotActivity;
import com.ralrito.logisticsinfo.home.activity.SeekDepotActivity;
import com.ralrito.logisticsinfo.my.activity.DepotActivity;
import com.ralrito.logisticsinfo.my.ProfileTestCase;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;

/** Warehouses: find one nearby, publish one for rent, my warehouses, stop and resume renting. */
public class WarehouseTest extends AppTestCase {

	@Before
	public void places() {
		// The app reads this system property to find the places file.
		System.setProperty("logisticsinfo.places", "src/test/resources/services-places.json");
	}

	@After
	public void noFix() {
		// The fix is cleared after each test so the next test starts without one.
		ChestTest.clearFix();
	}

	/** Logs in with an account the start file lists (password abc123). */
	static void loginAs(String phone) {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.account_et, phone);
		type(login, R.id.password, "abc123");
		tap(login, R.id.login);
		waitFor(login::isFinishing);
	}

	/** Fills the rent form: contacts, phone, name, area, rent, address, remark. */
	static void fill(Activity form, String... values) {
		// The ids follow fill's argument order; fewer values fill only the first fields, and more
		// than seven would index past the array.
		int[] ids = { R.id.linkman_info, R.id.phone_info, R.id.name_info, R.id.area_info, R.id.rental_info,
				R.id.location_info, R.id.remark_info };
		for (int i = 0; i < values.length; i++) {
			type(form, ids[i], values[i]);
		}
	}

	/** Submits the form and confirms the "wait for the audit" dialog. */
	static void submit(RentDepotActivity form) {
		tap(form, R.id.submit);
		// A dialog without confirm_btn, or one not showing, does not count, so the wait lasts
		// until the result dialog is up.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("提交成功", ((TextView) done.findViewById(R.id.title)).getText().toString());
		assertEquals("请等待系统审核！", ((TextView) done.findViewById(R.id.message)).getText().toString());
		tap(done.findViewById(R.id.confirm_btn));
		// Confirming the result dialog finishes the form.
		assertTrue(form.isFinishing());
	}

	/** Publishes a warehouse from the chest's "rent" button. */
	static void publish(String name) {
		tap(chest(), R.id.rentwarehouse);
		RentDepotActivity form = follow(RentDepotActivity.class);
		// Six values are filled, so the remark stays empty.
		fill(form, "钱老板", "13700000071", name, "300", "4500.50", "呼和浩特市玉泉区南二环");
		submit(form);
	}

	/** My warehouses from the "my" tab. */
	static DepotActivity myWarehouses() {
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		tab(main);
		tap(main, R.id.profile);
		tap(tab(main), R.id.warehouselayout);
		return follow(DepotActivity.class);
	}

	/** The list of the tab (0 published, 1 rented) once it has loaded. */
	static ListView tabList(DepotActivity depot, int tab, int rows) {
		// FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
		// position, which finds the tab's page.
		Fragment page = depot.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
		ListView list = (ListView) page.getView().findViewById(R.id.content_view);
		waitFor(() -> count(list) == rows);
		return list;
	}

	static int count(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// The load-more footer is not a warehouse, so it is not counted; a list without an adapter
		// counts 0.
		return adapter == null ? 0 : adapter.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void warehousesNearTheFixAreListedNearestFirstAndFoundByKeyword() {
		login("2");
		fixAt(40.8400, 111.7500, "呼和浩特市赛罕区");
		tap(chest(), R.id.lookingforwarehouse);
		SeekDepotActivity seek = follow(SeekDepotActivity.class);
		ListView rows = (ListView) seek.findViewById(R.id.depot_list);
		waitFor(() -> rows.getAdapter() != null);
		// The first row's texts joined: 金桥冷链仓库 is the nearest to the fix.
		assertEquals("金桥冷链仓库 | 面积： | 800 平米 | 租金： | 12000 元/月 | 联系人： | 赵经理 | 电话： | 13700000061 | 地址： | "
				+ "呼和浩特市赛罕区金桥开发区 | 备注： | 恒温冷库 | 拨打电话 |", row(rows, 0));
		assertTrue(row(rows, 1).startsWith("如意物流仓库"));
		ListAdapter all = rows.getAdapter();
		type(seek, R.id.seek_info, "冷链");
		tap(seek, R.id.seek_but);
		// Each search sets a new adapter, so the wait is for a different adapter object.
		waitFor(() -> rows.getAdapter() != all);
		assertEquals(1, rows.getAdapter().getCount());
		ListAdapter one = rows.getAdapter();
		type(seek, R.id.seek_info, "没有这样的仓库");
		tap(seek, R.id.seek_but);
		waitFor(() -> rows.getAdapter() != one);
		// A keyword that matches nothing gives an empty list rather than the unfiltered one.
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void aFoundWarehouseCanBeCalledAndShownOnTheMapWithARoute() {
		login("3");
		fixAt(40.8400, 111.7500, "呼和浩特市赛罕区");
		tap(chest(), R.id.lookingforwarehouse);
		SeekDepotActivity seek = follow(SeekDepotActivity.class);
		ListView rows = (ListView) seek.findViewById(R.id.depot_list);
		waitFor(() -> rows.getAdapter() != null);
		// The call button on a row view built from the adapter starts an ACTION_CALL to the row's
		// phone.
		tap(rows.getAdapter().getView(0, null, rows).findViewById(R.id.phone_but));
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13700000061", call.getDataString());
		tap(seek, R.id.nearby);
		DepotMapActivity mapped = follow(DepotMapActivity.class);
		BaiduMap map = map(mapped);
		// One marker for each warehouse in the list.
		assertEquals(rows.getAdapter().getCount(), map.getMarkers().size());
		Marker first = map.getMarkers().get(0);
		assertEquals("呼和浩特市赛罕区金桥开发区", goHere(map, first));
		// The route runs from the fix to the first marker.
		assertRouteTo(map, 40.8400, 111.7500, first);
	}

	@Test
	public void aPublishedWarehouseIsAmongMineWaitingForTheAudit() {
		login("2");
		fixAt(40.7000, 111.6000, "呼和浩特市玉泉区");
		publish("玉泉仓库");
		ListView mine = tabList(myWarehouses(), 0, 1);
		WareHouseVo vo = (WareHouseVo) mine.getAdapter().getItem(0);
		assertEquals("玉泉仓库", vo.getName());
		// The rent keeps the two decimals as typed.
		assertEquals("4500.50", vo.getRent().toPlainString());
		// The latitude is that of the fix at publish time, 40.7000, stored as "40.7".
		assertEquals("40.7", vo.getBdLat());
		// Without a photo the picture URL is empty.
		assertEquals("", vo.getPic_url());
		tap(chest(), R.id.lookingforwarehouse);
		SeekDepotActivity seek = follow(SeekDepotActivity.class);
		ListView rows = (ListView) seek.findViewById(R.id.depot_list);
		waitFor(() -> rows.getAdapter() != null);
		ListAdapter near = rows.getAdapter();
		type(seek, R.id.seek_info, "玉泉仓库");
		tap(seek, R.id.seek_but);
		waitFor(() -> rows.getAdapter() != near);
		// A warehouse still waiting for the audit is not found by search.
		assertEquals(0, rows.getAdapter().getCount());
	}

	/** What the stand-in serves at the address, as a browser gets it. */
	static byte[] served(String url) throws Exception {
		java.io.InputStream in = new java.net.URL(url).openStream();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// Reads the stream one byte at a time until read returns -1.
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		in.close();
		return out.toByteArray();
	}

	/** The picture the crop screen wrote under the name the app gave it. */
	static byte[] cropped(String name) throws Exception {
		// The crop writes under Cache/image on external storage.
		return java.nio.file.Files.readAllBytes(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Cache/image/" + name).toPath());
	}

	@Test
	public void aWarehouseWithAPhotoIsPublishedWithIt() throws Exception {
		login("3");
		fixAt(40.7000, 111.6000, "呼和浩特市玉泉区");
		tap(chest(), R.id.rentwarehouse);
		RentDepotActivity form = follow(RentDepotActivity.class);
		fill(form, "钱老板", "13700000071", "带照片仓库", "300", "4500", "呼和浩特市玉泉区南二环");
		ProfileTestCase.photo(form, form.findViewById(R.id.photo_img), false, 8);
		submit(form);
		WareHouseVo vo = (WareHouseVo) tabList(myWarehouses(), 0, 1).getAdapter().getItem(0);
		// The uploaded photo is served under /nfs/warehousePicPath/.
		assertTrue(vo.getPic_url().startsWith(server.url() + "/nfs/warehousePicPath/"));
		// The served bytes equal the cropped picture, so the photo went up unchanged.
		assertArrayEquals(cropped("personal.jpg"), served(vo.getPic_url()));
	}

	@Test
	public void anEmptyFieldIsRefusedAndACancelledPhotoIsNotSent() {
		String phone = login("2");
		fixAt(40.7000, 111.6000, "呼和浩特市玉泉区");
		tap(chest(), R.id.rentwarehouse);
		RentDepotActivity form = follow(RentDepotActivity.class);
		// The address is left empty, so the submit is refused with a toast.
		fill(form, "钱老板", "13700000071", "无照片仓库", "300", "4500", "");
		tap(form, R.id.submit);
		assertEquals("请把信息填写完整", toast());
		tap(form, R.id.photo_img);
		// The popup's album button opens the picker.
		tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo));
		Intent album = shadowOf(app()).getNextStartedActivity();
		// The album returns a picture, and the app goes on to the crop screen.
		shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(app()).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is cancelled, so no photo is set.
		shadowOf(form).receiveResult(crop, Activity.RESULT_CANCELED, null);
		fill(form, "钱老板", "13700000071", "无照片仓库", "300", "4500", "呼和浩特市玉泉区南二环");
		submit(form);
		// The store is locked while its uploads map is iterated.
		synchronized (server.store) {
			for (String upload : server.store.uploads.keySet()) {
				// No upload path carries this account's phone, so nothing was sent.
				assertFalse(upload, upload.contains("/" + phone + "/"));
			}
		}
	}

	@Test
	public void myWarehousesLoadMoreAtTheEndOfTheList() {
		loginAs("13700000051");
		// This account has 11 warehouses; the first page holds 10, newest first, starting at 库房11.
		ListView mine = tabList(myWarehouses(), 0, 10);
		assertEquals("库房11", ((WareHouseVo) mine.getAdapter().getItem(0)).getName());
		// The list itself is the scroll listener.
		AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) mine;
		// The visible count equals the total with the footer, so the footer is in view.
		scroll.onScroll(mine, 0, count(mine) + 1, count(mine) + 1);
		// Going idle with the footer in view loads the next page.
		scroll.onScrollStateChanged(mine, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> count(mine) == 11);
		// The eleventh item, 库房1, comes from the second page.
		assertEquals("库房1", ((WareHouseVo) mine.getAdapter().getItem(10)).getName());
	}

	@Test
	public void editingWithoutANewPhotoKeepsThePhoto() {
		loginAs("13700000052");
		ListView mine = tabList(myWarehouses(), 0, 1);
		String photo = ((WareHouseVo) mine.getAdapter().getItem(0)).getPic_url();
		assertEquals(server.url() + "/nfs/warehouse/kunqu.jpg", photo);
		// The row's edit button opens the rent form filled with the warehouse.
		tap(mine.getAdapter().getView(0, null, mine).findViewById(R.id.sccount_info));
		RentDepotActivity form = follow(RentDepotActivity.class);
		assertEquals("昆区仓库", ((TextView) form.findViewById(R.id.name_info)).getText().toString());
		type(form, R.id.rental_info, "5200");
		submit(form);
		WareHouseVo edited = (WareHouseVo) tabList(myWarehouses(), 0, 1).getAdapter().getItem(0);
		assertEquals("5200", edited.getRent().toPlainString());
		// Without a new photo the old URL is kept.
		assertEquals(photo, edited.getPic_url());
		// The latitude keeps its stored text, as no fix is set in this test.
		assertEquals("40.6500", edited.getBdLat());
	}

	@Test
	public void stoppingAndResumingMovesAWarehouseBetweenTheTabs() {
		login("3");
		fixAt(40.7000, 111.6000, "呼和浩特市玉泉区");
		publish("停租仓库");
		DepotActivity depot = myWarehouses();
		ListView published = tabList(depot, 0, 1);
		// Stopping the rent takes the warehouse off the published tab.
		tap(published.getAdapter().getView(0, null, published).findViewById(R.id.stop_renting));
		waitFor(() -> "操作成功".equals(toast()));
		assertEquals(0, count(published));
		((ViewPager) depot.findViewById(R.id.pager)).setCurrentItem(1);
		// Tab 1 lists the stopped warehouse.
		ListView rented = tabList(depot, 1, 1);
		assertEquals("停租仓库", ((WareHouseVo) rented.getAdapter().getItem(0)).getName());
		View row = rented.getAdapter().getView(0, null, rented);
		tap(row.findViewById(R.id.start_renting));
		// Resuming takes it off tab 1.
		waitFor(() -> count(rented) == 0);
		((ViewPager) depot.findViewById(R.id.pager)).setCurrentItem(0);
		// Back on tab 0, the warehouse is listed as published again.
		assertEquals("停租仓库", ((WareHouseVo) tabList(depot, 0, 1).getAdapter().getItem(0)).getName());
	}
}
