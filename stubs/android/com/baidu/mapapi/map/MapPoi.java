// Stand-in for the Baidu map SDK's MapPoi: a place label on the base map; the stand-in map has none to click.
package com.baidu.mapapi.map;

/**
 * 底图上的兴趣点
 */
public final class MapPoi {

	private MapPoi() {
	}
}
