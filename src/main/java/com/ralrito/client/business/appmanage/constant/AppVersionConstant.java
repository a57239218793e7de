package com.ralrito.client.business.appmanage.constant;

/**
 * App版本信息表 -- 常量
 * 
 */
public final class AppVersionConstant {

	// 安卓 - 司机 离线版本号
	public static final int TYPE_ANDROID_DRIVER = 11;

	// 安卓 - 货主 离线版本号
	public static final int TYPE_ANDROID_CONSIGNER = 12;

	// 安卓 - 企业 离线版本号
	public static final int TYPE_ANDROID_ENTERPRISE = 13;
	
	// IOS - 司机 离线版本号
	public static final int TYPE_IOS_DRIVER = 21;

	// IOS - 货主 离线版本号
	public static final int TYPE_IOS_CONSIGNER = 22;

	// IOS - 企业 离线版本号
	public static final int TYPE_IOS_ENTERPRISE = 23;
}
