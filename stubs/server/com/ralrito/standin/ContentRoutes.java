/*
 * Part of the backend stand-in: the operator's news and help entries, feedback, push settings and
 * each member's blacklist.
 */
package com.ralrito.standin;

import java.util.Date;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.appfeedback.reply.AppFeedbackAddReply;
import com.ralrito.client.business.appfeedback.request.AppFeedbackAddRequest;
import com.ralrito.client.business.appfeedback.url.AppFeedbackUrls;
import com.ralrito.client.business.appfeedback.vo.AppFeedbackVo;
import com.ralrito.client.business.appmanage.reply.AppHelpReply;
import com.ralrito.client.business.appmanage.reply.InformationReply;
import com.ralrito.client.business.appmanage.request.AppHelpRequest;
import com.ralrito.client.business.appmanage.request.InformationRequest;
import com.ralrito.client.business.appmanage.url.AppHelpUrls;
import com.ralrito.client.business.appmanage.url.InformationUrls;
import com.ralrito.client.business.apppushinstall.reply.AppPushInstallInfoReply;
import com.ralrito.client.business.apppushinstall.reply.AppPushInstallModifyReply;
import com.ralrito.client.business.apppushinstall.request.AppPushInstallModifyRequest;
import com.ralrito.client.business.apppushinstall.url.AppPushInstallUrls;
import com.ralrito.client.business.apppushinstall.vo.AppPushInstallVo;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendAddReply;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendCheckReply;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendMoveReply;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendOneInfoReply;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendPaginationReply;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendAddRequest;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendCheckRequest;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendMoveRequest;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendOneInfoRequest;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendPaginationRequest;
import com.ralrito.client.business.meb.mebdefriend.returncode.MebDefriendReturnCode;
import com.ralrito.client.business.meb.mebdefriend.url.MebDefriendUrls;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendQueryVo;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;

final class ContentRoutes {

	private ContentRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;

		// News of one type ("1" industry, "2" vehicles) from the start file, a page at a time.
		server.secured(InformationUrls.SHOW_INFORMATION_URL, call -> {
			InformationRequest req = call.as(InformationRequest.class);
			JSONArray items = new JSONArray();
			for (Object o : store.list("informations")) {
				if (((JSONObject) o).getString("informationType").equals(req.getInformationType())) {
					items.add(o);
				}
			}
			return AppRoutes.page(new InformationReply(), items, req);
		});

		server.secured(AppHelpUrls.SHOW_HELP_URL,
				call -> AppRoutes.page(new AppHelpReply(), store.list("helps"), call.as(AppHelpRequest.class)));

		// Kept for the operator, from the session's account whatever the request claims.
		server.secured(AppFeedbackUrls.APP_FEED_ADD_URL, call -> {
			AppFeedbackVo vo = call.as(AppFeedbackAddRequest.class).getVo();
			AppFeedbackAddReply reply = new AppFeedbackAddReply();
			if (vo == null || vo.getFeedback() == null || vo.getFeedback().trim().isEmpty()) {
				reply.setReturnCode(AbstractReturnCodeConstant.SYSTEM_ERROR);
				return reply;
			}
			vo.setId(store.newId());
			vo.setAccountId(call.account.acc.getId());
			vo.setAccountType(call.account.acc.getAccountType());
			vo.setHandleType("0");
			store.feedbacks.add(vo);
			reply.setReturnCode(AppRoutes.OK);
			return reply;
		});

		// The session account's push settings, or none yet.
		server.secured(AppPushInstallUrls.APP_PUSH_FIND_URL, call -> {
			AppPushInstallInfoReply reply = new AppPushInstallInfoReply();
			reply.setReturnCode(AppRoutes.OK);
			reply.setVo(store.pushSettings.get(call.account.acc.getId()));
			return reply;
		});

		// One record per account: made on the first change, then replaced.
		server.secured(AppPushInstallUrls.APP_PUSH_MODIFY_URL, call -> {
			AppPushInstallVo vo = call.as(AppPushInstallModifyRequest.class).getVo();
			AppPushInstallVo old = store.pushSettings.get(call.account.acc.getId());
			vo.setId(old == null ? store.newId() : old.getId());
			vo.setMebAccId(call.account.acc.getId());
			vo.setLastModifyDatetime(new Date());
			store.pushSettings.put(vo.getMebAccId(), vo);
			AppPushInstallModifyReply reply = new AppPushInstallModifyReply();
			reply.setReturnCode(AppRoutes.OK);
			return reply;
		});

