/*
 * Part of the backend stand-in: orders, i.e. the life of a published goods record after its
 * publishing (GoodsRoutes): the hall's counts and lists by state, grabbers and assignment,
 * cancelling, pickup with a waybill, arrival, evaluations, the order log, the driver's position,
 * re-pushing and shipping again. A shipper ("2") sees the goods it published; a logistics account
 * ("3") sees the goods it grabbed, with the pseudo state "a1" where the goods went to another
 * carrier or was cancelled before assignment.
 */
package com.ralrito.standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.match.goods.reply.AddShipperAndPhotosReply;
import com.ralrito.client.business.match.goods.reply.AgainAddGoodsReply;
import com.ralrito.client.business.match.goods.reply.AgainPushGoodsReply;
import com.ralrito.client.business.match.goods.reply.AssignedRunReply;
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.reply.FindCustomRemarkReply;
import com.ralrito.client.business.match.goods.reply.FindGoodsDescReply;
import com.ralrito.client.business.match.goods.reply.FindMatGoodsReply;
import com.ralrito.client.business.match.goods.reply.FindOrderNumReply;
import com.ralrito.client.business.match.goods.reply.FindRobDescReply;
import com.ralrito.client.business.match.goods.reply.MatGoodsCoordVoReply;
import com.ralrito.client.business.match.goods.reply.MatOrderLogReply;
import com.ralrito.client.business.match.goods.request.AgainAddGoodsRequest;
import com.ralrito.client.business.match.goods.request.AgainPushGoodsRequest;
import com.ralrito.client.business.match.goods.request.AssignedRunRequest;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.request.FindCustomRemarkRequest;
import com.ralrito.client.business.match.goods.request.FindGoodsDescRequest;
import com.ralrito.client.business.match.goods.request.FindMatGoodsRequest;
import com.ralrito.client.business.match.goods.request.FindRobDescRequest;
import com.ralrito.client.business.match.goods.request.MatGoodsCoordVoRequest;
import com.ralrito.client.business.match.goods.request.MatOrderLogRequest;
import com.ralrito.client.business.match.goods.request.NeedCarRequest;
import com.ralrito.client.business.match.goods.request.UpdateArrivalGoodsConfirmRequest;
import com.ralrito.client.business.match.goods.returncode.AddShipperAndPhotoReturnCode;
import com.ralrito.client.business.match.goods.returncode.AgainAddGoodsReturnCode;
import com.ralrito.client.business.match.goods.returncode.AssignedRunReturnCode;
import com.ralrito.client.business.match.goods.returncode.CancelOrderReturnCode;
import com.ralrito.client.business.match.goods.returncode.MatOrderLogReturnCode;
import com.ralrito.client.business.match.goods.url.NeedCarUrls;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.match.goods.vo.MatGoodsCoordVo;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.match.goods.vo.MatOrderLogVo;
import com.ralrito.client.business.meb.evaluation.reply.EvaluationManagementAddReply;
import com.ralrito.client.business.meb.evaluation.reply.EvaluationManagementOneInfoReply;
import com.ralrito.client.business.meb.evaluation.request.EvaluationManagementAddRequest;
import com.ralrito.client.business.meb.evaluation.request.EvaluationManagementOneInfoRequest;
import com.ralrito.client.business.meb.evaluation.returncode.EvaluationManagementReturnCode;
import com.ralrito.client.business.meb.evaluation.url.EvaluationManagementUrls;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementQueryVo;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementVo;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;

final class OrderRoutes {

	private static final String OK = AppRoutes.OK;
	private static final String ERROR = AbstractReturnCodeConstant.SYSTEM_ERROR;
	/** The shipper's name of each state. */
	private static final JSONObject NAMES = JSON.parseObject("{'1':'待抢单','2':'待确定','5':'已指定承运方','6':'运输中','3':'货物已到达',"
			+ "'7':'已完结','4':'已完结','8':'待处理','9':'已取消','10':'待处理','a1':'抢单失败'}");

	private OrderRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;

