/*
 * Walks a shipper through finding logistics companies. The screen first shows a recommended list.
 * A route and name search opens a result list, which can be narrowed again. A company's detail
 * dialog shows its profile figures, and assigning goods to the company turns it into the only
 * recent partner. The second test covers a search that finds nothing and the search-again path
 * back to the first screen.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.home.activity.LogisticsListActivity;
import com.ralrito.logisticsinfo.home.activity.LookingForLogisticsActivity;
import com.ralrito.logisticsinfo.view.WheelView;

/** Shipper: recommended and recent logistics companies, a search by route, a company's detail, assigning goods to it. */
public class FindLogisticsTest extends GoodsTestCase {

	/**
	 * The heading above the company list tells the recommended list apart from the recently
	 * cooperated list.
	 */
	private static String title(LookingForLogisticsActivity looking) {
		return ((TextView) looking.findViewById(R.id.logisticstype)).getText().toString();
	}

	@Test
	public void findACompanyOnARouteAndAssignGoodsToIt() {
		// These profile fields feed the detail dialog checked later: 7 finished orders, a rate of
		// 0.9 shown as 90%, 2 complaints and one run line.
		account("3", "name", "宏远物流", "nameReal", "钱经理", "services", "冷链 零担", "orderEndCount", 7, "highPraiseRate", 0.9,
				"complaintNums", 2, "mebRunLineList", line("110000", "110100", "440000", "440300"));
		LookingForLogisticsActivity looking = open(home("2", "name", "陈十三"), R.id.lookingForLogistics, LookingForLogisticsActivity.class);
		ListView recommended = (ListView) looking.findViewById(R.id.logisticsList);
		waitFor(() -> recommended.getAdapter() != null);
		assertEquals("推荐物流公司", title(looking));
		// The recommended list starts with a company that the route search later leaves out.
		assertTrue(rows(recommended).startsWith("顺达物流"));
		tap(looking, R.id.startpointlayout);
		tap(dialog(R.id.finish));
		tap(looking, R.id.endpointlayout);
		((WheelView) dialog(R.id.province)).setCurrentItem(1);
		((WheelView) dialog(R.id.city)).setCurrentItem(1);
		// Province wheel index 1 and city wheel index 1 produce the end label checked next.
		tap(dialog(R.id.finish));
		assertEquals("广东省深圳市", ((TextView) looking.findViewById(R.id.endpoint)).getText().toString());
		type(looking, R.id.logisticsname, "物流");
		tap(looking, R.id.search);
		LogisticsListActivity list = follow(LogisticsListActivity.class);
		ListView companies = (ListView) list.findViewById(R.id.content_view);
		// Only companies on the chosen route are listed, so the recommended company is absent.
		waitFor(() -> rows(companies).contains("宏远物流"));
		assertFalse(rows(companies).contains("顺达物流"));
		type(list, R.id.searchContent, "宏远");
		tap(list, R.id.search);
		// Waiting on the first row makes sure the narrowed result has replaced the earlier one.
		waitFor(() -> rows((ListView) list.findViewById(R.id.content_view)).startsWith("宏远物流"));
		ListView found = (ListView) list.findViewById(R.id.content_view);
		// The list carries a header or footer, so its adapter is a HeaderViewListAdapter. The
		// wrapped adapter counts company rows only, here exactly one.
		assertEquals(1, ((HeaderViewListAdapter) found.getAdapter()).getWrappedAdapter().getCount());

		tap(row(found, 0).findViewById(R.id.logisticsdetail));
		String detail = texts(dialog(R.id.makesure).getRootView());
		assertTrue(detail, detail.contains("宏远物流 | 钱经理 |") && detail.contains("冷链 零担") && detail.contains("成功交易7次")
				&& detail.contains("好评率90%") && detail.contains("被投诉2次"));
		// The run line list in the dialog holds the single line from the profile.
		assertEquals(1, ((ListView) dialog(R.id.linelist)).getAdapter().getCount());
		tap(dialog(R.id.makesure));
		tap(row(found, 0).findViewById(R.id.specifycarriage));
		// Specifying carriage opens the delivery screen, and goods published there are assigned to
		// this company.
		publish(follow(DeliveryActivity.class), "440000", "440300", "440304", "4");

		// A new launch shows the recently cooperated list, holding only that company, verified.
		LookingForLogisticsActivity again = launch(LookingForLogisticsActivity.class);
		ListView recent = (ListView) again.findViewById(R.id.logisticsList);
		waitFor(() -> recent.getAdapter() != null);
		assertEquals("最近合作物流公司", title(again));
		assertEquals(1, recent.getAdapter().getCount());
		assertTrue(rows(recent).startsWith("宏远物流 | 已认证 |"));
	}

	@Test
	public void aSearchWithNothingFoundStartsAgain() {
		LookingForLogisticsActivity looking = open(home("2", "name", "褚十四"), R.id.lookingForLogistics, LookingForLogisticsActivity.class);
		tap(looking, R.id.search);
		// With no name typed, the search is refused with a toast.
		assertEquals("请输入搜索内容", toast());
		type(looking, R.id.logisticsname, "没有这家");
		tap(looking, R.id.search);
		LogisticsListActivity list = follow(LogisticsListActivity.class);
		waitFor(() -> list.findViewById(R.id.emptyview).isShown());
		tap(list, R.id.searchagain);
		// searchagain finishes the result list. result() passes that result back, after which the
		// name field is empty.
		result(looking, list);
		assertEquals("", ((TextView) looking.findViewById(R.id.logisticsname)).getText().toString());
	}
}
