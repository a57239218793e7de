/*
 * Part of the backend stand-in: the member's own profile (details edits, uploaded pictures,
 * certification), daily sign-in, points and experience log, promotions, invitations and the points
 * mall page.
 */
package com.ralrito.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.business.appmanage.reply.PromotionReply;
import com.ralrito.client.business.appmanage.request.PromotionRequest;
import com.ralrito.client.business.appmanage.url.PromotionUrls;
import com.ralrito.client.business.integral.commodity.url.CommodityUrls;
import com.ralrito.client.business.meb.mebacc.reply.MebAccAccountLogReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccSignReply;
import com.ralrito.client.business.meb.mebacc.reply.MebUpLoadReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccAccountLogRequest;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.url.MebAccManageUrls;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.client.business.smscode.reply.PostSMSCodeReply;
import com.ralrito.client.business.smscode.request.PostSMSMessageRequest;
import com.ralrito.client.business.smscode.returncode.SMSCodeReturnCode;
import com.ralrito.client.business.smscode.url.SMSCodeUrls;

final class ProfileRoutes {

	/** What one daily sign-in earns. */
	static final int SIGN_SCORE = 5, SIGN_EXP = 5;

	/** Role profile fields only the platform sets; an edit never changes them. */
	private static final List<String> KEPT = Arrays.asList("id", "mebAcc", "mebAccId", "checkFlag", "checkFlagRemark",
			"checkFlagItemsStr", "highPraiseRate", "orderEndCount", "complaintNums", "referrer");

	private ProfileRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;

		// Once a day: points and experience with their log lines; a second try the same day fails.
		server.secured(MebAccManageUrls.MEB_ACC_SIGN, call -> {
			MebAccSignReply reply = new MebAccSignReply();
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (today.equals(store.signDays.get(call.account))) {
				reply.setReturnCode(MebAccReturnCode.MEBACC_SIGN_TODAY_FAIL);
				return reply;
			}
			store.signDays.put(call.account, today);
			Integer count = store.signCounts.get(call.account);
			store.signCounts.put(call.account, count == null ? 1 : count + 1);
			store.award(call.account, "每日签到", SIGN_SCORE, SIGN_EXP);
			reply.setReturnCode(AppRoutes.OK);
			reply.setSignCount(store.signCounts.get(call.account));
			reply.setMebAccAccountVo(call.account.balance);
			return reply;
		});

