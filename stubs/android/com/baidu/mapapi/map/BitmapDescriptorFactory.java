// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: returns simple holder objects.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * 生成图标
 */
public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor fromView(View view) {
		// Keeps the view; the SDK draws it into a bitmap.
		return new BitmapDescriptor(0, view);
	}
}
