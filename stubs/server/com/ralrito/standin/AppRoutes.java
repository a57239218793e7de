/*
 * Part of the backend stand-in: app-level endpoints (devices, versions, the operator's content).
 */
package com.ralrito.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.base.PaginationRequest;
import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.appmanage.reply.CheckAppVersionReply;
import com.ralrito.client.business.appmanage.reply.InformationReply;
import com.ralrito.client.business.appmanage.reply.NotifyAppDeviceReply;
import com.ralrito.client.business.appmanage.request.CarouselRequest;
import com.ralrito.client.business.appmanage.request.CheckAppVersionRequest;
import com.ralrito.client.business.appmanage.request.NotifyAppDeviceRequest;
import com.ralrito.client.business.appmanage.vo.AppVersionVo;
import com.ralrito.client.business.appmanage.url.AppManageUrls;
import com.ralrito.client.business.appmanage.url.AppRulesUrls;
import com.ralrito.client.business.appmanage.url.InformationUrls;

final class AppRoutes {

	static final String OK = "0000";

	private AppRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;

		// Upserts the device row under its push token, replacing the old token's row.
		server.open(AppManageUrls.NOTIFY_APP_DEVICE_URL, call -> {
			NotifyAppDeviceRequest req = call.as(NotifyAppDeviceRequest.class);
			JSONObject device = new JSONObject();
			device.put("uMengdeviceToken", req.getuMengdeviceToken());
			device.put("account", call.account == null ? null : call.account.acc.getAccount());
			device.put("appType", req.getAppType());
			device.put("appVersion", req.getAppVersion());
			device.put("osVersion", req.getOsVersion());
			device.put("phoneModel", req.getPhoneModel());
			device.put("status", "1");
			device.put("pushType", "1");
			if (req.getuMengdeviceTokenOld() != null) {
				store.devices.remove(req.getuMengdeviceTokenOld());
			}
			store.devices.put(String.valueOf(req.getuMengdeviceToken()), device);
			NotifyAppDeviceReply reply = new NotifyAppDeviceReply();
			reply.setReturnCode(OK);
			return reply;
		});

		// The last version the start file lists for the app type is the latest.
		server.open(AppManageUrls.CHECK_APP_VERSION_URL, call -> {
			CheckAppVersionRequest req = call.as(CheckAppVersionRequest.class);
			AppVersionVo latest = null;
			for (Object o : store.list("versions")) {
				JSONObject v = (JSONObject) o;
				if (v.getIntValue("appType") == req.getAppType()) {
					latest = v.toJavaObject(AppVersionVo.class);
				}
			}
			CheckAppVersionReply reply = new CheckAppVersionReply();
			reply.setReturnCode(OK);
			reply.setHaveNewVersion(latest != null && !latest.getVersion().equals(req.getAppVersion()));
			reply.setNewVersion(reply.isHaveNewVersion() ? latest : null);
			return reply;
		});

		// Rule pages (1 grades, 2 points, 3 the user agreement) are the operator's, from the start file.
		server.open(AppRulesUrls.SHOW_RULES_URL, call -> {
			JSONObject rules = store.start.getJSONObject("rules");
			String page = rules == null ? null : rules.getString(call.params.get("type"));
			return page == null ? "" : page;
		});

		server.open(InformationUrls.SHOW_CAROUSEL_URL,
				call -> page(new InformationReply(), store.list("carousel"), call.as(CarouselRequest.class)));
	}

	/** Fills the reply with one page of the list. */
	static <R extends PaginationReply<?>> R page(R reply, JSONArray all, PaginationRequest req) {
		JSONArray items = new JSONArray();
		int from = Math.max(0, req.getStartLine());
		for (int i = from; i < all.size() && i < from + req.getPageDataCount(); i++) {
			items.add(all.get(i));
		}
		reply.setReturnCode(OK);
		reply.setItems(items);
		return reply;
	}
}
