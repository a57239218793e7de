/*
 * The backend stand-in's memory: accounts, login tokens, SMS codes, devices, uploaded pictures and
 * the operator content read from the start file. Nothing is canned: every reply is made from what
 * earlier requests stored here.
 */
package com.ralrito.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiPredicate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountVo;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

public class Store {

	/** One member account with its role profile ("2" consigner, else info; "1" drivers also a vehicle profile) and its points. */
	public static class Account {
		public final MebAccVo acc = new MebAccVo();
		public String pwd;
		public MebConsignerVo consigner;
		public MebInfoVo info;
		public MebDriverVo driver;
		public final MebAccAccountVo balance = new MebAccAccountVo();
	}

	/** The first grade's name, given to every new account. */
	static final String FIRST_GRADE = "普通会员";

	final JSONObject start;
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, Account> tokens = new HashMap<String, Account>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, JSONObject> devices = new LinkedHashMap<String, JSONObject>();
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final Map<String, String> pages = new HashMap<String, String>();
	private final Random random = new Random();
	private int nextId = 1;

	Store(JSONObject start) {
		this.start = start;
		JSONArray seeded = start.getJSONArray("accounts");
		for (int i = 0; seeded != null && i < seeded.size(); i++) {
			seed(seeded.getJSONObject(i));
		}
		JSONObject given = start.getJSONObject("pages");
		if (given != null) {
			for (String path : given.keySet()) {
				pages.put(path, given.getString(path));
			}
		}
	}

	/** This server's own address, for the start file's paths. */
	String base = "";

	/**
	 * A list of the start file (carousel, informations, helps, promotions, versions), never null;
	 * links given as paths ("/...") point at this server.
	 */
	JSONArray list(String key) {
		JSONArray out = new JSONArray();
		JSONArray list = start.getJSONArray(key);
		for (int i = 0; list != null && i < list.size(); i++) {
			JSONObject item = (JSONObject) list.getJSONObject(i).clone();
			for (String link : new String[] { "url", "img_url", "fileURL" }) {
				String value = item.getString(link);
				if (value != null && value.startsWith("/")) {
					item.put(link, base + value);
				}
			}
			out.add(item);
		}
		return out;
	}

	int newId() {
		return nextId++;
	}

	/** Creates an account of the type with a role profile waiting for certification ("3"). */
	Account createAccount(String phone, String pwd, String accountType) {
		Account a = new Account();
		a.acc.setId(newId());
		a.acc.setAccount(phone);
		a.acc.setAccountType(accountType);
		a.acc.setMebAccAccountVo(a.balance);
		a.pwd = pwd;
		a.balance.setId(a.acc.getId());
		a.balance.setMebAccId(a.acc.getId());
		a.balance.setAccountScore(0);
		a.balance.setAccountExp(0);
		a.balance.setAccountBalance(BigDecimal.ZERO);
		a.balance.setAccountGradeName(FIRST_GRADE);
		if ("2".equals(accountType)) {
			a.consigner = new MebConsignerVo();
			a.consigner.setId(a.acc.getId());
			a.consigner.setPhone(phone);
			a.consigner.setCheckFlag("3");
			a.consigner.setHighPraiseRate(BigDecimal.ZERO); // no evaluation yet
			a.consigner.setMebAcc(a.acc);
		} else {
			a.info = new MebInfoVo();
			a.info.setId(a.acc.getId());
			a.info.setPhone(phone);
			a.info.setCheckFlag("3");
			a.info.setHighPraiseRate(BigDecimal.ZERO); // no evaluation yet
			a.info.setIdentityType("0");
			a.info.setMebAcc(a.acc);
		}
		if ("1".equals(accountType)) {
			// A driver (of the driver app) also has its vehicle profile.
			a.driver = new MebDriverVo();
			a.driver.setId(a.acc.getId());
			a.driver.setPhone(phone);
			a.driver.setCheckFlag("3");
			a.driver.setHighPraiseRate(BigDecimal.ZERO); // no evaluation yet
			a.driver.setMebAcc(a.acc);
		}
		accounts.put(phone, a);
		return a;
	}

