/*
 * Registers code 4002 with its message in the inherited static messageMap once the class
 * initializes.
 */
package com.ralrito.client.business.integral.commodity.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class CommodityReturncode extends AbstractReturnCodeConstant{
	/**
	 * 修改商品失败，没有返回
	 */
	public static final String UPDATE_FAILE_NO_RESPONSE = "4002";
	
	static{
		messageMap.put(UPDATE_FAILE_NO_RESPONSE,"服务器无响应");
	}
}
