/*
 * Drives the settings screens reached from the "my" tab under Robolectric. It taps views, follows
 * the activities each tap starts, and checks what those screens show and what the server keeps.
 * Most tests log in first and then open SettingActivity through settings(). Paged screens are
 * searched with lists(), which returns their lists in view-tree order, so index 0 and 1 stand for
 * the first and second tab. Server state is read back either with a request built from the app's
 * own saved login or by reopening the screen.
 */
package com.ralrito.logisticsinfo.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralrito.client.business.apppushinstall.reply.AppPushInstallInfoReply;
import com.ralrito.client.business.apppushinstall.request.AppPushInstallInfoRequest;
import com.ralrito.client.business.apppushinstall.url.AppPushInstallUrls;
import com.ralrito.client.business.apppushinstall.vo.AppPushInstallVo;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.my.activity.setting.AboutActivity;
import com.ralrito.logisticsinfo.my.activity.setting.BackDetailsActivity;
import com.ralrito.logisticsinfo.my.activity.setting.BackListActivity;
import com.ralrito.logisticsinfo.my.activity.setting.BackReasonActivity;
import com.ralrito.logisticsinfo.my.activity.setting.FeedBackActivity;
import com.ralrito.logisticsinfo.my.activity.setting.NewDetailsActivity;
import com.ralrito.logisticsinfo.my.activity.setting.NewsActivity;
import com.ralrito.logisticsinfo.my.activity.setting.PuchSetingActivity;
import com.ralrito.logisticsinfo.my.activity.setting.SettingActivity;
import com.ralrito.logisticsinfo.my.activity.setting.UserManualActivity;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;
import com.ralrito.logisticsinfo.view.SwitchButton;

/** Settings from the "my" tab: news, help, about, feedback, push settings and the blacklist. */
public class SettingsTest extends ProfileTestCase {

	/** The "my" tab's settings row. */
	private SettingActivity settings() {
		// The row tap starts the settings screen, and follow() then returns it as a
		// SettingActivity, so the follow must come straight after the tap.
		tap(myTab(), R.id.settinglayout);
		return follow(SettingActivity.class);
	}

