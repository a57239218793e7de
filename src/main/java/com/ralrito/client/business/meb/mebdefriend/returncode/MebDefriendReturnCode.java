/*
 * Defines the return codes for blacklist operations and registers a readable message for each code
 * in the inherited message map.
 */
package com.ralrito.client.business.meb.mebdefriend.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class MebDefriendReturnCode extends AbstractReturnCodeConstant {
	/**
	 * 用户已经被拉黑
	 */
	public static final String MEBDEFRIEND_ACCOUNT_IS_ADD = "23_01_05";
	/**
	 * 黑名单已经存在
	 */
	public static final String MEBDEFRIEND_CHECK_IS_TRUE = "23_01_06";
	/**
	 * 黑名单不存在
	 */
	public static final String MEBDEFRIEND_CHECK_IS_FLASE = "23_01_07";
	/**
	 * 账号错误
	 */
	public static final String MEBDEFRIEND_ACCOUNT_ERROR = "23_01_04";
	static {
		// The map is filled only when this static block runs at class initialization; reading
		// these compile-time constant codes alone does not trigger it.
		messageMap.put(MEBDEFRIEND_ACCOUNT_ERROR, "账号错误");
		messageMap.put(MEBDEFRIEND_ACCOUNT_IS_ADD, "已经被拉黑");
		messageMap.put(MEBDEFRIEND_CHECK_IS_TRUE, "黑名单已经存在");
		messageMap.put(MEBDEFRIEND_CHECK_IS_FLASE, "黑名单不存在");
	}
}