	/**
	 * An account the operator lists: {account, pwd, accountType, profile: {fields of the role VO}}.
	 * The profile's fields replace the new account's, its mebAcc stays the account's own.
	 */
	Account seed(JSONObject given) {
		Account a = createAccount(given.getString("account"), given.getString("pwd"), given.getString("accountType"));
		JSONObject profile = given.getJSONObject("profile");
		if (profile != null) {
			if (a.consigner != null) {
				JSONObject merged = (JSONObject) JSON.toJSON(a.consigner);
				merged.putAll(profile);
				a.consigner = merged.toJavaObject(MebConsignerVo.class);
				a.consigner.setMebAcc(a.acc);
			} else {
				JSONObject merged = (JSONObject) JSON.toJSON(a.info);
				merged.putAll(profile);
				a.info = merged.toJavaObject(MebInfoVo.class);
				a.info.setMebAcc(a.acc);
			}
			if (a.driver != null) {
				JSONObject merged = (JSONObject) JSON.toJSON(a.driver);
				merged.putAll(profile);
				a.driver = merged.toJavaObject(MebDriverVo.class);
				a.driver.setMebAcc(a.acc);
			}
			a.acc.setName(profile.getString("name"));
		}
		return a;
	}

	Account accountOfToken(String token) {
		return token == null ? null : tokens.get(token);
	}

