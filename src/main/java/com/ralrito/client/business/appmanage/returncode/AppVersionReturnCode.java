/*
 * Declares the latest-version read error code and registers its message.
 */
package com.ralrito.client.business.appmanage.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 版本
 * 
 * 
 */
public class AppVersionReturnCode extends AbstractReturnCodeConstant{

	public static final String NEW_VERSION_DATA_ERROR="VERSION _4002";
	static {
		// Runs once at class initialization, adding the message to the inherited messageMap.
		messageMap.put(NEW_VERSION_DATA_ERROR, "读取最新版本数据异常");
    }
}
