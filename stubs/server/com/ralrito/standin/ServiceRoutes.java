/*
 * Part of the backend stand-in: the treasure chest's services (a driver's last position, the ID
 * number check, information departments and logistics companies near a position).
 */
package com.ralrito.standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.nearby.reply.NearbyLogisticsReply;
import com.ralrito.client.business.nearby.request.NearbyLogisticsRequest;
import com.ralrito.client.business.nearby.url.NearbyLogisticsUrls;
import com.ralrito.client.business.nearby.vo.NearbyLogisticsVo;
import com.ralrito.client.business.stationlocation.reply.StationLocationReply;
import com.ralrito.client.business.stationlocation.request.StationLocationRequest;
import com.ralrito.client.business.stationlocation.returncode.StationlocationReturnCode;
import com.ralrito.client.business.stationlocation.url.StationLocationUrls;
import com.ralrito.client.business.stationlocation.vo.StationLocationVo;
import com.ralrito.client.business.sys.idcard.reply.IdcardCheckReply;
import com.ralrito.client.business.sys.idcard.request.IdcardCheckRequest;
import com.ralrito.client.business.sys.idcard.returncode.IdcardReturncode;
import com.ralrito.client.business.sys.idcard.url.IdcardUrls;

final class ServiceRoutes {

	/** How far (metres) a place may be from the position to count as near. */
	static final double NEARBY = 20000;

	private static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("uuuuMMdd")
			.withResolverStyle(ResolverStyle.STRICT);
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private ServiceRoutes() {
	}

