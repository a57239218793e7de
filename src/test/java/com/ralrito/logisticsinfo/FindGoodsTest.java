/*
 * Drives the goods search as logistics accounts after shipper accounts have published goods with
 * publish(). The tests check route filtering, sort order, the publisher dialog and its favourite
 * toggle, grabbing from the list and from the nearby map, and a company's pushed and assigned
 * lists. Each test creates its accounts and goods through home() and publish() first, and signs in
 * the searching account last. Row contents come from rows(), which writes one text line per
 * adapter row, so split("\n")[i] is row i.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ralrito.client.business.match.goods.vo.FindGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.home.activity.NearbyGoodsActivity;
import com.ralrito.logisticsinfo.home.activity.NearbyGoodsMapActivity;
import com.ralrito.logisticsinfo.home.activity.PushGoodsActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.WheelView;

/** Logistics side: finding goods by route and sort, nearby goods on a map, grabbing, pushed and assigned goods. */
public class FindGoodsTest extends GoodsTestCase {

	/**
	 * The lookup runs on every call, so the checks inside waitFor lambdas read the list's adapter
	 * as it stands at that moment.
	 */
	private static ListView goods(Activity find) {
		return (ListView) find.findViewById(R.id.content_view);
	}

	@Test
	public void findGoodsByRouteAndSortThenGrabOne() {
		// The three published goods are 80 tons and 5 tons from one account of type 2, and 1 ton
		// from an account of type 3, which later shows as the company row.
		home("2", "name", "郑十");
		publish(launch(DeliveryActivity.class), "440000", "440300", "440304", "80");
		publish(launch(DeliveryActivity.class), "440000", "440100", "440106", "5");
		home("3", "name", "发货物流");
		publish(launch(DeliveryActivity.class), "440000", "440300", "440305", "1");
		// The searching account is signed in after all publishing is done. open() taps the entry
		// on whichever Home panel is visible.
		DistributionActivity find = open(home("3", "name", "配载物流"), R.id.source_lookup_layout, DistributionActivity.class);
		tap(find, R.id.endpointlayout);
		((WheelView) dialog(R.id.province)).setCurrentItem(1);
		tap(dialog(R.id.finish));
		// Only the province wheel was moved, so the end label holds just the province name.
		assertEquals("广东省", ((TextView) find.findViewById(R.id.endpointtext)).getText().toString());
		tap(find, R.id.comprehensivesort);
		// The sort choices sit in a PopupWindow, not a dialog, so the test fetches the latest
		// popup from the application shadow. After the tonnagedesc choice, the first row is
		// expected to be the 80-ton goods.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tonnagedesc).performClick();
		// Waiting for a row with this end address shows that the list reloaded after the sort has
		// arrived.
		waitFor(() -> rows(goods(find)).contains("广州市天河区终点路1号"));
		String first = rows(goods(find)).split("\n")[0];
		assertTrue(first, first.contains("普通货物 80吨") && first.contains("深圳市福田区终点路1号") && first.contains("郑十") && first.contains("抢单"));

		tap(find, R.id.endpointlayout);
		((WheelView) dialog(R.id.province)).setCurrentItem(1);
		((WheelView) dialog(R.id.city)).setCurrentItem(2);
		tap(dialog(R.id.finish));
		// Narrowing the end to a city (city wheel index 2) must drop the goods bound elsewhere in
		// the province. The wait needs the 80-ton row present and the other city's row gone.
		waitFor(() -> rows(goods(find)).contains("80吨") && !rows(goods(find)).contains("广州"));

		// A shipper's row drawn in a row a verified company's goods used shows no vehicle badge.
		ListView list = goods(find);
		// Row 1 is the goods published by the type-3 account, and when drawn fresh its
		// checkbusflag badge is visible.
		View company = row(list, 1);
		assertTrue(texts(company).contains("发货物流") && company.findViewById(R.id.checkbusflag).getVisibility() == View.VISIBLE);
		// Row 0 is drawn again into the very view that row 1 used, the way a ListView recycles
		// convertView. The badge must come back as GONE, or a shipper's row would keep the
		// company's badge from the reused view.
		assertEquals(View.GONE, list.getAdapter().getView(0, company, list).findViewById(R.id.checkbusflag).getVisibility());

		// Tapping the logistics area opens a dialog about the publisher. Reading texts from its
		// root view collects every label in that dialog.
		tap(row(goods(find), 0).findViewById(R.id.logistics));
		String publisher = texts(dialog(R.id.publisher).getRootView());
		assertTrue(publisher, publisher.contains("发布人：郑十") && publisher.contains("门头照片") && publisher.contains("收藏"));
		tap(dialog(R.id.collectionlayout));
		// The test waits for the favourite label to change instead of reading it at once.
		waitFor(() -> "已收藏".equals(((TextView) dialog(R.id.collectiontv)).getText().toString()));
		tap(dialog(R.id.makesure));
		// Grabbing the first row brings a success toast, and the row then reads as already
		// grabbed.
		tap(row(goods(find), 0).findViewById(R.id.order));
		waitFor(() -> "抢单成功".equals(toast()));
		assertTrue(rows(goods(find)).split("\n")[0].contains("已被抢"));
		// Both stay when the list is loaded again.
		tap(find, R.id.comprehensivesort);
		// Picking another sort reloads the list, so the favourite and the grab are checked against
		// what the reload brings back.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.highprise).performClick();
		waitFor(() -> rows(goods(find)).contains("80吨 | 全程"));
		// The position is looked up instead of assumed, because the new sort may place the 80-ton
		// goods elsewhere.
		int big = index(goods(find), "80吨");
		tap(row(goods(find), big).findViewById(R.id.logistics));
		assertEquals("已收藏", ((TextView) dialog(R.id.collectiontv)).getText().toString());
		assertTrue(rows(goods(find)).split("\n")[big].contains("已被抢"));
	}

