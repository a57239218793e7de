// Stand-in for the Baidu search SDK's GeoCodeResult: an address's position (the app never asks for one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * 地理编码结果
 */
public class GeoCodeResult extends SearchResult {

	LatLng location;
	String address;

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}
}
