/*
 * Plays a logistics account through the hall's screens, while shippers and a rival carrier act
 * through OrdersTestCase's request helpers. Each test first builds the order history on the server
 * and only then opens the screens that must show it. Screens are reached by tapping the hall's
 * tiles and following the activity started, and pager pages are read with page(), which waits for
 * their first load. Results are checked through the rows and toasts shown, the state the shipper's
 * own order list reports, and, for the waybill photo, the bytes the server returns.
 */
package com.ralrito.logisticsinfo.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.match.goods.vo.MatOrderVo;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.EvaluationActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.FailOrderActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.LogisticshallActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.PickingActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.PkAllOrderActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.WaybillActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.WantCarActivity;
import com.ralrito.logisticsinfo.my.ProfileTestCase;
import com.ralrito.logisticsinfo.my.activity.setting.BackReasonActivity;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;

/** Logistics side of the hall: the orders a logistics account grabbed and what it does with them. */
public class CarrierOrdersTest extends OrdersTestCase {

	/** What the stand-in serves at the address, as a browser gets it. */
	private static byte[] served(String url) throws Exception {
		// Reads byte by byte until read() returns -1, so the array holds exactly the served bytes
		// for an array comparison.
		java.io.InputStream in = new java.net.URL(url).openStream();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		in.close();
		return out.toByteArray();
	}

	private static String text(Activity a, int id) {
		// Casts the view to TextView, so the id must name a view that is present in the activity.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void hallCountsOpenTheListsByState() {
		// home() logs in as a type "3" account and returns its home screen. me() then reads that
		// account from the app's saved login.
		Activity home = home("3", "name", "癸物流");
		Member me = me();
		Member shipper = member("2", "货主甲");
		Member other = member("3", "别家物流");
		MatGoodsVo open = publish(shipper, false, "2030-01-10");
		MatGoodsVo mine = publish(shipper, false, "2030-01-11");
		MatGoodsVo lost = publish(shipper, false, "2030-01-12");
		MatGoodsVo done = publish(shipper, false, "2030-01-13");
		// All four goods are grabbed by this account. lost is also grabbed by a second carrier and
		// assigned to it. mine and done are assigned here, and done runs through pickup, arrival
		// with a score of 5, and this account's evaluation of the shipper.
		for (MatGoodsVo g : new MatGoodsVo[] { open, mine, lost, done }) {
			grab(me, g);
		}
		grab(other, lost);
		assign(shipper, mine, me);
		assign(shipper, lost, other);
		assign(shipper, done, me);
		pickUp(me, done, "YD9");
		arrive(shipper, done, 5);
		evaluate(me, done, "2", 4);

		Activity hall = hall(home);
		assertTrue(hall instanceof LogisticshallActivity);
		// The counts load asynchronously. six_num reaching 4, the four grabbed orders, marks the
		// load as done before the other tiles are read.
		waitFor(() -> "4".equals(text(hall, R.id.six_num)));
		// Traced from the setup: the tiles count open, mine, none, done and lost as 1 1 0 1 1. The
		// single finished order, rated 5, gives an order count of 1 and 100%.
		assertEquals("1 1 0 1 1 1 100%", text(hall, R.id.one_num) + " " + text(hall, R.id.two_num) + " " + text(hall, R.id.three_num) + " "
				+ text(hall, R.id.four_num) + " " + text(hall, R.id.five_num) + " " + text(hall, R.id.ordercount) + " " + text(hall, R.id.highpraise));

		tap(hall, R.id.one_ly);
		PickingActivity picking = follow(PickingActivity.class);
		// Page indices follow the pager's tab order. Page 0 holds open, page 1 mine and page 3
		// done.
		String grabbed = rows(page(picking, 0));
		assertTrue(grabbed, grabbed.contains("待发货方指派") && grabbed.contains("发货方：货主甲") && grabbed.contains(open.getGoodsNo()));
		assertTrue(rows(page(picking, 1)).contains(mine.getGoodsNo()));
		assertTrue(rows(page(picking, 3)).contains(done.getGoodsNo()));

		tap(hall, R.id.five_ly);
		FailOrderActivity failed = follow(FailOrderActivity.class);
		assertEquals("失败的订单", text(failed, R.id.title_tv));
		// The order lost to the other carrier shows on the failed screen's third page.
		assertTrue(rows(page(failed, 2)).contains(lost.getGoodsNo()));

		tap(hall, R.id.six_ly);
		ListView all = (ListView) follow(PkAllOrderActivity.class).findViewById(R.id.content_view);
		// Polls until the lost order's row appears, then checks that rows in the other states are
		// listed too.
		waitFor(() -> all.getAdapter() != null && rows(all).contains("已被他人承运"));
		String rows = rows(all);
		assertTrue(rows, rows.contains("已完结") && rows.contains("待确定") && rows.contains("待指派"));
	}

