package com.ralrito.logisticsinfo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DeAllOrderActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DeCancelOrderActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.WantCarActivity;

/** Shipper side of the hall: counts, goods by state, and what the shipper does with them. */
public class ShipperOrdersTest extends OrdersTestCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void hallCountsOpenTheListsByState() {
		Activity home = home("2", "name", "张三");
		Member shipper = me();
		Member carrier = member("3", "速达物流");
		MatGoodsVo waiting = publish(shipper, false, "2030-01-02");
		MatGoodsVo grabbed = publish(shipper, false, "2030-01-03");
		MatGoodsVo assigned = publish(shipper, false, "2030-01-04");
		MatGoodsVo cancelled = publish(shipper, false, "2030-01-05");
		grab(carrier, grabbed);
		grab(carrier, assigned);
		assign(shipper, assigned, carrier);
		cancel(shipper, cancelled, "9", "0000");
		Activity hall = hall(home);
		waitFor(() -> "4".equals(text(hall, R.id.six_num)));
		assertEquals("1 2 0 0 1", text(hall, R.id.one_num) + " " + text(hall, R.id.two_num) + " " + text(hall, R.id.three_num) + " "
				+ text(hall, R.id.four_num) + " " + text(hall, R.id.five_num));

		tap(hall, R.id.two_ly);
		WantCarActivity want = follow(WantCarActivity.class);
		String rows = rows(page(want, 1));
		assertTrue(rows, rows.contains("已指定承运方，等待承运方收货") && rows.contains("承运方：速达物流") && rows.contains("已抢单承运方：1"));
		assertEquals(2, rows.split("\n").length);
		assertTrue(rows(page(want, 0)).contains("已推送承运方："));

		tap(hall, R.id.five_ly);
		DeCancelOrderActivity cancels = follow(DeCancelOrderActivity.class);
		assertEquals("取消的订单", text(cancels, R.id.title_tv));
		assertTrue(rows(page(cancels, 1)).contains("体育西路2号"));

		tap(hall, R.id.six_ly);
		DeAllOrderActivity all = follow(DeAllOrderActivity.class);
		ListView list = (ListView) all.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && rows(list).contains("待抢单"));
		assertEquals("已取消 待确定 待确定 待抢单", goodsType(list, 0) + " " + goodsType(list, 1) + " " + goodsType(list, 2) + " " + goodsType(list, 3));
	}

	private static String goodsType(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.goods_type)).getText().toString();
	}
}