	@Test
	public void grabNearbyGoodsOnTheMap() {
		home("2", "name", "钱十一");
		publish(launch(DeliveryActivity.class), "440000", "440100", "440104", "7");
		// The searcher's location comes from the Chaoyang system properties that GoodsTestCase
		// sets before each test.
		DistributionActivity find = open(home("3", "name", "附近货物流"), R.id.source_lookup_layout, DistributionActivity.class);
		tap(find, R.id.nearby);
		NearbyGoodsActivity nearby = follow(NearbyGoodsActivity.class);
		ListView list = (ListView) nearby.findViewById(R.id.listview);
		// A non-null adapter marks the nearby list's first load.
		waitFor(() -> list.getAdapter() != null);
		assertTrue(rows(list), rows(list).contains("越秀区终点路1号 | "));
		tap(nearby, R.id.switchflag);
		NearbyGoodsMapActivity map = follow(NearbyGoodsMapActivity.class);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The map holds one marker per list row. Each marker carries its goods as a serializable
		// extra under the key info.
		assertEquals(list.getAdapter().getCount(), baidu.getMarkers().size());
		for (Marker marker : baidu.getMarkers()) {
			FindGoodsVo vo = (FindGoodsVo) marker.getExtraInfo().getSerializable("info");
			// Only the marker whose goods remark names that district is clicked, which opens its
			// info window.
			if (vo.getGoodsRemark().contains("越秀区")) {
				baidu.clickMarker(marker);
			}
		}
		View window = baidu.getInfoWindow().getView();
		assertTrue(texts(window).contains("7吨"));
		// The toast count is taken before grabbing so the test can prove exactly one new toast
		// appeared, rather than only finding an older success toast still there.
		int toasts = ShadowToast.shownToastCount();
		tap(window.findViewById(R.id.order));
		// The order button's text changes in place inside the info window.
		waitFor(() -> "已被抢".equals(((TextView) window.findViewById(R.id.order)).getText().toString()));
		assertEquals("抢单成功", toast());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		tap(map, R.id.back);
		// result() passes the map's finished result back to the nearby list as a parcelled copy,
		// the same way the system would.
		result(nearby, map);
		for (String row : rows(list).split("\n")) {
			// Two booleans are compared, so a row must show grabbed exactly when it is the grabbed
			// goods.
			assertEquals(row, row.contains("越秀区终点路1号"), row.contains("已被抢"));
		}
	}

	@Test
	public void pushedAndAssignedGoodsOfACompany() {
		// This signIn is run so that the company's stored user JSON can be parsed into the
		// MebInfoVo that the assigning delivery screen receives.
		String company = account("3", "name", "鹏程物流", "nameReal", "孙经理", "mebRunLineList", line("110000", "110100", "440000", "440100"));
		signIn(company);
		MebInfoVo companyVo = JSON.parseObject(UniversalUtil.getInstance().getUser(app()), MebInfoVo.class);
		home("2", "name", "冯十二");
		// The second goods is published from a delivery screen launched with the location and
		// mebInfoVo extras. It later appears on the company's assigned page.
		publish(launch(DeliveryActivity.class), "440000", "440100", "440106", "6");
		publish(launch(DeliveryActivity.class, new android.content.Intent(app(), DeliveryActivity.class)
				.putExtra("location", "LookingForLogistics").putExtra("mebInfoVo", companyVo)), "440000", "440300", "440305", "9");

		// Signing the company in again makes it the current user before its pushed goods are read.
		Activity home = signIn(company);
		tap(home, R.id.pushgoods);
		PushGoodsActivity push = follow(PushGoodsActivity.class);
		ViewPager pager = (ViewPager) push.findViewById(R.id.pager);
		// The pushed list sits on the pager's first child page.
		ListView pushed = (ListView) pager.getChildAt(0).findViewById(R.id.content_view);
		waitFor(() -> rows(pushed).contains("南山区"));
		// The 9-ton assigned goods comes first, and the 6-ton goods that matches the run line
		// comes second.
		assertTrue(rows(pushed), rows(pushed).startsWith("北京市朝阳区 至 广东省深圳市南山区 普通货物 9吨"));
		assertTrue(rows(pushed).split("\n")[1].contains("广州市天河区 普通货物 6吨"));

		DistributionActivity find = launch(DistributionActivity.class);
		waitFor(() -> rows(goods(find)).contains("天河区终点路1号"));
		assertTrue(rows(goods(find)).split("\n")[0].contains("南山区终点路1号"));
		// Row 1 is the 6-ton goods on both lists. After it is grabbed from the search, grabbing it
		// again from the pushed list is refused with a toast.
		tap(row(goods(find), 1).findViewById(R.id.order));
		waitFor(() -> "抢单成功".equals(toast()));
		tap(row(pushed, 1).findViewById(R.id.order));
		waitFor(() -> "该货源已在您的抢单列表了,无需再抢".equals(toast()));

		pager.setCurrentItem(1);
		// idle gives the pager time to create the second page before getChildAt(1) reads it.
		idle();
		ListView assigned = (ListView) pager.getChildAt(1).findViewById(R.id.content_view);
		waitFor(() -> assigned.getAdapter() != null);
		// The assigned page shows the full start and end addresses, the waiting-to-be-grabbed
		// state and the publisher's name.
		assertTrue(rows(assigned), rows(assigned).startsWith("北京市朝阳区望京街1号 至 广东省深圳市南山区终点路1号 | 待抢单 |"));
		assertTrue(rows(assigned).contains("发布人： | 冯十二"));
	}
}
