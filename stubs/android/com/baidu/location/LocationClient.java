// Stand-in for the Baidu location SDK's LocationClient: start() hands one fix, read from the system
// properties logisticsinfo.lat/lng/province/city/district/street/address, to the registered listeners
// on the main thread; without lat/lng no fix is delivered. stop() ends it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端
 */
public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readFix();
			if (location == null) {
				return;
			}
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				if (started && listeners.contains(l)) {
					l.onReceiveLocation(location);
				}
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The option is stored but never read, so scan span, coordinate type and GPS settings have no
	 * effect here. The Baidu SDK applies them to its positioning.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** 开始定位：在主线程交出一次定位结果 */
	public void start() {
		started = true;
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	/** 停止定位 */
	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	/** 从系统属性读出当前位置，没有经纬度时返回null */
	private static BDLocation readFix() {
		// Fixes come from system properties, not real positioning. A missing, blank or unparsable
		// latitude or longitude gives no callback.
		String lat = System.getProperty("logisticsinfo.lat");
		String lng = System.getProperty("logisticsinfo.lng");
		if (lat == null || lng == null || lat.trim().length() == 0 || lng.trim().length() == 0) {
			return null;
		}
		BDLocation location = new BDLocation();
		try {
			location.latitude = Double.parseDouble(lat.trim());
			location.longitude = Double.parseDouble(lng.trim());
		} catch (NumberFormatException e) {
			return null;
		}
		location.province = System.getProperty("logisticsinfo.province", "");
		location.city = System.getProperty("logisticsinfo.city", "");
		location.district = System.getProperty("logisticsinfo.district", "");
		location.street = System.getProperty("logisticsinfo.street", "");
		location.streetNumber = "";
		location.addrStr = System.getProperty("logisticsinfo.address", "");
		return location;
	}
}
