/*
 * Registers codes 4002 and 4003 with messages in the inherited static messageMap on class
 * initialization; CommodityReturncode stores identical text under 4002, so either load order
 * yields the same entry.
 */
package com.ralrito.client.business.integral.orders.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class OrdersInfoReturncode extends AbstractReturnCodeConstant{
	/**
	 * 修改商品失败，没有返回
	 */
	public static final String UPDATE_FAILE_NO_RESPONSE = "4002";
	public static final String ADD_ORDERS_NO_RESPONSE = "4003";   // 添加订单失败信息
	
	static{
		messageMap.put(UPDATE_FAILE_NO_RESPONSE,"服务器无响应");
		messageMap.put(ADD_ORDERS_NO_RESPONSE,"添加订单失败，请查看原因!");
	}
}
