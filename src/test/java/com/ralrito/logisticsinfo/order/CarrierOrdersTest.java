package com.ralrito.logisticsinfo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.EvaluationActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.FailOrderActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.LogisticshallActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.PickingActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.PkAllOrderActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.WaybillActivity;

/** Logistics side of the hall: the orders a logistics account grabbed and what it does with them. */
public class CarrierOrdersTest extends OrdersTestCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void hallCountsOpenTheListsByState() {
		Activity home = home("3", "name", "癸物流");
		Member me = me();
		Member shipper = member("2", "货主甲");
		Member other = member("3", "别家物流");
		MatGoodsVo open = publish(shipper, false, "2030-01-10");
		MatGoodsVo mine = publish(shipper, false, "2030-01-11");
		MatGoodsVo lost = publish(shipper, false, "2030-01-12");
		MatGoodsVo done = publish(shipper, false, "2030-01-13");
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
		waitFor(() -> "4".equals(text(hall, R.id.six_num)));
		assertEquals("1 1 0 1 1 1 100%", text(hall, R.id.one_num) + " " + text(hall, R.id.two_num) + " " + text(hall, R.id.three_num) + " "
				+ text(hall, R.id.four_num) + " " + text(hall, R.id.five_num) + " " + text(hall, R.id.ordercount) + " " + text(hall, R.id.highpraise));

		tap(hall, R.id.one_ly);
		PickingActivity picking = follow(PickingActivity.class);
		String grabbed = rows(page(picking, 0));
		assertTrue(grabbed, grabbed.contains("待发货方指派") && grabbed.contains("发货方：货主甲") && grabbed.contains(open.getGoodsNo()));
		assertTrue(rows(page(picking, 1)).contains(mine.getGoodsNo()));
		assertTrue(rows(page(picking, 3)).contains(done.getGoodsNo()));

		tap(hall, R.id.five_ly);
		FailOrderActivity failed = follow(FailOrderActivity.class);
		assertEquals("失败的订单", text(failed, R.id.title_tv));
		assertTrue(rows(page(failed, 2)).contains(lost.getGoodsNo()));

		tap(hall, R.id.six_ly);
		ListView all = (ListView) follow(PkAllOrderActivity.class).findViewById(R.id.content_view);
		waitFor(() -> all.getAdapter() != null && rows(all).contains("已被他人承运"));
		String rows = rows(all);
		assertTrue(rows, rows.contains("已完结") && rows.contains("待确定") && rows.contains("待指派"));
	}

	@Test
	public void theHallFollowsTheAccountThatLogsIn() {
		LogisticsInfoActivity host = launch(LogisticsInfoActivity.class);
		tab(host);
		tap(host, R.id.logisticshall);
		follow(LoginActivity.class);
		login("3", "name", "后登录物流");
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(host, "onResume");
		tap(host, R.id.logisticshall);
		assertTrue(tab(host) instanceof LogisticshallActivity);
	}
}
