package com.ralrito.logisticsinfo.order;

import static org.junit.Assert.assertEquals;

import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.TabActivity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.match.goods.reply.AddGoodsReply;
import com.ralrito.client.business.match.goods.reply.AddRobReply;
import com.ralrito.client.business.match.goods.reply.AddShipperAndPhotosReply;
import com.ralrito.client.business.match.goods.reply.AssignedRunReply;
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.reply.FindMatGoodsReply;
import com.ralrito.client.business.match.goods.reply.FindRobDescReply;
import com.ralrito.client.business.match.goods.request.AddGoodsRequest;
import com.ralrito.client.business.match.goods.request.AddRobRequest;
import com.ralrito.client.business.match.goods.request.AssignedRunRequest;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.request.FindMatGoodsRequest;
import com.ralrito.client.business.match.goods.request.FindRobDescRequest;
import com.ralrito.client.business.match.goods.request.NeedCarRequest;
import com.ralrito.client.business.match.goods.request.UpdateArrivalGoodsConfirmRequest;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.evaluation.reply.EvaluationManagementAddReply;
import com.ralrito.client.business.meb.evaluation.reply.EvaluationManagementOneInfoReply;
import com.ralrito.client.business.meb.evaluation.request.EvaluationManagementAddRequest;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementVo;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccLoginRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.logisticsinfo.GoodsTestCase;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;

/**
 * Orders: the members on the other side act through their own devices (the app's own client
 * sending the app's own requests to the stand-in); the member under test uses the screens.
 */
public abstract class OrdersTestCase extends GoodsTestCase {

	/** A logged-in member as its device knows it. */
	protected static class Member {
		/**
		 * phone is also the account name sent as userName; token is the login token that every
		 * request from this member carries.
		 */
		String phone, token;
		Integer id;
	}

	/** The member logged in on the app under test. */
	protected static Member me() {
		Member m = new Member();
		m.phone = UniversalUtil.getInstance().getAccount(app());
		m.token = UniversalUtil.getInstance().getLoginToken(app());
		// The id is read from the stored user's mebAcc object, so me() works only after a login on
		// this device has stored that user.
		m.id = JSONObject.parseObject(UniversalUtil.getInstance().getUser(app())).getJSONObject("mebAcc").getInteger("id");
		return m;
	}

	/** A new verified member of the type, logged in on its own device. */
	protected static Member member(String accountType, String name) {
		return member(accountType, name, "{}");
	}

	/** The same, with more fields of its profile (JSON). */
	protected static Member member(String accountType, String name, String profile) {
		Member m = new Member();
		// Profile fields are put after the defaults and the name, so they override them;
		// member("3", "同城快运", "{bdLat: '39.95', bdLng: '116.45'}") is created at 39.95 rather than
		// 39.93.
		m.phone = addAccount(accountType, JSONObject.parseObject("{checkFlag: '1', bdLat: '39.93', bdLng: '116.45'}").fluentPut("name", name)
				.fluentPutAll(JSONObject.parseObject(profile))).acc.getAccount();
		// Logs in with the password homeOf types for the app's own member. The reply's return code
		// is not asserted here.
		MebAccLoginRequest login = new MebAccLoginRequest(12, null, null, m.phone);
		MebAccVo vo = new MebAccVo();
		vo.setAccount(m.phone);
		vo.setPwd("abc123");
		login.setMebAccVo(vo);
		MebAccReply reply = HttpClientUtil.getReplyFromService(login, MebAccReply.class, "/mobile/mebacc/login.do", app());
		m.token = reply.getLoginToken();
		m.id = reply.getMebAccVo().getId();
		return m;
	}

	/** Sends the request as the member's device does and checks the reply's code. */
	protected static <T extends AbstractReply> T send(Member m, AbstractRequest req, Class<T> type, String url, String code) {
		// App type, token and account are overwritten on every request, so the server sees this
		// member's device and not whoever is logged in on the app under test.
		req.setAppType(12);
		req.setLoginToken(m.token);
		req.setUserName(m.phone);
		T reply = HttpClientUtil.getReplyFromService(req, type, url, app());
		// The url is the assertion message, so a wrong code names the endpoint that returned it.
		assertEquals(url, code, reply.getReturnCode());
		return reply;
	}

	/** Publishes goods from Chaoyang (long-haul to Guangzhou, same-city to Xicheng) and returns its row. */
	protected static MatGoodsVo publish(Member shipper, boolean city, String needCarTime) {
		GoodsVo v = new GoodsVo();
		v.setDistanceType(city ? "2" : "1");
		v.setStartProvice("110000");
		v.setStartCity("110100");
		v.setStartCounty("110105");
		v.setStartAddress("望京街1号");
		v.setEndProvice(city ? "110000" : "440000");
		v.setEndCity(city ? "110100" : "440100");
		v.setEndCounty(city ? "110102" : "440106");
		v.setEndAddress("体育西路2号");
		v.setNeedCarTime(needCarTime);
		v.setNeedCarType(city ? "103" : "01");
		v.setGoodsSpecies("01");
		v.setGoodsLoad(5);
		v.setReceiptPhone("13912345678");
		AddGoodsRequest req = new AddGoodsRequest();
		req.setGoodsVo(v);
		send(shipper, req, AddGoodsReply.class, "/mobile/needCar/addGoods.do", "0000");
		// Relies on orders() listing the newest goods first, so the goods just published is row 0.
		return orders(shipper).get(0);
	}

