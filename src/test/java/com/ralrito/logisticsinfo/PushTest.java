/*
 * Feeds custom messages into the app's Umeng handler the way the push service would, then checks
 * what they change. The checks cover the Home and message-screen badges, the stored message lists,
 * the notifications and the screen each one opens, the profile tab, the hall values in shared
 * preferences, and the pickup-timeout prompt. body() builds the JSON that is sent, push() delivers
 * it and then calls idle(), and notifications() and opens() read back what was posted. The last
 * two tests cover registering a changed push token with the server and opening a carousel item's
 * page.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.activity.PickupTimeoutActivity;
import com.ralrito.logisticsinfo.home.activity.AdvertisingActivity;
import com.ralrito.logisticsinfo.home.activity.MessageActivity;
import com.ralrito.logisticsinfo.home.activity.MessageDetails;
import com.ralrito.logisticsinfo.home.activity.PushGoodsActivity;
import com.ralrito.logisticsinfo.my.activity.ProfileActivity;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.ShufflingGallery;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

/** Pushes through the Umeng handler: messages, goods, profile, orders, pickup timeouts; the carousel's page. */
public class PushTest extends AppTestCase {

	/** A custom message body as the backend pushes it (AndroidPushCustomMessage JSON). */
	static JSONObject body(int type, String text, String pushTime) {
		JSONObject body = new JSONObject();
		// appType 12 is what these messages carry. The ignored-push test changes it to 13 and
		// expects no effect.
		body.put("appType", 12);
		body.put("type", type);
		body.put("context", text);
		body.put("pushTime", pushTime);
		return body;
	}

	/** Hands the message to the app's handler as the push service does. */
	static void push(JSONObject body) {
		UMessage msg = new UMessage();
		// The whole body travels as the message's custom string, and text repeats its context.
		msg.custom = body.toJSONString();
		msg.title = "物流信息";
		msg.text = body.getString("context");
		// idle follows deliver so that badge and notification checks can come straight after
		// push().
		PushAgent.getInstance(app()).deliver(app(), msg);
		idle();
	}

