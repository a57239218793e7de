/*
 * Part of the backend stand-in: warehouses for rent. Each belongs to the account that published it;
 * a published or modified one waits for the operator's audit (state "2") and only audited ("1"),
 * open (isHired "0") ones with a position are found nearby. The operator's audited warehouses come
 * from the start file's "warehouses" ({account (owner's phone, optional), the WareHouseVo fields}).
 */
package com.ralrito.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.warehouse.constant._WareHouseConstant;
import com.ralrito.client.business.warehouse.reply.WareHouseReply;
import com.ralrito.client.business.warehouse.request.WareHouseModifyOrAddRequest;
import com.ralrito.client.business.warehouse.request.WareHouseNearbyRequest;
import com.ralrito.client.business.warehouse.request.WareHouseRecoverOrStopRequest;
import com.ralrito.client.business.warehouse.request.WareHouseRequest;
import com.ralrito.client.business.warehouse.url.WareHouseUrls;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;

final class WarehouseRoutes {

	private WarehouseRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;
		final List<WareHouseVo> all = new ArrayList<WareHouseVo>();
		JSONArray given = store.start.getJSONArray("warehouses");
		for (int i = 0; given != null && i < given.size(); i++) {
			WareHouseVo vo = given.getJSONObject(i).toJavaObject(WareHouseVo.class);
			Store.Account owner = store.accounts.get(given.getJSONObject(i).getString("account"));
			vo.setId(store.newId());
			vo.setMebAccId(owner == null ? null : owner.acc.getId());
			vo.setState(_WareHouseConstant.TYPE_AUDIT_SUC);
			vo.setIsHired(_WareHouseConstant.TYPE_NO_HIRED);
			all.add(vo);
		}

		// Audited, open warehouses with a position whose name or address has the search text,
		// nearest first when the request gives a position.
		server.secured(WareHouseUrls.NEARBY_WAREHOUSE_URL, call -> {
			WareHouseNearbyRequest req = call.as(WareHouseNearbyRequest.class);
			String search = req.getSearch() == null ? "" : req.getSearch().trim();
			List<WareHouseVo> found = new ArrayList<WareHouseVo>();
			for (WareHouseVo vo : all) {
				if (_WareHouseConstant.TYPE_AUDIT_SUC.equals(vo.getState())
						&& _WareHouseConstant.TYPE_NO_HIRED.equals(vo.getIsHired())
						&& ServiceRoutes.number(vo.getBdLat()) != null && ServiceRoutes.number(vo.getBdLng()) != null
						&& (vo.getName().contains(search) || vo.getAddress().contains(search))) {
					found.add(vo);
				}
			}
			Double lat = ServiceRoutes.number(req.getBdLat());
			Double lng = ServiceRoutes.number(req.getBdLng());
			if (lat != null && lng != null) {
				found.sort(Comparator.comparingDouble(vo -> ServiceRoutes.distance(lat, lng,
						ServiceRoutes.number(vo.getBdLat()), ServiceRoutes.number(vo.getBdLng()))));
			}
			return reply(store, AppRoutes.OK, found);
		});

		// The caller's warehouses that are open ("0") or stopped ("1"), newest first, one page.
		server.secured(WareHouseUrls.SHOW_WAREHOUSE_URL, call -> {
			WareHouseRequest req = call.as(WareHouseRequest.class);
			JSONArray mine = new JSONArray();
			for (int i = all.size() - 1; i >= 0; i--) {
				WareHouseVo vo = all.get(i);
				if (call.account.acc.getId().equals(vo.getMebAccId()) && vo.getIsHired().equals(req.getIsHired())) {
					mine.add(view(store, vo));
				}
			}
			return AppRoutes.page(new WareHouseReply(), mine, req);
		});

		// Stops ("1") or resumes ("0") renting out one of the caller's warehouses.
		server.secured(WareHouseUrls.RECOVER_OR_STOP_WAREHOUSE_URL, call -> {
			WareHouseRecoverOrStopRequest req = call.as(WareHouseRecoverOrStopRequest.class);
			WareHouseVo vo = own(all, call.account, req.getId());
			if (vo == null || !_WareHouseConstant.TYPE_STOP_HIRED.equals(req.getOperate())
					&& !_WareHouseConstant.TYPE_RECOVER_HIRED.equals(req.getOperate())) {
				return reply(store, AbstractReturnCodeConstant.SYSTEM_ERROR, null);
			}
			vo.setIsHired(req.getOperate());
			return reply(store, AppRoutes.OK, null);
		});

		// Publishes ("add") or changes ("modify") one of the caller's warehouses; either waits for
		// the audit. On modify, an empty position (no fix yet) keeps the old one.
		server.secured(WareHouseUrls.UPDATE_OR_ADD_WAREHOUSE_URL, call -> {
			WareHouseVo in = call.as(WareHouseModifyOrAddRequest.class).getWareHouseVo();
			boolean add = in != null && !_WareHouseConstant.TYPE_MODIFY.equals(in.getFlag());
			WareHouseVo vo = in == null ? null : add ? new WareHouseVo() : own(all, call.account, in.getId());
			if (vo == null || blank(in.getContacts()) || blank(in.getContact_number()) || blank(in.getName())
					|| blank(in.getAddress()) || in.getSize() == null || in.getRent() == null) {
				return reply(store, AbstractReturnCodeConstant.SYSTEM_ERROR, null);
			}
			if (add) {
				vo.setId(store.newId());
				vo.setMebAccId(call.account.acc.getId());
				vo.setIsHired(_WareHouseConstant.TYPE_NO_HIRED);
				all.add(vo);
			}
			vo.setContacts(in.getContacts().trim());
			vo.setContact_number(in.getContact_number().trim());
			vo.setName(in.getName().trim());
			vo.setAddress(in.getAddress().trim());
			vo.setSize(in.getSize());
			vo.setRent(in.getRent());
			vo.setRemark(in.getRemark());
			if (add || ServiceRoutes.number(in.getBdLat()) != null && ServiceRoutes.number(in.getBdLng()) != null) {
				vo.setBdLat(in.getBdLat());
				vo.setBdLng(in.getBdLng());
			}
			vo.setPic_name(in.getPic_name());
			vo.setPic_path(in.getPic_path());
			vo.setState(_WareHouseConstant.TYPE_AUDIT_WAIT);
			return reply(store, AppRoutes.OK, null);
		});
	}

	private static WareHouseVo own(List<WareHouseVo> all, Store.Account account, Integer id) {
		for (WareHouseVo vo : all) {
			if (vo.getId().equals(id) && account.acc.getId().equals(vo.getMebAccId())) {
				return vo;
			}
		}
		return null;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** The warehouse as the app gets it: its picture's full address built from path and name. */
	private static JSONObject view(Store store, WareHouseVo vo) {
		JSONObject out = (JSONObject) JSON.toJSON(vo);
		out.put("pic_url", blank(vo.getPic_name()) ? "" : store.base + "/nfs"
				+ (vo.getPic_path() == null ? "" : vo.getPic_path()) + vo.getPic_name());
		return out;
	}

	private static WareHouseReply reply(Store store, String code, List<WareHouseVo> items) {
		WareHouseReply reply = new WareHouseReply();
		reply.setReturnCode(code);
		JSONArray out = new JSONArray();
		for (int i = 0; items != null && i < items.size(); i++) {
			out.add(view(store, items.get(i)));
		}
		reply.setItems(out);
		return reply;
	}
}
