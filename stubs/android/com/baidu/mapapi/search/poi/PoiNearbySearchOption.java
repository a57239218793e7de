// Stand-in for the Baidu search SDK's PoiNearbySearchOption: keyword, center, radius and page size of a nearby search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * 周边检索参数
 */
public class PoiNearbySearchOption {

	LatLng location;
	String keyword;
	int radius;
	int pageCapacity = 10;

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	/** 检索半径（米） */
	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}

	/** 每页条数 */
	public PoiNearbySearchOption pageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
		return this;
	}
}
