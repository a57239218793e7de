/*
 * Tests of the "my" tab that act as a person would, using the Robolectric helpers of
 * ProfileTestCase. Each test logs in first (or stays logged out), opens the tab through myTab,
 * taps views and then checks screen texts, toasts, started screens and the account the app stores.
 * A tap that starts a screen must come before open or follow picks up that start. After a screen
 * finishes, returnTo hands its result back. After changes made outside the UI, resume lets the tab
 * re-read the stored account.
 */
package com.ralrito.logisticsinfo.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.AddLineActivity;
import com.ralrito.logisticsinfo.my.activity.AddLineListActivity;
import com.ralrito.logisticsinfo.my.activity.ContactActivity;
import com.ralrito.logisticsinfo.my.activity.DepotActivity;
import com.ralrito.logisticsinfo.my.activity.EventActivity;
import com.ralrito.logisticsinfo.my.activity.FriendRecommendActivity;
import com.ralrito.logisticsinfo.my.activity.GradeActivity;
import com.ralrito.logisticsinfo.my.activity.LineManagerAuthentication;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.my.activity.MyAuthActivity;
import com.ralrito.logisticsinfo.my.activity.MyGarageActivity;
import com.ralrito.logisticsinfo.my.activity.MyGradesActivity;
import com.ralrito.logisticsinfo.my.activity.MyPersonalActivity;
import com.ralrito.logisticsinfo.my.activity.MyPointsActivity;
import com.ralrito.logisticsinfo.my.activity.MyProfileActivity;
import com.ralrito.logisticsinfo.my.activity.MyRouteActivity;
import com.ralrito.logisticsinfo.my.activity.ProfileActivity;
import com.ralrito.logisticsinfo.my.activity.RegulationActivity;
import com.ralrito.logisticsinfo.my.activity.ShoppingActivity;
import com.ralrito.logisticsinfo.my.activity.setting.NewDetailsActivity;
import com.ralrito.logisticsinfo.my.activity.setting.SettingActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.WheelView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

/** The "my" tab: header, sign-in, the account's screens, profile, certification, points, grades. */
public class ProfileTest extends ProfileTestCase {

