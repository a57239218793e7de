// Stand-in for the Baidu map demo's DrivingRouteOverlay: keeps a driving route line (start, end, colour)
// for a BaiduMap, adds start/terminal markers when the subclass gives icons, and centres the map on the
// route. Draws nothing.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层
 */
public class DrivingRouteOverlay {

	private final BaiduMap baiduMap;
	private final List<Overlay> added = new ArrayList<Overlay>();
	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** 设置路线数据 */
	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	/** 把路线加到地图上 */
	public void addToMap() {
		removeFromMap();
		if (routeLine == null) {
			return;
		}
		BitmapDescriptor start = getStartMarker();
		if (start != null) {
			added.add(baiduMap.addOverlay(new MarkerOptions().position(routeLine.getStarting()).icon(start)));
		}
		BitmapDescriptor terminal = getTerminalMarker();
		if (terminal != null) {
			added.add(baiduMap.addOverlay(new MarkerOptions().position(routeLine.getTerminal()).icon(terminal)));
		}
	}

	/** 从地图上移除路线 */
	public void removeFromMap() {
		for (Overlay overlay : added) {
			overlay.remove();
		}
		added.clear();
	}

	/** 把地图中心移到路线中点 */
	public void zoomToSpan() {
		if (routeLine == null) {
			return;
		}
		LatLng a = routeLine.getStarting();
		LatLng b = routeLine.getTerminal();
		// Only moves the centre to the midpoint of start and end and keeps the zoom; the demo
		// overlay fits the whole route into view.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
				new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2)));
	}

	/** 起点图标，null为不显示 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** 终点图标，null为不显示 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/** 路线颜色，0为默认颜色 */
	public int getLineColor() {
		return 0;
	}
}