	static void push(int type, String text, String pushTime) {
		push(body(type, text, pushTime));
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The screen the latest notification opens. */
	static String opens() {
		List<Notification> all = notifications();
		assertTrue("no notification", all.size() > 0);
		// The last notification's content PendingIntent is read through its shadow to get the
		// wrapped intent, and from that the class of the screen it starts.
		return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent().getComponent().getClassName();
	}

	/** The app's process goes to the background (another app is in front). */
	static void background() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app().getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// Reporting this app's process as cached puts it in the background. In that state the
		// tests expect notifications to open the main screen.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	static int image(Activity activity, int id) {
		// Drawables are compared by the resource id their shadow records as their source.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The screen comes back to the front. */
	static void resume(Activity activity) {
		// onResume is run directly so the screen picks up the state changed while it was covered.
		new android.app.Instrumentation().callActivityOnResume(activity);
		idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void messagePushesLightTheBadgeAndShowOnTheMessageScreen() {
		login("2");
		Activity home = tab(launch(LogisticsInfoActivity.class));
		assertEquals(R.drawable.nomsg, image(home, R.id.msg));
		// Types 12, 15 and 16 fill the sys_con, event_con and hit_con lines of the message screen.
		push(12, "系统维护通知", "2024-05-01 08:00:00");
		push(15, "五一活动开始了", "2024-05-01 09:00:00");
		push(16, "本周达人榜", "2024-05-01 10:00:00");
		assertEquals(R.drawable.msg, image(home, R.id.msg));
		assertEquals(3, notifications().size());
		// Each push adds one notification, and while the app is in front the latest one opens the
		// message screen.
		assertEquals(MessageActivity.class.getName(), opens());
		tap(home, R.id.msg);
		MessageActivity messages = follow(MessageActivity.class);
		assertEquals("系统维护通知", text(messages, R.id.sys_con));
		assertEquals("五一活动开始了", text(messages, R.id.event_con));
		assertEquals("本周达人榜", text(messages, R.id.hit_con));
		assertEquals(R.drawable.sys_msg, image(messages, R.id.sys_msg));
		assertEquals(R.drawable.event_msg, image(messages, R.id.event_msg));
		assertEquals(R.drawable.back_msg, image(messages, R.id.hit_msg));
	}

	@Test
	public void messageDetailsListNewestFirstDeleteBySwipeAndClearTheUnreadMark() {
		login("2");
		push(12, "系统维护通知", "2024-05-01 08:00:00");
		// Pushes arrive out of time order. Type 9 also lands in the system list, and the type-15
		// push stays out of it.
		push(9, "新版本已上线", "2024-05-03 08:00:00");
		push(12, "服务条款更新", "2024-05-02 08:00:00");
		push(15, "五一活动开始了", "2024-05-01 09:00:00");
		MessageActivity messages = launch(MessageActivity.class);
		tap(messages, R.id.sys_rly);
		// The intent is peeked before follow takes it, so the same list can be launched again
		// later.
		Intent opened = shadowOf(app()).peekNextStartedActivity();
		MessageDetails details = follow(MessageDetails.class);
		ListView list = (ListView) details.findViewById(R.id.messagelist);
		// Rows are ordered newest first by push time, not by arrival.
		assertEquals("2024-05-03 08:00:00 | 新版本已上线 | 2024-05-02 08:00:00 | 服务条款更新 | 2024-05-01 08:00:00 | 系统维护通知 |",
				texts(list));
		swipeDelete(list, 0);
		assertEquals("2024-05-02 08:00:00 | 服务条款更新 | 2024-05-01 08:00:00 | 系统维护通知 |", texts(list));
		details.finish();
		resume(messages);
		// Once the system list has been seen, its image changes to the read one, while the unseen
		// event image stays.
		assertEquals(R.drawable.sys_msg_no, image(messages, R.id.sys_msg));
		assertEquals(R.drawable.event_msg, image(messages, R.id.event_msg));
		// the deleted message stays deleted when the list is opened again
		list = (ListView) launch(MessageDetails.class, opened).findViewById(R.id.messagelist);
		assertEquals(2, list.getAdapter().getCount());
	}

	/** Swipes the row to the left and taps the red delete button it shows. */
	private static void swipeDelete(ListView list, int row) {
		View item = list.getChildAt(row);
		float y = item.getTop() + item.getHeight() / 2f;
		float x = list.getWidth() - 10;
		long down = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// The gesture starts 10 pixels from the right edge. Its moves land at 150 and 300
			// pixels left, 20 ms apart, and it lifts at 450. Each x is clamped to at least 1 so
			// the touch stays inside the list.
			float at = i == 0 ? x : x - 150 * i;
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, actions[i], Math.max(at, 1), y, 0));
		}
		wait(500);
		// The delete button is the first child of the swiped row's second child. The pauses around
		// the tap let the row's slide settle.
		tap(((ViewGroup) ((ViewGroup) item).getChildAt(1)).getChildAt(0));
		wait(500);
	}

	@Test
	public void messagesBelongToTheAccountThatWasLoggedIn() {
		login("2");
		push(16, "本周达人榜", "2024-05-01 10:00:00");
		// The second login makes another account current. The check below expects that account's
		// type-16 list to be empty.
		login("2");
		// The details screen is opened directly, with the Type and tableName extras naming the
		// list to show.
		Intent hit = new Intent(app(), MessageDetails.class).putExtra("Type", "16").putExtra("tableName", "msg_hit_table");
		MessageDetails details = launch(MessageDetails.class, hit);
		assertEquals(View.VISIBLE, details.findViewById(R.id.emptyview).getVisibility());
	}

	@Test
	public void aPushForAnotherAppIsIgnored() {
		login("2");
		JSONObject other = body(12, "司机端消息", "2024-05-01 08:00:00");
		other.put("appType", 13);
		push(other);
		// With a different appType there is no notification and no stored system text.
		assertEquals(0, notifications().size());
		assertNull(SharedPerferencesUtil.readSysTv(app()));
	}

	@Test
	public void inTheBackgroundAMessageNotificationOpensTheMainScreen() {
		login("2");
		background();
		push(15, "五一活动开始了", "2024-05-01 09:00:00");
		// In the background the notification opens the main screen, and the event text is still
		// stored.
		assertEquals(LogisticsInfoActivity.class.getName(), opens());
		assertEquals("五一活动开始了", SharedPerferencesUtil.readEventTv(app()));
	}

	@Test
	public void goodsPushLightsThePushedGoodsBadgeUntilTheListIsSeen() {
		login("3");
		Activity home = tab(launch(LogisticsInfoActivity.class));
		assertEquals(R.drawable.nopushgoods, image(home, R.id.pushgoods));
		push(2, "新货源：北京到上海 10吨", "2024-05-01 08:00:00");
		assertEquals(R.drawable.pushgoods, image(home, R.id.pushgoods));
		assertEquals(PushGoodsActivity.class.getName(), opens());
		tap(home, R.id.pushgoods);
		follow(PushGoodsActivity.class).finish();
		resume(home);
		// The goods badge stays lit until the pushed goods screen has been opened and Home is
		// resumed.
		assertEquals(R.drawable.nopushgoods, image(home, R.id.pushgoods));
	}

	@Test
	public void inTheBackgroundAGoodsNotificationOpensTheMainScreen() {
		login("3");
		background();
		push(19, "指定货源：广州到深圳", "2024-05-01 08:00:00");
		assertEquals(LogisticsInfoActivity.class.getName(), opens());
	}

	@Test
	public void profilePushUpdatesTheMyTab() {
		String phone = login("2", "name", "王五");
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		tab(main);
		tap(main, R.id.profile);
		Activity profile = tab(main);
		assertTrue(profile instanceof ProfileActivity);
		assertEquals("王五", text(profile, R.id.name_tv));
		// The pushed profile is the stored user JSON with name and checkFlag changed, sent under
		// mebConsignerVo.
		JSONObject user = JSONObject.parseObject(UniversalUtil.getInstance().getUser(app()));
		user.put("name", "王五物流");
		user.put("checkFlag", "1");
		JSONObject body = body(11, "您的认证已通过", "2024-05-01 08:00:00");
		body.put("mebConsignerVo", user);
		push(body);
		assertEquals("王五物流", text(profile, R.id.name_tv));
		assertEquals("已认证", text(profile, R.id.certification));
		// The stored user keeps the signed-in phone after the push.
		assertEquals(phone, JSONObject.parseObject(UniversalUtil.getInstance().getUser(app())).getString("phone"));
		assertEquals(LogisticsInfoActivity.class.getName(), opens());
	}

	@Test
	public void orderPushesSetTheHallBadges() {
		login("2");
		push(5, "您的货源已被抢", "2024-05-01 08:00:00");
		// Type 5 sets both hall values to 1, and type 18 then resets the item value to 0.
		assertEquals("1", SharedPerferencesUtil.readLogisticshall(app()));
		assertEquals("1", SharedPerferencesUtil.readLogisticItme(app()));
		push(18, "物流公司已确认收货", "2024-05-01 09:00:00");
		assertEquals("0", SharedPerferencesUtil.readLogisticItme(app()));
		assertEquals(2, notifications().size());
		assertEquals(LogisticsInfoActivity.class.getName(), opens());
	}

	@Test
	public void pickupTimeoutPushAsksTheShipper() {
		login("2");
		JSONObject goods = new JSONObject();
		goods.put("id", 7L);
		goods.put("goodsId", 7L);
		JSONObject body = body(24, "物流公司超时未提货，是否取消合作？", "2024-05-01 08:00:00");
		body.put("goodVo", goods);
		push(body);
		// The push starts the pickup-timeout screen, and its dialog shows the pushed text.
		follow(PickupTimeoutActivity.class);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("物流公司超时未提货，是否取消合作？", message.getText().toString());
	}

	@Test
	public void aPlainNotificationShowsTheTextAsSent() {
		UMessage msg = new UMessage();
		msg.title = "物流信息";
		msg.text = "平台公告";
		msg.builder_id = 1;
		PushAgent.getInstance(app()).deliver(app(), msg);
		Notification shown = notifications().get(0);
		// apply inflates the notification's RemoteViews into a real view so its text field can be
		// read.
		View view = shown.contentView.apply(app(), new FrameLayout(app()));
		assertEquals("平台公告", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
	}

	@Test
	public void theServerReplacesTheOldPushTokenWithTheNewOne() {
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		String old = UniversalUtil.getInstance().getUmengToken();
		// The first launch registers the current token, and the test waits until the server store
		// holds it.
		waitFor(() -> server.store.device(old) != null);
		main.finish();
		// the push service hands out a new token (e.g. after the app's data was cleared)
		app().getSharedPreferences("umeng_push_standin", 0).edit().clear().commit();
		PushAgent.getInstance(app()).enable();
		String now = UniversalUtil.getInstance().getUmengToken();
		launch(LogisticsInfoActivity.class);
		waitFor(() -> server.store.device(now) != null);
		// After the next launch the new token is registered and the old device record is gone.
		assertNull(server.store.device(old));
	}

	@Test
	public void tappingACarouselItemOpensItsPage() {
		Activity home = tab(launch(LogisticsInfoActivity.class));
		ShufflingGallery gallery = (ShufflingGallery) home.findViewById(R.id.gallery);
		// The carousel fills asynchronously and is expected to hold one item.
		waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 1);
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		AdvertisingActivity page = follow(AdvertisingActivity.class);
		// The page's WebView loads the launch page from the test server's URL.
		assertEquals(server.url() + "/pages/launch.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
