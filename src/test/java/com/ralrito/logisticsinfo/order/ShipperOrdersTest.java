/*
 * Runs the shipper's side of the logistics hall under Robolectric, end to end against the test
 * server behind `server.store`. Each test follows the same pattern. First it seeds members and
 * goods through inherited helpers such as publish, grab, assign, pickUp, cancel and arrive. Then
 * it opens the hall from home, taps a counter or row, and takes the screen that opens with follow.
 * Finally it waits for a toast, a dialog or a view change and checks the goods' state code through
 * state(). Lists put the newest goods first, so several tests pick rows by index on that basis.
 */
package com.ralrito.logisticsinfo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.PickupTimeoutActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarCityDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.EvaluationActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.SingleDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DeAllOrderActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DeCancelOrderActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DriverMapActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.WantCarActivity;
import com.ralrito.logisticsinfo.my.activity.setting.BackReasonActivity;

/** Shipper side of the hall: counts, goods by state, and what the shipper does with them. */
public class ShipperOrdersTest extends OrdersTestCase {

	/**
	 * Casts the found view to TextView. An id missing from the activity fails with
	 * NullPointerException, and a view of another type fails with ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void hallCountsOpenTheListsByState() {
		Activity home = home("2", "name", "张三");
		Member shipper = me();
		Member carrier = member("3", "速达物流");
		// The four pickup dates differ so that the all-orders list below has a fixed order. Newest
		// goods come first.
		MatGoodsVo waiting = publish(shipper, false, "2030-01-02");
		MatGoodsVo grabbed = publish(shipper, false, "2030-01-03");
		MatGoodsVo assigned = publish(shipper, false, "2030-01-04");
		MatGoodsVo cancelled = publish(shipper, false, "2030-01-05");
		grab(carrier, grabbed);
		grab(carrier, assigned);
		assign(shipper, assigned, carrier);
		cancel(shipper, cancelled, "9", "0000");
		Activity hall = hall(home);
		// The counters fill in asynchronously, so the test waits for the total of all four goods
		// before reading the others.
		waitFor(() -> "4".equals(text(hall, R.id.six_num)));
		// Expected counts: one waiting (waiting), two grabbed or assigned (grabbed and assigned),
		// none picked up, none finished, and one cancelled (cancelled).
		assertEquals("1 2 0 0 1", text(hall, R.id.one_num) + " " + text(hall, R.id.two_num) + " " + text(hall, R.id.three_num) + " "
				+ text(hall, R.id.four_num) + " " + text(hall, R.id.five_num));

		tap(hall, R.id.two_ly);
		WantCarActivity want = follow(WantCarActivity.class);
		String rows = rows(page(want, 1));
		// The assigned row names its carrier, while the grabbed row only shows how many carriers
		// grabbed it.
		assertTrue(rows, rows.contains("已指定承运方，等待承运方收货") && rows.contains("承运方：速达物流") && rows.contains("已抢单承运方：1"));
		// rows() gives one line per list row, so this checks that exactly the grabbed and the
		// assigned goods are on page 1.
		assertEquals(2, rows.split("\n").length);
		// Page 0 of the same screen holds the goods still waiting, labelled with their push count.
		assertTrue(rows(page(want, 0)).contains("已推送承运方："));

		tap(hall, R.id.five_ly);
		DeCancelOrderActivity cancels = follow(DeCancelOrderActivity.class);
		assertEquals("取消的订单", text(cancels, R.id.title_tv));
		// 体育西路2号 is the destination street that published goods carry, as the detail screen in
		// goodsDetailTimelineAndTheCarrier shows.
		assertTrue(rows(page(cancels, 1)).contains("体育西路2号"));

		tap(hall, R.id.six_ly);
		DeAllOrderActivity all = follow(DeAllOrderActivity.class);
		ListView list = (ListView) all.findViewById(R.id.content_view);
		// Waits for the oldest goods, which is still waiting, so that every row is loaded before
		// the rows are read by position.
		waitFor(() -> list.getAdapter() != null && rows(list).contains("待抢单"));
		// Newest first: cancelled (01-05), then assigned (01-04) and grabbed (01-03), both
		// awaiting confirmation, then waiting (01-02).
		assertEquals("已取消 待确定 待确定 待抢单", goodsType(list, 0) + " " + goodsType(list, 1) + " " + goodsType(list, 2) + " " + goodsType(list, 3));
	}

	@Test
	public void cancelAndPushWaitingGoodsAgain() {
		Activity home = home("2", "name", "李四");
		MatGoodsVo first = publish(me(), false, "2030-02-01");
		MatGoodsVo second = publish(me(), false, "2030-02-02");
		Activity hall = hall(home);
		tap(hall, R.id.one_ly);
		WantCarActivity want = follow(WantCarActivity.class);
		ListView waiting = page(want, 0);
		// Row 1 is the older goods, first, because newer goods come on top. That is why first, not
		// second, is checked as cancelled below.
		tap(row(waiting, 1).findViewById(R.id.cancel_order));
		assertEquals("您好，您确认要取消订单吗？", ((TextView) dialog(R.id.message)).getText().toString());
		tap(dialog(R.id.confirm_btn));
		waitFor(() -> "订单取消成功".equals(toast()));
		// Footer views are subtracted because a ListView with footers reports them in its wrapped
		// adapter's count.
		assertEquals(1, waiting.getAdapter().getCount() - waiting.getFooterViewsCount());
		assertEquals("9", state(me(), first));

		// A company starts running the route: pushing again reaches it.
		member("3", "新开物流", "{mebRunLineList: [{fromProvinceCode: '110000', fromCityCode: '110100', toProvinceCode: '440000', toCityCode: '440100'}]}");
		tap(hall, R.id.six_ly);
		DeAllOrderActivity all = follow(DeAllOrderActivity.class);
		ListView list = (ListView) all.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && rows(list).contains("待抢单"));
		// After the cancel, second is the only goods still waiting, so it is row 0.
		View row = row(list, 0);
		// The push count shown before pushing, taken as text such as "已推送承运方：0".
		String before = ((TextView) row.findViewById(R.id.grab_single_num)).getText().toString();
		tap(row.findViewById(R.id.sing_zcts));
		tap(dialog(R.id.confirm_btn));
		waitFor(() -> "推送成功".equals(toast()));
		// The push button is disabled once the push succeeds.
		assertFalse(row(list, 0).findViewById(R.id.sing_zcts).isEnabled());
		String after = orders(me()).get(0).getPushSuccessCount() + "";
		// Strips non-digits from the old label and compares it with the server's new count less
		// one. For example, "已推送承运方：0" gives 0, and a server count of 1 gives 1 - 1 = 0.
		assertEquals(before.replaceAll("\\D", ""), "" + (Integer.parseInt(after) - 1));
		// Makes sure the count just read belongs to the pushed goods, second.
		assertEquals(second.getId(), orders(me()).get(0).getId());
	}

	@Test
	public void assignOneGrabberOnly() {
		Activity home = home("2", "name", "王五");
		MatGoodsVo goods = publish(me(), false, "2030-03-01");
		// Only the first grabber gets a real name, so the info dialog below can be matched to row
		// 0.
		Member first = member("3", "甲物流", "{nameReal: '甲经理'}");
		grab(first, goods);
		grab(member("3", "乙物流"), goods);
		Activity hall = hall(home);
		tap(hall, R.id.two_ly);
		WantCarActivity want = follow(WantCarActivity.class);
		tap(row(page(want, 1), 0).findViewById(R.id.scope_but));
		SingleDetailsActivity details = follow(SingleDetailsActivity.class);
		ListView grabbers = (ListView) details.findViewById(R.id.detail_list);
		waitFor(() -> grabbers.getAdapter() != null);
		String rows = rows(grabbers);
		// Grabbers are listed in grab order, so 甲物流 is in row 0.
		assertTrue(rows, rows.contains("物流公司：") && rows.contains("甲物流") && rows.contains("乙物流"));
		View row = row(grabbers, 0);
		// Tapping the row's header opens a dialog with the company and the real name of that
		// grabber.
		tap(row.findViewById(R.id.ry_top));
		waitFor(() -> dialog(R.id.publisher) != null);
		assertEquals("甲物流 甲经理", ((TextView) dialog(R.id.publisher)).getText() + " " + ((TextView) dialog(R.id.publishername)).getText());
		tap(dialog(R.id.makesure));
		tap(row.findViewById(R.id.contacthim));
		// The call button starts a dial intent for tel: plus the carrier's phone.
		// getNextStartedActivity also consumes that intent.
		assertEquals("tel:" + first.phone, shadowOf(app()).getNextStartedActivity().getData().toString());
		Button carriage = (Button) row.findViewById(R.id.carriage);
		tap(carriage);
		tap(dialog(R.id.confirm_btn));
		// The button text changes only after the server accepts the assignment.
		waitFor(() -> "已指定".equals(carriage.getText().toString()));
		// State 5 is what a successful assignment gives here. The blacklist test checks that a
		// refused assignment does not reach it.
		assertEquals("5", state(me(), goods));

		// The other grabber's row was shown before: the stand-in refuses a second carrier.
		tap(row(grabbers, 1).findViewById(R.id.carriage));
		tap(dialog(R.id.confirm_btn));
		waitFor(() -> "该货源已指派过承运人,不能重复指派".equals(toast()));
		// Returns to the list so that the confirming page is read again from the server.
		back(details, want);

		// Back on the list, the order waits for the chosen carrier.
		ListView confirming = page(want, 1);
		waitFor(() -> rows(confirming).contains("承运方：甲物流"));
	}

	@Test
	public void cancelWithAReasonUntilThePickup() {
		Activity home = home("2", "name", "赵六");
		Member carrier = member("3", "丙物流");
		MatGoodsVo grabbed = publish(me(), false, "2030-04-01");
		MatGoodsVo assigned = publish(me(), false, "2030-04-02");
		// All three goods are grabbed and the last two are assigned, giving three cancel cases:
		// grabbed only, assigned, and picked up after the row was drawn.
		MatGoodsVo pickedUp = publish(me(), false, "2030-04-03");
		for (MatGoodsVo g : new MatGoodsVo[] { grabbed, assigned, pickedUp }) {
			grab(carrier, g);
		}
		assign(me(), assigned, carrier);
		assign(me(), pickedUp, carrier);
		Activity hall = hall(home);
		tap(hall, R.id.two_ly);
		ListView list = page(follow(WantCarActivity.class), 1);
		// Views are captured now, before later steps change the goods, so that pickedUpRow still
		// shows the goods as assigned. Newest first: pickedUp, then assigned, then grabbed.
		View pickedUpRow = row(list, 0);
		View assignedRow = row(list, 1);

		tap(row(list, 2).findViewById(R.id.cancel_order));
		// Goods only grabbed open the first form of the cancel dialog, while assigned goods show
		// the second form below.
		assertTrue(dialog(R.id.cancle_one_tv).isShown());
		tap(dialog(R.id.affirm));
		// With no reason entered, nothing is sent and a toast asks for one.
		assertEquals("请输入取消原因", toast());
		((EditText) dialog(R.id.info_edit)).setText("不发了");
		tap(dialog(R.id.affirm));
		waitFor(() -> "订单取消成功".equals(toast()));
		assertEquals("9", state(me(), grabbed));

		tap(assignedRow.findViewById(R.id.cancel_order));
		assertTrue(dialog(R.id.cancle_two_tv).isShown());
		((EditText) dialog(R.id.info_edit)).setText("改期");
		tap(dialog(R.id.affirm));
		// Cancelling assigned goods ends at state 8, not 9. This is the same state the
		// customer-service test sets before the carrier answers.
		waitFor(() -> "8".equals(state(me(), assigned)));

		// The carrier picks the goods up while the list still shows it waiting.
		pickUp(carrier, pickedUp, "YD0001");
		tap(pickedUpRow.findViewById(R.id.cancel_order));
		((EditText) dialog(R.id.info_edit)).setText("改期");
		tap(dialog(R.id.affirm));
		waitFor(() -> "物流公司已确定收货，不能取消！".equals(toast()));
		// The refused cancel leaves the picked-up state unchanged.
		assertEquals("6", state(me(), pickedUp));
	}

	@Test
	public void confirmArrivalThenEvaluateAndChangeItOnce() {
		Activity home = home("2", "name", "钱七");
		Member carrier = member("3", "丁物流");
		MatGoodsVo goods = publish(me(), false, "2030-05-01");
		grab(carrier, goods);
		assign(me(), goods, carrier);
		pickUp(carrier, goods, "YD2024");
		Activity hall = hall(home);
		tap(hall, R.id.three_ly);
		WantCarActivity want = follow(WantCarActivity.class);
		// Page 2 holds the goods the carrier has picked up.
		View row = row(page(want, 2), 0);
		assertTrue(texts(row), texts(row).contains("物流公司确认收货") && texts(row).contains("承运方：丁物流"));
		tap(row.findViewById(R.id.order_form));
		tap(dialog(R.id.checkNumber));
		// The waybill number given at pickUp is shown in the order-form dialog.
		assertEquals("托运单号：YD2024", ((TextView) dialog(R.id.form_num)).getText().toString());
		tap(dialog(R.id.affirm));

		tap(row.findViewById(R.id.affirm_but));
		waitFor(() -> dialog(R.id.message) != null && "现在对合作的物流公司进行评价吧！".equals(((TextView) dialog(R.id.message)).getText().toString()));
		// Confirming arrival reveals the evaluate button on the same row while the prompt dialog
		// is open.
		assertEquals(View.VISIBLE, row.findViewById(R.id.evaluate_but).getVisibility());
		tap(dialog(R.id.confirm_btn));
		EvaluationActivity evaluation = evaluation("评价承运人");
		((RatingBar) evaluation.findViewById(R.id.room_ratingbar)).setRating(2);
		// With a rating of 2, this first submit opens a reason picker instead of sending.
		tap(evaluation, R.id.submit);
		tap(dialog(R.id.item_one));
		assertEquals("服务态度差", text(evaluation, R.id.reason));
		tap(evaluation, R.id.submit);
		// The screen finishes only after the evaluation is sent, so the toast and state can be
		// read safely afterwards.
		waitFor(evaluation::isFinishing);
		assertEquals("评价成功", toast());
		assertEquals("7", state(me(), goods));

		// Changed once from the finished list, then no more.
		back(evaluation, want);
		// Page 3 lists finished goods. The change is made from there, not from the picked-up page.
		View finished = row(page(want, 3), 0);
		tap(finished.findViewById(R.id.more));
		tap(dialog(R.id.sogo));
		EvaluationActivity change = evaluation("评价承运人");
		// The change screen opens prefilled with the saved rating and reason.
		assertEquals(2, (int) ((RatingBar) change.findViewById(R.id.room_ratingbar)).getRating());
		assertEquals("服务态度差", text(change, R.id.reason));
		((RatingBar) change.findViewById(R.id.room_ratingbar)).setRating(5);
		tap(change, R.id.submit);
		waitFor(change::isFinishing);
		tap(finished.findViewById(R.id.more));
		tap(dialog(R.id.sogo));
		EvaluationActivity locked = evaluation("评价承运人");
		assertEquals(5, (int) ((RatingBar) locked.findViewById(R.id.room_ratingbar)).getRating());
		// After one change the evaluation is read-only: the old rating stays shown and submit is
		// hidden.
		assertFalse(locked.findViewById(R.id.submit).isShown());
	}

	@Test
	public void arrivalConfirmedElsewhereIsRefusedWithTheReason() {
		Activity home = home("2", "name", "孙八");
		Member carrier = member("3", "戊物流");
		MatGoodsVo goods = publish(me(), false, "2030-06-01");
		grab(carrier, goods);
		assign(me(), goods, carrier);
		pickUp(carrier, goods, "YD3000");
		Activity hall = hall(home);
		tap(hall, R.id.six_ly);
		DeAllOrderActivity all = follow(DeAllOrderActivity.class);
		ListView list = (ListView) all.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && rows(list).contains("物流公司确认收货"));
		// This row is captured while the goods still await arrival confirmation, and it is not
		// refreshed after the confirmation below.
		View stale = row(list, 0);
		tap(hall, R.id.three_ly);
		tap(row(page(follow(WantCarActivity.class), 2), 0).findViewById(R.id.affirm_but));
		// Waits until the confirmation made on the other screen has reached the server, so the
		// stale row's button acts on goods already confirmed.
		waitFor(() -> "3".equals(state(me(), goods)));

		tap(stale.findViewById(R.id.eva_affirm_but));
		waitFor(() -> "到货确认失败！".equals(toast()));
	}

	@Test
	public void followTheSameCityCarrierOnTheMap() {
		Activity home = home("2", "name", "周九");
		Member carrier = member("3", "同城快运", "{bdLat: '39.95', bdLng: '116.43'}");
		// Passing true with a time publishes same-city goods, which give the row a driver-map
		// button.
		MatGoodsVo goods = publish(me(), true, "2030-07-01 10:00");
		grab(carrier, goods);
		assign(me(), goods, carrier);
		pickUp(carrier, goods, "TC0001");
		Activity hall = hall(home);
		tap(hall, R.id.three_ly);
		View row = row(page(follow(WantCarActivity.class), 2), 0);
		assertTrue(texts(row), texts(row).contains("同城") && texts(row).contains("承运方已收货，货物运输中"));
		tap(row.findViewById(R.id.driver_map_but));
		DriverMapActivity map = follow(DriverMapActivity.class);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// locationData is read by reflection because BaiduMap exposes no getter for it. It is set
		// once the carrier's last position is drawn.
		waitFor(() -> ReflectionHelpers.getField(baidu, "locationData") != null);
		// The route from Chaoyang to Xicheng is centred; the carrier is where it last reported.
		assertEquals((39.9219 + 39.9123) / 2, baidu.getMapStatus().target.latitude, 1e-6);
		MyLocationData carrierAt = ReflectionHelpers.getField(baidu, "locationData");
		assertEquals(39.95, carrierAt.latitude, 1e-6);
		assertEquals(116.43, carrierAt.longitude, 1e-6);
	}

	@Test
	public void shipAFinishedOrderAgain() {
		Activity home = home("2", "name", "吴十");
		Member carrier = member("3", "己物流");
		MatGoodsVo goods = publish(me(), false, "2030-08-01");
		grab(carrier, goods);
		assign(me(), goods, carrier);
		pickUp(carrier, goods, "YD8000");
		// The finished state needs both pickup and arrival, and arrival takes a rating.
		arrive(me(), goods, 5);
		Activity hall = hall(home);
		tap(hall, R.id.four_ly);
		View row = row(page(follow(WantCarActivity.class), 3), 0);
		tap(row.findViewById(R.id.again));
		assertEquals("您好，您确认要再次发货吗？", ((TextView) dialog(R.id.message)).getText().toString());
		tap(dialog(R.id.confirm_btn));
		waitFor(() -> "发布成功".equals(toast()));
		// The reshipped goods are newest, so they are the first entry of orders(me()).
		MatGoodsVo again = orders(me()).get(0);
		assertEquals("1", again.getState());
		// Compares destination area plus address, the part the reshipment copies from the finished
		// goods.
		assertEquals(goods.getEndAreaName() + goods.getEndAddress(), again.getEndAreaName() + again.getEndAddress());
		// Reshipping creates new goods and leaves the finished ones finished.
		assertEquals("7", state(me(), goods));
	}

	@Test
	public void goodsDetailTimelineAndTheCarrier() {
		Activity home = home("2", "name", "郑一");
		Member carrier = member("3", "庚物流", "{nameReal: '陈经理', orderEndCount: 7, highPraiseRate: 0.95}");
		MatGoodsVo city = publish(me(), true, "2030-09-01 09:30");
		MatGoodsVo goods = publish(me(), false, "2030-09-02");
		grab(carrier, goods);
		assign(me(), goods, carrier);
		Activity hall = hall(home);
		tap(hall, R.id.two_ly);
		WantCarActivity want = follow(WantCarActivity.class);
		// Only goods is grabbed, so it is row 0 of page 1. The same-city goods stay on page 0.
		View row = row(page(want, 1), 0);

		tap(row.findViewById(R.id.item_ry));
		CarDetailsActivity detail = follow(CarDetailsActivity.class);
		// Waits for the detail to load, keyed on the goods number, before reading its fields.
		waitFor(() -> goods.getGoodsNo().equals(text(detail, R.id.order_num)));
		assertEquals("已指定承运方", text(detail, R.id.goods_state));
		Object loading = ShadowDialog.getLatestDialog();
		tap(detail, R.id.picture); // published without a photo: no picture dialog opens
		assertSame(loading, ShadowDialog.getLatestDialog());
		// Start and destination addresses are joined with " 至 ".
		assertEquals("北京市朝阳区望京街1号 至 广东省广州市天河区体育西路2号", text(detail, R.id.start_location));
		assertEquals("庚物流", text(detail, R.id.goods_carrier));

		tap(row.findViewById(R.id.state));
		OrderStateActivity timeline = follow(OrderStateActivity.class);
		ListView steps = (ListView) timeline.findViewById(R.id.list_view);
		waitFor(() -> steps.getAdapter() != null);
		assertEquals("已指定承运方", text(timeline, R.id.state));
		String log = rows(steps);
		// The timeline lists the newest step first, so it starts with the assignment and ends with
		// publishing.
		assertTrue(log, log.startsWith("指定承运方 | 发货方指定庚物流承运") && log.contains("承运方抢单 | 庚物流已抢单") && log.contains("货源已发布"));

		tap(row.findViewById(R.id.carrier_ry));
		waitFor(() -> dialog(R.id.publisher) != null);
		assertEquals("庚物流 陈经理", ((TextView) dialog(R.id.publisher)).getText() + " " + ((TextView) dialog(R.id.publishername)).getText());
		tap(dialog(R.id.makesure));

		tap(row.findViewById(R.id.phone));
		assertEquals("tel:" + carrier.phone, shadowOf(app()).getNextStartedActivity().getData().toString());

		// Same-city goods open a separate detail screen that shows the pickup time they were
		// published with.
		tap(row(page(want, 0), 0).findViewById(R.id.item_ry));
		CarCityDetailsActivity cityDetail = follow(CarCityDetailsActivity.class);
		waitFor(() -> city.getGoodsNo().equals(text(cityDetail, R.id.order_num)));
		assertEquals("2030-09-01 09:30", text(cityDetail, R.id.goods_time));
	}

	@Test
	public void collectAndBlacklistTheCarrier() {
		Activity home = home("2", "name", "褚四");
		Member carrier = member("3", "癸快运");
		MatGoodsVo done = publish(me(), false, "2030-11-01");
		MatGoodsVo next = publish(me(), false, "2030-11-02");
		grab(carrier, done);
		assign(me(), done, carrier);
		pickUp(carrier, done, "YD9100");
		arrive(me(), done, 5);
		// next is grabbed but not assigned. After the blacklist, assigning it to the same carrier
		// must be refused.
		grab(carrier, next);
		Activity hall = hall(home);
		tap(hall, R.id.four_ly);
		View row = row(page(follow(WantCarActivity.class), 3), 0);
		tap(row.findViewById(R.id.more));
		tap(dialog(R.id.manager));
		waitFor(() -> "收藏成功".equals(toast()));
		tap(row.findViewById(R.id.more));
		tap(dialog(R.id.manager));
		// Collecting the carrier a second time is refused with a toast instead of being added
		// again.
		waitFor(() -> "已经收藏".equals(toast()));

		tap(row.findViewById(R.id.more));
		tap(dialog(R.id.emit));
		BackReasonActivity reason = follow(BackReasonActivity.class);
		((EditText) reason.findViewById(R.id.content)).setText("迟到两天");
		tap(reason, R.id.submit);
		waitFor(reason::isFinishing);
		// The reason screen finishes before its toast is checked.
		assertEquals("添加成功", toast());
		tap(row.findViewById(R.id.more));
		tap(dialog(R.id.emit));
		waitFor(() -> "已经被拉入黑名单".equals(toast()));

		// The carrier had grabbed other goods before: it may not be given them.
		tap(hall, R.id.two_ly);
		// next is the only grabbed goods, so it is row 0 of page 1, and its only grabber is the
		// blacklisted carrier.
		tap(row(page(follow(WantCarActivity.class), 1), 0).findViewById(R.id.scope_but));
		ListView grabbers = (ListView) follow(SingleDetailsActivity.class).findViewById(R.id.detail_list);
		waitFor(() -> grabbers.getAdapter() != null);
		tap(row(grabbers, 0).findViewById(R.id.carriage));
		tap(dialog(R.id.confirm_btn));
		waitFor(() -> "指派的承运人为黑名单关系，禁止指派".equals(toast()));
		// The state stays at 2, not the 5 a successful assignment gives.
		assertEquals("2", state(me(), next));
	}

	@Test
	public void refusedCancellationGoesToCustomerService() {
		Activity home = home("2", "name", "冯二");
		Member carrier = member("3", "辛物流");
		MatGoodsVo refused = publish(me(), false, "2030-10-01");
		MatGoodsVo agreed = publish(me(), false, "2030-10-02");
		MatGoodsVo asked = publish(me(), false, "2030-10-03");
		for (MatGoodsVo g : new MatGoodsVo[] { refused, agreed, asked }) {
			grab(carrier, g);
			assign(me(), g, carrier);
			// Each goods gets a shipper cancel request. The carrier then refuses it for refused,
			// agrees for agreed, and leaves asked unanswered.
			cancel(me(), g, "8", "0000");
		}
		cancel(carrier, refused, "10", "0000");
		cancel(carrier, agreed, "9", "0000");
		Activity hall = hall(home);
		tap(hall, R.id.five_ly);
		ListView pending = page(follow(DeCancelOrderActivity.class), 0);
		// Pending requests, newest first: asked is row 0 and refused is row 1. agreed is no longer
		// pending.
		View row = row(pending, 1);
		assertTrue(texts(row), texts(row).contains("承运方不同意取消合作，已通知客服"));
		tap(row.findViewById(R.id.result));
		// Before customer service leaves a remark, the result button only reports that nothing is
		// settled.
		waitFor(() -> "暂无处理结果".equals(toast()));
		// Writes the remark straight into the server store, as customer service would.
		server.store.customRemark(refused.getId(), "客服已与双方协商，订单继续履行。");
		tap(row.findViewById(R.id.result));
		waitFor(() -> dialog(R.id.info_tv) != null);
		assertEquals("客服已与双方协商，订单继续履行。", ((TextView) dialog(R.id.info_tv)).getText().toString());
		tap(row.findViewById(R.id.phone));
		assertEquals("tel:400-000-0000", shadowOf(app()).getNextStartedActivity().getData().toString());

		// In the list of all orders a row shown for the pending request and reused for the
		// cancelled order offers no call.
		tap(hall, R.id.six_ly);
		ListView list = (ListView) follow(DeAllOrderActivity.class).findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && rows(list).contains("该订单已取消"));
		// Passes row 0's view, which shows the pending asked goods, as the convertView for
		// position 1, agreed. This checks that the adapter hides the call button when it reuses a
		// view.
		View reused = list.getAdapter().getView(1, row(list, 0), list);
		assertEquals("已取消", ((TextView) reused.findViewById(R.id.goods_type)).getText().toString());
		assertEquals(View.GONE, reused.findViewById(R.id.de_phone).getVisibility());
	}

	@Test
	public void latePickupCancelledOrAwaited() {
		home("2", "name", "陈三");
		Member carrier = member("3", "壬快运");
		// Pickup times in the past for late and awaited and in the future for early decide which
		// timeout answers the server accepts.
		MatGoodsVo late = publish(me(), true, "2020-01-01 08:00");
		MatGoodsVo awaited = publish(me(), true, "2020-01-01 09:00");
		MatGoodsVo early = publish(me(), true, "2030-01-01 09:00");
		for (MatGoodsVo g : new MatGoodsVo[] { late, awaited, early }) {
			grab(carrier, g);
			assign(me(), g, carrier);
		}
		timeout(early);
		tap(dialog(R.id.confirm_btn));
		// For goods whose pickup time is still ahead, the confirm is refused with "确认取消失败".
		waitFor(() -> "确认取消失败".equals(toast()));
		PickupTimeoutActivity cancel = timeout(late);
		tap(dialog(R.id.confirm_btn));
		waitFor(cancel::isFinishing);
		assertEquals("确认取消成功", toast());
		assertEquals("9", state(me(), late));
		PickupTimeoutActivity wait = timeout(awaited);
		// The cancel button keeps the cooperation, so the assigned state 5 stays.
		tap(dialog(R.id.cancel_btn));
		waitFor(wait::isFinishing);
		assertEquals("确定继续合作", toast());
		assertEquals("5", state(me(), awaited));
	}

	/** Opens the pickup-timeout screen as BaseApplication does on the push of type 24. */
	private static PickupTimeoutActivity timeout(MatGoodsVo goods) {
		// Only the goods id is set on the GoodsVo. The screen gets nothing else about the goods.
		GoodsVo vo = new GoodsVo();
		vo.setGoodsId(goods.getId());
		Intent push = new Intent(app(), PickupTimeoutActivity.class).putExtra("goodsVo", vo).putExtra("content", "承运方提货超时，是否取消合作？");
		PickupTimeoutActivity screen = launch(PickupTimeoutActivity.class, push);
		// Checks that the dialog shows the content extra passed in the intent.
		assertEquals("承运方提货超时，是否取消合作？", ((TextView) dialog(R.id.message)).getText().toString());
		return screen;
	}

	/** The evaluation screen the app opened, once its evaluation is loaded. */
	private static EvaluationActivity evaluation(String title) {
		EvaluationActivity screen = follow(EvaluationActivity.class);
		assertEquals(title, text(screen, R.id.title_tv));
		// Waits for the loading dialog to close so that the rating and reason have been filled in
		// before they are read.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	private static String goodsType(ListView list, int position) {
		// Reads the state label of the row at that list position.
		return ((TextView) row(list, position).findViewById(R.id.goods_type)).getText().toString();
	}
}
