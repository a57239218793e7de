/*
 * Defines the error code for failing to read the newest version data and registers its message.
 */
package com.ralrito.client.business.nearby.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class NearbyLogisticsReturnCode extends AbstractReturnCodeConstant {
	
	/**读取最新版本数据异常*/
	public static final String NEW_VERSION_DATA_ERROR="VERSION _4002";
	
	static {
		// Lookups must use this constant, because the map key is this exact string.
		messageMap.put(NEW_VERSION_DATA_ERROR, "读取最新版本数据异常");
	}
}
