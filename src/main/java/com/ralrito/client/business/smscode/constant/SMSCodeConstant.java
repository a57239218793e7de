/*
 * String type codes for SMS verification: "0" for registration, "1" for password recovery.
 */
package com.ralrito.client.business.smscode.constant;

public final class SMSCodeConstant {
	
	/**
	 * 注册类型 0 
	 */
	public static final String REGISTER="0";
	
	/**
	 * 找回密码的类型
	 */
	public static final String GET_BACK="1";

}
