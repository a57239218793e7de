// Stand-in for the Baidu location SDK's BDLocationListener: receives the fixes a LocationClient hands out.
package com.baidu.location;

/**
 * 定位结果回调
 */
public interface BDLocationListener {

	/** 收到一次定位结果 */
	void onReceiveLocation(BDLocation location);
}
