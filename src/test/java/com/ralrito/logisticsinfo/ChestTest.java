/*
 * Drives the treasure-chest screen end to end under Robolectric. Tests seed accounts through the
 * shared test base and set the device fix through system properties. Each then walks from the home
 * tab into one chest entry and checks the toasts, list rows and Baidu map markers that come back.
 * The @Before hook points the places property at a JSON resource, and the @After hook clears it
 * along with the fix keys, so nothing set in one test reaches the next. The helpers chain: chest()
 * opens the screen, follow() picks up each started activity, goHere() works a marker's dialog and
 * assertRouteTo() checks the map centre once the route is drawn.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.home.activity.ChestActivity;
import com.ralrito.logisticsinfo.home.activity.DriverLocActivity;
import com.ralrito.logisticsinfo.home.activity.DriverLocMapActivity;
import com.ralrito.logisticsinfo.home.activity.IdentityAuthActivity;
import com.ralrito.logisticsinfo.home.activity.InfoDepartMapActivity;
import com.ralrito.logisticsinfo.home.activity.InfoDepartmentActivity;
import com.ralrito.logisticsinfo.home.activity.LogisticsCompanyActivity;
import com.ralrito.logisticsinfo.home.activity.LogisticsCompanyMapActivity;
import com.ralrito.logisticsinfo.home.activity.NearByBankActivity;
import com.ralrito.logisticsinfo.home.activity.NearByBankMapActivity;
import com.ralrito.logisticsinfo.my.activity.ContactActivity;
import com.ralrito.logisticsinfo.my.activity.setting.NewsActivity;

/** The treasure chest: driver location, ID check, nearby departments and companies, gas stations. */
public class ChestTest extends AppTestCase {

	/**
	 * The suffixes of the system properties the tests set; each is read as "logisticsinfo." plus
	 * the key, and clearFix removes all four.
	 */
	private static final String[] FIX = { "lat", "lng", "address", "places" };

	@Before
	public void places() {
		// Set before every test and removed again by noFix, because "places" is one of the FIX
		// keys.
		System.setProperty("logisticsinfo.places", "src/test/resources/services-places.json");
	}

	@After
	public void noFix() {
		// System properties live as long as the JVM, so clearing them here keeps one test's fix
		// and places file from leaking into the next test.
		clearFix();
	}

	static void clearFix() {
		for (String key : FIX) {
			System.clearProperty("logisticsinfo." + key);
		}
	}

	/** Home → the treasure chest. */
	static ChestActivity chest() {
		// tab() hands back the activity of the home tab; which of its panels is visible depends on
		// the type of the logged-in account.
		Activity home = tab(launch(LogisticsInfoActivity.class));
		View panel = home.findViewById(R.id.merchantview);
		// Only one of the two panels is shown, so when the merchant panel is hidden the chest
		// entry is looked up in the information-department panel instead.
		if (panel.getVisibility() != View.VISIBLE) {
			panel = home.findViewById(R.id.infodepartview);
		}
		tap(panel.findViewById(R.id.treasure_chest_ly));
		return follow(ChestActivity.class);
	}

	/** The device's fix as the location stand-in reports it. */
	static void fixAt(double lat, double lng, String address) {
		// String.valueOf keeps the double as written, e.g. 36.06 becomes "36.06", so the property
		// holds the exact coordinate the assertions compare against.
		System.setProperty("logisticsinfo.lat", String.valueOf(lat));
		System.setProperty("logisticsinfo.lng", String.valueOf(lng));
		System.setProperty("logisticsinfo.address", address);
	}

	/** Adds an account of the type with the profile fields (key, value pairs); returns its phone. */
	static String account(String accountType, String... profile) {
		return addAccount(accountType, fields((Object[]) profile)).acc.getAccount();
	}

	static void waitForScreen() {
		// Polls until the application shadow has a started activity queued; peek leaves it in the
		// queue so that follow() can still take it.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
	}

	static BaiduMap map(Activity screen) {
		return ((MapView) screen.findViewById(R.id.bmapView)).getMap();
	}

	/** Taps the marker, then "go here" in its dialog; returns the dialog's address text. */
	static String goHere(BaiduMap map, Marker marker) {
		// clickMarker runs the map's marker-click listener, which is expected to open the dialog
		// that getLatestDialog then returns.
		map.clickMarker(marker);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String address = ((TextView) dialog.findViewById(R.id.address)).getText().toString();
		tap(dialog.findViewById(R.id.gotohere));
		return address;
	}

