/*
 * Holds two fixed string codes, "1" and "2", for the member address feature.
 */
package com.ralrito.client.business.meb.mebaddress.constant;

/**
 * 会员收、发件地址相关常量
 *
 */
public final class MebAddressConstant {

	public static final String MEB_ADDRESS_START = "1";
	
	public static final String MEB_ADDRESS_END = "2";
}
