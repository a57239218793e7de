/*
 * Drives the app with Robolectric through the run-line screens and checks what they show and save.
 * The covered flows are adding a line in My Routes, changing a line, refusing a duplicate,
 * refusing an eleventh line, and the certification form's line list. Each test logs in an account
 * and, where needed, seeds the profile's mebRunLineList with lines(n) through login's extra key
 * and value. It then opens a screen from the profile and picks places on the add screen with pick.
 * Results are awaited with waitFor because the screens load and save over the network.
 */
package com.ralrito.logisticsinfo;

import static com.ralrito.logisticsinfo.ContactsTest.fromProfile;
import static com.ralrito.logisticsinfo.ContactsTest.returnTo;
import static com.ralrito.logisticsinfo.ContactsTest.row;
import static com.ralrito.logisticsinfo.ContactsTest.rows;
import static com.ralrito.logisticsinfo.ContactsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.my.activity.AddLineActivity;
import com.ralrito.logisticsinfo.my.activity.AddLineListActivity;
import com.ralrito.logisticsinfo.my.activity.LineManagerAuthentication;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.my.activity.MyRouteActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.WheelView;

/** My run lines (a logistics account's 我的线路) and the run lines of the certification form. */
public class RouteTest extends AppTestCase {

	@Test
	public void addedLineShowsInMyRoutesAndInTheProfile() {
		// login returns the account's phone, which the second login below types in again.
		String phone = login("3");
		MyRouteActivity routes = fromProfile(R.id.myroute, MyRouteActivity.class);
		ListView list = (ListView) routes.findViewById(R.id.routelist);
		tap(routes, R.id.addroute);
		AddLineActivity add = follow(AddLineActivity.class);
		// The wheel indices 0, 0, 1 select 北京市, 北京市, 东城区, as the next assertion shows; the end
		// point 1, 1, 0 gives 广东省深圳市 with no district, as the row text shows.
		pick(add, R.id.startpointlayout, 0, 0, 1);
		pick(add, R.id.endpointlayout, 1, 1, 0);
		assertEquals("北京市北京市东城区", text(add, R.id.startpoint));
		tap(add, R.id.immediateadd);
		// The add screen finishes only once the save is answered, so the list is checked after
		// that.
		waitFor(add::isFinishing);
		returnTo(routes, add);
		// The list reloads after the return, so its row count is awaited rather than read at once.
		waitFor(() -> rows(list) == 1);
		assertEquals("北京市北京市东城区 至 广东省深圳市 |", texts(row(list, 0)));
		// The count label carries the number of lines, here "(1条)".
		assertTrue(text(routes, R.id.routecount).contains("(1条)"));
		// The line is part of the account's profile: a new login brings it.
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.account_et, phone);
		type(login, R.id.password, "abc123");
		tap(login, R.id.login);
		waitFor(login::isFinishing);
		// The stored user JSON is read back as a MebInfoVo; 440300 is the code lines() pairs with
		// 深圳市, the end city picked above.
		MebInfoVo user = UniversalUtil.getInstance().string2Bean(MebInfoVo.class, UniversalUtil.getInstance().getUser(app()));
		assertEquals("440300", user.getMebRunLineList().get(0).getToCityCode());
	}

	@Test
	public void changingALineReplacesIt() {
		// Two seeded lines: 北京市 to 广州市 with no district, and 北京市 to 广州市天河区.
		login("3", "mebRunLineList", lines(2).toJSONString());
		MyRouteActivity routes = fromProfile(R.id.myroute, MyRouteActivity.class);
		ListView list = (ListView) routes.findViewById(R.id.routelist);
		waitFor(() -> rows(list) == 2);
		// Clicking row 1 opens the add screen as an editor for the second line.
		list.performItemClick(row(list, 1), 1, 1);
		AddLineActivity change = follow(AddLineActivity.class);
		// Only the end point changes; 1, 0, 2 picks 广东省广州市越秀区, the text awaited below.
		pick(change, R.id.endpointlayout, 1, 0, 2);
		tap(change, R.id.immediateadd);
		waitFor(change::isFinishing);
		returnTo(routes, change);
		// A count that stays at 2 and an unchanged row 0 show the line was replaced in place, not
		// appended.
		waitFor(() -> texts(row(list, 1)).equals("北京市北京市 至 广东省广州市越秀区 |"));
		assertEquals(2, rows(list));
		assertEquals("北京市北京市 至 广东省广州市 |", texts(row(list, 0)));
	}

	@Test
	public void aLineTheAccountRunsAlreadyIsRefused() {
		// One seeded line, 北京市北京市 to 广东省广州市 without a district.
		login("3", "mebRunLineList", lines(1).toJSONString());
		MyRouteActivity routes = fromProfile(R.id.myroute, MyRouteActivity.class);
		waitFor(() -> rows((ListView) routes.findViewById(R.id.routelist)) == 1);
		tap(routes, R.id.addroute);
		AddLineActivity add = follow(AddLineActivity.class);
		// A district index of 0 leaves the district empty, so these two picks give exactly the
		// seeded line.
		pick(add, R.id.startpointlayout, 0, 0, 0);
		pick(add, R.id.endpointlayout, 1, 0, 0);
		tap(add, R.id.immediateadd);
		waitFor(() -> "线路已经存在，不可重复添加。".equals(ShadowToast.getTextOfLatestToast()));
		// The refused screen stays open so the user can pick again.
		assertFalse(add.isFinishing());
	}

	@Test
	public void anEleventhLineIsRefused() {
		// All ten rows of the lines() table, the number at which the cap applies.
		login("3", "mebRunLineList", lines(10).toJSONString());
		MyRouteActivity routes = fromProfile(R.id.myroute, MyRouteActivity.class);
		waitFor(() -> rows((ListView) routes.findViewById(R.id.routelist)) == 10);
		// At ten lines the add button is hidden.
		assertEquals(View.GONE, routes.findViewById(R.id.addroute).getVisibility());
		// An add screen opened before the tenth line came (as the button opens it) is refused too.
		AddLineActivity add = launch(AddLineActivity.class, new Intent(app(), AddLineActivity.class)
				.putExtra("title", "添加线路").putExtra("isRequestNet", true).putExtra("type", "1"));
		pick(add, R.id.startpointlayout, 1, 1, 1);
		pick(add, R.id.endpointlayout, 1, 1, 2);
		tap(add, R.id.immediateadd);
		// The toast names the ten-line cap, so the refusal comes from the count and not from a
		// duplicate check.
		waitFor(() -> "最多可添加10条线路".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void certificationLinesKeepTheirScreenOrder() {
		login("3");
		// The certification form keeps its own list of lines, apart from My Routes.
		LineManagerAuthentication form = fromProfile(R.id.certification, LineManagerAuthentication.class);
		tap(form, R.id.addline);
		AddLineListActivity lines = follow(AddLineListActivity.class);
		// The third row is tapped while rows one and two are still empty.
		tap(lines, R.id.linelayout3);
		AddLineActivity add = follow(AddLineActivity.class);
		// 0, 0, 2 gives 北京市北京市西城区, and 1, 1, 1 on the end wheels gives 广东省深圳市福田区, as the row text
		// below shows.
		pick(add, R.id.startpointlayout, 0, 0, 2);
		pick(add, R.id.endpointlayout, 1, 1, 1);
		tap(add, R.id.immediateadd);
		returnTo(lines, add);
		// The new line takes the first free row, so the rows show the list's order.
		assertEquals("北京市北京市西城区 至 广东省深圳市福田区", text(lines, R.id.linetv1));
		// The tapped third row stays empty because the line moved up to row one.
		assertEquals("", text(lines, R.id.linetv3));
		tap(lines, R.id.linelayout1);
		AddLineActivity change = follow(AddLineActivity.class);
		// The editor opens filled with the line's saved start point.
		assertEquals("北京市北京市西城区", text(change, R.id.startpoint));
		tap(lines, R.id.save);
		// Save returns the lines as a serializable list of MebRunLineVo under the "lines" extra.
		List<?> saved = (List<?>) shadowOf(lines).getResultIntent().getSerializableExtra("lines");
		assertEquals("福田区", ((MebRunLineVo) saved.get(0)).getToCountryName());
		returnTo(form, lines);
		// Back on the form, the label counts the lines it received.
		assertEquals("已添加1条", text(form, R.id.linelabel));
	}

	// --- helpers ---

	/** Picks a place for the start or end point with the province, city and district wheels. */
	static void pick(AddLineActivity screen, int point, int province, int city, int district) {
		// Tapping the start or end row opens the wheel dialog, which is then the newest dialog.
		tap(screen, point);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.province)).setCurrentItem(province);
		((WheelView) dialog.findViewById(R.id.city)).setCurrentItem(city);
		((WheelView) dialog.findViewById(R.id.district)).setCurrentItem(district);
		// Finish writes the three wheel positions into the screen's point text.
		tap(dialog.findViewById(R.id.finish));
	}

	/** n distinct lines from 北京 to a 广东 place, as a certification or earlier session saved them. */
	static JSONArray lines(int n) {
		// Each entry holds the end city name, the city code and the district name (empty for
		// none); there are ten entries, so n must be between 0 and 10.
		String[][] to = { { "广州市", "440100", "" }, { "广州市", "440100", "天河区" }, { "广州市", "440100", "越秀区" },
				{ "深圳市", "440300", "" }, { "深圳市", "440300", "福田区" }, { "深圳市", "440300", "南山区" },
				{ "北京市", "110100", "" }, { "北京市", "110100", "东城区" }, { "北京市", "110100", "西城区" },
				{ "北京市", "110100", "朝阳区" } };
		JSONArray lines = new JSONArray();
		// Every line starts at 北京市北京市 with no district, so the lines differ only in their ends and
		// no two are equal.
		for (int i = 0; i < n; i++) {
			JSONObject line = new JSONObject();
			line.put("fromProvinceName", "北京市");
			line.put("fromProvinceCode", "110000");
			line.put("fromCityName", "北京市");
			line.put("fromCityCode", "110100");
			line.put("fromCountryName", "");
			line.put("fromCountryCode", "");
			// 北京市 entries keep province 北京市 with code 110000; the rest go to 广东省 with code 440000.
			line.put("toProvinceName", to[i][0].equals("北京市") ? "北京市" : "广东省");
			line.put("toProvinceCode", to[i][0].equals("北京市") ? "110000" : "440000");
			line.put("toCityName", to[i][0]);
			line.put("toCityCode", to[i][1]);
			line.put("toCountryName", to[i][2]);
			// The district code is left empty even where a district name is set.
			line.put("toCountryCode", "");
			lines.add(line);
		}
		return lines;
	}
}