		// "Is the party on my blacklist?": 23_01_06 yes, 23_01_07 no, 23_01_04 no such party.
		server.secured(MebDefriendUrls.MEB_DEFR_CHECK_URL, call -> {
			MebDefriendQueryVo q = call.as(MebDefriendCheckRequest.class).getMebDefriendQueryVo();
			MebDefriendCheckReply reply = new MebDefriendCheckReply();
			reply.setReturnCode(q == null || store.accountOfId(q.getBeDefriendAccountId()) == null
					? MebDefriendReturnCode.MEBDEFRIEND_ACCOUNT_ERROR
					: store.defriended(call.account.acc.getId(), q.getBeDefriendAccountId())
							? MebDefriendReturnCode.MEBDEFRIEND_CHECK_IS_TRUE
							: MebDefriendReturnCode.MEBDEFRIEND_CHECK_IS_FLASE);
			return reply;
		});

		// Adds the party to the session account's blacklist with its type, name and phone.
		server.secured(MebDefriendUrls.MEB_DEFR_ADD_URL, call -> {
			MebDefriendVo given = call.as(MebDefriendAddRequest.class).getMebDefriendVo();
			Store.Account party = given == null ? null : store.accountOfId(given.getBeDefriendAccountId());
			MebDefriendAddReply reply = new MebDefriendAddReply();
			if (party == null || party == call.account) {
				reply.setReturnCode(MebDefriendReturnCode.MEBDEFRIEND_ACCOUNT_ERROR);
			} else if (store.defriended(call.account.acc.getId(), party.acc.getId())) {
				reply.setReturnCode(MebDefriendReturnCode.MEBDEFRIEND_ACCOUNT_IS_ADD);
			} else {
				MebDefriendVo d = new MebDefriendVo();
				d.setId(store.newId());
				d.setDefriendAccountId(call.account.acc.getId());
				d.setDefriendName(name(call.account));
				d.setBeDefriendAccountId(party.acc.getId());
				d.setBeDefriendClientType(party.acc.getAccountType());
				d.setBedefriendName(name(party));
				d.setBeDefriendPhone(party.acc.getAccount());
				d.setDefriendReason(given.getDefriendReason());
				d.setCreateDatetime(new Date());
				store.defriends.add(d);
				reply.setReturnCode(AppRoutes.OK);
			}
			return reply;
		});

		// The session account's entries of one party type, newest first, with the party's profile.
		server.secured(MebDefriendUrls.MEB_DEFR_PAGE_URL, call -> {
			MebDefriendPaginationRequest req = call.as(MebDefriendPaginationRequest.class);
			String type = req.getMebDefriendQueryVo() == null ? null : req.getMebDefriendQueryVo().getBeDefriendClientType();
			JSONArray items = new JSONArray();
			for (MebDefriendVo d : store.defriends) {
				if (d.getDefriendAccountId().equals(call.account.acc.getId())
						&& (type == null || type.equals(d.getBeDefriendClientType()))) {
					items.add(0, withParty(store, d));
				}
			}
			return AppRoutes.page(new MebDefriendPaginationReply(), items, req);
		});

		server.secured(MebDefriendUrls.MEB_DEFR_ONEINFO_URL, call -> {
			MebDefriendVo d = own(store, call, call.as(MebDefriendOneInfoRequest.class).getId());
			MebDefriendOneInfoReply reply = new MebDefriendOneInfoReply();
			reply.setReturnCode(d == null ? MebDefriendReturnCode.MEBDEFRIEND_ACCOUNT_ERROR : AppRoutes.OK);
			reply.setVo(d == null ? null : withParty(store, d).toJavaObject(MebDefriendVo.class));
			return reply;
		});

		server.secured(MebDefriendUrls.MEB_DEFR_Move_URL, call -> {
			MebDefriendVo d = own(store, call, call.as(MebDefriendMoveRequest.class).getId());
			store.defriends.remove(d);
			MebDefriendMoveReply reply = new MebDefriendMoveReply();
			reply.setReturnCode(d == null ? MebDefriendReturnCode.MEBDEFRIEND_ACCOUNT_ERROR : AppRoutes.OK);
			return reply;
		});
	}

	/** The name the account is known by: the person's (or driver's) real name, else the phone. */
	private static String name(Store.Account a) {
		String name = a.consigner != null ? a.consigner.getName() : a.driver != null ? a.driver.getName() : a.info.getNameReal();
		return name == null || name.trim().isEmpty() ? a.acc.getAccount() : name;
	}

	/** The session account's entry of that id, or null. */
	private static MebDefriendVo own(Store store, StandInServer.Call call, Integer id) {
		for (MebDefriendVo d : store.defriends) {
			if (d.getId().equals(id) && d.getDefriendAccountId().equals(call.account.acc.getId())) {
				return d;
			}
		}
		return null;
	}

	/** The entry with the party's account and its current role profile. */
	private static JSONObject withParty(Store store, MebDefriendVo d) {
		Store.Account party = store.accountOfId(d.getBeDefriendAccountId());
		JSONObject out = (JSONObject) JSON.toJSON(d);
		out.put("mebAccVo", party.acc);
		out.put("mebConsignerVo", party.consigner);
		out.put("mebInfoVo", party.info);
		out.put("mebDriverVo", party.driver);
		return out;
	}
}