	@Test
	public void loggedOutTabOffersTheLogin() {
		ProfileActivity my = myTab();
		assertEquals(View.VISIBLE, my.findViewById(R.id.beforeloginlayout).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.afterloginlayout).getVisibility());
		// While logged out, the promotions row and the direct-login button each start the login
		// screen; follow checks that and opens it.
		tap(my, R.id.wonderactivities);
		follow(LoginActivity.class);
		tap(my, R.id.directlogin);
		follow(LoginActivity.class);
		// The login happens outside the UI, so the tab only shows the new account after resume
		// pauses and resumes it.
		login("2", "name", "张三");
		resume(my);
		assertEquals(View.VISIBLE, my.findViewById(R.id.afterloginlayout).getVisibility());
		assertEquals("张三", text(my, R.id.name_tv));
	}

	@Test
	public void signInAddsPointsOnceADay() {
		// The arguments after the first come in pairs of a field name and its value; here they
		// give the account a name the tab must show.
		login("2", "name", "张三");
		ProfileActivity my = myTab();
		assertEquals("张三", text(my, R.id.name_tv));
		assertEquals("普通会员", text(my, R.id.level_tv));
		assertEquals("0", text(my, R.id.score));
		assertEquals("未认证", text(my, R.id.certification));
		// With "2" as login's first argument the route row stays hidden; the next test, logged in
		// with "3", expects it visible.
		assertEquals(View.GONE, my.findViewById(R.id.myroutelayout).getVisibility());
		// The first sign-in of the day adds 5 points, taking the score from 0 to 5 and the level
		// from ordinary to bronze.
		tap(my, R.id.signin);
		waitForToast("签到成功");
		assertEquals("5", text(my, R.id.score));
		assertEquals("铜牌会员", text(my, R.id.level_tv));
		// A second sign-in the same day is refused with a toast, and the score stays at 5.
		tap(my, R.id.signin);
		waitForToast("今天已经签到过，本次签到无效。");
		assertEquals("5", text(my, R.id.score));
	}

	@Test
	public void rowsOpenTheAccountsScreens() {
		login("3");
		ProfileActivity my = myTab();
		assertEquals(View.VISIBLE, my.findViewById(R.id.myroutelayout).getVisibility());
		// Pairs of a row id and the screen that row must start; each row is checked on its own.
		Object[][] rows = { { R.id.userinfolayout, MyProfileActivity.class }, { R.id.mygarage, MyGarageActivity.class },
				{ R.id.myroute, MyRouteActivity.class }, { R.id.myclient, ContactActivity.class },
				{ R.id.warehouselayout, DepotActivity.class }, { R.id.wonderactivities, EventActivity.class },
				{ R.id.friendrecommend, FriendRecommendActivity.class }, { R.id.settinglayout, SettingActivity.class } };
		for (Object[] row : rows) {
			tap(my, (Integer) row[0]);
			// getNextStartedActivity takes the intent off the queue, so each loop pass compares
			// only the screen its own tap started.
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void avatarFromTheGalleryShowsOnTheTab() throws Exception {
		String phone = login("2");
		ProfileActivity my = myTab();
		tap(my, R.id.userinfolayout);
		MyProfileActivity profile = open(MyProfileActivity.class, my);
		waitFor(() -> "普通会员".equals(text(profile, R.id.grades_tv)));
		assertEquals("0", text(profile, R.id.points_tv));
		// Picks a gallery picture; the crop step writes an 8 by 8 PNG to the output file the app
		// asked for.
		photo(profile, profile.findViewById(R.id.hadportrait), false, 8);
		// After a successful upload the profile screen closes itself, which is why the test waits
		// for isFinishing.
		waitFor(profile::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// The stored head picture path is the account's phone number inside "/pic/.../".
		assertEquals("/pic/" + phone + "/", shipper().getHeadPicPath());
		// Delivers the profile screen's result to the tab. The tab then loads the new avatar
		// asynchronously as a rounded drawable, hence the wait.
		returnTo(my, profile);
		ImageView avatar = (ImageView) my.findViewById(R.id.hadportrait);
		waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}

	@Test
	public void personalPageShowsTheStoredDetails() {
		// checkFlag "1" makes the tab show the account as certified.
		String phone = login("3", "checkFlag", "1");
		ProfileActivity my = myTab();
		assertEquals("已认证", text(my, R.id.certification));
		tap(my, R.id.userinfolayout);
		MyProfileActivity profile = open(MyProfileActivity.class, my);
		tap(profile, R.id.personal);
		MyPersonalActivity personal = open(MyPersonalActivity.class, profile);
		assertEquals(phone, text(personal, R.id.account));
		assertEquals("普通会员", text(personal, R.id.grade));
		assertEquals("0", text(personal, R.id.integral));
		assertEquals("0", text(personal, R.id.positive_ratio));
		// A certified account shows the id-check mark on the personal page.
		assertEquals(View.VISIBLE, personal.findViewById(R.id.id_check).getVisibility());
	}

	@Test
	public void cameraAvatarAfterTheSessionEndedLogsOut() throws Exception {
		login("2");
		ProfileActivity my = myTab();
		tap(my, R.id.userinfolayout);
		MyProfileActivity profile = open(MyProfileActivity.class, my);
		waitFor(() -> "0".equals(text(profile, R.id.points_tv)));
		// Logs the current token out on the server, so the next request made with it is refused.
		endSession();
		// The camera path writes a 32 pixel shot first, then the 8 pixel crop; both activity
		// results carry no data.
		photo(profile, profile.findViewById(R.id.hadportrait), true, 8);
		waitForToast("登录已失效，请重新登录");
		// A refused upload clears the app's login state but leaves the profile screen open.
		assertFalse(UniversalUtil.getInstance().isLogin(app()));
		assertFalse(profile.isFinishing());
	}

	@Test
	public void certificationWithARunLineWaitsForReview() throws Exception {
		String phone = login("3", "identityType", "1");
		ProfileActivity my = myTab();
		// An uncertified account gets a toast and is sent straight to the certification form.
		tap(my, R.id.certification);
		assertEquals("您还没有认证，请先认证", ShadowToast.getTextOfLatestToast());
		LineManagerAuthentication auth = follow(LineManagerAuthentication.class);
		type(auth, R.id.realname_et, "李四");
		type(auth, R.id.idnumber_et, "110101199001011234");
		type(auth, R.id.companyname, "顺达物流");
		// Submitting without a line is refused even with the name, id number and company filled
		// in.
		tap(auth, R.id.next_step);
		assertEquals("请至少添加一条专线线路", ShadowToast.getTextOfLatestToast());
		tap(auth, R.id.addline);
		AddLineListActivity lines = open(AddLineListActivity.class, auth);
		tap(lines, R.id.linelayout1);
		AddLineActivity line = open(AddLineActivity.class, lines);
		tap(line, R.id.startpointlayout);
		// The start point is confirmed with the wheels left where they open.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.finish));
		tap(line, R.id.endpointlayout);
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.province)).setCurrentItem(1);
		tap(wheels.findViewById(R.id.finish));
		tap(line, R.id.immediateadd);
		// The line screen closes after adding and the list screen gets its result; saving the list
		// then hands the line back to the form.
		returnTo(lines, line);
		tap(lines, R.id.save);
		returnTo(auth, lines);
		assertEquals("已添加1条", text(auth, R.id.linelabel));
		// The licence and store pictures use different crop sizes, 8 and 16 pixels.
		photo(auth, auth.findViewById(R.id.businessiv), false, 8);
		photo(auth, auth.findViewById(R.id.storeiv), false, 16);
		tap(auth, R.id.next_step);
		// The confirmation dialog only appears once the upload has returned; confirming it closes
		// the form but not the main screen.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
		assertTrue(auth.isFinishing());
		assertFalse(main.isFinishing());
		resume(my);
		// The stored checkFlag becomes "2", which the tab shows as under review.
		assertEquals("审核中", text(my, R.id.certification));
		MebInfoVo mine = logistics();
		assertEquals("2", mine.getCheckFlag());
		assertEquals("1", mine.getIdentityType());
		assertEquals(1, mine.getMebRunLineList().size());
		// The shop picture's address, built from IMG_PARH plus the stored path and name, must
		// point to "/nfs/pic/<phone>/" on the server. fetch then requires a 200 reply with a
		// non-empty body.
		assertEquals(server.url() + "/nfs/pic/" + phone + "/" + mine.getShopPicName(),
				Constant.IMG_PARH + mine.getShopPicPath() + mine.getShopPicName());
		assertTrue(fetch(Constant.IMG_PARH + mine.getShopPicPath() + mine.getShopPicName()).length() > 0);
		// Under review, tapping certification gives a please-wait toast instead of opening the
		// form.
		tap(my, R.id.certification);
		assertEquals("资料正在认证中，请耐心等待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void certificationUploadWithoutAReplyIsReported() throws Exception {
		login("2");
		tap(myTab(), R.id.certification);
		LineManagerAuthentication auth = follow(LineManagerAuthentication.class);
		type(auth, R.id.realname_et, "张三");
		type(auth, R.id.idnumber_et, "110101199001011234");
		type(auth, R.id.companyname, "张三商行");
		photo(auth, auth.findViewById(R.id.businessiv), false, 8);
		// The store picture comes from the camera, which leaves its crop in the cache file checked
		// below.
		photo(auth, auth.findViewById(R.id.storeiv), true, 8);
		// The cached store picture is deleted before submitting; assertTrue also proves the file
		// existed.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Cache/image/two.jpg").delete());
		tap(auth, R.id.next_step);
		// The test expects the failed-request toast, the form to stay open and the stored
		// checkFlag to stay "3".
		waitForToast(auth.getString(R.string.failurerequest));
		assertFalse(auth.isFinishing());
		assertEquals("3", shipper().getCheckFlag());
	}

	@Test
	public void certifiedDetailsEditedAndResubmitted() throws Exception {
		// Logs in as an already certified account, with its details and both stored pictures set.
		login("3", "checkFlag", "1", "identityType", "1", "nameReal", "李四", "idCard", "110101199001011234", "name", "顺达物流",
				"licensePicPath", "/pic/old/", "licensePicName", "licence.png", "shopPicPath", "/pic/old/", "shopPicName", "shop.png");
		ProfileActivity my = myTab();
		tap(my, R.id.userinfolayout);
		MyProfileActivity profile = open(MyProfileActivity.class, my);
		tap(profile, R.id.auth_info);
		MyAuthActivity auth = follow(MyAuthActivity.class);
		assertEquals("顺达物流", text(auth, R.id.company));
		// The form opens read-only, and submit shows only after alter is tapped.
		assertEquals(View.GONE, auth.findViewById(R.id.submit).getVisibility());
		tap(auth, R.id.alter);
		type(auth, R.id.company, "顺达快运");
		// Only the door-head picture is replaced.
		photo(auth, auth.findViewById(R.id.door_head), false, 8);
		tap(auth, R.id.submit);
		waitFor(auth::isFinishing);
		assertEquals("认证信息已保存，请等待平台审核。", ShadowToast.getTextOfLatestToast());
		MebInfoVo mine = logistics();
		// Resubmitting sends the account back to review ("2"). The new company name is stored, the
		// licence picture keeps its old name and the shop picture gets the new door-head file.
		assertEquals("2", mine.getCheckFlag());
		assertEquals("顺达快运", mine.getName());
		assertEquals("1", mine.getIdentityType());
		assertEquals("licence.png", mine.getLicensePicName());
		assertTrue(mine.getShopPicName().endsWith("doorhead.jpg"));
	}

	@Test
	public void pushedProfileShowsOnTheTab() {
		login("2", "name", "张三");
		ProfileActivity my = myTab();
		MebConsignerVo approved = shipper();
		approved.setCheckFlag("1");
		UMessage push = new UMessage();
		// The push body carries appType 12, type 11 and the stored account serialized with
		// checkFlag set to "1".
		push.custom = "{\"appType\":12,\"type\":11,\"mebConsignerVo\":" + JSON.toJSONString(approved) + "}";
		PushAgent.getInstance(app()).deliver(app(), push);
		// The app applies the pushed profile asynchronously, so the test waits until the tab shows
		// the account as certified.
		waitFor(() -> "已认证".equals(text(my, R.id.certification)));
	}

	/** Signs in on the tab, then opens the profile page. */
	private MyProfileActivity signedInProfile() {
		// Waits until the profile shows 5 points, so callers start with exactly one sign-in
		// recorded.
		ProfileActivity my = myTab();
		tap(my, R.id.signin);
		waitForToast("签到成功");
		tap(my, R.id.userinfolayout);
		MyProfileActivity profile = open(MyProfileActivity.class, my);
		waitFor(() -> "5".equals(text(profile, R.id.points_tv)));
		return profile;
	}

	@Test
	public void pointsLogMallAndRules() throws Exception {
		login("2");
		MyProfileActivity profile = signedInProfile();
		tap(profile, R.id.my_points);
		MyPointsActivity points = follow(MyPointsActivity.class);
		assertEquals("5", text(points, R.id.level));
		ListView log = (ListView) points.findViewById(R.id.content_view);
		// After one sign-in the points log holds two entries, and the first is the +5 daily
		// sign-in.
		waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() == 2);
		assertTrue(texts(log.getAdapter().getView(0, null, log)).startsWith("+5 | 每日签到 | "));
		// On the points screen this button opens the mall, not the rules; regulation opens the
		// rules.
		tap(points, R.id.rulesof_seniority);
		ShoppingActivity mall = follow(ShoppingActivity.class);
		String page = shadowOf((WebView) mall.findViewById(R.id.shoping_webview)).getLastLoadedUrl();
		// The mall page is loaded with the account id and the login token passed as JSESSIONID,
		// and the served page shows the 5 points.
		assertEquals(server.url() + "/mobile/commodityInfo/findCommodityAll.do?id=" + shipper().getMebAcc().getId()
				+ "&JSESSIONID=" + UniversalUtil.getInstance().getLoginToken(app()), page);
		assertTrue(fetch(page).contains("我的积分：5"));
		tap(points, R.id.regulation);
		RegulationActivity rules = follow(RegulationActivity.class);
		page = shadowOf((WebView) rules.findViewById(R.id.shoping_webview)).getLastLoadedUrl();
		assertTrue(fetch(page).contains("积分规则"));
	}

	@Test
	public void gradesLogAndRules() throws Exception {
		login("3");
		MyProfileActivity profile = signedInProfile();
		// Account type "3" also reaches bronze after the single sign-in.
		assertEquals("铜牌会员", text(profile, R.id.grades_tv));
		tap(profile, R.id.my_grades);
		MyGradesActivity grades = follow(MyGradesActivity.class);
		assertEquals("铜牌会员", text(grades, R.id.level));
		ListView log = (ListView) grades.findViewById(R.id.content_view);
		waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() == 2);
		assertTrue(texts(log.getAdapter().getView(0, null, log)).startsWith("+5 | 每日签到 | "));
		tap(grades, R.id.rulesof_seniority);
		GradeActivity rules = follow(GradeActivity.class);
		String page = shadowOf((WebView) rules.findViewById(R.id.shoping_webview)).getLastLoadedUrl();
		assertTrue(fetch(page).contains("等级规则"));
	}

	@Test
	public void promotionsOpenTheirPages() throws Exception {
		login("2");
		ProfileActivity my = myTab();
		tap(my, R.id.wonderactivities);
		EventActivity events = follow(EventActivity.class);
		ListView list = (ListView) events.findViewById(R.id.content_view);
		// The promotions list loads three entries: the first is in progress and the second has
		// ended.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("活动名称：签到送积分"));
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("进行中"));
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("已结束"));
		// tapRow waits 500 ms before clicking, so the list's rows can settle after loading.
		tapRow(list, 0);
		NewDetailsActivity details = follow(NewDetailsActivity.class);
		assertEquals("活动详情", text(details, R.id.title));
		String page = shadowOf((WebView) details.findViewById(R.id.news_webview)).getLastLoadedUrl();
		// The details page of the first promotion is "/pages/promotions/1.html" on the server.
		assertEquals(server.url() + "/pages/promotions/1.html", page);
		assertTrue(fetch(page).contains("每日签到得5积分"));
	}

	@Test
	public void friendInvitedBySms() {
		login("2");
		ProfileActivity my = myTab();
		tap(my, R.id.friendrecommend);
		FriendRecommendActivity invite = follow(FriendRecommendActivity.class);
		// A 7-digit number is refused with the prompt to enter a correct account.
		type(invite, R.id.phonenumber_et, "1391234");
		tap(invite, R.id.immediatelyinvited);
		assertEquals(invite.getString(R.string.inputcorrectaccountprompt), ShadowToast.getTextOfLatestToast());
		type(invite, R.id.phonenumber_et, newPhone());
		tap(invite, R.id.immediatelyinvited);
		waitForToast("邀请成功");
		// A successful invite clears the number field.
		assertEquals("", text(invite, R.id.phonenumber_et));
	}
}