	/** The member's orders, newest first, as its hall lists them. */
	protected static java.util.List<MatGoodsVo> orders(Member m) {
		FindMatGoodsRequest req = new FindMatGoodsRequest();
		// One page of at most 100 rows; with more orders the oldest drop out and state() returns
		// null for them.
		req.setPageDataCount(100);
		return send(m, req, FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do", "0000").getMatGoodsVoList();
	}

	/** The carrier grabs the goods. */
	protected static void grab(Member carrier, MatGoodsVo goods) {
		AddRobRequest req = new AddRobRequest();
		req.setGoodsId(goods.getId());
		send(carrier, req, AddRobReply.class, "/mobile/needCar/addRob.do", "0000");
	}

	/** The shipper gives its goods to the carrier's grab, as SingleDetailsActivity does. */
	protected static void assign(Member shipper, MatGoodsVo goods, Member carrier) {
		FindRobDescRequest find = new FindRobDescRequest();
		find.setGoodsId(goods.getId());
		// Only grabs by this carrier are assigned. If it never grabbed the goods, nothing is sent
		// and nothing fails, so assert the state afterwards.
		for (Object o : send(shipper, find, FindRobDescReply.class, "/mobile/needCar/findRobDesc.do", "0000").getItems()) {
			JSONObject rob = (JSONObject) o;
			if (carrier.id.equals(rob.getInteger("robAccountId"))) {
				AssignedRunRequest req = new AssignedRunRequest();
				req.setOrderRobId(rob.getLong("orderRobId"));
				req.setGoodsId(goods.getId());
				req.setGoodsAccountId(rob.getInteger("goodsAccountId"));
				req.setDriverId(carrier.id);
				send(shipper, req, AssignedRunReply.class, "/mobile/needCar/assignedRun.do", "0000");
			}
		}
	}

	/** The assigned carrier picks the goods up with the waybill's number, as WaybillActivity sends it. */
	protected static void pickUp(Member carrier, MatGoodsVo goods, String checkNumber) {
		NeedCarRequest req = new NeedCarRequest();
		req.setGoodsId(goods.getId());
		req.setGoodsNo(goods.getGoodsNo());
		req.setCheckNumber(checkNumber);
		send(carrier, req, AddShipperAndPhotosReply.class, "/mobile/needCar/addShipperAndPhotos.do", "0000");
	}

	/** The shipper confirms the arrival and evaluates the carrier with the score, as its screens do. */
	protected static void arrive(Member shipper, MatGoodsVo goods, Integer score) {
		UpdateArrivalGoodsConfirmRequest req = new UpdateArrivalGoodsConfirmRequest();
		req.setGoodsId(goods.getId());
		send(shipper, req, EvaluationManagementOneInfoReply.class, "/mobile/needCar/upArrivalGoodsConfirm.do", "0000");
		// A null score confirms the arrival without evaluating.
		if (score != null) {
			evaluate(shipper, goods, "1", score);
		}
	}

	/** Evaluates the other side of the order ("1" the carrier, "2" the shipper). */
	protected static void evaluate(Member m, MatGoodsVo goods, String beEvalType, int score) {
		EvaluationManagementAddRequest req = new EvaluationManagementAddRequest();
		EvaluationManagementVo vo = new EvaluationManagementVo();
		vo.setOrderId(goods.getId());
		vo.setBeEvalType(beEvalType);
		vo.setScore(score);
		req.setEvalManaVo(vo);
		send(m, req, EvaluationManagementAddReply.class, "/mobile/evalMana/addEval.do", "0000");
	}

	/** Asks the order to the state ("9", "8", "10") as the member's cancel buttons do. */
	protected static void cancel(Member m, MatGoodsVo goods, String state, String code) {
		CancelOrderRequest req = new CancelOrderRequest();
		req.setGoodsId(goods.getId());
		req.setState(state);
		send(m, req, CancelOrderReply.class, "/mobile/needCar/cancelOrder.do", code);
	}

	/** The state the member's hall shows the goods in. */
	protected static String state(Member m, MatGoodsVo goods) {
		for (MatGoodsVo g : orders(m)) {
			if (g.getId().equals(goods.getId())) {
				return g.getState();
			}
		}
		// Reached when the goods is missing from the listed page.
		return null;
	}

	/** Leaves the screen (as its back button does) and resumes the one under it. */
	protected static void back(Activity done, Activity under) {
		done.finish();
		// Finishing one screen does not run the screen under it through onResume here, so it is
		// called directly.
		ReflectionHelpers.callInstanceMethod(under, "onResume");
		idle();
	}

	/** Logs the member in on this device through the login screen and opens Home. */
	protected static Activity homeOf(Member m) {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.account_et, m.phone);
		type(login, R.id.password, "abc123");
		tap(login, R.id.login);
		// Opens the main screen only after the login screen has finished, so the account and token
		// are stored first.
		waitFor(login::isFinishing);
		return tab(launch(LogisticsInfoActivity.class));
	}

	/** Opens the hall tab of the logged-in app's main screen. */
	protected static Activity hall(Activity home) {
		// Home is a tab, so its parent is the TabActivity that holds the hall tab.
		TabActivity host = (TabActivity) home.getParent();
		tap(host, R.id.logisticshall);
		return tab(host);
	}

	/** The list of the pager's page (its fragment's content view), after its first load. */
	protected static ListView page(FragmentActivity screen, int position) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// Selecting the page makes the pager create it. Idling lets its fragment build a view
		// before that view is read.
		pager.setCurrentItem(position);
		idle();
		View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
		ListView list = (ListView) view.findViewById(R.id.content_view);
		View refresh = view.findViewById(R.id.refresh_view);
		// The private field "state" is read by name, so renaming it in PullToRefreshLayout breaks
		// this wait. Accepting the empty view keeps an empty page from blocking.
		waitFor(() -> (int) ReflectionHelpers.getField(refresh, "state") != PullToRefreshLayout.REFRESHING
				&& (list.getAdapter() != null || view.findViewById(R.id.emptyview).isShown()));
		return list;
	}
}
