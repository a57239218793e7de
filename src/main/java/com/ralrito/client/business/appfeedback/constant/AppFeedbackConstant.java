package com.ralrito.client.business.appfeedback.constant;

/**
 * App 反馈管理 -- 常量
 */
public final class AppFeedbackConstant {

	// 安卓 - 司机
	public static final int TYPE_ANDROID_DRIVER = 11;

	// 安卓 - 企业
	public static final int TYPE_ANDROID_ENTERPRISE = 13;

	// IOS - 司机
	public static final int TYPE_IOS_DRIVER = 21;

	// IOS - 企业
	public static final int TYPE_IOS_ENTERPRISE = 23;
}
