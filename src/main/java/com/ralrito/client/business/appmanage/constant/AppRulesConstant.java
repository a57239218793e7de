/*
 * Rule type codes as six-digit strings, with matching one-digit number strings for grade, integral
 * and protocol. Both sets are strings, so comparisons need equals rather than ==.
 */
package com.ralrito.client.business.appmanage.constant;

import java.io.Serializable;

/**
 * 规则 ,等级  常量
 * 
 */
public class AppRulesConstant implements Serializable{

	private static final long serialVersionUID = 6483147640328500845L;

	// 等级
	public static final String TYPE_RULE_GRADE = "030107";

	// 积分
	public static final String TYPE_RULE_INTEGRAL = "030108";

	// 协议
	public static final String TYPE_RULE_PROTOCOL = "030109";

	// 等级
	public static final String TYPE_GRADE_NUMBER = "1";

	// 积分
	public static final String TYPE_INTEGRAL_NUMBER = "2";

	// 协议
	public static final String TYPE_PROTOCOL_NUMBER = "3";

}
