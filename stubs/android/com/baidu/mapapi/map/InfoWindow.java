// Stand-in for the Baidu map SDK's InfoWindow: a view meant to float over the map at a point; kept, not drawn.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * 信息窗
 */
public class InfoWindow {

	private final View view;
	final LatLng position;
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}

	/** 信息窗的视图（供代替用户点击的调用方使用） */
	public View getView() {
		return view;
	}
}