		// S1/C1: counts by the tab filters of the caller's side.
		server.secured(NeedCarUrls.FIND_ORDER_NUM, call -> {
			FindOrderNumReply reply = new FindOrderNumReply();
			List<JSONObject> rows = rows(store, call.account, null, null);
			for (JSONObject r : rows) {
				String s = r.getString("state");
				if (carrierView(call.account)) {
					reply.setRobNum(reply.getRobNum() + (in(s, "0", "1", "2") ? 1 : 0));
					reply.setNeedConfirmNum(reply.getNeedConfirmNum() + (in(s, "5") ? 1 : 0));
					reply.setNeedEvalNum(reply.getNeedEvalNum() + (in(s, "3", "6", "7") ? 1 : 0));
					reply.setFinishOrderNum(reply.getFinishOrderNum() + (in(s, "4") ? 1 : 0));
					reply.setNotSuccNum(reply.getNotSuccNum() + (in(s, "a1") ? 1 : 0));
				} else {
					reply.setNeedRobNum(reply.getNeedRobNum() + (in(s, "1") ? 1 : 0));
					reply.setNeedConfirmNum(reply.getNeedConfirmNum() + (in(s, "2", "5") ? 1 : 0));
					reply.setNeedEvalNum(reply.getNeedEvalNum() + (in(s, "3", "6") ? 1 : 0));
					reply.setFinishOrderNum(reply.getFinishOrderNum() + (in(s, "4", "7") ? 1 : 0));
					reply.setCancelNum(reply.getCancelNum() + (in(s, "8", "9", "10") ? 1 : 0));
					reply.setGoodsNum(reply.getGoodsNum() + (in(s, "3", "4", "7") ? 1 : 0));
				}
			}
			reply.setAllNum(rows.size());
			reply.setHighPraiseRate(rate(call.account));
			reply.setReturnCode(OK);
			return reply;
		});

