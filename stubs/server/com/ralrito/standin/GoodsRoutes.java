/*
 * Part of the backend stand-in: saved addresses, publishing goods (long-haul and same-city),
 * finding cars, logistics companies and goods, grabbing goods, goods pushed to a carrier today and
 * goods assigned to a carrier. Region, goods-type and vehicle names come from the app's own code
 * tables (src/main/assets); where places lie comes from the start file's "geo" list ({code, name,
 * lat, lng}) and from the coordinates of the addresses saved on the map.
 */
package com.ralrito.standin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.match.goods.reply.AddGoodsReply;
import com.ralrito.client.business.match.goods.reply.AddRobReply;
import com.ralrito.client.business.match.goods.reply.FindBoundsCarsReply;
import com.ralrito.client.business.match.goods.reply.FindBoundsGoodsReply;
import com.ralrito.client.business.match.goods.reply.FindCarsReply;
import com.ralrito.client.business.match.goods.reply.FindDayGoodspushReply;
import com.ralrito.client.business.match.goods.reply.FindGoodsReply;
import com.ralrito.client.business.match.goods.reply.GoodsForLogisticsReply;
import com.ralrito.client.business.match.goods.request.AddGoodsRequest;
import com.ralrito.client.business.match.goods.request.AddRobRequest;
import com.ralrito.client.business.match.goods.request.FindBoundsCarsRequest;
import com.ralrito.client.business.match.goods.request.FindBoundsGoodsRequest;
import com.ralrito.client.business.match.goods.request.FindCarsRequest;
import com.ralrito.client.business.match.goods.request.FindDayGoodspushRequest;
import com.ralrito.client.business.match.goods.request.FindGoodsRequest;
import com.ralrito.client.business.match.goods.request.NeedCarRequest;
import com.ralrito.client.business.match.goods.returncode.AddGoodsReturnCode;
import com.ralrito.client.business.match.goods.returncode.AddRobReturnCode;
import com.ralrito.client.business.match.goods.returncode.FindBoundsReturnCode;
import com.ralrito.client.business.match.goods.url.NeedCarUrls;
import com.ralrito.client.business.match.goods.vo.BoundsVo;
import com.ralrito.client.business.match.goods.vo.DriverVo;
import com.ralrito.client.business.match.goods.vo.FindGoodsVo;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.meb.mebacc.reply.MebInfosReply;
import com.ralrito.client.business.meb.mebacc.request.MebInfosRequest;
import com.ralrito.client.business.meb.mebacc.url.MebAccManageUrls;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.client.business.meb.mebaddress.reply.AddMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.reply.FindMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.reply.RemoveMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.request.AddMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.request.FindMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.request.RemoveMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.url.MebAddressUrls;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;

final class GoodsRoutes {

	private static final String OK = AppRoutes.OK;
	private static final String ERROR = AbstractReturnCodeConstant.SYSTEM_ERROR;
	/** Same-city car types: LocalDeliveryActivity's tiles. */
	private static final String[][] CITY_CARS = { { "101", "小面包车" }, { "102", "中面包车" }, { "103", "小货车" }, { "104", "中货车" } };
	/** Grabs one goods takes at most. */
	static final int ROBS_MAX = 10;
	/** "Nearby" and same-city reach, in metres. */
	private static final double NEAR = 100000;

	private GoodsRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;
		final Dict dict = new Dict(new File("src/main/assets"));

		// E5: codes from the wheels, or names from the map (the province may be missing).
		server.secured(MebAddressUrls.MEB_ADDRESS_ADD, call -> {
			MebAddressVo v = call.as(AddMebAddressRequest.class).getMebAddressVo();
			AddMebAddressReply reply = new AddMebAddressReply();
			if (blank(v.getProvice())) {
				String[] codes = dict.codesOf(v.getProviceName(), v.getCityName(), v.getCountyName());
				if (codes != null) {
					v.setProvice(codes[0]);
					v.setCity(codes[1]);
					v.setCounty(codes[2]);
				}
			}
			if (!dict.isCity(v.getCity()) || !v.getProvice().equals(dict.parents.get(v.getCity()))) {
				reply.setReturnCode(ERROR);
				return reply;
			}
			v.setCounty(v.getCounty() == null ? "" : v.getCounty());
			v.setProviceName(dict.name(v.getProvice()));
			v.setCityName(dict.name(v.getCity()));
			v.setCountyName(dict.name(v.getCounty()));
			v.setAddressLabel(v.getProviceName() + v.getCityName() + v.getCountyName());
			v.setId(store.newId());
			v.setMebAccId(call.account.acc.getId());
			v.setAccount(call.account.acc.getAccount());
			v.setAccountType(call.account.acc.getAccountType());
			store.addresses.add((JSONObject) JSON.toJSON(v));
			reply.setMebAddressVo(v);
			reply.setReturnCode(OK);
			return reply;
		});

