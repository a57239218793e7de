package com.ralrito.client.business.appmanage.constant;

/**
 * App设备信息表 -- 常量
 */
public class AppDeviceConstant {

	// 激活
	public static final int APP_DEVICE_STATUS_ENABLE = 1;

	// 不可用
	public static final int APP_DEVICE_STATUS_UNABLE = 0;

	// 推送类型： 友盟
	public static final int APP_DEVICE_PUSH_TYPE_UMENG = 1;

}
