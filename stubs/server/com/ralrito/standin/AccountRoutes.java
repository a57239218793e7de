/*
 * Part of the backend stand-in: member accounts (register with an SMS code, log in and out,
 * passwords, profile details).
 */
package com.ralrito.standin;

import com.ralrito.client.business.meb.mebacc.reply.MebAccCheckAccountReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccCheckKeyReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccCheckAccountRequest;
import com.ralrito.client.business.meb.mebacc.request.MebAccCheckKeyRequest;
import com.ralrito.client.business.meb.mebacc.request.MebAccLoginRequest;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.url.MebAccManageUrls;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.smscode.constant.SMSCodeConstant;
import com.ralrito.client.business.smscode.reply.PostSMSCodeReply;
import com.ralrito.client.business.smscode.request.PostSMSCodeRequest;
import com.ralrito.client.business.smscode.returncode.SMSCodeReturnCode;
import com.ralrito.client.business.smscode.url.SMSCodeUrls;

final class AccountRoutes {

	private static final String MOBILE = "^1\\d{10}$";

	private AccountRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.open(MebAccManageUrls.MEB_ACC_LOGIN, call -> {
			MebAccVo given = call.as(MebAccLoginRequest.class).getMebAccVo();
			Store.Account a = given == null ? null : store.accounts.get(given.getAccount());
			if (a == null || !a.pwd.equals(given.getPwd())) {
				return reply(MebAccReturnCode.MEBACC_ACCOUNT_LOGIN_FILE);
			}
			if ("1".equals(a.acc.getAccountType())) {
				return reply(MebAccReturnCode.MEBACC_LOGIN_ACCOUNT_TYPE_ERROR);
			}
			MebAccReply reply = profile(a);
			reply.setLoginToken(store.issueToken(a));
			return reply;
		});

		server.secured(MebAccManageUrls.MEB_ACC_LOGOUT, call -> {
			store.tokens.remove(call.req.getString("loginToken"));
			return reply(AppRoutes.OK);
		});

		// My own profile, or (mebAccVo.id given) another member's, as the order screens show it.
		server.secured(MebAccManageUrls.MEB_ACC_FIND_DETAILS, call -> {
			MebAccVo given = call.as(MebAccRequest.class).getMebAccVo();
			Store.Account a = given == null || given.getId() == null ? call.account : store.accountOfId(given.getId());
			MebAccReply reply = a == null ? reply(MebAccReturnCode.MEBACC_NOT_FIND) : profile(a);
			reply.setMebDriverVo(a == null ? null : a.driver);
			return reply;
		});

		// "0000" means the phone is free to register.
		server.open(MebAccManageUrls.MEB_ACC_CHECK_ACCOUNT, call -> {
			MebAccVo given = call.as(MebAccCheckAccountRequest.class).getMebAccVo();
			MebAccCheckAccountReply reply = new MebAccCheckAccountReply();
			reply.setReturnCode(store.accounts.containsKey(given.getAccount())
					? MebAccReturnCode.MEBACC_ACCOUNT_CHECK_FILE : AppRoutes.OK);
			return reply;
		});

		server.open(SMSCodeUrls.POST_SMSCODE_URL, call -> {
			PostSMSCodeRequest req = call.as(PostSMSCodeRequest.class);
			PostSMSCodeReply reply = new PostSMSCodeReply();
			if (req.getMobile() == null || !req.getMobile().matches(MOBILE)) {
				reply.setReturnCode(SMSCodeReturnCode.UNKNOW_MOBILE);
			} else if (SMSCodeConstant.GET_BACK.equals(req.getType()) && !store.accounts.containsKey(req.getMobile())) {
				reply.setReturnCode(SMSCodeReturnCode.ACCOUNT_NOT_EXIST);
			} else {
				store.newSmsCode(req.getMobile(), req.getType());
				reply.setReturnCode(AppRoutes.OK);
			}
			return reply;
		});

