// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds the status changes the app asks for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 生成地图状态变化
 */
public final class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	/** 缩放到指定级别 */
	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom);
	}

	/** 移动地图中心 */
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng, Float.NaN);
	}

	/** 设置为指定的地图状态 */
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status.target, status.zoom);
	}
}
