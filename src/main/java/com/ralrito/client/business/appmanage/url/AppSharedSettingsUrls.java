/*
 * Paths for sharing: one service path that returns share settings, plus three static share pages,
 * one each for consigner, carrier and driver.
 */
package com.ralrito.client.business.appmanage.url;

/**
 * 分享设置URL
 * 
 * 
 */
public class AppSharedSettingsUrls{
	
	public static final String SHOW_SHARE_URL="/mobile/appSharedSettings/findAppSharedSettings.do";//分享设置查询URL
	
	/**
	 * The three static page paths are fixed HTML paths, unlike the service path above.
	 */
	public static final String SHOW_STATIC_CONSIGNER_SHARE_URL="/wap/jfdhgli/fenxiangConsigner.html";//托运人静态分享页面URL
	
	public static final String SHOW_STATIC_EMPRISE_SHARE_URL="/wap/jfdhgli/fenxiangEnterprise.html";//承运商静态分享页面URL
	
	public static final String SHOW_STATIC_DRIVER_SHARE_URL="/wap/jfdhgli/fenxiangDriver.html";//司机静态分享页面URL
}