	@Test
	public void theHallFollowsTheAccountThatLogsIn() {
		// With nobody logged in, tapping the hall tab sends the user to LoginActivity instead.
		LogisticsInfoActivity host = launch(LogisticsInfoActivity.class);
		tab(host);
		tap(host, R.id.logisticshall);
		follow(LoginActivity.class);
		login("3", "name", "后登录物流");
		// onResume is called by reflection so the host picks up the login made elsewhere. Only the
		// next hall tap then opens LogisticshallActivity.
		ReflectionHelpers.callInstanceMethod(host, "onResume");
		tap(host, R.id.logisticshall);
		assertTrue(tab(host) instanceof LogisticshallActivity);
	}

	@Test
	public void confirmThePickupWithTheWaybill() throws Exception {
		Activity home = home("3", "name", "子物流");
		Member shipper = member("2", "货主乙");
		// Both goods are assigned to this account. goods is picked up through the screen, and
		// withdrawn is later cancelled by the shipper.
		MatGoodsVo goods = publish(shipper, false, "2030-02-10");
		MatGoodsVo withdrawn = publish(shipper, false, "2030-02-11");
		for (MatGoodsVo g : new MatGoodsVo[] { goods, withdrawn }) {
			grab(me(), g);
			assign(shipper, g, me());
		}
		Activity hall = hall(home);
		tap(hall, R.id.two_ly);
		ListView list = page(follow(PickingActivity.class), 1);
		// Row 0 holds withdrawn, the later of the two, and row 1 holds goods. The row 0 view is
		// kept for use after the cancellation.
		View withdrawnRow = row(list, 0);
		tap(row(list, 1).findViewById(R.id.scope_but));
		// The waybill screen is started after an asynchronous step, so the started activity is
		// polled before it is followed.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		WaybillActivity waybill = follow(WaybillActivity.class);
		// The waybill screen receives the goods number and the shipper's phone as extras.
		assertEquals(goods.getGoodsNo(), waybill.getIntent().getStringExtra("goosdId"));
		assertEquals(shipper.phone, waybill.getIntent().getStringExtra("account"));
		// The number is checked first and the photo second.
		tap(waybill, R.id.fulfill);
		assertEquals("请输入托运单号", toast());
		type(waybill, R.id.info_num, "YD5566");
		// A picture from the album whose crop is cancelled is no photo.
		tap(waybill, R.id.waybill_pic);
		tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo));
		// The album returns an image, and the crop started for it is then cancelled. Each result
		// is sent to the next queued start, so the two calls cannot be swapped, and the cancelled
		// crop leaves no photo.
		shadowOf(waybill).callOnActivityResult(shadowOf(waybill).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		shadowOf(waybill).callOnActivityResult(shadowOf(waybill).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
		tap(waybill, R.id.fulfill);
		assertEquals("请拍摄托运单照片", toast());
		// Gives the waybill image view a real picture 12 pixels wide, the same width checked later
		// on the shipper's side.
		ProfileTestCase.photo(waybill, waybill.findViewById(R.id.waybill_pic), true, 12);
		tap(waybill, R.id.fulfill);
		waitFor(waybill::isFinishing);
		assertEquals("提交成功", toast());
		// After the pickup, the shipper's list reports state "6" for the order.
		assertEquals("6", state(shipper, goods));

		// The shipper ended the cooperation after the list was shown.
		cancel(shipper, withdrawn, "8", "0000");
		// The kept row still belongs to the list shown before the cancel, so its tap reaches the
		// server, which answers with the cancelled-order toast.
		tap(withdrawnRow.findViewById(R.id.scope_but));
		waitFor(() -> "该订单已取消".equals(toast()));

		// The shipper sees the waybill's number and photo on the order.
		Activity shippers = homeOf(shipper);
		// homeOf logs the shipper in on this same device. three_ly on its hall leads to
		// WantCarActivity, whose third page holds the picked-up order.
		tap(hall(shippers), R.id.three_ly);
		View row = row(page(follow(WantCarActivity.class), 2), 0);
		tap(row.findViewById(R.id.order_form));
		tap(dialog(R.id.checkNumber));
		assertEquals("托运单号：YD5566", ((TextView) dialog(R.id.form_num)).getText().toString());
		ImageView photo = (ImageView) dialog(R.id.form_img);
		// The dialog's image loads asynchronously. A bitmap 12 pixels wide shows it is the photo
		// sent from the waybill screen.
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 12);
		// The stored path and name come from this account's order list. The bytes served at
		// IMG_PARH plus the path plus the name must equal the cached personal.jpg.
		MatOrderVo waybillVo = orders(me()).stream().filter(g -> g.getId().equals(goods.getId())).findFirst().get().getMatOrderVo();
		assertTrue(waybillVo.getShipperPhotoPath().startsWith("/shipperPicPath/"));
		assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Cache/image/personal.jpg").toPath()),
				served(Constant.IMG_PARH + waybillVo.getShipperPhotoPath() + waybillVo.getShipperPhotoName()));
	}

	@Test
	public void collectAndBlacklistTheShipper() {
		Activity home = home("3", "name", "辰物流");
		Member shipper = member("2", "货主己");
		MatGoodsVo goods = publish(shipper, false, "2030-06-10");
		grab(me(), goods);
		assign(shipper, goods, me());
		pickUp(me(), goods, "YD6600");
		arrive(shipper, goods, 5);
		evaluate(me(), goods, "2", 5);
		tap(hall(home), R.id.four_ly);
		View row = row(page(follow(PickingActivity.class), 3), 0);
		// The more button opens a dialog whose manager entry collects the shipper. A second try is
		// answered with the already-collected toast.
		tap(row.findViewById(R.id.more));
		assertEquals("收藏发货方", ((TextView) dialog(R.id.manager)).getText().toString());
		tap(dialog(R.id.manager));
		waitFor(() -> "收藏成功".equals(toast()));
		tap(row.findViewById(R.id.more));
		tap(dialog(R.id.manager));
		waitFor(() -> "已经收藏".equals(toast()));

		tap(row.findViewById(R.id.more));
		// The emit entry opens BackReasonActivity for the shipper. An empty reason is refused, a
		// given reason is added, and a second try is refused with the already-blacklisted toast.
		tap(dialog(R.id.emit));
		BackReasonActivity reason = follow(BackReasonActivity.class);
		tap(reason, R.id.submit);
		assertEquals("请输入拉黑原因", toast());
		((EditText) reason.findViewById(R.id.content)).setText("拖欠运费");
		tap(reason, R.id.submit);
		waitFor(reason::isFinishing);
		assertEquals("添加成功", toast());
		tap(row.findViewById(R.id.more));
		tap(dialog(R.id.emit));
		waitFor(() -> "已经被拉入黑名单".equals(toast()));
	}

	@Test
	public void answerTheShippersCancelRequests() {
		Activity home = home("3", "name", "丑物流");
		Member shipper = member("2", "货主丙");
		MatGoodsVo agreed = publish(shipper, false, "2030-03-10");
		MatGoodsVo refused = publish(shipper, false, "2030-03-11");
		MatGoodsVo refusedInAll = publish(shipper, false, "2030-03-12");
		// Each of the three is grabbed, assigned, and then asked to state "8" by the shipper, so
		// each one waits for this account's answer.
		for (MatGoodsVo g : new MatGoodsVo[] { agreed, refused, refusedInAll }) {
			grab(me(), g);
			assign(shipper, g, me());
			cancel(shipper, g, "8", "0000");
		}
		Activity hall = hall(home);
		tap(hall, R.id.five_ly);
		ListView pending = page(follow(FailOrderActivity.class), 0);
		assertTrue(rows(pending).contains("发货方取消订单，请确认"));
		// Published order is agreed, refused, refusedInAll, so row 1 is refused. Refusing it moves
		// it to "10" and keeps the row, with agree hidden and the result shown.
		tap(row(pending, 1).findViewById(R.id.disagree));
		waitFor(() -> "提交成功".equals(toast()));
		assertEquals("10", state(shipper, refused));
		View again = row(pending, 1);
		assertEquals(View.GONE, again.findViewById(R.id.agree).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.result).getVisibility());
		// Row 2 is agreed. Agreeing moves it to "9" and removes its row, so the order rows drop
		// from 3 to 2.
		tap(row(pending, 2).findViewById(R.id.agree));
		// Footer views are subtracted so that only order rows are counted.
		waitFor(() -> pending.getAdapter().getCount() - pending.getFooterViewsCount() == 2);
		assertEquals("9", state(shipper, agreed));
		assertEquals(2, pending.getAdapter().getCount() - pending.getFooterViewsCount());

		tap(hall, R.id.six_ly);
		ListView all = (ListView) follow(PkAllOrderActivity.class).findViewById(R.id.content_view);
		waitFor(() -> all.getAdapter() != null && rows(all).contains("发货方取消订单，请确认"));
		// In the all-orders list, row 0 is refusedInAll. Refusing there also gives "10", and the
		// row text switches to the customer-service notice.
		tap(row(all, 0).findViewById(R.id.pkdis_disagree));
		waitFor(() -> texts(row(all, 0)).contains("已通知客服"));
		assertEquals("10", state(shipper, refusedInAll));
		View row = row(all, 0);
		assertTrue(texts(row), texts(row).contains("承运方不同意取消合作，已通知客服") && texts(row).contains(refusedInAll.getGoodsNo()));
		// With no handling recorded yet, the result button only shows a toast.
		tap(row.findViewById(R.id.pkdis_result));
		waitFor(() -> "暂无处理结果".equals(toast()));
	}

	@Test
	public void evaluateTheShipperAfterTheShippersEvaluation() {
		Activity home = home("3", "name", "寅物流");
		Member shipper = member("2", "货主丁");
		MatGoodsVo goods = publish(shipper, false, "2030-04-10");
		grab(me(), goods);
		assign(shipper, goods, me());
		pickUp(me(), goods, "YD7788");
		Activity hall = hall(home);
		tap(hall, R.id.three_ly);
		PickingActivity picking = follow(PickingActivity.class);
		View row = row(page(picking, 2), 0);
		tap(row.findViewById(R.id.phone));
		// The phone button dials the shipper's number.
		assertEquals("tel:" + shipper.phone, shadowOf(app()).getNextStartedActivity().getData().toString());
		// Before the shipper confirms arrival, the evaluation screen opens without a submit button
		// and with the hint shown.
		tap(row.findViewById(R.id.affirm_but));
		EvaluationActivity early = evaluation();
		assertEquals("您好，暂不能评价，请等待发货方确认。", toast());
		assertFalse(early.findViewById(R.id.submit).isShown());
		assertTrue(early.findViewById(R.id.hint_tv).isShown());

		// The arrival with score 4 also evaluates the carrier, and after that the same row's
		// button opens an editable screen.
		arrive(shipper, goods, 4);
		tap(row.findViewById(R.id.affirm_but));
		EvaluationActivity evaluation = evaluation();
		((RatingBar) evaluation.findViewById(R.id.room_ratingbar)).setRating(4);
		tap(evaluation, R.id.submit);
		waitFor(evaluation::isFinishing);
		assertEquals("评价成功", toast());
		// Once both sides have evaluated, the shipper's list reports "4".
		assertEquals("4", state(shipper, goods));

		// back() finishes the evaluation and resumes the picking screen so it reloads. The order
		// then sits as row 0 of page 3.
		back(evaluation, picking);
		tap(row(page(picking, 3), 0).findViewById(R.id.more));
		tap(dialog(R.id.sogo));
		EvaluationActivity change = evaluation();
		// The change screen starts from the earlier score of 4 and is resubmitted with 3.
		assertEquals(4, (int) ((RatingBar) change.findViewById(R.id.room_ratingbar)).getRating());
		((RatingBar) change.findViewById(R.id.room_ratingbar)).setRating(3);
		tap(change, R.id.submit);
		waitFor(change::isFinishing);
		assertEquals("评价成功", toast());
	}

	/** The evaluation of the shipper the app opened, once loaded. */
	private static EvaluationActivity evaluation() {
		EvaluationActivity screen = follow(EvaluationActivity.class);
		assertEquals("评价发货人", text(screen, R.id.title_tv));
		// Waits for the loading dialog to close so the rating and submit views reflect the loaded
		// evaluation before the caller reads them.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	@Test
	public void goodsDetailTimelineAndTheShipper() {
		Activity home = home("3", "name", "卯物流");
		// The profile JSON adds the shop name and the usual goods that the publisher dialog shows.
		Member shipper = member("2", "货主戊", "{shopName: '戊记商行', goodsSendOften: '日用百货'}");
		MatGoodsVo goods = publish(shipper, false, "2030-05-10");
		grab(me(), goods);
		Activity hall = hall(home);
		tap(hall, R.id.one_ly);
		View row = row(page(follow(PickingActivity.class), 0), 0);
		tap(row.findViewById(R.id.item_ry));
		CarDetailsActivity detail = follow(CarDetailsActivity.class);
		// The detail loads asynchronously, so its goods number is polled. Before assignment, the
		// state reads 待确定.
		waitFor(() -> goods.getGoodsNo().equals(text(detail, R.id.order_num)));
		assertEquals("待确定", text(detail, R.id.goods_state));

		// person_ry on the same row opens the shipper dialog with name, shop name and usual goods,
		// which makesure then closes.
		tap(row.findViewById(R.id.person_ry));
		waitFor(() -> dialog(R.id.publisher) != null);
		assertEquals("货主戊 戊记商行 日用百货", ((TextView) dialog(R.id.publisher)).getText() + " " + ((TextView) dialog(R.id.publishername)).getText()
				+ " " + ((TextView) dialog(R.id.service)).getText());
		tap(dialog(R.id.makesure));

		// Assigning afterwards moves the order to the second tile's page, where its state button
		// opens the timeline.
		assign(shipper, goods, me());
		tap(hall, R.id.two_ly);
		tap(row(page(follow(PickingActivity.class), 1), 0).findViewById(R.id.state));
		OrderStateActivity timeline = follow(OrderStateActivity.class);
		ListView steps = (ListView) timeline.findViewById(R.id.list_view);
		waitFor(() -> steps.getAdapter() != null);
		// The first timeline row records the assignment together with this account's name.
		assertTrue(rows(steps), rows(steps).startsWith("指定承运方 | 发货方指定卯物流承运"));
	}
}