	/** The route runs from the fix to the marker: the map centres on its middle. */
	static void assertRouteTo(BaiduMap map, double lat, double lng, Marker to) {
		// idle() runs pending main-looper work, so the route is drawn and the map status updated
		// before its target is read.
		idle();
		LatLng centre = map.getMapStatus().target;
		// The centre is the plain average of each coordinate. A fix at 36.0600 and a marker at
		// 36.0650 give 36.0625, checked to within 1e-9.
		assertEquals((lat + to.getPosition().latitude) / 2, centre.latitude, 1e-9);
		assertEquals((lng + to.getPosition().longitude) / 2, centre.longitude, 1e-9);
	}

	static String row(ListView list, int i) {
		// Builds the row view fresh from the adapter with no recycled view, and texts() joins the
		// text it shows.
		return texts(list.getAdapter().getView(i, null, list));
	}

	@Test
	public void driverLocationShowsTheDriversLastPosition() {
		// A type "1" account with coordinates is a driver who can be located; the map screen must
		// show exactly the address and position stored here.
		String driver = account("1", "bdLat", "31.2304", "bdLng", "121.4737", "addr", "上海市黄浦区人民大道200号");
		tap(chest(), R.id.driverloc);
		DriverLocActivity search = follow(DriverLocActivity.class);
		type(search, R.id.phone, driver);
		tap(search, R.id.commit);
		waitForScreen();
		DriverLocMapActivity shown = follow(DriverLocMapActivity.class);
		assertEquals("司机当前位置：上海市黄浦区人民大道200号", ((TextView) shown.findViewById(R.id.location)).getText().toString());
		LatLng at = map(shown).getMarkers().get(0).getPosition();
		assertEquals(31.2304, at.latitude, 1e-9);
		assertEquals(121.4737, at.longitude, 1e-9);
		tap(shown, R.id.know);
		assertTrue(shown.isFinishing());
		// Robolectric does not deliver activity results by itself. The finished map screen's
		// intent and result code are therefore handed back to the search screen, which is expected
		// to clear its phone field on return.
		shadowOf(search).receiveResult(shown.getIntent(), shadowOf(shown).getResultCode(), null);
		assertEquals("", ((TextView) search.findViewById(R.id.phone)).getText().toString());
	}

	@Test
	public void driverLocationTellsAMalformedPhoneANonDriverAndAClosedLocation() {
		tap(chest(), R.id.driverloc);
		DriverLocActivity search = follow(DriverLocActivity.class);
		// Seven digits fail the local format check before any request is sent, so the toast is
		// read at once without waiting.
		type(search, R.id.phone, "1390000");
		tap(search, R.id.commit);
		assertEquals("请输入正确的手机号", toast());
		// A type "2" account has a well-formed phone but is not a driver; that answer comes back
		// asynchronously, hence the waitFor.
		type(search, R.id.phone, account("2"));
		tap(search, R.id.commit);
		waitFor(() -> "该手机号码不是系统司机用户，不能定位!!".equals(toast()));
		// A type "1" account with no coordinates is a driver who has no location to show.
		type(search, R.id.phone, account("1"));
		tap(search, R.id.commit);
		waitFor(() -> "该手机号码未开通定位服务!!".equals(toast()));
		// None of the three failures may open the map screen.
		assertEquals(null, shadowOf(app()).peekNextStartedActivity());
	}

	@Test
	public void idCheckPassesAValidNumber() {
		login("2");
		tap(chest(), R.id.identityauthentication);
		IdentityAuthActivity check = follow(IdentityAuthActivity.class);
		type(check, R.id.realname_et, "张三");
		type(check, R.id.idnumber_et, "11010519491231002X");
		tap(check, R.id.commit);
		waitFor(() -> "身份合法".equals(toast()));
	}

	@Test
	public void idCheckRejectsABadCheckDigitABadDateAndAnotherPersonsNumber() {
		account("2", "name", "李四", "idCard", "640104198506121237");
		login("3");
		tap(chest(), R.id.identityauthentication);
		IdentityAuthActivity check = follow(IdentityAuthActivity.class);
		type(check, R.id.realname_et, "王五");
		// Fourteen digits fits neither the 15- nor the 18-digit form and is refused locally,
		// without waiting.
		type(check, R.id.idnumber_et, "11010519491231");
		tap(check, R.id.commit);
		assertEquals("请输入正确的身份证号", toast());
		// Eighteen digits that differ from the valid number only in the last character, so the
		// check digit no longer fits.
		type(check, R.id.idnumber_et, "110105194912310021");
		tap(check, R.id.commit);
		waitFor(() -> "身份证号码无效".equals(toast()));
		// A 15-digit number whose date part 491331 has month 13.
		type(check, R.id.idnumber_et, "110105491331002");
		tap(check, R.id.commit);
		// This toast repeats the previous text, so the count of three is what tells the new toast
		// apart from the old one.
		waitFor(() -> "身份证号码无效".equals(toast()) && ShadowToast.shownToastCount() == 3);
		// A valid number, but it is stored for the account named 李四, not for the name typed here.
		type(check, R.id.idnumber_et, "640104198506121237");
		tap(check, R.id.commit);
		waitFor(() -> "姓名与身份证号码不符".equals(toast()));
	}