		// E3: my addresses of the type, newest first; no distance type = both.
		server.secured(MebAddressUrls.MEB_ADDRESS_FIND, call -> {
			FindMebAddressRequest req = call.as(FindMebAddressRequest.class);
			List<MebAddressVo> mine = new ArrayList<MebAddressVo>();
			for (JSONObject a : store.addresses) {
				if (call.account.acc.getId().equals(a.getInteger("mebAccId")) && fits(a.getString("addressType"), req.getAddressType())
						&& (blank(req.getDistanceType()) || req.getDistanceType().equals(a.getString("distanceType")))) {
					mine.add(0, a.toJavaObject(MebAddressVo.class));
				}
			}
			FindMebAddressReply reply = new FindMebAddressReply();
			reply.setMebAddressVos(mine);
			reply.setReturnCode(OK);
			return reply;
		});

		server.secured(MebAddressUrls.MEB_ADDRESS_REMOVE, call -> {
			int id = call.as(RemoveMebAddressRequest.class).getMebAddressId();
			RemoveMebAddressReply reply = new RemoveMebAddressReply();
			reply.setReturnCode(store.addresses.removeIf(a -> a.getIntValue("id") == id
					&& call.account.acc.getId().equals(a.getInteger("mebAccId"))) ? OK : ERROR);
			return reply;
		});

		// E1: checks, then stores the goods in state "1" and pushes it to the carriers it suits.
		server.secured(NeedCarUrls.ADD_GOODS, call -> {
			GoodsVo v = call.as(AddGoodsRequest.class).getGoodsVo();
			Store.Account me = call.account;
			boolean city = "2".equals(v.getDistanceType());
			double[] from = where(store, me, v.getStartProvice(), v.getStartCity(), v.getStartCounty(), v.getStartAddress());
			double[] to = where(store, me, v.getEndProvice(), v.getEndCity(), v.getEndCounty(), v.getEndAddress());
			Store.Account carrier = store.accountOfId(v.getCarrierAccountId());
			String code = blank(v.getStartProvice()) ? AddGoodsReturnCode.CHECK_START_PROVICE
					: blank(v.getStartCity()) ? AddGoodsReturnCode.CHECK_START_CITY
					: v.getStartCounty() == null ? AddGoodsReturnCode.CHECK_START_COUNTY
					: blank(v.getEndProvice()) ? AddGoodsReturnCode.CHECK_END_PROVICE
					: blank(v.getEndCity()) ? AddGoodsReturnCode.CHECK_END_CITY
					: v.getEndCounty() == null ? AddGoodsReturnCode.CHECK_END_COUNTY
					: blank(v.getNeedCarTime()) ? AddGoodsReturnCode.CHECK_NEEDCAR_TIME
					: !city && v.getGoodsLoad() <= 0 && v.getGoodsSize() <= 0 && v.getGoodsPiece() <= 0 ? AddGoodsReturnCode.CHECK_GOODS_SIZE
					: city && blank(v.getNeedCarType()) ? AddGoodsReturnCode.CHECK_CAR_TYPE
					: city && (from == null || to == null) ? AddGoodsReturnCode.CHECK_LNGLAT
					: city && distance(from, to) > NEAR ? AddGoodsReturnCode.BEYOUND_100_KM
					: v.getCarrierAccountId() != null && carrier == null ? ERROR : OK;
			AddGoodsReply reply = new AddGoodsReply();
			reply.setReturnCode(code);
			if (OK.equals(code)) {
				store.goods.add(goods(store, dict, v, me, from, to, carrier));
			}
			return reply;
		});

		// E7: drivers on the route (their run lines) with the car type, paged.
		server.open(NeedCarUrls.FIND_CARS, call -> {
			FindCarsRequest req = call.as(FindCarsRequest.class);
			double[] at = at(req.getBoundsVo());
			JSONArray rows = new JSONArray();
			for (Store.Account a : store.accounts.values()) {
				if (a.driver != null && runs(a.driver.getMebRunLineList(), req.getStartProvice(), req.getStartCity(), null,
						req.getEndProvice(), req.getEndCity(), null) && fits(a.driver.getCarType(), req.getCarType())) {
					rows.add(driverVo(store, dict, a, me(call), at));
				}
			}
			sort(rows, "2".equals(req.getOrderbyStr()) ? "rate" : "3".equals(req.getOrderbyStr()) ? "distance" : "successCount",
					!"3".equals(req.getOrderbyStr()));
			FindCarsReply reply = AppRoutes.page(new FindCarsReply(), rows, req);
			reply.setBoundsVo(req.getBoundsVo());
			return reply;
		});