		// Keeps the files under "/<picType or pic>/<account>/" with names of their own, in order.
		server.secured(MebAccManageUrls.PIC_UPLOAD, call -> {
			MebUpLoadReply reply = new MebUpLoadReply();
			String type = call.params.get("picType");
			String path = "/" + (type == null || type.isEmpty() ? "pic" : type) + "/" + call.account.acc.getAccount() + "/";
			List<HashMap> pics = new ArrayList<HashMap>();
			for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
				String name = store.newId() + "-" + file.getKey();
				store.uploads.put(path + name, file.getValue());
				HashMap<String, String> pic = new HashMap<String, String>();
				pic.put("name", name);
				pic.put("path", path);
				pics.add(pic);
			}
			reply.setReturnCode(pics.isEmpty() ? MebAccReturnCode.MEBACC_ACCOUNT_ACCOUNT_ERROR : AppRoutes.OK);
			reply.setPicList(pics);
			return reply;
		});

		// Merges the role profile's given fields (not null, not ""); checkFlag "2" asks for review.
		server.secured(MebAccManageUrls.MEB_ACC_UPD_INFO, call -> {
			MebAccRequest req = call.as(MebAccRequest.class);
			Store.Account a = call.account;
			String type = req.getMebAccVo() == null ? null : req.getMebAccVo().getAccountType();
			if (type != null && !type.equals(a.acc.getAccountType())) {
				return AccountRoutes.reply(MebAccReturnCode.MEBACC_ACCOUNTTYPE_CHECK);
			}
			Object given = a.consigner != null ? req.getMebConsignerVo() : req.getMebInfoVo();
			if (given != null) {
				JSONObject edit = (JSONObject) JSON.toJSON(given);
				JSONObject merged = (JSONObject) JSON.toJSON(a.consigner != null ? a.consigner : a.info);
				for (String key : edit.keySet()) {
					Object value = edit.get(key);
					if (value != null && !"".equals(value) && !KEPT.contains(key)) {
						merged.put(key, value);
					}
				}
				if ("2".equals(edit.getString("checkFlag"))) {
					merged.put("checkFlag", "2");
					merged.remove("checkFlagItemsStr");
					merged.remove("checkFlagRemark");
				}
				if (a.consigner != null) {
					a.consigner = merged.toJavaObject(MebConsignerVo.class);
					a.consigner.setMebAcc(a.acc);
				} else {
					a.info = merged.toJavaObject(MebInfoVo.class);
					a.info.setMebAcc(a.acc);
					for (MebRunLineVo line : a.info.getMebRunLineList() == null ? new ArrayList<MebRunLineVo>()
							: a.info.getMebRunLineList()) {
						if (line.getId() == null) {
							line.setId(store.newId());
						}
					}
				}
			}
			return AccountRoutes.profile(a);
		});

		// The account's points ("1") or experience ("2") log, newest first, a page at a time.
		server.secured(MebAccManageUrls.MEB_ACC_FIND_ACCOUNT_LOG, call -> {
			MebAccAccountLogRequest req = call.as(MebAccAccountLogRequest.class);
			String type = req.getMebAccAccountLogVo() == null ? null : req.getMebAccAccountLogVo().getAccountType();
			List<MebAccAccountLogVo> all = store.accountLogs.get(call.account);
			List<MebAccAccountLogVo> page = new ArrayList<MebAccAccountLogVo>();
			int skip = Math.max(0, req.getStartLine());
			for (MebAccAccountLogVo line : all == null ? new ArrayList<MebAccAccountLogVo>() : all) {
				if ((type == null || type.equals(line.getAccountType())) && skip-- <= 0
						&& page.size() < req.getPageDataCount()) {
					page.add(line);
				}
			}
			MebAccAccountLogReply reply = new MebAccAccountLogReply();
			reply.setReturnCode(AppRoutes.OK);
			reply.setMebAccAccountLogVo(page);
			reply.setMebAccAccountVo(call.account.balance);
			return reply;
		});

		server.secured(PromotionUrls.SHOW_PROMOTION_URL,
				call -> AppRoutes.page(new PromotionReply(), store.list("promotions"), call.as(PromotionRequest.class)));

		// Invitation SMS: none is sent; the stand-in records it and prints it on its console.
		server.secured(SMSCodeUrls.POST_MESSAGE_URL, call -> {
			PostSMSMessageRequest req = call.as(PostSMSMessageRequest.class);
			PostSMSCodeReply reply = new PostSMSCodeReply();
			List<String> mobiles = req.getMobile() == null ? new ArrayList<String>() : req.getMobile();
			for (String mobile : mobiles) {
				if (mobile == null || !mobile.matches("^1\\d{10}$")) {
					reply.setReturnCode(SMSCodeReturnCode.UNKNOW_MOBILE);
					return reply;
				}
			}
			for (String mobile : mobiles) {
				JSONObject sms = new JSONObject();
				sms.put("from", call.account.acc.getAccount());
				sms.put("mobile", mobile);
				sms.put("message", req.getMessage());
				store.invitations.add(sms);
				System.out.println("[stand-in] invitation SMS from " + call.account.acc.getAccount() + " to " + mobile);
			}
			reply.setReturnCode(mobiles.isEmpty() ? SMSCodeReturnCode.UNKNOW_MOBILE : AppRoutes.OK);
			return reply;
		});

		// The points mall page for the session's account: its points and the operator's goods.
		server.open(CommodityUrls.Eval_Commdity_LIST_URL, call -> {
			if (call.account == null || !String.valueOf(call.account.acc.getId()).equals(call.params.get("id"))) {
				return "<html><body><script>ralrito.sessionUnvalid();</script></body></html>";
			}
			StringBuilder page = new StringBuilder("<html><body><h3>积分商城</h3><p>我的积分：")
					.append(call.account.balance.getAccountScore()).append("</p><ul>");
			for (Object o : store.list("commodities")) {
				JSONObject goods = (JSONObject) o;
				page.append("<li>").append(goods.getString("name")).append("：").append(goods.getIntValue("score"))
						.append("积分</li>");
			}
			return page.append("</ul></body></html>").toString();
		});
	}
}
