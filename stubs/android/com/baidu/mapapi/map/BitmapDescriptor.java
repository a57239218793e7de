// Stand-in for the Baidu map SDK's BitmapDescriptor: holds the resource id or view an icon was made from.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * 图标
 */
public final class BitmapDescriptor {

	int resourceId;
	View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** 释放图标 */
	public void recycle() {
		// Only drops the view here; the SDK's descriptor frees its bitmap.
		view = null;
	}
}