		server.open(MebAccManageUrls.MEB_ACC_REG_URL, call -> {
			MebAccRequest req = call.as(MebAccRequest.class);
			MebAccVo given = req.getMebAccVo();
			String phone = given.getAccount();
			if (req.getKey() == null || !req.getKey().equals(store.smsCode(phone, SMSCodeConstant.REGISTER))) {
				return reply(MebAccReturnCode.MEBACC_ACCOUNT_CHECK_KEY_FILE);
			}
			if (store.accounts.containsKey(phone)) {
				return reply(MebAccReturnCode.MEBACC_ACCOUNT_CHECK_FILE);
			}
			String referrer = req.getMebConsignerVo() != null ? req.getMebConsignerVo().getReferrer()
					: req.getMebInfoVo() != null ? req.getMebInfoVo().getReferrer() : null;
			if (referrer != null && !referrer.trim().isEmpty() && !store.accounts.containsKey(referrer.trim())) {
				return reply(MebAccReturnCode.MEBACC_REFERRER_NULLITY);
			}
			Store.Account a = store.createAccount(phone, given.getPwd(), given.getAccountType());
			if (a.consigner != null) {
				a.consigner.setReferrer(referrer);
			} else if (req.getMebInfoVo() != null) {
				a.info.setReferrer(referrer);
				if (req.getMebInfoVo().getIdentityType() != null) {
					a.info.setIdentityType(req.getMebInfoVo().getIdentityType());
				}
				a.info.setBdLat(req.getMebInfoVo().getBdLat());
				a.info.setBdLng(req.getMebInfoVo().getBdLng());
				a.info.setProvinceName(req.getMebInfoVo().getProvinceName());
				a.info.setCityName(req.getMebInfoVo().getCityName());
				a.info.setCountryName(req.getMebInfoVo().getCountryName());
			}
			store.smsCodes.remove(phone + "|" + SMSCodeConstant.REGISTER);
			return reply(AppRoutes.OK);
		});

		// Checks the reset code without using it up: updpwd checks it again.
		server.open(MebAccManageUrls.MEB_ACC_CHECK_KEY_RETRIEVE, call -> {
			MebAccCheckKeyRequest req = call.as(MebAccCheckKeyRequest.class);
			MebAccCheckKeyReply reply = new MebAccCheckKeyReply();
			if (!store.accounts.containsKey(req.getPhone())) {
				reply.setReturnCode(MebAccReturnCode.MEBACC_ACCOUNT_CHECK_UNREG);
			} else if (req.getKey() == null || !req.getKey().equals(store.smsCode(req.getPhone(), SMSCodeConstant.GET_BACK))) {
				reply.setReturnCode(MebAccReturnCode.MEBACC_ACCOUNT_CHECK_KEY_FILE);
			} else {
				reply.setReturnCode(AppRoutes.OK);
			}
			return reply;
		});

		server.open(MebAccManageUrls.MEB_ACC_UPD_PWD, call -> {
			MebAccRequest req = call.as(MebAccRequest.class);
			String phone = req.getMebAccVo().getAccount();
			Store.Account a = store.accounts.get(phone);
			if (a == null) {
				return reply(MebAccReturnCode.MEBACC_ACCOUNT_CHECK_UNREG);
			}
			if (req.getKey() == null || !req.getKey().equals(store.smsCode(phone, SMSCodeConstant.GET_BACK))) {
				return reply(MebAccReturnCode.MEBACC_ACCOUNT_CHECK_KEY_FILE);
			}
			a.pwd = req.getMebAccVo().getPwd();
			store.smsCodes.remove(phone + "|" + SMSCodeConstant.GET_BACK);
			store.dropTokens(a);
			return reply(AppRoutes.OK);
		});

		server.secured(MebAccManageUrls.MEB_ACC_UPD_PWD_NEW, call -> {
			MebAccVo given = call.as(MebAccRequest.class).getMebAccVo();
			if (!call.account.pwd.equals(given.getPwd())) {
				return reply(MebAccReturnCode.MEBACC_PWD_OLD_ERROR);
			}
			call.account.pwd = given.getPwdNew();
			return reply(AppRoutes.OK);
		});
	}

	static MebAccReply reply(String code) {
		MebAccReply reply = new MebAccReply();
		reply.setReturnCode(code);
		return reply;
	}

	/** The account's whole profile, as login, register and findDetails give it. */
	static MebAccReply profile(Store.Account a) {
		MebAccReply reply = reply(AppRoutes.OK);
		reply.setMebAccVo(a.acc);
		reply.setMebConsignerVo(a.consigner);
		reply.setMebInfoVo(a.info);
		return reply;
	}
}