		// E8: drivers within reach of the fix, nearest first.
		server.open(NeedCarUrls.FIND_BOUNDS_CARS, call -> {
			double[] at = at(call.as(FindBoundsCarsRequest.class).getBoundsVo());
			FindBoundsCarsReply reply = new FindBoundsCarsReply();
			JSONArray rows = new JSONArray();
			for (Store.Account a : store.accounts.values()) {
				double[] car = a.driver == null ? null : coords(a.driver.getBdLat(), a.driver.getBdLng());
				if (at != null && car != null && distance(at, car) <= NEAR) {
					rows.add(driverVo(store, dict, a, me(call), at));
				}
			}
			sort(rows, "distance", false);
			reply.setDriverVos(rows.toJavaList(DriverVo.class));
			reply.setReturnCode(at == null ? FindBoundsReturnCode.NO_LNGLAT : OK);
			return reply;
		});

		// E13: the companies I worked with ("1"), else the verified ones with most deals ("0").
		server.secured(MebAccManageUrls.SHOW_ISRECOMMENT, call -> {
			JSONArray rows = new JSONArray();
			for (int i = store.goods.size() - 1; i >= 0; i--) {
				JSONObject g = store.goods.get(i);
				Store.Account c = store.accountOfId(g.getInteger("carrierAccountId"));
				if (call.account.acc.getId().equals(g.getInteger("accountId")) && c != null && company(c)
						&& !rows.contains(infoVo(c))) {
					rows.add(infoVo(c));
				}
			}
			MebInfosReply reply = new MebInfosReply();
			reply.setType(rows.isEmpty() ? "0" : "1");
			for (Store.Account a : store.accounts.values()) {
				if ("0".equals(reply.getType()) && company(a) && "1".equals(a.info.getCheckFlag())) {
					rows.add(infoVo(a));
				}
			}
			if ("0".equals(reply.getType())) {
				sort(rows, "orderEndCount", true);
			}
			return AppRoutes.page(reply, rows, call.as(MebInfosRequest.class));
		});

		// E14: logistics accounts by name and by a run line on the route ("" = any).
		server.secured(MebAccManageUrls.SEARCH_LOGISTICS, call -> {
			MebInfosRequest req = call.as(MebInfosRequest.class);
			JSONArray rows = new JSONArray();
			for (Store.Account a : store.accounts.values()) {
				if (company(a) && (blank(req.getName()) || contains(a.info.getName(), req.getName()) || contains(a.info.getNameReal(), req.getName()))
						&& runs(a.info.getMebRunLineList(), req.getRunLineFromProviceCode(), req.getRunLineFromCityCode(), req.getRunLineFromCountryCode(),
								req.getRunLineToProviceCode(), req.getRunLineToCityCode(), req.getRunLineToCountryCode())) {
					rows.add(infoVo(a));
				}
			}
			return AppRoutes.page(new MebInfosReply(), rows, req);
		});

		// E10: open goods of others on the route, sorted as asked, paged.
		server.open(NeedCarUrls.FIND_GOODS_FOR_LOGISTICS_APP, call -> {
			FindGoodsRequest req = call.as(FindGoodsRequest.class);
			double[] at = at(req.getBoundsVo());
			JSONArray rows = new JSONArray();
			for (int i = store.goods.size() - 1; i >= 0; i--) {
				JSONObject g = store.goods.get(i);
				if (open(g, me(call)) && fits(g.getString("startProvice"), req.getStartProvice()) && fits(g.getString("startCity"), req.getStartCity())
						&& fits(g.getString("endProvice"), req.getEndProvice()) && fits(g.getString("endCity"), req.getEndCity())) {
					rows.add(findGoodsVo(store, dict, g, me(call), at));
				}
			}
			String by = req.getOrderbyStr();
			if ("2".equals(by)) {
				sort(rows, "rate", true);
			} else if ("3".equals(by) || "4".equals(by)) {
				sort(rows, "goodsLoad", "4".equals(by));
			} else if ("5".equals(by)) {
				sort(rows, "distanceYou", false);
			}
			FindGoodsReply reply = AppRoutes.page(new FindGoodsReply(), rows, req);
			reply.setBoundsVo(req.getBoundsVo());
			return reply;
		});