	/** The lists of a screen's tabs (pager pages), in tab order. */
	private static List<PullableListView> lists(View view, List<PullableListView> into) {
		// Depth-first walk. A PullableListView is taken as it is and its children are not
		// searched. Any other ViewGroup is searched child by child in index order, which yields
		// the lists in the order they sit in the view tree.
		if (view instanceof PullableListView) {
			into.add((PullableListView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), into);
			}
		}
		// The same list that was passed in is returned, so all recursive calls fill one
		// accumulator. A leaf view of any other kind adds nothing.
		return into;
	}

	private static List<PullableListView> lists(Activity a) {
		// Starting from the window's decor view reaches the lists on every pager page the pager
		// has built. Callers reading get(1) rely on at least two being present.
		return lists(a.getWindow().getDecorView(), new ArrayList<PullableListView>());
	}

	private static String row(ListView list, int position) {
		// Builds a fresh row view from the adapter, with no recycled view, and flattens its texts.
		// The result therefore follows the adapter data even for rows that are not on screen.
		return texts(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void settingsShowTheVersionAndAskForALogin() {
		SettingActivity settings = settings();
		// With nobody logged in, the screen shows the version and the login button, and logout
		// stays hidden.
		assertEquals("V1.0", text(settings, R.id.about_versions));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.login).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
		// News needs an account, so with no login this tap leads to LoginActivity instead of
		// NewsActivity.
		tap(settings, R.id.news_center);
		follow(LoginActivity.class);
		login("2");
		// The login happens outside this screen, and resuming it is what makes it re-read the
		// login state and swap the two buttons.
		resume(settings);
		assertEquals(View.GONE, settings.findViewById(R.id.login).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
		tap(settings, R.id.about_us);
		AboutActivity about = follow(AboutActivity.class);
		// The about screen repeats the same version inside the app's title.
		assertEquals("物流信息 (V1.0)", text(about, R.id.versions));
	}

	@Test
	public void newsPagesRefreshAndOpen() throws Exception {
		login("2");
		tap(settings(), R.id.news_center);
		NewsActivity news = follow(NewsActivity.class);
		// Index 0 is the industry tab's list and index 1 the vehicles tab's, by their order in the
		// view tree.
		PullableListView industry = lists(news).get(0), vehicles = lists(news).get(1);
		// Both pages load asynchronously, so their counts are polled rather than read once.
		waitFor(() -> industry.getCount() == 11 && vehicles.getCount() == 2);
		assertTrue(row(industry, 0).startsWith("物流行业月报1 | 2024-03-01"));
		assertTrue(row(vehicles, 0).startsWith("新能源货车上路"));
		PullToRefreshLayout pull = (PullToRefreshLayout) industry.getParent();
		// Dragging up at the bottom loads more. The count grows from 11 to 12, and index 10 then
		// holds the eleventh report.
		drag(pull, -2000);
		wait(2000);
		waitFor(() -> industry.getCount() == 12);
		assertTrue(row(industry, 10).startsWith("物流行业月报11"));
		// Scrolling back to the top first makes the downward drag a pull-to-refresh, which reloads
		// the first page and brings the count back to 11.
		industry.setSelection(0);
		wait(500);
		drag(pull, 1000);
		waitFor(() -> industry.getCount() == 11);
		// Row 1 is the second report, so the page it opens must contain that report's title.
		tapRow(industry, 1);
		NewDetailsActivity details = follow(NewDetailsActivity.class);
		assertEquals("资讯", text(details, R.id.title));
		// The detail body is checked by fetching the URL the WebView was last asked to load.
		String page = shadowOf((WebView) details.findViewById(R.id.news_webview)).getLastLoadedUrl();
		assertTrue(fetch(page).contains("物流行业月报2"));
	}

	@Test
	public void helpEntriesOpenTheirPages() throws Exception {
		login("3");
		tap(settings(), R.id.help);
		UserManualActivity help = follow(UserManualActivity.class);
		ListView list = (ListView) help.findViewById(R.id.listview);
		// Both conditions are needed, because getCount() reads 0 before any adapter is set.
		waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
		assertEquals("如何认证 |", row(list, 1));
		tapRow(list, 1);
		NewDetailsActivity details = follow(NewDetailsActivity.class);
		assertEquals("详情", text(details, R.id.title));
		String page = shadowOf((WebView) details.findViewById(R.id.news_webview)).getLastLoadedUrl();
		assertTrue(fetch(page).contains("填写资料并上传照片"));
		// The number shown on the call button and the tel: URI of the started dial intent must
		// both equal Constant.CUSTOMERSERVICEPHONE.
		assertTrue(texts(help.findViewById(R.id.call_phone)).contains(Constant.CUSTOMERSERVICEPHONE));
		tap(help, R.id.call_phone);
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals("tel:" + Constant.CUSTOMERSERVICEPHONE, dial.getDataString());
	}

	@Test
	public void feedbackIsSentUnlessEmpty() {
		login("2");
		tap(settings(), R.id.feedback);
		FeedBackActivity feedback = follow(FeedBackActivity.class);
		// Text made only of spaces counts as empty, so the reminder toast appears and the screen
		// stays open.
		type(feedback, R.id.content, "   ");
		tap(feedback, R.id.submit);
		assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		type(feedback, R.id.content, "希望增加冷链货源");
		tap(feedback, R.id.submit);
		// A successful send finishes the screen, so isFinishing is polled before the success toast
		// is read.
		waitFor(feedback::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	/** The push settings the stand-in keeps for the logged-in account. */
	private static AppPushInstallVo pushSettingsOnTheServer() {
		UniversalUtil uu = UniversalUtil.getInstance();
		// Uses app type 12 together with the token and account saved by the app's login, so it
		// reads the record belonging to the logged-in account.
		AppPushInstallInfoRequest find = new AppPushInstallInfoRequest(12, uu.getLoginToken(app()), "", uu.getAccount(app()));
		return HttpClientUtil.getReplyFromService(find, AppPushInstallInfoReply.class, AppPushInstallUrls.APP_PUSH_FIND_URL,
				app()).getVo();
	}

	@Test
	public void pushSwitchesAreSentOnLeaving() {
		login("2");
		SettingActivity settings = settings();
		tap(settings, R.id.push_set);
		PuchSetingActivity push = follow(PuchSetingActivity.class);
		SwitchButton goods = (SwitchButton) push.findViewById(R.id.goods_remind);
		// Goods reminders start switched on for a new account.
		assertTrue(goods.isChecked());
		tap(goods);
		// The server is read only after the back button has finished the screen, which is when the
		// switches have been sent.
		tap(push, R.id.back);
		waitFor(push::isFinishing);
		AppPushInstallVo kept = pushSettingsOnTheServer();
		// Only the toggled switch changes. Goods reminders become "0", while the message-voice
		// setting keeps "1".
		assertEquals("0", kept.getGoodsRemindState());
		assertEquals("1", kept.getMessRemindVoiceState());
		tap(settings, R.id.push_set);
		PuchSetingActivity again = follow(PuchSetingActivity.class);
		// Reopening the screen shows the stored value, now switched off.
		assertFalse(((SwitchButton) again.findViewById(R.id.goods_remind)).isChecked());
		tap(again.findViewById(R.id.evaluate_remind));
		tap(again, R.id.back);
		waitFor(again::isFinishing);
		// The second save must update the same record, so the id is unchanged and the tapped
		// evaluation reminder now reads "0".
		assertEquals(kept.getId(), pushSettingsOnTheServer().getId());
		assertEquals("0", pushSettingsOnTheServer().getToEvalRemindState());
	}

	/** What an order row's "blacklist the carrier" builds once the stand-in says it isn't listed. */
	private static Intent blacklistCarrier(Integer carrierId) {
		// Only the carrier's id is filled in on an otherwise empty order. That order travels in
		// the "voItem" extra, next to "type".
		MatGoodsVo order = new MatGoodsVo();
		MebAccVo carrier = new MebAccVo();
		carrier.setId(carrierId);
		order.setMebAccCarrierVo(carrier);
		return new Intent(app(), BackReasonActivity.class).putExtra("type", "1").putExtra("voItem", order);
	}

	@Test
	public void blacklistedCompanyIsListedShownAndRecovered() {
		// login() returns the account string, which appears later as account_tv and inside the
		// row's parentheses. The picture path and name fields are joined behind Constant.IMG_PARH
		// to form the image URIs checked below.
		String company = login("3", "nameReal", "王五", "name", "快运公司", "licensePicPath", "/pic/old/", "licensePicName",
				"licence.png", "shopPicPath", "/pic/old/", "shopPicName", "shop.png");
		Integer companyId = logistics().getMebAcc().getId();
		// A type "1" account is created without logging in. It supplies the entry for the
		// blacklist's second tab.
		Integer driverId = addAccount("1", fields("name", "赵师傅", "driverPicPath", "/pic/d/", "driverPicName", "driver.png")).acc.getId();
		// The type "2" login is the account that blacklists both the driver and the company.
		login("2");
		// Launching with the prepared intent opens the screen as if an order row had started it.
		BackReasonActivity driverReason = launch(BackReasonActivity.class, blacklistCarrier(driverId));
		type(driverReason, R.id.content, "超载");
		tap(driverReason, R.id.submit);
		waitFor(driverReason::isFinishing);
		BackReasonActivity reason = launch(BackReasonActivity.class, blacklistCarrier(companyId));
		// An empty reason is refused with a toast.
		tap(reason, R.id.submit);
		assertEquals("请输入拉黑原因", ShadowToast.getTextOfLatestToast());
		type(reason, R.id.content, "多次爽约");
		tap(reason, R.id.submit);
		waitFor(reason::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Blacklisting the same company again is refused. The toast comes asynchronously, hence
		// waitForToast, and the screen stays open.
		BackReasonActivity again = launch(BackReasonActivity.class, blacklistCarrier(companyId));
		type(again, R.id.content, "又爽约");
		tap(again, R.id.submit);
		waitForToast("已经被拉入黑名单");
		assertFalse(again.isFinishing());

		SettingActivity settings = settings();
		tap(settings, R.id.blacklist);
		BackListActivity blacklist = follow(BackListActivity.class);
		PullableListView companies = lists(blacklist).get(0);
		PullableListView drivers = lists(blacklist).get(1);
		// Each tab holds one entry here and getCount() reads 2. Removing the company further down
		// brings its count to 1.
		waitFor(() -> companies.getCount() == 2 && drivers.getCount() == 2);
		// Row views are built fresh from the adapter, and a tap on item_ry opens the details of
		// that listed account.
		tap(drivers.getAdapter().getView(0, null, drivers).findViewById(R.id.item_ry));
		BackDetailsActivity driverDetails = follow(BackDetailsActivity.class);
		waitFor(() -> "赵师傅".equals(text(driverDetails, R.id.real_name)));
		// The driver's picture URI starts with IMG_PARH followed by /pic/d/ and driver.png. Using
		// startsWith leaves room for anything after the file name.
		assertTrue(BaseApplication.instance.getImageLoader().getLoadingUriForView((ImageView) driverDetails.findViewById(R.id.charter))
				.startsWith(Constant.IMG_PARH + "/pic/d/driver.png"));
		// The company row carries the reason from the accepted second submit, "多次爽约", and not the
		// refused third one.
		assertEquals("移除 | 王五 (" + company + ") | 快运公司 | 入黑原因：多次爽约 |", row(companies, 0));
		View entry = companies.getAdapter().getView(0, null, companies);
		// entry is kept so that its recover button can still be tapped after the details screen
		// has been visited.
		tap(entry.findViewById(R.id.item_ry));
		BackDetailsActivity details = follow(BackDetailsActivity.class);
		waitFor(() -> company.equals(text(details, R.id.account_tv)));
		assertEquals("王五", text(details, R.id.real_name));
		assertEquals("快运公司", text(details, R.id.company));
		String licence = Constant.IMG_PARH + "/pic/old/licence.png", shop = Constant.IMG_PARH + "/pic/old/shop.png";
		assertTrue(BaseApplication.instance.getImageLoader().getLoadingUriForView((ImageView) details.findViewById(R.id.charter)).startsWith(licence));
		assertTrue(BaseApplication.instance.getImageLoader().getLoadingUriForView((ImageView) details.findViewById(R.id.door_head)).startsWith(shop));
		// Recovering removes the row in place, with no reopening, so the count drops from 2 to 1.
		tap(entry.findViewById(R.id.recover));
		waitForToast("移除成功");
		assertEquals(1, companies.getCount());
		// Reopening loads an empty first tab, so its empty view, found two parents above the list,
		// becomes visible.
		tap(settings, R.id.blacklist);
		PullableListView none = lists(follow(BackListActivity.class)).get(0);
		View empty = ((ViewGroup) none.getParent().getParent()).findViewById(R.id.emptyview);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
	}

	@Test
	public void twoEntriesRecoveredBeforeTheFirstAnswerBothLeave() {
		// Two more companies get blacklisted one after the other, so the list counts 3 before any
		// removal.
		Integer first = addAccount("3", fields("name", "甲公司")).acc.getId();
		Integer second = addAccount("3", fields("name", "乙公司")).acc.getId();
		login("2");
		for (Integer id : new Integer[] { first, second }) {
			BackReasonActivity reason = launch(BackReasonActivity.class, blacklistCarrier(id));
			type(reason, R.id.content, "爽约");
			tap(reason, R.id.submit);
			waitFor(reason::isFinishing);
		}
		tap(settings(), R.id.blacklist);
		PullableListView companies = lists(follow(BackListActivity.class)).get(0);
		waitFor(() -> companies.getCount() == 3);
		// the stand-in answers neither until both are tapped
		synchronized (server.store) {
			tap(companies.getAdapter().getView(0, null, companies).findViewById(R.id.recover));
			tap(companies.getAdapter().getView(1, null, companies).findViewById(R.id.recover));
		}
		waitFor(() -> companies.getCount() == 1);
	}
}