	@Test
	public void nearbyInformationDepartmentsAreListedNearestFirstAndMappedWithARoute() {
		String near = "兰州市城关区庆阳路1号";
		// Only this department has checkFlag "1", which is why only its row shows 已认证.
		account("3", "identityType", "1", "name", "庆阳路信息部", "addr", near, "bdLat", "36.0650", "bdLng", "103.8300", "checkFlag", "1");
		account("3", "identityType", "1", "name", "东岗信息部", "addr", "兰州市城关区东岗西路", "bdLat", "36.0800", "bdLng", "103.8300");
		// identityType "0" marks a company rather than a department, so this account must not
		// appear in the department list.
		account("3", "identityType", "0", "name", "兰州物流公司", "bdLat", "36.0610", "bdLng", "103.8300");
		// This department lies far from the fix and falls outside the nearby list, leaving two
		// rows.
		account("3", "identityType", "1", "name", "白银信息部", "bdLat", "36.5400", "bdLng", "104.1700");
		login("2");
		// The fix shares its longitude with both listed departments, which differ from it only in
		// latitude, by 0.005 and 0.02 degrees. The rows show these as 557 and 2226 metres, nearest
		// first.
		fixAt(36.0600, 103.8300, "兰州市城关区");
		tap(chest(), R.id.infopart);
		InfoDepartmentActivity list = follow(InfoDepartmentActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// The adapter is set only once the asynchronous search returns.
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("1、 | 庆阳路信息部 | 已认证 | " + near + " | 557米 | 收藏 |", row(rows, 0));
		assertTrue(row(rows, 1).matches("2、 \\| 东岗信息部 .* 2226米 .*"));
		tap(list, R.id.switchflag);
		InfoDepartMapActivity mapped = follow(InfoDepartMapActivity.class);
		BaiduMap map = map(mapped);
		List<Marker> markers = map.getMarkers();
		assertEquals(2, markers.size());
		// The markers follow the list order, so marker 0 is the nearest department and its dialog
		// shows its address.
		assertEquals(near, goHere(map, markers.get(0)));
		assertRouteTo(map, 36.0600, 103.8300, markers.get(0));
	}

	@Test
	public void aLogisticsCompanyRowOpensItsMapAndTheRouteToIt() {
		account("3", "identityType", "0", "name", "西宁顺达物流", "addr", "西宁市城东区八一路", "bdLat", "36.6300", "bdLng", "101.7800");
		login("3");
		fixAt(36.6200, 101.7800, "西宁市城东区");
		tap(chest(), R.id.logisticscompany);
		LogisticsCompanyActivity list = follow(LogisticsCompanyActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
		// performItemClick runs the list's item-click handling for row 0, which opens that
		// company's map.
		shadowOf(rows).performItemClick(0);
		LogisticsCompanyMapActivity mapped = follow(LogisticsCompanyMapActivity.class);
		BaiduMap map = map(mapped);
		Marker marker = map.getMarkers().get(0);
		// 36.63 is the seeded "36.6300" parsed as a double.
		assertEquals(36.63, marker.getPosition().latitude, 1e-9);
		assertEquals("西宁市城东区八一路", goHere(map, marker));
		assertRouteTo(map, 36.6200, 101.7800, marker);
	}

	/** Taps the row's collect button and waits for the row to show it collected. */
	static void collect(ListView rows, int i) {
		// The row is built once and kept, so the wait reads the same view that was tapped; the
		// collected label must be set on that view itself.
		View row = rows.getAdapter().getView(i, null, rows);
		assertEquals("收藏", ((TextView) row.findViewById(R.id.collectiontv)).getText().toString());
		tap(row.findViewById(R.id.collectionlayout));
		waitFor(() -> "已收藏".equals(((TextView) row.findViewById(R.id.collectiontv)).getText().toString()));
	}

	@Test
	public void aCollectedInformationDepartmentShowsCollectedWhenListedAgain() {
		account("3", "identityType", "1", "name", "秀英信息部", "addr", "海口市秀英区", "bdLat", "20.0300", "bdLng", "110.3300");
		login("3");
		fixAt(20.0200, 110.3300, "海口市秀英区");
		tap(chest(), R.id.infopart);
		InfoDepartmentActivity list = follow(InfoDepartmentActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		collect(rows, 0);
		// Finishing and reopening makes the label come from a reloaded list, which shows the
		// collected state was stored rather than only drawn.
		list.finish();
		tap(chest(), R.id.infopart);
		ListView again = (ListView) follow(InfoDepartmentActivity.class).findViewById(R.id.listview);
		waitFor(() -> again.getAdapter() != null);
		// There is no 已认证 field, since no checkFlag was seeded. 1113 metres is the 0.01-degree
		// latitude gap to the fix.
		assertEquals("1、 | 秀英信息部 | 海口市秀英区 | 1113米 | 已收藏 |", row(again, 0));
	}

	@Test
	public void aCollectedLogisticsCompanyIsAmongMyContacts() {
		account("3", "identityType", "0", "name", "南宁通达物流", "addr", "南宁市青秀区", "bdLat", "22.8200", "bdLng", "108.3700");
		login("2");
		fixAt(22.8100, 108.3700, "南宁市青秀区");
		tap(chest(), R.id.logisticscompany);
		ListView rows = (ListView) follow(LogisticsCompanyActivity.class).findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		collect(rows, 0);
		// Collecting a company also puts it in the profile's contact list, under the 物流公司 type.
		ContactActivity contacts = ContactsTest.fromProfile(R.id.myclient, ContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.vehiclelist);
		waitFor(() -> ContactsTest.rows(list) == 1);
		assertTrue(texts(ContactsTest.row(list, 0)).startsWith("南宁通达物流 | 物流公司 |"));
	}

	@Test
	public void nearbyListsWaitForAFixWithAnAddressAndMayBeEmpty() {
		login("2");
		// A fix with an empty address counts as no usable fix: the list shows locfailure and hides
		// the switch to the map.
		fixAt(29.6500, 91.1400, "");
		tap(chest(), R.id.infopart);
		InfoDepartmentActivity list = follow(InfoDepartmentActivity.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.locfailure).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.switchflag).getVisibility());
		// The fix now has an address and is used by the next screen that opens.
		fixAt(29.6500, 91.1400, "拉萨市城关区");
		list.finish();
		tap(chest(), R.id.logisticscompany);
		LogisticsCompanyActivity empty = follow(LogisticsCompanyActivity.class);
		ListView rows = (ListView) empty.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		// No company account exists, so the list loads with zero rows yet still shows the fix's
		// address.
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals("拉萨市城关区", ((TextView) empty.findViewById(R.id.currentlocadd)).getText().toString());
	}

	@Test
	public void gasStationsNearTheFixAreListedAndMappedWithARoute() {
		login("2");
		// No accounts are added, so the two stations listed nearest first come from the places
		// data set up in places().
		fixAt(38.4872, 106.2309, "银川市金凤区");
		tap(chest(), R.id.gasstation);
		NearByBankActivity list = follow(NearByBankActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("1、 | 中国石化北京中路加油站 | 银川市金凤区北京中路 | 868米 |", row(rows, 0));
		assertEquals("2、 | 中国石油解放西街加油站 | 银川市兴庆区解放西街 | 1914米 |", row(rows, 1));
		tap(list, R.id.switchflag);
		NearByBankMapActivity mapped = follow(NearByBankMapActivity.class);
		assertEquals("加油站", ((TextView) mapped.findViewById(R.id.title)).getText().toString());
		BaiduMap map = map(mapped);
		assertEquals(2, map.getMarkers().size());
		// The second marker matches the second row, so the route check covers a marker other than
		// the first.
		Marker second = map.getMarkers().get(1);
		assertEquals("银川市兴庆区解放西街", goHere(map, second));
		assertRouteTo(map, 38.4872, 106.2309, second);
	}

	@Test
	public void noGasStationNearbySaysSo() {
		login("2");
		fixAt(29.6500, 91.1400, "拉萨市城关区");
		tap(chest(), R.id.gasstation);
		NearByBankActivity list = follow(NearByBankActivity.class);
		// Nothing lies near this fix: a toast says so and the map switch stays hidden, since there
		// is nothing to map.
		waitFor(() -> "未找到结果".equals(toast()));
		assertEquals(View.GONE, list.findViewById(R.id.switchflag).getVisibility());
	}

	@Test
	public void newsOpensTheNewsScreen() {
		login("2");
		tap(chest(), R.id.information);
		// getNextStartedActivity takes the queued intent; only its target class is checked, and
		// the news screen itself is never created.
		assertEquals(NewsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}
}
