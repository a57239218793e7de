// Stand-in for the Baidu map SDK's BaiduMap: keeps what the app sets (status, my-location layer, overlays,
// info window, listeners) and draws nothing. A caller standing in for the user (a test) can click a marker
// or the map, or drag the map, which calls the app's listeners as the real map would.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器
 */
public class BaiduMap {

	/** 地图单击回调 */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	/** 地图状态变化回调 */
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	/** 标注点击回调 */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private InfoWindow infoWindow;
	private MyLocationConfiguration locationConfiguration;
	private MyLocationData locationData;
	private boolean myLocationEnabled;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusChangeListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	/**
	 * Unlike the Baidu SDK, which reports status changes made through the API to the status-change
	 * listener, this stub swaps the status without calling it; only dragTo calls that listener
	 * here.
	 */
	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		// The update takes effect at once, unlike the Baidu SDK, which animates the change over
		// time.
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		this.locationConfiguration = configuration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		this.locationData = data;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.mapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.statusChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	/** 添加覆盖物，标注选项返回Marker */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		this.infoWindow = null;
	}

	/** 清除所有覆盖物和信息窗 */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		infoWindow = null;
	}

	// ---- 供代替用户操作的调用方（测试）使用 ----

	/** 地图上当前的标注 */
	public List<Marker> getMarkers() {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	/** 当前显示的信息窗，没有时为null */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** 点击标注 */
	public boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	/** 点击地图上的一点 */
	public void clickMap(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}

	/** 把地图拖到以point为中心 */
	public void dragTo(LatLng point) {
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(status);
		}
		status = new MapStatus(point, status.zoom);
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChange(status);
			statusChangeListener.onMapStatusChangeFinish(status);
		}
	}
}
