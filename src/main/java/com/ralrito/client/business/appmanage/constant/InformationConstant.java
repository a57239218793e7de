package com.ralrito.client.business.appmanage.constant;

/**
 * 公司资讯、车队资讯常量
 * 
 * 
 */
public final class InformationConstant {

	/**
	 * 公司资讯
	 */
	public static final String TYPE_INFORMATION_COMPANY = "1";

	/**
	 * 车队资讯
	 */
	public static final String TYPE_INFORMATION_CAR = "2";
}
