// Stand-in for the Baidu search SDK's DrivingRouteLine: a driving route as a straight line from start to end, with its distance in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * 驾车路线
 */
public class DrivingRouteLine {

	private final LatLng starting;
	private final LatLng terminal;
	private final int distance;

	DrivingRouteLine(LatLng starting, LatLng terminal, int distance) {
		this.starting = starting;
		this.terminal = terminal;
		this.distance = distance;
	}

	/** 起点 */
	public LatLng getStarting() {
		return starting;
	}

	/** 终点 */
	public LatLng getTerminal() {
		return terminal;
	}

	/** 路线长度（米） */
	public int getDistance() {
		return distance;
	}
}
