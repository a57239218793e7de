// Stand-in for the Baidu map SDK's MyLocationConfiguration: keeps how the my-location layer would be shown.
package com.baidu.mapapi.map;

/**
 * 定位图层显示方式
 */
public class MyLocationConfiguration {

	/** 定位图层显示模式 */
	public enum LocationMode {
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
