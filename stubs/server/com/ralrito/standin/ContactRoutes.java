/*
 * Part of the backend stand-in: my contacts (and my garage: a vehicle is a contact with a
 * mebDriverVo), collecting members as contacts, and the run lines of a logistics account.
 */
package com.ralrito.standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.business.meb.contacts.reply.MebContactsAddReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsPaginationReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsRemoveReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsAddRequest;
import com.ralrito.client.business.meb.contacts.request.MebContactsDelRequest;
import com.ralrito.client.business.meb.contacts.request.MebContactsPaginationRequest;
import com.ralrito.client.business.meb.contacts.request.MebContactsRemoveRequest;
import com.ralrito.client.business.meb.contacts.returncode.MebContactsReturnCode;
import com.ralrito.client.business.meb.contacts.url.MebContactsUrls;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.reply.MebRunLineReply;
import com.ralrito.client.business.meb.mebacc.request.MebRunLineRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.url.MebAccManageUrls;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;

final class ContactRoutes {

	/** A logistics account runs at most this many lines. */
	static final int MAX_LINES = 10;

	private ContactRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;

		// The owner's contacts, newest first, whose name, mobile, company or plate holds the search text.
		server.secured(MebContactsUrls.MEB_CONT_INFO_URL, call -> {
			MebContactsPaginationRequest req = call.as(MebContactsPaginationRequest.class);
			String q = req.getConParam() == null ? "" : req.getConParam().trim();
			JSONArray found = new JSONArray();
			for (int i = store.contacts.size() - 1; i >= 0; i--) {
				MebContactsVo c = store.contacts.get(i);
				String plate = c.getMebDriverVo() == null ? null : c.getMebDriverVo().getCarNumber();
				if (c.getMebAccId().equals(call.account.acc.getId())
						&& (q.isEmpty() || has(c.getName(), q) || has(c.getMobile(), q) || has(c.getCompanyName(), q) || has(plate, q))) {
					found.add(shown(store, c));
				}
			}
			MebContactsPaginationReply reply = AppRoutes.page(new MebContactsPaginationReply(), found, req);
			reply.setHandleType(req.getCurrentPage() > 1 ? MebContactsReturnCode.INFO_SUCCESS_IS_PAGE
					: q.isEmpty() ? MebContactsReturnCode.INFO_SUCCESS_IS_REFLASH : MebContactsReturnCode.INFO_SUCCESS_IS_SEARCH);
			return reply;
		});

		// Adds a contact, collects a member (isCollect "1", toMebAccId) or, with an id, updates the owner's row.
		server.secured(MebContactsUrls.MEB_CONT_ADD_URL, call -> {
			MebContactsVo given = call.as(MebContactsAddRequest.class).getMebContactsVo();
			Integer owner = call.account.acc.getId();
			Store.Account to = given == null ? null : store.accountOfId(given.getToMebAccId());
			boolean collect = given != null && "1".equals(given.getIsCollect());
			if (given == null || (collect ? to == null || to.acc.getId().equals(owner) : blank(given.getMobile()))) {
				return addReply(MebContactsReturnCode.INFO_ERROE_IS_ADD);
			}
			if (to != null) {
				// A member's contact type follows the member: 1 driver, 2 shipper, 3 信息部, 4 物流公司.
				String t = to.acc.getAccountType();
				given.setType(!"3".equals(t) ? t : "1".equals(to.info.getIdentityType()) ? "3" : "4");
				if (blank(given.getMobile())) {
					given.setMobile(to.acc.getAccount());
				}
				if (blank(given.getName())) {
					given.setName(to.consigner != null ? to.consigner.getName() : to.info.getName());
				}
			}
			MebContactsVo row = given.getId() == null ? null : own(store, owner, given.getId());
			if (given.getId() != null && row == null) {
				return addReply(MebContactsReturnCode.INFO_ERROE_IS_ADD);
			}
			for (MebContactsVo c : store.contacts) {
				if (c != row && c.getMebAccId().equals(owner) && (given.getMobile().equals(c.getMobile())
						|| to != null && to.acc.getId().equals(c.getToMebAccId()))) {
					if (!collect || "1".equals(c.getIsCollect())) {
						return addReply(collect ? MebContactsReturnCode.INFO_SUCCESS_IS_COLLECT : MebContactsReturnCode.INFO_SUCCESS_IS_ADD);
					}
					c.setIsCollect("1"); // collecting a member already in the list marks that row
					c.setToMebAccId(to.acc.getId());
					c.setType(given.getType());
					return addReply(AppRoutes.OK);
				}
			}
			given.setMebAccId(owner);
			given.setMebConsignerVo(null);
			given.setMebInfoVo(null);
			given.setLastModifyDatetime(new Date());
			if (given.getMebDriverVo() == null && row != null) {
				given.setMebDriverVo(row.getMebDriverVo());
			}
			if (row == null) {
				given.setId(store.newId());
				given.setCreateDatetime(new Date());
				store.contacts.add(given);
			} else {
				given.setCreateDatetime(row.getCreateDatetime());
				store.contacts.set(store.contacts.indexOf(row), given);
			}
			if (given.getMebDriverVo() != null && given.getMebDriverVo().getId() == null) {
				given.getMebDriverVo().setId(given.getId());
			}
			return addReply(AppRoutes.OK);
		});