		// E11: open goods of others starting within reach of the fix, nearest first.
		server.open(NeedCarUrls.FIND_BOUNDS_GOODS, call -> {
			double[] at = at(call.as(FindBoundsGoodsRequest.class).getBoundsVo());
			JSONArray rows = new JSONArray();
			for (int i = store.goods.size() - 1; i >= 0; i--) {
				JSONObject g = store.goods.get(i);
				double[] start = coords(g.getString("startLat"), g.getString("startLng"));
				if (at != null && start != null && distance(at, start) <= NEAR && open(g, me(call))) {
					rows.add(findGoodsVo(store, dict, g, me(call), at));
				}
			}
			sort(rows, "distanceYou", false);
			FindBoundsGoodsReply reply = new FindBoundsGoodsReply();
			reply.setGoodsVos(rows.toJavaList(FindGoodsVo.class));
			reply.setReturnCode(at == null ? FindBoundsReturnCode.NO_LNGLAT : OK);
			return reply;
		});

		// E12: a grab of an open goods; the goods then waits for its owner to choose ("2").
		server.secured(NeedCarUrls.ADD_ROB, call -> {
			AddRobRequest req = call.as(AddRobRequest.class);
			JSONObject g = store.goods(req.getGoodsId());
			Integer me = call.account.acc.getId();
			JSONArray robs = g == null ? null : g.getJSONArray("robs");
			String code = g == null || !open(g, me) ? AddRobReturnCode.ADD_ROB_STATE_CHANGE
					: robbed(g, me) ? AddRobReturnCode.ROB_ED
					: store.blacklisted.test(g.getInteger("accountId"), me) ? AddRobReturnCode.YOU_ARE_ALREADY_IN_BLACK_LIST
					: robs.size() >= ROBS_MAX ? AddRobReturnCode.ROB_COUNT_FULL : OK;
			if (OK.equals(code)) {
				JSONObject rob = new JSONObject();
				rob.put("orderRobId", (long) store.newId());
				rob.put("goodsId", g.getLong("id"));
				rob.put("robAccountId", me);
				rob.put("robAccountType", call.account.acc.getAccountType());
				rob.put("phone", call.account.acc.getAccount());
				rob.put("isCarrier", "0");
				rob.put("robTime", now("yyyy-MM-dd HH:mm:ss"));
				robs.add(rob);
				g.put("goodsCatchCount", robs.size());
				g.put("state", "2");
				g.put("stateName", "待确定");
			}
			AddRobReply reply = new AddRobReply();
			reply.setReturnCode(code);
			return reply;
		});

		// E15: goods pushed to me today: 已抢 when I grabbed it, 已成交 when no longer open, else 未抢.
		server.secured(NeedCarUrls.FIND_DAY_GOODSPUSH, call -> {
			Integer me = call.account.acc.getId();
			JSONArray rows = new JSONArray();
			for (int i = store.goods.size() - 1; i >= 0; i--) {
				JSONObject g = store.goods.get(i);
				for (Object p : g.getJSONArray("pushes")) {
					if (me.equals(((JSONObject) p).getInteger("accountId")) && now("yyyy-MM-dd").equals(((JSONObject) p).getString("pushDay"))) {
						JSONObject row = new JSONObject();
						row.put("goodsId", g.getLong("id"));
						row.put("goodsNo", g.getString("goodsNo"));
						row.put("accountId", g.getInteger("accountId"));
						row.put("goodsRemark", g.getString("goodsRemark"));
						row.put("state", robbed(g, me) ? "已抢" : open(g, me) ? "未抢" : "已成交");
						rows.add(row);
					}
				}
			}
			return AppRoutes.page(new FindDayGoodspushReply(), rows, call.as(FindDayGoodspushRequest.class));
		});

