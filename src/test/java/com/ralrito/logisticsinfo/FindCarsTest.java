/*
 * Drives car finding from the home screen of a type "3" account. It covers the precise search,
 * filtered by start and end region and by car type, the nearby list and its map, calling a driver,
 * and handing goods to one. Filters are set by turning dialog wheels and confirming. Each change
 * starts a new asynchronous load, so the tests poll rows() until the expected drivers appear or
 * disappear.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ralrito.client.business.match.goods.vo.DriverVo;
import com.ralrito.logisticsinfo.home.activity.AccurateFindCarActivity;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.home.activity.NearbyCarsActivity;
import com.ralrito.logisticsinfo.home.activity.NearbyCarsMapActivity;
import com.ralrito.logisticsinfo.view.WheelView;

/** Finding cars: on a route with a car type, nearby on a list and a map; calling a driver, outsourcing to one. */
public class FindCarsTest extends GoodsTestCase {

	private static ListView cars(AccurateFindCarActivity find) {
		return (ListView) find.findViewById(R.id.content_view);
	}

	/** Picks the start or end province and city (index 0 = 全部) in the filter dialog. */
	private static void region(AccurateFindCarActivity find, int field, int province, int city) {
		// Tapping the field opens the region dialog, whose wheels are then set directly.
		tap(find, field);
		((WheelView) dialog(R.id.province)).setCurrentItem(province);
		((WheelView) dialog(R.id.city)).setCurrentItem(city);
		// Only the finish button applies the choice and starts a new search.
		tap(dialog(R.id.finish));
	}

	@Test
	public void findCarsOnARouteThenCallAndOutsource() {
		AccurateFindCarActivity find = open(home("3", "name", "找车物流"), R.id.logistics_park_ly, AccurateFindCarActivity.class);
		// The null check guards the first polls; before any filter is set, 李师傅 is listed.
		waitFor(() -> cars(find) != null && rows(cars(find)).contains("李师傅"));
		region(find, R.id.startpointlayout, 0, 1);
		region(find, R.id.endpointlayout, 1, 1);
		tap(find, R.id.vehicletypelayout);
		// Confirming the car-type dialog unchanged selects its current type, which the label then
		// shows as 厢式货车.
		tap(dialog(R.id.vehiclefinish));
		waitFor(() -> rows(cars(find)).contains("王师傅"));
		String row = rows(cars(find)).split("\n")[0];
		assertEquals("厢式货车", ((TextView) find.findViewById(R.id.vehicletypetext)).getText().toString());
		assertTrue(row, row.contains("京A12345") && row.contains("车辆：厢式货车 9.6米") && row.contains("位置：北京市朝阳区")
				&& row.contains("距您1公里") && row.contains("成交12次　好评率96%"));
		// The route and type filters leave 李师傅 out.
		assertFalse(rows(cars(find)).contains("李师傅"));

		android.view.View wang = row(cars(find), 0);
		// The row view is kept, so the wait sees that same view's text change to collected.
		tap(wang.findViewById(R.id.collectionlayout));
		waitFor(() -> texts(wang).contains("已收藏"));
		tap(row(cars(find), 0).findViewById(R.id.contacthim));
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		// Reapplying the same end region reloads the list, so the collected label must now come
		// from stored state.
		region(find, R.id.endpointlayout, 1, 1);
		waitFor(() -> rows(cars(find)).contains("已收藏"));
		tap(row(cars(find), 0).findViewById(R.id.givehimsubcontracting));
		DeliveryActivity delivery = follow(DeliveryActivity.class);
		assertEquals("厢式货车  9.6米", ((TextView) delivery.findViewById(R.id.vehicletype)).getText().toString());
		// The delivery screen opens with the driver's car type filled in and locked against
		// change.
		assertFalse(delivery.findViewById(R.id.vehicletypelayout).isClickable());
		publish(delivery, "440000", "440100", "440106", "3");
	}

	@Test
	public void aWholeProvinceFindsMoreThanOneCity() {
		AccurateFindCarActivity find = open(home("3", "name", "全省物流"), R.id.logistics_park_ly, AccurateFindCarActivity.class);
		// City 0 on province 1 means the whole province, and the start field shows the province
		// name alone.
		region(find, R.id.startpointlayout, 1, 0);
		assertEquals("广东省", ((TextView) find.findViewById(R.id.startpointtext)).getText().toString());
		waitFor(() -> rows(cars(find)).contains("李师傅"));
		assertFalse(rows(cars(find)).contains("王师傅"));
		region(find, R.id.startpointlayout, 1, 1);
		// One single city of that province has none of the drivers, so only the empty view shows.
		waitFor(() -> find.findViewById(R.id.emptyview).isShown());
	}

	@Test
	public void nearbyCarsOnTheListAndTheMap() {
		AccurateFindCarActivity find = open(home("3", "name", "附近物流"), R.id.logistics_park_ly, AccurateFindCarActivity.class);
		tap(find, R.id.nearby);
		NearbyCarsActivity nearby = follow(NearbyCarsActivity.class);
		ListView list = (ListView) nearby.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("北京市朝阳区建国路88号", ((TextView) nearby.findViewById(R.id.currentlocadd)).getText().toString());
		assertTrue(rows(list).contains("王师傅"));
		assertFalse(rows(list).contains("李师傅"));
		tap(nearby, R.id.switchflag);
		NearbyCarsMapActivity map = follow(NearbyCarsMapActivity.class);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The map places one marker per row of the nearby list.
		assertEquals(list.getAdapter().getCount(), baidu.getMarkers().size());
		for (Marker marker : baidu.getMarkers()) {
			// Each marker carries its DriverVo under "info", which is how 王师傅's marker is found.
			if ("王师傅".equals(((DriverVo) marker.getExtraInfo().getSerializable("info")).getDriverName())) {
				baidu.clickMarker(marker);
			}
		}
		assertEquals("王师傅 | 厢式货车9.6米 | 北京市朝阳区 | 联系他 |", texts(baidu.getInfoWindow().getView()));
		// The contact button first asks for confirmation; only confirm_btn dials the driver's
		// phone.
		tap(baidu.getInfoWindow().getView().findViewById(R.id.constact));
		tap(dialog(R.id.confirm_btn));
		assertEquals("tel:13800000001", shadowOf(app()).getNextStartedActivity().getDataString());
	}
}
