/*
 * Request paths for the version check and for syncing device identifiers used by push messages.
 */
package com.ralrito.client.business.appmanage.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * APP管理的URL
 * 
 * 
 */
public class AppManageUrls extends AbstractUrls{
	
	public static final String CHECK_APP_VERSION_URL="/mobile/app/checkAppVersion.do";//查询最新APP版本信息URL
	public static final String NOTIFY_APP_DEVICE_URL="/mobile/app/notifyAppDevice.do";//同步消息推送的设备标识等信息
}
