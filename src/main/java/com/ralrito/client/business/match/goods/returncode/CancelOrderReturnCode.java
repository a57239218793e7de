/*
 * Defines cancel-order codes, 2101_15 for goods already robbed and a name-valued code for receipt
 * already confirmed, and puts both messages into the shared messageMap.
 */
package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 功能:取消订单返回码
 */
public class CancelOrderReturnCode extends AbstractReturnCodeConstant {
	
	/**
	 * 该货源已有人抢单,不可再取消
	 */
	public static final String ORDER_ROB = "2101_15";
	
	/**
	 * 物流公司已确定收货，不能取消！
	 */
	public static final String CAN_NOT_CANCLE = "CAN_NOT_CANCLE";
	
			
	static {
		messageMap.put(ORDER_ROB, "该货源已有人抢单,不可再取消");
		messageMap.put(CAN_NOT_CANCLE, "物流公司已确定收货，不能取消！");
		
		
	}

}