	String issueToken(Account a) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, a);
		return token;
	}

	void dropTokens(Account a) {
		tokens.values().removeIf(x -> x == a);
	}

	/** Makes a 6-digit SMS code for the mobile and purpose; no SMS is sent, the console shows it. */
	String newSmsCode(String mobile, String type) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile + "|" + type, code);
		System.out.println("[stand-in] SMS code for " + mobile + " (type " + type + "): " + code);
		return code;
	}

	/** The SMS code last made for the mobile and purpose (as a person reads it off the console). */
	public synchronized String smsCode(String mobile, String type) {
		return smsCodes.get(mobile + "|" + type);
	}

	// ---- Shell (pushes, versions): what an operator publishes at run time, the device rows.

	/**
	 * Publishes a version as the operator would: it becomes the latest of its appType; the APK is
	 * kept and served at fileURL + fileName (fileURL under "/nfs/", e.g. "/nfs/apk/1.1/").
	 */
	public synchronized void publishVersion(JSONObject version, byte[] apk) {
		JSONArray versions = start.getJSONArray("versions");
		if (versions == null) {
			start.put("versions", versions = new JSONArray());
		}
		versions.add(version);
		uploads.put(version.getString("fileURL").substring("/nfs".length()) + version.getString("fileName"), apk);
	}

	/** Takes a published version back; the one before it is the latest again. */
	public synchronized void withdrawVersion(JSONObject version) {
		start.getJSONArray("versions").remove(version);
	}

	/** The device row kept for a push token, or null (as an operator reads the device table). */
	public synchronized JSONObject device(String token) {
		return devices.get(token);
	}

	// My contacts and my garage (ContactRoutes): every account's contacts, each row owned by
	// its mebAccId; a vehicle is a contact with a mebDriverVo. Run lines stay in the profile
	// (info.mebRunLineList).
	final java.util.List<com.ralrito.client.business.meb.contacts.vo.MebContactsVo> contacts = new java.util.ArrayList<com.ralrito.client.business.meb.contacts.vo.MebContactsVo>();

	// --- Profile and settings: points and grades, sign-ins, invitations, feedback, push
	// settings, blacklist (names written out in full, so this block needs no imports). ---

	/** Each account's points ("1") and experience ("2") log, newest first. */
	final Map<Account, java.util.List<com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo>> accountLogs = new HashMap<Account, java.util.List<com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo>>();
	/** The day each account last signed in, and how many times it has signed in. */
	final Map<Account, String> signDays = new HashMap<Account, String>();
	final Map<Account, Integer> signCounts = new HashMap<Account, Integer>();
	/** Invitation SMS sent: {from, mobile, message}. */
	final JSONArray invitations = new JSONArray();
	final java.util.List<com.ralrito.client.business.appfeedback.vo.AppFeedbackVo> feedbacks = new java.util.ArrayList<com.ralrito.client.business.appfeedback.vo.AppFeedbackVo>();
	/** Push settings by member account id. */
	final Map<Integer, com.ralrito.client.business.apppushinstall.vo.AppPushInstallVo> pushSettings = new HashMap<Integer, com.ralrito.client.business.apppushinstall.vo.AppPushInstallVo>();
	/** Blacklist entries (without the party's profile), oldest first. */
	final java.util.List<com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo> defriends = new java.util.ArrayList<com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo>();

	/** The account with the id, or null. */
	Account accountOfId(Integer id) {
		for (Account a : accounts.values()) {
			if (id != null && id.equals(a.acc.getId())) {
				return a;
			}
		}
		return null;
	}

	/** Whether the account "by" has the account "whom" on its blacklist. */
	public synchronized boolean defriended(Integer by, Integer whom) {
		for (com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo d : defriends) {
			if (d.getDefriendAccountId().equals(by) && d.getBeDefriendAccountId().equals(whom)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds points and experience with a log line each, and gives the grade the experience reaches
	 * in the start file's "grades" ({exp, name}, rising).
	 */
	void award(Account a, String why, int score, int exp) {
		a.balance.setAccountScore(a.balance.getAccountScore() + score);
		a.balance.setAccountExp(a.balance.getAccountExp() + exp);
		for (Object g : list("grades")) {
			if (a.balance.getAccountExp() >= ((JSONObject) g).getIntValue("exp")) {
				a.balance.setAccountGradeName(((JSONObject) g).getString("name"));
			}
		}
		log(a, "1", why, score, a.balance.getAccountScore());
		log(a, "2", why, exp, a.balance.getAccountExp());
	}

	private void log(Account a, String type, String why, int change, int total) {
		if (change == 0) {
			return;
		}
		com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo line = new com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo();
		line.setId(newId());
		line.setMebAccAccountId(a.balance.getId());
		line.setAccountType(type);
		line.setAccountChangeType(change > 0 ? "1" : "2");
		line.setAccountChangeNum(BigDecimal.valueOf(change));
		line.setAccountChangeName(why);
		line.setActionDatetimeStr(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		line.setAccountNum(total);
		if (!accountLogs.containsKey(a)) {
			accountLogs.put(a, new java.util.ArrayList<com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo>());
		}
		accountLogs.get(a).add(0, line);
	}

	// ---- Orders area (OrderRoutes): order log, waybills, evaluations, customer-service remarks ----

	/** Order steps besides publishing and grabbing: {goodsId, sysCodeName, actionRemark, actionDatetimeStr}, oldest first. */
	final List<JSONObject> orderLog = new ArrayList<JSONObject>();
	/** The waybill the carrier gave at pickup, by goods id: MatOrderVo JSON {checkNumber, shipperPhotoPath, shipperPhotoName}. */
	final Map<Long, JSONObject> waybills = new HashMap<Long, JSONObject>();
	/** EvaluationManagementVo JSON {id, orderId, evalId, beEvalId, beEvalType, score, badEvalReason, upOrIn "1" added / "2" changed}. */
	final List<JSONObject> evaluations = new ArrayList<JSONObject>();
	/** Customer service's decision on a refused cancellation (state 10), by goods id. */
	final Map<Long, String> customRemarks = new HashMap<Long, String>();

	/** Customer service writes its decision on the order (its back office is no part of the app). */
	public synchronized void customRemark(long goodsId, String remark) {
		customRemarks.put(goodsId, remark);
	}

	// ---- Goods area (GoodsRoutes): addresses, published goods with their grabs and pushes ----

	/** Saved addresses: MebAddressVo JSON (id, mebAccId, addressType, distanceType, codes, names, lat/lng). */
	final List<JSONObject> addresses = new ArrayList<JSONObject>();
	/**
	 * Published goods, newest last: GoodsVo/MatGoodsVo JSON (id, goodsNo, state "1" on publishing,
	 * stateName, distanceType, accountId, mebAccSendVo, carrierAccountId, area names, codes,
	 * coordinates, amounts, needCarTime "yyyy-MM-dd HH:mm:ss", ...), plus "robs" (grabs:
	 * {orderRobId, goodsId, robAccountId, robAccountType, phone, isCarrier "0"/"1", robTime}) and
	 * "pushes" ({accountId, pushDay "yyyy-MM-dd"}).
	 */
	final List<JSONObject> goods = new ArrayList<JSONObject>();
	/** Whether the first account collected the second among its contacts. */
	BiPredicate<Integer, Integer> collected = (me, other) -> {
		for (com.ralrito.client.business.meb.contacts.vo.MebContactsVo c : contacts) {
			if (c.getMebAccId().equals(me) && other.equals(c.getToMebAccId()) && "1".equals(c.getIsCollect())) {
				return true;
			}
		}
		return false;
	};
	/** Whether the first account blacklisted the second. */
	BiPredicate<Integer, Integer> blacklisted = (owner, other) -> defriended(owner, other);

	JSONObject goods(Long id) {
		for (JSONObject g : goods) {
			if (id != null && id.longValue() == g.getLongValue("id")) {
				return g;
			}
		}
		return null;
	}

}
