/*
 * Publishes goods as a shipper through the delivery screen, choosing the start and end by creating
 * new addresses on the province wheels. It then checks that a logistics account's goods search
 * shows the goods with the chosen vehicle and places. newAddress chains three screens and passes
 * each result back with result() in the order the screens close. A second test checks the
 * validation of the start and the weight at commit time.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.logisticsinfo.home.activity.AddressActivity;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.my.activity.CreateNewAddressActivity;
import com.ralrito.logisticsinfo.view.WheelView;

/** Shipper: publish long-haul goods, with the start and end made on the province wheels. */
public class PublishGoodsTest extends GoodsTestCase {

	@Test
	public void publishLongHaulGoodsFromHome() {
		DeliveryActivity delivery = open(home("2", "name", "张三"), R.id.deliverylayout, DeliveryActivity.class);
		// The wheel indexes are province 0 with district 3 for the start, and province 1 with
		// district 1 for the end.
		newAddress(delivery, R.id.startpointlayout, 0, 3, "望京街1号");
		newAddress(delivery, R.id.endpointlayout, 1, 1, "体育西路2号");
		// The start label joins the region text and the detail with two spaces.
		assertEquals("北京市北京市朝阳区  望京街1号", ((TextView) delivery.findViewById(R.id.startpoint)).getText().toString());
		tap(delivery, R.id.goodstypelayout);
		tap(dialog(R.id.goodstypefinish));
		tap(delivery, R.id.vehicletypelayout);
		((WheelView) dialog(R.id.vehiclelength)).setCurrentItem(2);
		// Vehicle length index 2 is confirmed here, and the search row later reads 6.8 meters.
		tap(dialog(R.id.finish));
		// a second look at the wheels that is cancelled changes nothing
		tap(delivery, R.id.vehicletypelayout);
		((WheelView) dialog(R.id.vehiclelength)).setCurrentItem(0);
		tap(dialog(R.id.cancel));
		type(delivery, R.id.goodsweight, "5");
		type(delivery, R.id.consigneephone, "13912345678");
		tap(delivery, R.id.commit);
		waitFor(() -> dialog(R.id.message) != null && "您好，发布成功，请查看发货订单。".equals(((TextView) dialog(R.id.message)).getText().toString()));
		// Confirming the success dialog finishes the delivery screen.
		tap(dialog(R.id.confirm_btn));
		assertTrue(delivery.isFinishing());

		// A logistics company looking for goods finds it with the chosen vehicle.
		DistributionActivity find = open(home("3", "name", "速达物流"), R.id.source_lookup_layout, DistributionActivity.class);
		ListView list = (ListView) find.findViewById(R.id.content_view);
		waitFor(() -> rows(list).contains("望京街1号"));
		// The newly signed-in logistics account sees these goods as row 0.
		String row = rows(list).split("\n")[0];
		assertTrue(row, row.contains("需要厢式货车 6.8米") && row.contains("普通货物 5吨") && row.contains("北京市朝阳区望京街1号"));
		assertTrue(row, row.contains("广东省广州市天河区体育西路2号") && row.contains("张三"));
	}

	/** From the delivery screen's field through the address list to a new address on the wheels. */
	private static void newAddress(Activity delivery, int field, int province, int district, String detail) {
		tap(delivery, field);
		AddressActivity addresses = follow(AddressActivity.class);
		// The fresh account has no saved addresses, so the empty layout is shown.
		waitFor(() -> addresses.findViewById(R.id.emptylayout).isShown());
		tap(addresses, R.id.createnewaddress);
		CreateNewAddressActivity create = follow(CreateNewAddressActivity.class);
		((WheelView) create.findViewById(R.id.province)).setCurrentItem(province);
		((WheelView) create.findViewById(R.id.district)).setCurrentItem(district);
		type(create, R.id.detaillocation, detail);
		tap(create, R.id.makesure);
		waitFor(create::isFinishing);
		assertEquals("地址创建成功", toast());
		// result() asserts that the finished screen is finishing. The address list must therefore
		// have closed after getting the new address before its own result can go to the delivery
		// screen.
		result(addresses, create);
		result(delivery, addresses);
	}

	@Test
	public void commitChecksStartAndWeight() {
		DeliveryActivity delivery = open(home("2", "name", "李四"), R.id.deliverylayout, DeliveryActivity.class);
		tap(delivery, R.id.commit);
		// The start is checked first, before anything else is filled in.
		assertEquals("请选择起点", toast());
		address(delivery, R.id.startpointlayout, "北京市北京市朝阳区", "110000", "110100", "110105", "望京街1号");
		address(delivery, R.id.endpointlayout, "广东省广州市天河区", "440000", "440100", "440106", "体育西路2号");
		tap(delivery, R.id.goodstypelayout);
		tap(dialog(R.id.goodstypefinish));
		type(delivery, R.id.goodsweight, "0");
		tap(delivery, R.id.commit);
		// A weight of 0 and a malformed 5.5.5 are each refused with their own toast.
		assertEquals("不能输入0，请重新输入", toast());
		type(delivery, R.id.goodsweight, "5.5.5");
		tap(delivery, R.id.commit);
		assertEquals("请输入正确的货物重量", toast());
	}
}
