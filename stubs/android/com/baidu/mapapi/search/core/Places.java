// Part of the stand-in for Baidu's search servers (no counterpart in the real SDK): the list of places
// the stand-in searches run over, read from the JSON file named by the system property
// logisticsinfo.places (array of {name, address, city, district, province, lat, lng}), and the
// great-circle distance used for radius, nearest-place and route matching. Results are posted to the
// main looper.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 代替百度检索服务的地点列表
 */
public final class Places {

	/** 一个地点 */
	public static final class Place {
		public String name;
		public String address;
		public String province;
		public String city;
		public String district;
		public LatLng location;
	}

	private static final double EARTH_RADIUS = 6378137.0;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private Places() {
	}

	/** 读出地点列表；没有设置或读不出来时返回null（即“无服务”） */
	public static List<Place> load() {
		String path = System.getProperty("logisticsinfo.places");
		if (path == null || path.trim().length() == 0) {
			return null;
		}
		File file = new File(path.trim());
		if (!file.isFile()) {
			return null;
		}
		try {
			JSONArray array = JSON.parseArray(read(file));
			List<Place> places = new ArrayList<Place>();
			if (array == null) {
				return places;
			}
			for (int i = 0; i < array.size(); i++) {
				JSONObject o = array.getJSONObject(i);
				if (o == null || o.get("lat") == null || o.get("lng") == null) {
					continue;
				}
				Place p = new Place();
				p.name = str(o, "name");
				p.address = str(o, "address");
				p.province = str(o, "province");
				p.city = str(o, "city");
				p.district = str(o, "district");
				p.location = new LatLng(o.getDoubleValue("lat"), o.getDoubleValue("lng"));
				places.add(p);
			}
			return places;
		} catch (IOException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 两点间的大圆距离（米） */
	public static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat1 - lat2;
		double dLng = Math.toRadians(a.longitude) - Math.toRadians(b.longitude);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/** text包含keyword（keyword为空时总是匹配） */
	public static boolean contains(String text, String keyword) {
		return keyword == null || keyword.length() == 0 || (text != null && text.contains(keyword));
	}

	/** 在主线程上交出结果 */
	public static void post(Runnable r) {
		MAIN.post(r);
	}

	private static String str(JSONObject o, String key) {
		String s = o.getString(key);
		return s == null ? "" : s;
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