		// S2-S4/C2-C4: one page of my orders in the states asked, newest first.
		server.secured(NeedCarUrls.FIND_MAT_ORDER_LIST_URL, call -> {
			FindMatGoodsRequest req = call.as(FindMatGoodsRequest.class);
			List<JSONObject> rows = rows(store, call.account, req.getStateArr(), req.getStateExtend());
			int from = Math.min(rows.size(), Math.max(0, req.getStartLine()));
			FindMatGoodsReply reply = new FindMatGoodsReply();
			reply.setMatGoodsVoList(new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + req.getPageDataCount()))))
					.toJavaList(MatGoodsVo.class));
			reply.setReturnCode(OK);
			return reply;
		});

		// B1: the goods with its state and assigned carrier; the area is shown apart from the address.
		server.secured(NeedCarUrls.FIND_GOODS_DESC, call -> {
			JSONObject g = store.goods(call.as(FindGoodsDescRequest.class).getGoodsId());
			FindGoodsDescReply reply = new FindGoodsDescReply();
			if (g != null) {
				JSONObject d = row(store, g, g.getString("state"));
				d.put("startAddressDetail", city(g) ? "" : g.getString("startAddress"));
				d.put("endAddressDetail", city(g) ? "" : g.getString("endAddress"));
				Store.Account c = store.accountOfId(carrier(g));
				d.put("carrierName", c == null ? null : name(c));
				reply.setGoodsVo(d.toJavaObject(GoodsVo.class));
			}
			reply.setReturnCode(g == null ? ERROR : OK);
			return reply;
		});

		// S7: the grabbers of my goods, each with its profile.
		server.secured(NeedCarUrls.FIND_ROB_DESC, call -> {
			JSONObject g = store.goods(call.as(FindRobDescRequest.class).getGoodsId());
			FindRobDescReply reply = new FindRobDescReply();
			if (!owner(g, call.account)) {
				reply.setReturnCode(ERROR);
				return reply;
			}
			JSONArray items = new JSONArray();
			for (Object o : g.getJSONArray("robs")) {
				JSONObject r = (JSONObject) o;
				Store.Account a = store.accountOfId(r.getInteger("robAccountId"));
				JSONObject d = new JSONObject();
				d.put("orderRobId", r.getLong("orderRobId"));
				d.put("goodsId", g.getLong("id"));
				d.put("goodsNo", g.getString("goodsNo"));
				d.put("goodsAccountId", g.getInteger("accountId"));
				d.put("robAccountId", a.acc.getId());
				d.put("accountType", a.acc.getAccountType());
				d.put("level", a.balance.getAccountGradeName());
				d.put("successCount", deals(store, a));
				d.put("carrierAccountId", carrier(g));
				if (a.driver != null) {
					d.put("driverName", a.driver.getName());
					d.put("driverIdcarCheck", a.driver.getCheckFlag());
					d.put("driverPhone", a.acc.getAccount());
					d.put("driverHighPraiseRate", rate(a));
				} else {
					d.put("infoName", name(a));
					d.put("infoNameReal", a.info == null ? null : a.info.getNameReal());
					d.put("infoIdCheckFlag", a.info == null ? null : a.info.getCheckFlag());
					d.put("infoPhone", a.acc.getAccount());
					d.put("infoHighPraiseRate", rate(a));
				}
				items.add(d);
			}
			reply.setItems(items);
			reply.setReturnCode(OK);
			return reply;
		});

		// S7: the owner gives the goods to one grabber; the other grabs are lost.
		server.secured(NeedCarUrls.ASSIGNED_RUN, call -> {
			AssignedRunRequest req = call.as(AssignedRunRequest.class);
			JSONObject g = store.goods(req.getGoodsId());
			JSONObject rob = null;
			for (Object o : g == null ? new JSONArray() : g.getJSONArray("robs")) {
				rob = ((JSONObject) o).getLong("orderRobId").equals(req.getOrderRobId()) ? (JSONObject) o : rob;
			}
			String code = !owner(g, call.account) || rob == null ? ERROR
					: carrier(g) != null ? AssignedRunReturnCode.ASSIGNED_RUN
					: store.blacklisted.test(call.account.acc.getId(), rob.getInteger("robAccountId"))
							|| store.blacklisted.test(rob.getInteger("robAccountId"), call.account.acc.getId()) ? AssignedRunReturnCode.ASSIGNED_BLACK
					: !"2".equals(g.getString("state")) ? ERROR : OK;
			if (OK.equals(code)) {
				for (Object o : g.getJSONArray("robs")) {
					((JSONObject) o).put("isCarrier", o == rob ? "1" : "0");
				}
				Store.Account c = store.accountOfId(rob.getInteger("robAccountId"));
				g.put("carrierAccountId", c.acc.getId());
				g.put("carrierAccountType", c.acc.getAccountType());
				g.put("carrierName", name(c));
				move(store, g, "5", "指定承运方", "发货方指定" + name(c) + "承运，等待承运方收货");
			}
			return code(new AssignedRunReply(), code);
		});

		// S5/S8/C6: the shipper cancels (1/2 -> 9), asks to end the cooperation (5 -> 8) or, on a
		// late same-city pickup, cancels (5 -> 9); the carrier agrees (8 -> 9) or refuses (8 -> 10).
		server.secured(NeedCarUrls.CANCEL_ORDER, call -> {
			CancelOrderRequest req = call.as(CancelOrderRequest.class);
			JSONObject g = store.goods(req.getGoodsId());
			String s = g == null ? "" : g.getString("state");
			String to = String.valueOf(req.getState());
			boolean mine = owner(g, call.account);
			boolean carrying = g != null && call.account.acc.getId().equals(carrier(g));
			String code = mine && in(s, "3", "4", "6", "7") ? CancelOrderReturnCode.CAN_NOT_CANCLE
					: mine && "9".equals(to) && (in(s, "1", "2") || "5".equals(s) && late(g)) ? OK
					: mine && "8".equals(to) && "5".equals(s) ? OK
					: carrying && "8".equals(s) && in(to, "9", "10") ? OK : ERROR;
			if (OK.equals(code)) {
				String reason = blank(req.getCancelReason()) ? "" : "，原因：" + req.getCancelReason();
				move(store, g, to, "8".equals(to) ? "申请取消合作" : "10".equals(to) ? "承运方不同意取消" : "订单取消",
						"8".equals(to) ? "发货方申请取消合作，等待承运方同意" + reason
								: "10".equals(to) ? "承运方不同意取消合作，已通知客服" : (mine ? "发货方取消订单" : "承运方同意取消合作") + reason);
			}
			return code(new CancelOrderReply(), code);
		});

		// C5: whether the assigned carrier may fill in the waybill now.
		server.secured(NeedCarUrls.FIND_GOODS_IS_CANCLE, call -> {
			JSONObject g = store.goods(call.as(CancelOrderRequest.class).getGoodsId());
			String code = g == null || !call.account.acc.getId().equals(carrier(g)) ? ERROR
					: in(g.getString("state"), "8", "9", "10") ? AddShipperAndPhotoReturnCode.ALREADY_CANCEL
					: "5".equals(g.getString("state")) ? AddShipperAndPhotoReturnCode.GOODS_STATE_NORMAL : AddShipperAndPhotoReturnCode.ALREADY_CONFIRM;
			return code(new CancelOrderReply(), code);
		});

		// C5: the assigned carrier confirms the pickup with the waybill's number and photo (5 -> 6).
		server.secured(NeedCarUrls.ADD_SHIPPER_URL, call -> {
			NeedCarRequest req = call.as(NeedCarRequest.class);
			JSONObject g = store.goods(req.getGoodsId());
			String code = g == null || !call.account.acc.getId().equals(carrier(g)) ? ERROR
					: in(g.getString("state"), "8", "9", "10") ? AddShipperAndPhotoReturnCode.ALREADY_CANCEL
					: !"5".equals(g.getString("state")) ? AddShipperAndPhotoReturnCode.ALREADY_CONFIRM
					: blank(req.getCheckNumber()) ? AddShipperAndPhotoReturnCode.MODIFY_FAIL : OK;
			if (OK.equals(code)) {
				JSONObject waybill = new JSONObject();
				waybill.put("checkNumber", req.getCheckNumber());
				waybill.put("shipperPhotoPath", req.getShipperPhotoPath());
				waybill.put("shipperPhotoName", req.getShipperPhotoName());
				store.waybills.put(g.getLong("id"), waybill);
				move(store, g, "6", "承运方已收货", name(call.account) + "已提货，托运单号：" + req.getCheckNumber());
			}
			return code(new AddShipperAndPhotosReply(), code);
		});

		// S9: the shipper confirms a long-haul arrival (6 -> 3); before the pickup it is too early.
		server.secured(NeedCarUrls.UP_ARRIVAL_GOODS_CONFIRM, call -> {
			JSONObject g = store.goods(call.as(UpdateArrivalGoodsConfirmRequest.class).getGoodsId());
			EvaluationManagementOneInfoReply reply = new EvaluationManagementOneInfoReply();
			boolean ok = owner(g, call.account) && in(g.getString("state"), "5", "6");
			if (ok && "6".equals(g.getString("state"))) {
				move(store, g, "3", "货物已到达", "发货方确认到货");
				for (Store.Account a : new Store.Account[] { call.account, store.accountOfId(carrier(g)) }) {
					profile(a, deals(store, a), null);
				}
				reply.setEvaluationState("1");
			} else if (ok) {
				reply.setEvaluationState("0");
				reply.setMessage("承运方尚未确认收货，暂不能确认到货。");
			}
			reply.setReturnCode(ok ? OK : EvaluationManagementReturnCode.INFO_EXCEPTION_END_ORDER);
			return reply;
		});

		// S10: start, end and the carrier's last known place (else the start).
		server.secured(NeedCarUrls.FIND_MAT_GOODS_COORD_URL, call -> {
			JSONObject g = store.goods(call.as(MatGoodsCoordVoRequest.class).getMatGoodsCoordVo().getGoodsId());
			MatGoodsCoordVoReply reply = new MatGoodsCoordVoReply();
			if (g != null) {
				Store.Account c = store.accountOfId(carrier(g));
				String lat = c == null ? null : c.driver != null ? c.driver.getBdLat() : c.info != null ? c.info.getBdLat() : null;
				String lng = c == null ? null : c.driver != null ? c.driver.getBdLng() : c.info != null ? c.info.getBdLng() : null;
				MatGoodsCoordVo v = new MatGoodsCoordVo();
				v.setGoodsId(g.getLong("id"));
				v.setStartLat(or(g.getString("startLat"), "0"));
				v.setStartLng(or(g.getString("startLng"), "0"));
				v.setEndLat(or(g.getString("endLat"), v.getStartLat()));
				v.setEndLng(or(g.getString("endLng"), v.getStartLng()));
				v.setDriverLat(blank(lat) || blank(lng) ? v.getStartLat() : lat);
				v.setDriverLng(blank(lat) || blank(lng) ? v.getStartLng() : lng);
				reply.setMatGoodsCoordVo(v);
			}
			return code(reply, g == null ? ERROR : OK);
		});

		// S6: pushes a waiting goods again to today's carriers on its route.
		server.secured(NeedCarUrls.AGAIN_PUSH_GOODS, call -> {
			JSONObject g = store.goods(call.as(AgainPushGoodsRequest.class).getGoodsId());
			boolean ok = owner(g, call.account) && "1".equals(g.getString("state"));
			if (ok) {
				push(store, g);
				log(store, g, "再次推送", "已推送承运方：" + g.getInteger("pushSuccessCount"));
			}
			return code(new AgainPushGoodsReply(), ok ? OK : ERROR);
		});

		// S13: a new goods like mine, waiting for grabs again.
		server.secured(NeedCarUrls.AGAIN_ADD_GOODS, call -> {
			JSONObject g = store.goods(call.as(AgainAddGoodsRequest.class).getGoodsId());
			if (!owner(g, call.account)) {
				return code(new AgainAddGoodsReply(), AgainAddGoodsReturnCode.GOODS_NO_EXITS);
			}
			JSONObject n = (JSONObject) g.clone();
			long id = store.newId();
			n.put("id", id);
			n.put("goodsId", id);
			n.put("goodsNo", now("yyyyMMdd") + String.format("%06d", id));
			n.put("releaseTime", now("yyyy-MM-dd HH:mm:ss"));
			n.put("state", "1");
			n.put("stateName", NAMES.getString("1"));
			n.put("goodsCatchCount", 0);
			n.put("robs", new JSONArray());
			n.put("pushes", new JSONArray());
			for (String k : new String[] { "carrierAccountId", "carrierAccountType", "carrierName" }) {
				n.remove(k);
			}
			push(store, n);
			store.goods.add(n);
			return code(new AgainAddGoodsReply(), OK);
		});

		// B5: what customer service decided on a refused cancellation ("" = nothing yet).
		server.secured(NeedCarUrls.FIND_CUSTOM__REMARK, call -> {
			Long id = call.as(FindCustomRemarkRequest.class).getGoodsId();
			FindCustomRemarkReply reply = new FindCustomRemarkReply();
			reply.setRemark(store.customRemarks.containsKey(id) ? store.customRemarks.get(id) : "");
			return code(reply, store.goods(id) == null ? ERROR : OK);
		});

		// B2: the order's steps, newest first and highlighted.
		server.secured("/mobile/matorderlog/findList.do", call -> {
			MatOrderLogVo q = call.as(MatOrderLogRequest.class).getMatOrderLogVo();
			JSONObject g = store.goods(q == null ? null : q.getGoodsId());
			MatOrderLogReply reply = new MatOrderLogReply();
			if (g == null) {
				return code(reply, MatOrderLogReturnCode.ORDER_ID_NOT_FINED_ORDER);
			}
			List<JSONObject> steps = new ArrayList<JSONObject>();
			steps.add(step(g, "货源已发布", "发布货源，等待承运方抢单", g.getString("releaseTime")));
			for (Object o : g.getJSONArray("robs")) {
				Store.Account a = store.accountOfId(((JSONObject) o).getInteger("robAccountId"));
				steps.add(step(g, "承运方抢单", name(a) + "已抢单", ((JSONObject) o).getString("robTime")));
			}
			for (JSONObject s : store.orderLog) {
				steps.add(g.getLong("id").equals(s.getLong("goodsId")) ? s : null);
			}
			steps.removeIf(s -> s == null);
			steps.sort((a, b) -> a.getString("actionDatetimeStr").compareTo(b.getString("actionDatetimeStr")));
			JSONArray out = new JSONArray();
			for (JSONObject s : steps) {
				out.add(0, s.clone());
				out.getJSONObject(0).put("showFlag", out.size() == steps.size() ? "1" : "0");
			}
			reply.setMatOrderLogVo(out.toJavaList(MatOrderLogVo.class));
			reply.setGoodsId(g.getLong("id"));
			reply.setStateName(stateName(g, viewState(g, call.account)));
			return code(reply, OK);
		});

		// B4: my evaluation of the other side of the order, if any; the carrier waits for the shipper's.
		server.secured(EvaluationManagementUrls.Eval_Mana_oneInfo_URL, call -> {
			EvaluationManagementQueryVo q = call.as(EvaluationManagementOneInfoRequest.class).getQueryVo();
			JSONObject g = store.goods(q.getOrderId());
			EvaluationManagementOneInfoReply reply = new EvaluationManagementOneInfoReply();
			String code = evaluable(g, call.account, q.getBeEvalType());
			if (OK.equals(code)) {
				JSONObject e = evaluation(store, g, call.account);
				reply.setVo(e == null ? null : e.toJavaObject(EvaluationManagementVo.class));
				reply.setOrderNo(g.getString("goodsNo"));
			}
			reply.setReturnCode(code);
			return reply;
		});

		// B4: adds my evaluation (3 -> 7 by the shipper, 7 -> 4 by the carrier) or changes it once.
		server.secured(EvaluationManagementUrls.Eval_Mana_Add_URL, call -> {
			EvaluationManagementVo v = call.as(EvaluationManagementAddRequest.class).getEvalManaVo();
			JSONObject g = store.goods(v.getOrderId());
			String code = evaluable(g, call.account, v.getBeEvalType());
			JSONObject e = OK.equals(code) ? evaluation(store, g, call.account) : null;
			if (OK.equals(code) && (v.getScore() == null || v.getScore() < 0 || v.getScore() > 5
					|| (e == null) != (v.getId() == null || v.getId() == 0)
					|| e != null && (!e.getLong("id").equals(v.getId()) || "2".equals(e.getString("upOrIn"))))) {
				code = ERROR;
			}
			if (OK.equals(code)) {
				if (e == null) {
					e = new JSONObject();
					e.put("id", (long) store.newId());
					e.put("orderId", g.getLong("id"));
					e.put("evalId", call.account.acc.getId());
					e.put("beEvalId", "1".equals(v.getBeEvalType()) ? carrier(g) : g.getInteger("accountId"));
					e.put("beEvalType", v.getBeEvalType());
					e.put("upOrIn", "1");
					store.evaluations.add(e);
					move(store, g, "1".equals(v.getBeEvalType()) ? "7" : "4", "1".equals(v.getBeEvalType()) ? "发货方已评价" : "承运方已评价",
							"评分：" + v.getScore());
				} else {
					e.put("upOrIn", "2");
					log(store, g, "修改评价", "评分：" + v.getScore());
				}
				e.put("score", v.getScore());
				e.put("badEvalReason", v.getScore() <= 2 ? v.getBadEvalReason() : "0");
				e.put("createDatetimeStr", now("yyyy-MM-dd HH:mm:ss"));
				Store.Account rated = store.accountOfId(e.getInteger("beEvalId"));
				int good = 0, all = 0;
				for (JSONObject x : store.evaluations) {
					all += x.getInteger("beEvalId").equals(rated.acc.getId()) ? 1 : 0;
					good += x.getInteger("beEvalId").equals(rated.acc.getId()) && x.getIntValue("score") >= 4 ? 1 : 0;
				}
				profile(rated, null, new BigDecimal(good).divide(new BigDecimal(all), 2, BigDecimal.ROUND_DOWN));
			}
			return code(new EvaluationManagementAddReply(), code);
		});

		// Same-city pickup timeout: the shipper keeps waiting for the assigned carrier.
		server.secured(NeedCarUrls.DRIVER_CAN_TAKE_GOODS, call -> {
			JSONObject g = store.goods(call.as(FindMatGoodsRequest.class).getGoodsId());
			boolean ok = owner(g, call.account) && "5".equals(g.getString("state"));
			if (ok) {
				g.put("takeFlag", "1");
				log(store, g, "继续等待提货", "发货方同意承运方继续提货");
			}
			return code(new FindMatGoodsReply(), ok ? OK : ERROR);
		});
	}

	/** My orders as my side sees them, in the states asked ("a1" included), newest first. */
	private static List<JSONObject> rows(Store store, Store.Account me, String[] states, String extend) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = store.goods.size() - 1; i >= 0; i--) {
			JSONObject g = store.goods.get(i);
			String s = viewState(g, me);
			boolean assigned = me.acc.getId().equals(carrier(g));
			if (s != null && (states == null || states.length == 0 || Arrays.asList(states).contains(s))
					&& ("1".equals(extend) ? assigned : "0".equals(extend) ? "a1".equals(s) : true)) {
				out.add(row(store, g, s));
			}
		}
		return out;
	}

	/** The state the account sees the goods in, or null when it is none of its orders. */
	private static String viewState(JSONObject g, Store.Account me) {
		Integer id = me.acc.getId();
		if (!carrierView(me)) {
			return id.equals(g.getInteger("accountId")) ? g.getString("state") : null;
		}
		boolean robbed = false;
		for (Object r : g.getJSONArray("robs")) {
			robbed |= id.equals(((JSONObject) r).getInteger("robAccountId"));
		}
		return id.equals(carrier(g)) || robbed && in(g.getString("state"), "1", "2") ? g.getString("state") : robbed ? "a1" : null;
	}

	private static boolean carrierView(Store.Account me) {
		return "3".equals(me.acc.getAccountType());
	}

	/** The goods as an order row (MatGoodsVo) in the state given, with both sides and the waybill. */
	private static JSONObject row(Store store, JSONObject g, String state) {
		JSONObject r = (JSONObject) g.clone();
		r.remove("robs");
		r.remove("pushes");
		r.put("state", state);
		r.put("stateName", stateName(g, state));
		r.put("goodsSpeciesLabel", g.getString("goodsSpeciesName"));
		Store.Account sender = store.accountOfId(g.getInteger("accountId"));
		JSONObject send = (JSONObject) JSON.toJSON(accVo(sender));
		send.put("name", blank(g.getString("releaseName")) ? name(sender) : g.getString("releaseName"));
		r.put("mebAccSendVo", send);
		Store.Account c = store.accountOfId(carrier(g));
		r.put("mebAccCarrierVo", c == null ? null : JSON.toJSON(accVo(c)));
		r.put("matOrderVo", store.waybills.get(g.getLong("id")));
		return r;
	}

	private static String stateName(JSONObject g, String state) {
		return "6".equals(state) && city(g) ? "承运方已收货，货物运输中" : NAMES.getString(state);
	}

	private static MebAccVo accVo(Store.Account a) {
		MebAccVo v = new MebAccVo();
		v.setId(a.acc.getId());
		v.setAccount(a.acc.getAccount());
		v.setAccountType(a.acc.getAccountType());
		v.setName(name(a));
		return v;
	}

	/** The account whose grab was chosen, or null. */
	private static Integer carrier(JSONObject g) {
		for (Object r : g.getJSONArray("robs")) {
			if ("1".equals(((JSONObject) r).getString("isCarrier"))) {
				return ((JSONObject) r).getInteger("robAccountId");
			}
		}
		return null;
	}

	private static boolean owner(JSONObject g, Store.Account me) {
		return g != null && me.acc.getId().equals(g.getInteger("accountId"));
	}

	/** Whether a same-city pickup is overdue: the time to use the car has passed. */
	private static boolean late(JSONObject g) {
		return city(g) && g.getString("needCarTime").compareTo(now("yyyy-MM-dd HH:mm:ss")) < 0;
	}

	private static boolean city(JSONObject g) {
		return "2".equals(g.getString("distanceType"));
	}

	/** "0000" when the account may evaluate the order's other side now, else the reason. */
	private static String evaluable(JSONObject g, Store.Account me, String beEvalType) {
		if (g == null) {
			return EvaluationManagementReturnCode.INFO_FAILE_NO_EVAL_ID;
		}
		String s = g.getString("state");
		if ("1".equals(beEvalType) && owner(g, me)) {
			return in(s, "3", "7", "4") ? OK : EvaluationManagementReturnCode.INFO_FAILE_NOT_END;
		}
		if ("2".equals(beEvalType) && me.acc.getId().equals(carrier(g))) {
			return in(s, "7", "4") ? OK : EvaluationManagementReturnCode.INFO_FAILE_NO_GOOD_EVAL;
		}
		return EvaluationManagementReturnCode.INFO_FAILE_NO_EVAL_ID;
	}

	private static JSONObject evaluation(Store store, JSONObject g, Store.Account me) {
		for (JSONObject e : store.evaluations) {
			if (g.getLong("id").equals(e.getLong("orderId")) && me.acc.getId().equals(e.getInteger("evalId"))) {
				return e;
			}
		}
		return null;
	}

	/** Pushes the goods today to the logistics accounts running its route that have not grabbed it. */
	private static void push(Store store, JSONObject g) {
		JSONArray pushes = g.getJSONArray("pushes");
		for (Store.Account a : store.accounts.values()) {
			boolean pushed = false;
			for (Object p : pushes) {
				pushed |= a.acc.getId().equals(((JSONObject) p).getInteger("accountId")) && now("yyyy-MM-dd").equals(((JSONObject) p).getString("pushDay"));
			}
			if (!pushed && GoodsRoutes.company(a) && !a.acc.getId().equals(g.getInteger("accountId")) && runs(a.info.getMebRunLineList(), g)) {
				JSONObject p = new JSONObject();
				p.put("accountId", a.acc.getId());
				p.put("pushDay", now("yyyy-MM-dd"));
				pushes.add(p);
			}
		}
		g.put("pushSuccessCount", pushes.size());
	}

	private static boolean runs(List<MebRunLineVo> lines, JSONObject g) {
		for (MebRunLineVo l : lines == null ? new ArrayList<MebRunLineVo>() : lines) {
			if (fits(l.getFromProvinceCode(), g.getString("startProvice")) && fits(l.getFromCityCode(), g.getString("startCity"))
					&& fits(l.getToProvinceCode(), g.getString("endProvice")) && fits(l.getToCityCode(), g.getString("endCity"))) {
				return true;
			}
		}
		return false;
	}

	/** Moves the goods to the state and logs the step. */
	private static void move(Store store, JSONObject g, String state, String title, String remark) {
		g.put("state", state);
		g.put("stateName", NAMES.getString(state));
		log(store, g, title, remark);
	}

	private static void log(Store store, JSONObject g, String title, String remark) {
		store.orderLog.add(step(g, title, remark, now("yyyy-MM-dd HH:mm:ss")));
	}

	private static JSONObject step(JSONObject g, String title, String remark, String at) {
		JSONObject s = new JSONObject();
		s.put("goodsId", g.getLong("id"));
		s.put("sysCodeName", title);
		s.put("actionRemark", remark);
		s.put("actionDatetimeStr", at);
		return s;
	}

	/** Orders the account took part in that arrived (3, 7, 4). */
	private static int deals(Store store, Store.Account a) {
		int n = 0;
		for (JSONObject g : store.goods) {
			n += (a.acc.getId().equals(g.getInteger("accountId")) || a.acc.getId().equals(carrier(g))) && in(g.getString("state"), "3", "4", "7") ? 1 : 0;
		}
		return n;
	}

	/** Sets the deals count and the praise rate (those given) on the account's role profile. */
	private static void profile(Store.Account a, Integer deals, BigDecimal rate) {
		if (a.consigner != null) {
			a.consigner.setOrderEndCount(deals == null ? a.consigner.getOrderEndCount() : deals);
			a.consigner.setHighPraiseRate(rate == null ? a.consigner.getHighPraiseRate() : rate);
		} else if (a.info != null) {
			a.info.setOrderEndCount(deals == null ? a.info.getOrderEndCount() : deals);
			a.info.setHighPraiseRate(rate == null ? a.info.getHighPraiseRate() : rate);
		} else {
			a.driver.setOrderEndCount(deals == null ? a.driver.getOrderEndCount() : deals);
			a.driver.setHighPraiseRate(rate == null ? a.driver.getHighPraiseRate() : rate);
		}
	}

	private static String rate(Store.Account a) {
		return a.consigner != null ? a.consigner.findHighPraiseRateStr() : a.info != null ? a.info.findHighPraiseRateStr()
				: a.driver.findHighPraiseRateStr();
	}

	private static String name(Store.Account a) {
		String n = a.consigner != null ? a.consigner.getName() : a.info != null ? a.info.getName() : a.driver.getName();
		return blank(n) ? a.acc.getAccount() : n;
	}

	private static <R extends AbstractReply> R code(R reply, String code) {
		reply.setReturnCode(code);
		return reply;
	}

	private static boolean in(String s, String... values) {
		return Arrays.asList(values).contains(s);
	}

	private static boolean fits(String have, String want) {
		return blank(want) || blank(have) || want.equals(have);
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String or(String s, String otherwise) {
		return blank(s) ? otherwise : s;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
