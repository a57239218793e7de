// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding over the place list (see Places):
// the nearest place gives the address (street = its name). No list: RESULT_NOT_FOUND. The result is
// posted to the main looper.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 地理编码检索
 */
public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** 反地理编码：取离该点最近的地点 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.location = option.location;
		List<Places.Place> places = Places.load();
		if (places != null && option.location != null) {
			Places.Place nearest = null;
			double best = Double.MAX_VALUE;
			for (Places.Place p : places) {
				double d = Places.distance(option.location, p.location);
				if (d < best) {
					best = d;
					nearest = p;
				}
			}
			if (nearest != null) {
				ReverseGeoCodeResult.AddressComponent am = new ReverseGeoCodeResult.AddressComponent();
				am.province = nearest.province;
				am.city = nearest.city;
				am.district = nearest.district;
				am.street = nearest.name;
				// Always empty here; the real service fills in a street number when it has one.
				am.streetNumber = "";
				result.address = nearest.address;
				result.addressDetail = am;
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		}
		Places.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
