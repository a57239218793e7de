// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to the map's center and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态的变化
 */
public final class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** 把变化应用到当前状态上，得到新状态 */
	MapStatus applyTo(MapStatus current) {
		return new MapStatus(target != null ? target : current.target,
				Float.isNaN(zoom) ? current.zoom : zoom);
	}
}
