/*
 * Declares the device-sync error code and registers its message.
 */
package com.ralrito.client.business.appmanage.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 设备管理
 * 
 * 
 */
public class AppDeviceReturnCode extends AbstractReturnCodeConstant{

	public static final String NOTIFY_APP_DEVICE_ERROR="APP_DEVICE_4002";
	static {
		// Runs once at class initialization, adding the message to the inherited messageMap.
		messageMap.put(NOTIFY_APP_DEVICE_ERROR, "同步设备信息数据异常");
    }
}
