/*
 * Defines the invalid-order-number code, prefixed MATORDERLOG_ rather than 2101_, and puts its
 * message into the shared messageMap.
 */
package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class MatOrderLogReturnCode extends AbstractReturnCodeConstant {


	/**
	 * 无效订单号
	 */
	public static final String ORDER_ID_NOT_FINED_ORDER = "MATORDERLOG_00";
	
	
	static {
		
		messageMap.put(ORDER_ID_NOT_FINED_ORDER, "无效订单号");
		
	}
	
	
	
}
