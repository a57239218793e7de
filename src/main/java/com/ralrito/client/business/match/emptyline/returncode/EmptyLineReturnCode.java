/*
 * Declares the return codes for the empty-line feature and registers a Chinese message for each in
 * the inherited messageMap, so a code can be turned into display text.
 */
package com.ralrito.client.business.match.emptyline.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class EmptyLineReturnCode extends AbstractReturnCodeConstant{
	/*=== base code mean ===*/
	public static final String UPDATE_FAILE_NO_RESPONSE = "4002";
	/*=== custom code mean ===*/
	public static final String ADD_FAILE_NO_DRIVER_ID = "210101_1";//司机账号id获取失败
	public static final String ADD_FAILE_NO_ID = "210101_2";//线路id获取失败
	
	static{
		// These entries are added once, when the class is first initialised, and go into the
		// static map declared by the parent class.
		messageMap.put(UPDATE_FAILE_NO_RESPONSE, "服务器无响应");
		messageMap.put(ADD_FAILE_NO_DRIVER_ID, "司机账号id获取失败");
		messageMap.put(ADD_FAILE_NO_ID, "线路id获取失败");
	}
}