	static void register(final StandInServer server) {
		final Store store = server.store;

		// Drivers are the accounts of type "1"; their last position is their profile's bdLat/bdLng
		// (and addr). A driver without a position has not opened the location service.
		server.open(StationLocationUrls.STATION_LOCATION_URL, call -> {
			Store.Account driver = store.accounts.get(call.as(StationLocationRequest.class).getMobile());
			StationLocationReply reply = new StationLocationReply();
			if (driver == null || !"1".equals(driver.acc.getAccountType())) {
				reply.setReturnCode(StationlocationReturnCode.NOT_SYS_ACCOUNT);
			} else if (number(driver.info.getBdLat()) == null || number(driver.info.getBdLng()) == null) {
				reply.setReturnCode(StationlocationReturnCode.NOT_OPEN);
			} else {
				StationLocationVo vo = new StationLocationVo();
				vo.setAddress(address(driver.info));
				vo.setBdLat(driver.info.getBdLat());
				vo.setBdLng(driver.info.getBdLng());
				reply.setStationLocationVo(vo);
				reply.setReturnCode(AppRoutes.OK);
			}
			return reply;
		});

		// The number's own rules (length, birth date, check digit), then the name any account
		// gives for that number.
		server.secured(IdcardUrls.IDCARD_CHECK, call -> {
			IdcardCheckRequest req = call.as(IdcardCheckRequest.class);
			String number = req.getIdcardNumber() == null ? "" : req.getIdcardNumber().trim().toUpperCase();
			IdcardCheckReply reply = new IdcardCheckReply();
			if (req.getAccountId() != call.account.acc.getId()) {
				reply.setReturnCode(IdcardReturncode.IDCARD_ACCOUNT_ERROR);
			} else if (!number.matches("\\d{15}|\\d{17}[\\dX]")) {
				reply.setReturnCode(IdcardReturncode.IDCARD_NUMBER_LENGTH_ERROR);
			} else if (!validIdNumber(number)) {
				reply.setReturnCode(IdcardReturncode.IDCARD_NUMBER_INVALID);
			} else {
				String known = null;
				for (Store.Account a : store.accounts.values()) {
					if (a.consigner != null && number.equalsIgnoreCase(a.consigner.getIdCard())) {
						known = a.consigner.getName();
					} else if (a.info != null && number.equalsIgnoreCase(a.info.getIdCard())) {
						known = a.info.getNameReal() != null ? a.info.getNameReal() : a.info.getName();
					}
				}
				reply.setReturnCode(known == null || known.equals(req.getRealName().trim()) ? AppRoutes.OK
						: IdcardReturncode.IDCARD_NAME_MISMATCH);
			}
			return reply;
		});

		// Logistics accounts of the type ("1" information departments, "2" logistics companies)
		// within NEARBY of the position, nearest first.
		server.secured(NearbyLogisticsUrls.NEARBY_LOGISTICS_URL, call -> {
			NearbyLogisticsRequest req = call.as(NearbyLogisticsRequest.class);
			Double lat = number(req.getLat());
			Double lng = number(req.getLng());
			String identity = "1".equals(req.getType()) ? "1" : "0";
			List<NearbyLogisticsVo> found = new ArrayList<NearbyLogisticsVo>();
			for (Store.Account a : store.accounts.values()) {
				MebInfoVo info = a.info;
				if (lat == null || lng == null || !"3".equals(a.acc.getAccountType()) || a == call.account
						|| !identity.equals(info.getIdentityType()) || number(info.getBdLat()) == null
						|| number(info.getBdLng()) == null) {
					continue;
				}
				double d = distance(lat, lng, number(info.getBdLat()), number(info.getBdLng()));
				if (d > NEARBY) {
					continue;
				}
				NearbyLogisticsVo vo = new NearbyLogisticsVo();
				vo.setName(info.getName() != null ? info.getName() : a.acc.getAccount());
				vo.setAddress(address(info));
				vo.setTel(info.getPhone());
				vo.setDistance(Math.round(d) + "米");
				vo.setCheckFlag(info.getCheckFlag());
				// Collected entries live with the contacts (addContacts.do); none are marked here.
				vo.setCollectionFlag("0");
				vo.setMebAccId(a.acc.getId());
				// As a contact's type: "3" information department, "4" logistics company.
				vo.setAccountType("1".equals(identity) ? "3" : "4");
				vo.setBdLat(info.getBdLat());
				vo.setBdLng(info.getBdLng());
				found.add(vo);
			}
			found.sort(Comparator.comparingDouble(v -> distance(lat, lng, number(v.getBdLat()), number(v.getBdLng()))));
			NearbyLogisticsReply reply = new NearbyLogisticsReply();
			reply.setNearbyLogisticsVo(found);
			reply.setReturnCode(AppRoutes.OK);
			return reply;
		});
	}

	/** The profile's address: its addr, else its province, city and district names. */
	private static String address(MebInfoVo info) {
		if (info.getAddr() != null && !info.getAddr().isEmpty()) {
			return info.getAddr();
		}
		StringBuilder s = new StringBuilder();
		for (String part : new String[] { info.getProvinceName(), info.getCityName(), info.getCountryName() }) {
			s.append(part == null ? "" : part);
		}
		return s.toString();
	}

	/** 15 digits with a birth date 19yyMMdd, or 17 digits with a birth date and the check digit. */
	static boolean validIdNumber(String number) {
		String birth = number.length() == 15 ? "19" + number.substring(6, 12) : number.substring(6, 14);
		try {
			LocalDate date = LocalDate.parse(birth, BIRTH);
			if (date.getYear() < 1900 || date.isAfter(LocalDate.now())) {
				return false;
			}
		} catch (RuntimeException e) {
			return false;
		}
		if (number.length() == 15) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (number.charAt(i) - '0') * WEIGHTS[i];
		}
		return "10X98765432".charAt(sum % 11) == number.charAt(17);
	}

	/** The text as a number, or null. */
	static Double number(String text) {
		try {
			return text == null ? null : Double.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in metres between two bd09ll positions. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
		double s = Math.pow(Math.sin((a - b) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng1 - lng2) / 2), 2);
		return 2 * Math.asin(Math.sqrt(s)) * 6378137.0;
	}
}
