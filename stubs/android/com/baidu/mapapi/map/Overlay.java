// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap; it draws nothing.
package com.baidu.mapapi.map;

/**
 * 地图覆盖物
 */
public abstract class Overlay {

	BaiduMap map;

	/** 从地图上移除 */
	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}
}