		// Deletes the owner's rows among the ids (my garage); none of them → "230501_3".
		server.secured(MebContactsUrls.MEB_CONT_REMOVE_URL, call -> {
			List<?> ids = call.as(MebContactsRemoveRequest.class).getIds();
			int before = store.contacts.size();
			for (Object id : ids == null ? new ArrayList<Object>() : ids) {
				store.contacts.remove(own(store, call.account.acc.getId(), id == null ? null : Integer.valueOf(id.toString())));
			}
			return removeReply(store.contacts.size() < before ? AppRoutes.OK : MebContactsReturnCode.INFO_FALSE_DEL);
		});

		server.secured(MebContactsUrls.MEB_CONT_DEL_URL, call -> {
			MebContactsVo row = own(store, call.account.acc.getId(), call.as(MebContactsDelRequest.class).getId());
			return removeReply(store.contacts.remove(row) ? AppRoutes.OK : MebContactsReturnCode.INFO_FALSE_DEL);
		});

		// Run lines live in the account's profile (MebInfoVo.mebRunLineList), so login and findDetails show them too.
		server.secured(MebAccManageUrls.MEB_ACC_FIND_RUN_LINE, call -> {
			MebRunLineReply reply = new MebRunLineReply();
			reply.setMebRunLineVoList(lines(store, call.account));
			reply.setReturnCode(call.account.info == null ? MebAccReturnCode.MEBACC_ACCOUNTTYPE_CHECK : AppRoutes.OK);
			return reply;
		});

		// No id: adds a line (up to MAX_LINES); an id: changes that line. The same line twice → "23_13".
		server.secured(MebAccManageUrls.MEB_ACC_UPD_RUN_LINE, call -> {
			MebRunLineVo given = call.as(MebRunLineRequest.class).getMebRunLineVo();
			List<MebRunLineVo> lines = lines(store, call.account);
			MebRunLineReply reply = new MebRunLineReply();
			MebRunLineVo row = null;
			boolean repeated = false;
			for (MebRunLineVo l : lines) {
				if (given != null && given.getId() != null && given.getId().equals(l.getId())) {
					row = l;
				} else if (given != null && key(l).equals(key(given))) {
					repeated = true;
				}
			}
			if (call.account.info == null) {
				reply.setReturnCode(MebAccReturnCode.MEBACC_ACCOUNTTYPE_CHECK);
			} else if (given == null || blank(given.getFromProvinceName()) || blank(given.getToProvinceName())
					|| given.getId() != null && row == null) {
				reply.setReturnCode(MebAccReturnCode.MEBACC_ACCOUNT_ACCOUNT_ERROR);
			} else if (row == null && lines.size() >= MAX_LINES) {
				reply.setReturnCode(MebAccReturnCode.MEBACC_RUN_LINE_MAX);
			} else if (repeated) {
				reply.setReturnCode(MebAccReturnCode.MEBACC_RUN_LINE_REPETITION);
			} else {
				if (row == null) {
					given.setId(store.newId());
					lines.add(given);
				} else {
					lines.set(lines.indexOf(row), given);
				}
				reply.setReturnCode(AppRoutes.OK);
			}
			return reply;
		});
	}

	/** The account's run lines (the profile's own list), each with an id; empty for a shipper. */
	static List<MebRunLineVo> lines(Store store, Store.Account a) {
		if (a.info == null) {
			return new ArrayList<MebRunLineVo>();
		}
		if (a.info.getMebRunLineList() == null) {
			a.info.setMebRunLineList(new ArrayList<MebRunLineVo>());
		}
		for (MebRunLineVo l : a.info.getMebRunLineList()) {
			if (l.getId() == null) {
				l.setId(store.newId());
			}
		}
		return a.info.getMebRunLineList();
	}

	private static String key(MebRunLineVo l) {
		return l.getFromProvinceName() + "|" + l.getFromCityName() + "|" + orEmpty(l.getFromCountryName()) + "|"
				+ l.getToProvinceName() + "|" + l.getToCityName() + "|" + orEmpty(l.getToCountryName());
	}

	/** The owner's contact with the id, or null. */
	private static MebContactsVo own(Store store, Integer owner, Integer id) {
		for (MebContactsVo c : store.contacts) {
			if (id != null && id.equals(c.getId()) && owner.equals(c.getMebAccId())) {
				return c;
			}
		}
		return null;
	}

	/** The row as the lists show it: a member's profile (avatar, name) nested by its type. */
	private static JSONObject shown(Store store, MebContactsVo c) {
		JSONObject item = (JSONObject) JSON.toJSON(c);
		Store.Account to = store.accountOfId(c.getToMebAccId());
		String key = to == null ? null : to.consigner != null ? "mebConsignerVo" : "1".equals(to.acc.getAccountType()) ? "mebDriverVo" : "mebInfoVo";
		if (key != null && item.get(key) == null) {
			item.put(key, JSON.toJSON(to.consigner != null ? to.consigner : to.info));
		}
		return item;
	}

	private static boolean has(String s, String q) {
		return s != null && s.contains(q);
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	private static MebContactsAddReply addReply(String code) {
		MebContactsAddReply reply = new MebContactsAddReply();
		reply.setReturnCode(code);
		return reply;
	}

	private static MebContactsRemoveReply removeReply(String code) {
		MebContactsRemoveReply reply = new MebContactsRemoveReply();
		reply.setReturnCode(code);
		return reply;
	}
}