		// E16: goods whose publisher named me as the carrier.
		server.secured(NeedCarUrls.FIND_GOODSLIST_FORLOGISTICS_URL, call -> {
			JSONArray rows = new JSONArray();
			for (int i = store.goods.size() - 1; i >= 0; i--) {
				JSONObject g = (JSONObject) store.goods.get(i).clone();
				if (call.account.acc.getId().equals(g.getInteger("carrierAccountId"))) {
					g.remove("robs");
					g.remove("pushes");
					rows.add(g);
				}
			}
			return AppRoutes.page(new GoodsForLogisticsReply(), rows, call.as(NeedCarRequest.class));
		});
	}

	/** The goods record of a checked publication; pushed to the named carrier, else to the carriers running its route. */
	private static JSONObject goods(Store store, Dict dict, GoodsVo v, Store.Account me, double[] from, double[] to, Store.Account carrier) {
		boolean city = "2".equals(v.getDistanceType());
		long id = store.newId();
		JSONObject g = new JSONObject(new LinkedHashMap<String, Object>());
		g.put("id", id);
		g.put("goodsId", id);
		g.put("goodsNo", now("yyyyMMdd") + String.format("%06d", id));
		g.put("state", "1");
		g.put("stateName", "待抢单");
		g.put("distanceType", city ? "2" : "1");
		g.put("accountId", me.acc.getId());
		g.put("accountType", me.acc.getAccountType());
		g.put("account", me.acc.getAccount());
		g.put("releaseName", v.getReleaseName());
		g.put("releaseTelphone", blank(v.getReleaseTelphone()) ? me.acc.getAccount() : v.getReleaseTelphone());
		g.put("releaseTime", now("yyyy-MM-dd HH:mm:ss"));
		MebAccVo sender = new MebAccVo();
		sender.setId(me.acc.getId());
		sender.setAccount(me.acc.getAccount());
		sender.setAccountType(me.acc.getAccountType());
		sender.setName(v.getReleaseName());
		g.put("mebAccSendVo", JSON.toJSON(sender));
		place(g, "start", dict, v.getStartProvice(), v.getStartCity(), v.getStartCounty(), v.getStartAddress(), from);
		place(g, "end", dict, v.getEndProvice(), v.getEndCity(), v.getEndCounty(), v.getEndAddress(), to);
		g.put("distance", from == null || to == null ? 0 : (int) distance(from, to));
		g.put("goodsSpecies", v.getGoodsSpecies());
		v.setGoodsSpeciesName(dict.goodsTypes.get(v.getGoodsSpecies()));
		g.put("goodsSpeciesName", v.getGoodsSpeciesName());
		g.put("goodsSpeciesLabel", v.getGoodsTypeLabel().trim());
		g.put("goodsLoad", v.getGoodsLoad());
		g.put("goodsSize", v.getGoodsSize());
		g.put("goodsPiece", v.getGoodsPiece());
		String carType = dict.carTypes.get(v.getNeedCarType());
		for (String[] c : CITY_CARS) {
			carType = city && c[0].equals(v.getNeedCarType()) ? c[1] : carType;
		}
		String length = dict.carLengths.get(v.getNeedCarType() + "|" + v.getNeedCarLength());
		g.put("needCarType", carType == null ? "不限" : carType);
		g.put("needCarTypeLabel", g.getString("needCarType"));
		// A length code of the type, or a driver's length in metres (outsourcing to him).
		g.put("needCarLength", length == null ? (v.getNeedCarLength().matches("[0-9.]+") && !"0".equals(v.getNeedCarLength()) ? v.getNeedCarLength() : null)
				: "不限".equals(length) ? null : length.replace("米", ""));
		g.put("needCarTime", v.getNeedCarTime() + (city ? ":00" : " 00:00:00"));
		g.put("needDesc", v.getNeedDesc());
		g.put("needOther", v.getNeedOther());
		g.put("receiptPhone", v.getReceiptPhone());
		// goods without a photo have an empty path and name, which the app reads as no picture
		g.put("goodsPicPath", v.getGoodsPicPath() == null ? "" : v.getGoodsPicPath());
		g.put("goodsPicName", v.getGoodsPicName() == null ? "" : v.getGoodsPicName());
		g.put("goodsRemark", g.getString("startAreaName") + " 至 " + g.getString("endAreaName") + " " + g.getString("goodsSpeciesLabel")
				+ " " + g.getString("needCarTime").substring(0, city ? 16 : 10) + "用车");
		if (carrier != null) {
			g.put("carrierAccountId", carrier.acc.getId());
			g.put("carrierAccountType", carrier.acc.getAccountType());
			g.put("carrierName", name(carrier));
		}
		g.put("goodsCatchCount", 0);
		g.put("robs", new JSONArray());
		JSONArray pushes = new JSONArray();
		for (Store.Account a : store.accounts.values()) {
			boolean suits = carrier == null ? company(a) && a != me && runs(a.info.getMebRunLineList(), v.getStartProvice(), v.getStartCity(),
					v.getStartCounty(), v.getEndProvice(), v.getEndCity(), v.getEndCounty()) : a == carrier && company(a);
			if (suits) {
				JSONObject push = new JSONObject();
				push.put("accountId", a.acc.getId());
				push.put("pushDay", now("yyyy-MM-dd"));
				pushes.add(push);
			}
		}
		g.put("pushes", pushes);
		g.put("pushSuccessCount", pushes.size());
		return g;
	}

	private static void place(JSONObject g, String end, Dict dict, String p, String c, String county, String detail, double[] at) {
		String area = dict.area(p, c, county);
		g.put(end + "Provice", p);
		g.put(end + "City", c);
		g.put(end + "County", county);
		g.put(end + "AreaName", area);
		g.put(end + "Address", detail);
		g.put(end + "AddressDetail", detail == null ? area : detail.startsWith(area) ? detail : area + detail);
		g.put(end + "Lat", at == null ? null : String.valueOf(at[0]));
		g.put(end + "Lng", at == null ? null : String.valueOf(at[1]));
	}

	/** Where a place lies: the publisher's saved address there, else the start file's geo list by county, city, province. */
	private static double[] where(Store store, Store.Account me, String p, String c, String county, String detail) {
		for (JSONObject a : store.addresses) {
			double[] at = coords(a.getString("latAddress"), a.getString("lngAddress"));
			if (at != null && me.acc.getId().equals(a.getInteger("mebAccId")) && String.valueOf(p).equals(a.getString("provice"))
					&& String.valueOf(c).equals(a.getString("city")) && String.valueOf(county).equals(a.getString("county"))
					&& String.valueOf(detail).equals(a.getString("addressDesc"))) {
				return at;
			}
		}
		for (String code : new String[] { county, c, p }) {
			for (Object o : store.list("geo")) {
				if (!blank(code) && code.equals(((JSONObject) o).getString("code"))) {
					return coords(((JSONObject) o).getString("lat"), ((JSONObject) o).getString("lng"));
				}
			}
		}
		return null;
	}

	/** Open to a carrier: still grabbable, not its own, and not named for another carrier. */
	private static boolean open(JSONObject g, Integer me) {
		Integer carrier = g.getInteger("carrierAccountId");
		return ("1".equals(g.getString("state")) || "2".equals(g.getString("state"))) && !g.getInteger("accountId").equals(me)
				&& (carrier == null || carrier.equals(me));
	}

	private static boolean robbed(JSONObject g, Integer me) {
		for (Object r : g.getJSONArray("robs")) {
			if (((JSONObject) r).getInteger("robAccountId").equals(me)) {
				return true;
			}
		}
		return false;
	}

	/** The goods as a carrier sees it in the lists (FindGoodsVo), with its publisher. */
	private static JSONObject findGoodsVo(Store store, Dict dict, JSONObject g, Integer viewer, double[] at) {
		JSONObject f = new JSONObject();
		for (String k : new String[] { "id", "goodsNo", "accountId", "accountType", "goodsSpecies", "goodsSpeciesName", "goodsLoad", "goodsSize",
				"goodsPiece", "needCarType", "distance", "needDesc", "needOther", "goodsRemark", "startLat", "startLng", "startCity", "endCity" }) {
			f.put(k, g.get(k));
		}
		f.put("needCarTime", g.getString("needCarTime").substring(0, "2".equals(g.getString("distanceType")) ? 16 : 10));
		f.put("needCarLength", g.getString("needCarLength") == null ? "" : g.getString("needCarLength") + "米");
		f.put("startAreaAddress", g.getString("startAddressDetail"));
		f.put("endAreaAddress", g.getString("endAddressDetail"));
		f.put("isRob", robbed(g, viewer) ? "1" : "0");
		double[] start = coords(g.getString("startLat"), g.getString("startLng"));
		f.put("distanceYou", at == null || start == null ? 0 : (int) distance(at, start));
		Store.Account p = store.accountOfId(g.getInteger("accountId"));
		f.put("phone", g.getString("releaseTelphone"));
		f.put("isCollect", viewer != null && store.collected.test(viewer, p.acc.getId()) ? "1" : "0");
		f.put("level", p.balance.getAccountGradeName());
		int done = 0;
		for (JSONObject o : store.goods) {
			done += p.acc.getId().equals(o.getInteger("accountId")) && java.util.Arrays.asList("3", "4", "7").contains(o.getString("state")) ? 1 : 0;
		}
		f.put("successCount", done);
		f.put("rate", rate(p));
		f.put("highPraiseRate", (int) (rate(p) * 100) + "%");
		if (p.consigner != null) {
			f.put("conName", p.consigner.getName());
			f.put("conCheckFlag", p.consigner.getCheckFlag());
			f.put("conHeadPicPath", p.consigner.getHeadPicPath());
			f.put("conHeadPicName", p.consigner.getHeadPicName());
			f.put("conLicensePicPath", p.consigner.getLicensePicPath());
			f.put("conLicensePicName", p.consigner.getLicensePicName());
			f.put("conShopPicPath", p.consigner.getShopPicPath());
			f.put("conSshopPicName", p.consigner.getShopPicName());
		} else if (p.info != null) {
			f.put("identityType", p.info.getIdentityType());
			f.put("infoName", p.info.getName());
			f.put("infoNameReal", p.info.getNameReal());
			f.put("infoIdCheckFlag", p.info.getCheckFlag());
			f.put("infoHeadPicPath", p.info.getHeadPicPath());
			f.put("infoHeadPicName", p.info.getHeadPicName());
			f.put("infoLicensePicPath", p.info.getLicensePicPath());
			f.put("infoLicensePicName", p.info.getLicensePicName());
			f.put("shopPicPath", p.info.getShopPicPath());
			f.put("shopPicName", p.info.getShopPicName());
		}
		return f;
	}

	/** A driver account as the car lists show it (DriverVo). */
	private static JSONObject driverVo(Store store, Dict dict, Store.Account a, Integer viewer, double[] at) {
		MebDriverVo d = a.driver;
		JSONObject o = new JSONObject();
		o.put("driverAccountId", a.acc.getId());
		o.put("driverAccountType", "1");
		o.put("driverName", d.getName());
		o.put("driverLevel", blank(d.getDriverLevel()) ? a.balance.getAccountGradeName() : d.getDriverLevel());
		o.put("carNo", d.getCarNumber());
		o.put("idcarCheck", "1".equals(d.getCheckFlag()) ? "1" : "0");
		o.put("isCollect", viewer != null && store.collected.test(viewer, a.acc.getId()) ? "1" : "0");
		o.put("headPicPath", d.getHeadPicPath());
		o.put("headPicName", d.getHeadPicName());
		o.put("carType", d.getCarType());
		o.put("carTypeName", blank(d.getCarTypeName()) ? dict.carTypes.get(d.getCarType()) : d.getCarTypeName());
		String length = dict.carLengths.get(d.getCarType() + "|" + d.getCarLength());
		o.put("carLength", length == null ? d.getCarLength() : length.replace("米", ""));
		double[] car = coords(d.getBdLat(), d.getBdLng());
		o.put("carLat", d.getBdLat());
		o.put("carLng", d.getBdLng());
		String place = "";
		double best = Double.MAX_VALUE;
		for (Object g : car == null ? new JSONArray() : store.list("geo")) {
			double[] there = coords(((JSONObject) g).getString("lat"), ((JSONObject) g).getString("lng"));
			if (there != null && distance(car, there) < best) {
				best = distance(car, there);
				place = ((JSONObject) g).getString("name");
			}
		}
		o.put("carAddress", place);
		o.put("distance", at == null || car == null ? 0 : (int) distance(at, car));
		o.put("successCount", d.getOrderEndCount());
		o.put("rate", d.getHighPraiseRate() == null ? 0 : d.getHighPraiseRate().doubleValue());
		o.put("highPraiseRate", d.findHighPraiseRateStr());
		o.put("phone", a.acc.getAccount());
		return o;
	}

	/** A logistics account as the company lists show it: its profile with a run-line list that is never null. */
	private static JSONObject infoVo(Store.Account a) {
		JSONObject o = (JSONObject) JSON.toJSON(a.info);
		o.put("mebRunLineList", a.info.getMebRunLineList() == null ? new JSONArray() : o.get("mebRunLineList"));
		o.put("phone", blank(a.info.getPhone()) ? a.acc.getAccount() : a.info.getPhone());
		return o;
	}

	/** A logistics account (物流公司 or 信息部). */
	static boolean company(Store.Account a) {
		return "3".equals(a.acc.getAccountType());
	}

	private static double rate(Store.Account a) {
		java.math.BigDecimal r = a.consigner != null ? a.consigner.getHighPraiseRate() : a.info != null ? a.info.getHighPraiseRate() : null;
		return r == null ? 0 : r.doubleValue();
	}

	private static String name(Store.Account a) {
		return a.consigner != null ? a.consigner.getName() : a.info != null ? a.info.getName() : a.driver.getName();
	}

	private static Integer me(StandInServer.Call call) {
		return call.account == null ? null : call.account.acc.getId();
	}

	/** Whether some run line covers the route; an empty wanted code, or an empty code on the line, matches any. */
	private static boolean runs(List<MebRunLineVo> lines, String fp, String fc, String fd, String tp, String tc, String td) {
		if (blank(fp) && blank(fc) && blank(fd) && blank(tp) && blank(tc) && blank(td)) {
			return true;
		}
		for (MebRunLineVo l : lines == null ? new ArrayList<MebRunLineVo>() : lines) {
			if (fits(l.getFromProvinceCode(), fp) && fits(l.getFromCityCode(), fc) && fits(l.getFromCountryCode(), fd)
					&& fits(l.getToProvinceCode(), tp) && fits(l.getToCityCode(), tc) && fits(l.getToCountryCode(), td)) {
				return true;
			}
		}
		return false;
	}

	private static boolean fits(String have, String want) {
		return blank(want) || blank(have) || want.equals(have);
	}

	/** Sorts rows by a numeric key, descending or ascending. */
	private static void sort(JSONArray rows, String key, boolean descending) {
		Comparator<Object> by = Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue(key));
		Collections.sort(rows, descending ? by.reversed() : by);
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static boolean contains(String text, String part) {
		return text != null && text.contains(part.trim());
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static double[] at(BoundsVo b) {
		return b == null ? null : coords(b.getLat(), b.getLng());
	}

	private static double[] coords(String lat, String lng) {
		try {
			return new double[] { Double.parseDouble(lat), Double.parseDouble(lng) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	static double distance(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]);
		double dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
	}

	/** The app's own code tables (its assets): regions, goods types, vehicle types and lengths. */
	static final class Dict {
		final Map<String, String> names = new HashMap<String, String>();
		final Map<String, String> parents = new HashMap<String, String>();
		final Map<String, String> goodsTypes = new HashMap<String, String>();
		final Map<String, String> carTypes = new HashMap<String, String>();
		/** "type code|length code" to its label. */
		final Map<String, String> carLengths = new HashMap<String, String>();

		Dict(File dir) {
			for (Element p : elements(new File(dir, "province_data.xml"), "province")) {
				names.put(p.getAttribute("zipcode"), p.getAttribute("name"));
				for (Element c : elements(p, "city")) {
					names.put(c.getAttribute("zipcode"), c.getAttribute("name"));
					parents.put(c.getAttribute("zipcode"), p.getAttribute("zipcode"));
					for (Element d : elements(c, "district")) {
						names.put(d.getAttribute("zipcode"), d.getAttribute("name"));
						parents.put(d.getAttribute("zipcode"), c.getAttribute("zipcode"));
					}
				}
			}
			for (Element t : elements(new File(dir, "goodstype_data.xml"), "goodstype")) {
				goodsTypes.put(t.getAttribute("code"), t.getAttribute("name"));
			}
			for (Element t : elements(new File(dir, "vehicle_data.xml"), "vehicletype")) {
				carTypes.put(t.getAttribute("code"), t.getAttribute("name"));
				for (Element l : elements(t, "vehiclelength")) {
					carLengths.put(t.getAttribute("code") + "|" + l.getAttribute("code"), l.getAttribute("name"));
				}
			}
		}

		String name(String code) {
			String name = code == null ? null : names.get(code);
			return name == null ? "" : name;
		}

		boolean isCity(String code) {
			return code != null && parents.containsKey(code) && !parents.containsKey(parents.get(code));
		}

		/** Province, city and county names joined, the city left out where it repeats the province (北京市). */
		String area(String p, String c, String county) {
			return name(p) + (name(c).equals(name(p)) ? "" : name(c)) + name(county);
		}

		/** Province, city and county codes of a place named on the map; the county "" when not found. */
		String[] codesOf(String p, String c, String d) {
			for (String city : names.keySet()) {
				if (isCity(city) && same(names.get(city), c) && (blank(p) || same(name(parents.get(city)), p))) {
					String county = "";
					for (Map.Entry<String, String> e : parents.entrySet()) {
						county = city.equals(e.getValue()) && same(names.get(e.getKey()), d) ? e.getKey() : county;
					}
					return new String[] { parents.get(city), city, county };
				}
			}
			return null;
		}

		private static boolean same(String a, String b) {
			return !blank(a) && !blank(b) && (a.contains(b) || b.contains(a));
		}

		private static List<Element> elements(Object from, String tag) {
			List<Element> out = new ArrayList<Element>();
			try {
				NodeList nodes = from instanceof Element ? ((Element) from).getElementsByTagName(tag)
						: DocumentBuilderFactory.newInstance().newDocumentBuilder().parse((File) from).getElementsByTagName(tag);
				for (int i = 0; i < nodes.getLength(); i++) {
					out.add((Element) nodes.item(i));
				}
			} catch (Exception e) {
				System.out.println("[stand-in] no code table " + from + ": " + e);
			}
			return out;
		}
	}
}
